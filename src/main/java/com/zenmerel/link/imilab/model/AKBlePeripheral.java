/*
 * Holds one BLE peripheral seen in a scan. Name, MAC address and signal strength are set at
 * construction, while the raw scan record, a timestamp and an untyped extra value are filled in
 * later through setters. The MAC is the only constructor value with a setter.
 */
package com.zenmerel.link.imilab.model;

/**
 * A BLE peripheral found by a scan.
 */
public class AKBlePeripheral {
    private String name;
    private String mac;
    private int rssi;
    private byte[] scanRecord;
    private long timestamp;
    private Object extData;

    public AKBlePeripheral(String name, String mac, int rssi) {
        this.name = name;
        this.mac = mac;
        this.rssi = rssi;
    }

    public String getName() {
        return name;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public int getRssi() {
        return rssi;
    }

    public byte[] getScanRecord() {
        return scanRecord;
    }

    public void setScanRecord(byte[] scanRecord) {
        this.scanRecord = scanRecord;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public Object getExtData() {
        return extData;
    }

    public void setExtData(Object extData) {
        this.extData = extData;
    }

    @Override
    public String toString() {
        // Leaves out the scan record, timestamp and extra data.
        return "AKBlePeripheral{name=" + name + ", mac=" + mac + ", rssi=" + rssi + "}";
    }
}
