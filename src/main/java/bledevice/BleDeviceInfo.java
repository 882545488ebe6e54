package bledevice;

/**
 * A scanned BLE device as reported to JavaScript (identifier = MAC).
 */
public class BleDeviceInfo {
    public String identifier;
    public String mac;
    public String name;
    public int rssi;

    public BleDeviceInfo(String mac, String name, int rssi) {
        this.identifier = mac;
        this.mac = mac;
        this.name = name;
        this.rssi = rssi;
    }
}
