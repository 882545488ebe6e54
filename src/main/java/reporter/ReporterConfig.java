/*
 * Mutable settings held in GlobalEnv.config. The defaults are a 5 s timeout and 10 s send and
 * report intervals, with network, perf and upload all on.
 */
package reporter;

public class ReporterConfig {
    public String deviceId;
    public String userId;
    public boolean debugEnabled = false;
    public String channel;
    public long timeoutMs = 5000;
    public long sendIntervalMs = 10000;
    public long reportIntervalMs = 10000;
    public boolean networkEnabled = true;
    public boolean perfEnabled = true;
    public boolean sendEnabled = true; // LOG上传开关
    public String bizName = "efs";
    public String appVersion;
}
