// Stand-in for the unserved BLE library's scan rule (shipped obfuscated as b8.ScanRuleConfig): only the members
// the app calls. Service UUIDs and MAC become Android ScanFilters; the timeout ends the scan.
package b8;

import java.util.UUID;

public class ScanRuleConfig {
    public final UUID[] serviceUuids;
    public final String deviceMac;
    public final long scanTimeout;

    ScanRuleConfig(Builder b) {
        this.serviceUuids = b.serviceUuids;
        this.deviceMac = b.deviceMac;
        this.scanTimeout = b.scanTimeout;
    }

    public static class Builder {
        private UUID[] serviceUuids;
        private String deviceMac;
        private long scanTimeout = 10000L;

        public Builder setServiceUuids(UUID[] uuids) {
            this.serviceUuids = uuids;
            return this;
        }

        public Builder setDeviceMac(String mac) {
            this.deviceMac = mac;
            return this;
        }

        public Builder setScanTimeout(long millis) {
            this.scanTimeout = millis;
            return this;
        }

        public ScanRuleConfig build() {
            return new ScanRuleConfig(this);
        }
    }
}
