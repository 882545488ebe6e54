// Stand-in for the AdScope AMPS ad SDK (not served by any public registry): only the members the app calls. It loads no ad.
package xyz.adscope.amps.init;

import xyz.adscope.amps.config.AMPSPrivacyConfig;

public class AMPSInitConfig {
    private final String appId;
    private final String appName;
    private final boolean debugLog;
    private final AMPSPrivacyConfig privacyConfig;

    private AMPSInitConfig(Builder builder) {
        appId = builder.appId;
        appName = builder.appName;
        debugLog = builder.debugLog;
        privacyConfig = builder.privacyConfig;
    }

    public String getAppId() { return appId; }




    public static class Builder {
        private String appId;
        private String appName;
        private boolean debugLog;
        private AMPSPrivacyConfig privacyConfig;

        public Builder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder setAppName(String appName) {
            this.appName = appName;
            return this;
        }

        public Builder openDebugLog(boolean open) {
            this.debugLog = open;
            return this;
        }

        public Builder setAMPSPrivacyConfig(AMPSPrivacyConfig config) {
            this.privacyConfig = config;
            return this;
        }

        public AMPSInitConfig build() {
            return new AMPSInitConfig(this);
        }
    }
}
