/*
 * Callback interface for a BLE workflow covering device discovery, connection state, GATT service
 * and characteristic discovery, adapter state and characteristic value updates. Each discovery
 * stage has a paired failure callback that carries an error string.
 */
package com.zenmerel.link.imilab.blemanager

import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGattService

interface IBLEListener {
    // 设备发现
    fun bluetoothDeviceDiscovered(bluetoothDevice: BluetoothDevice?)
    fun bluetoothDeviceDiscoverFailed(error: String?)

    // 蓝牙与设备配对
    fun bleConnectStatusChanged(status: Int, newState: Int)

    // 服务发现
    fun bluetoothSeviceDiscovered(bluetoothDevice: BluetoothDevice?, bluetoothGattServiceList: List<BluetoothGattService?>?)
    /**
     * Service discovery failure is reported with a string identifier, not a device object.
     */
    fun bluetoothSeviceDiscoverFailed(identifier: String?, error: String?)

    // 特征值发现
    fun bluetoothCharacteristicDiscovered(bluetoothDevice: BluetoothDevice?, bluetoothGattService: BluetoothGattService?, characters: String?)
    fun bluetoothCharacteristicDiscoverFailed(bluetoothDevice: BluetoothDevice?, bluetoothGattService: BluetoothGattService?, error: String?)

    // 蓝牙状态变化
    fun bleStatusChanged(state: Int)

    // 特征值数据传递
    fun bluetoothCharacteristicValueChanged(identifier: String?, type: String?, valueOfStr: String?, hexString: String?)
}
