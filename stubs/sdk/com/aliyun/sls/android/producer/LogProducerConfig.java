// Stand-in for the Alibaba Cloud SLS log SDK for Android (not served by Maven Central here): only the members the app calls.
package com.aliyun.sls.android.producer;

/** Target log store and batching settings. */
public class LogProducerConfig {
    public final String endpoint;
    public final String project;
    public final String logstore;
    public final String accessKeyId;
    public final String accessKeySecret;
    public final java.util.Map<String, String> tags = new java.util.LinkedHashMap<>();
    public String topic;
    public int packetLogBytes;
    public int packetLogCount;
    public int packetTimeout;
    public int maxBufferLimit;
    public int sendThreadCount;
    public int persistent;
    public String persistentFilePath;
    public int persistentForceFlush;
    public int persistentMaxFileCount;
    public int persistentMaxFileSize;
    public int persistentMaxLogCount;

    public LogProducerConfig(String endpoint, String project, String logstore, String accessKeyId,
            String accessKeySecret) throws LogProducerException {
        if (endpoint == null || project == null || logstore == null) {
            throw new LogProducerException("endpoint, project and logstore are required");
        }
        this.endpoint = endpoint;
        this.project = project;
        this.logstore = logstore;
        this.accessKeyId = accessKeyId;
        this.accessKeySecret = accessKeySecret;
    }

    public void addTag(String key, String value) {
        tags.put(key, value);
    }
}
