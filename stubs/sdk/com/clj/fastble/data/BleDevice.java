// Stand-in for the unserved BLE library (FastBle-shaped, shipped obfuscated): only the members the app calls.
// A device seen by Android's LE scanner (BluetoothDevice + rssi, scan record, timestamp), so under
// Robolectric the shadow Bluetooth devices are the devices.
package com.clj.fastble.data;

import android.bluetooth.BluetoothDevice;

public class BleDevice {
    private final BluetoothDevice device;
    private final int rssi;
    private final byte[] scanRecord;
    private final long timestampNanos;

    public BleDevice(BluetoothDevice device, int rssi, byte[] scanRecord, long timestampNanos) {
        this.device = device;
        this.rssi = rssi;
        this.scanRecord = scanRecord;
        this.timestampNanos = timestampNanos;
    }

    public BluetoothDevice getDevice() {
        return device;
    }

    /** Name. */
    public String q() {
        return device.getName();
    }

    /** MAC address. */
    public String l() {
        return device.getAddress();
    }

    /** RSSI. */
    public int s() {
        return rssi;
    }

    /** Raw scan record. */
    public byte[] i() {
        return scanRecord;
    }

    /** Timestamp (ns). */
    public long t() {
        return timestampNanos;
    }

    @Override
    public String toString() {
        return "BleDevice{" + device.getAddress() + ", rssi=" + rssi + "}";
    }
}
