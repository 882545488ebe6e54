// Stand-in for the unserved BLE library's connect callback (shipped obfuscated as callback.*): called members only.
package callback;

import android.bluetooth.BluetoothGatt;

import com.clj.fastble.data.BleDevice;

import exception.BleError;

public abstract class ConnectCallback {
    public abstract void onStartConnect();

    public abstract void onConnectFail(BleDevice bleDevice, BleError exception);

    public abstract void onConnectSuccess(BleDevice bleDevice, BluetoothGatt gatt, int status);

    public abstract void onDisConnected(boolean isActiveDisConnected, BleDevice bleDevice, BluetoothGatt gatt, int status);
}
