/*
 * Holds process-wide static upload settings. applyEnvironment switches the endpoint and key
 * between an overseas pair and a default pair, and leaves appVersion unchanged.
 */
package app.perf;

public abstract class ServerConfig {
    public static String endpointUrl = "https://applog-perf.example/collect";
    public static String appKey = "PERF_APP_KEY";
    public static String appVersion = "";

    public static void applyEnvironment(boolean isOverseas) {
        if (isOverseas) {
            endpointUrl = "https://intl-applog.example/collect";
            appKey = "INTL_PERF_APP_KEY";
        } else {
            endpointUrl = "https://applog-perf.example/collect";
            appKey = "PERF_APP_KEY";
        }
    }
}
