package model;

import android.bluetooth.BluetoothAdapter;

import com.clj.fastble.data.BleDevice;
import com.zenmerel.link.imilab.model.AKBlePeripheral;

/**
 * Maps a peripheral to the BLE library's device by its MAC.
 */
public class BleDeviceMapper {
    public BleDevice toBleDevice(AKBlePeripheral peripheral) {
        return new BleDevice(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(peripheral.getMac()),
                peripheral.getRssi(), peripheral.getScanRecord(), peripheral.getTimestamp());
    }
}
