/*
 * Callback interface for BLE manager events: scan results with the full device list and a
 * searching flag, connection and adapter state, and service, characteristic and descriptor
 * discovery, each with a finish flag, plus value changes carrying data and an error string.
 */
package bleevent;

import bledevice.BleDeviceInfo;

/**
 * Events of the BLE manager (scan, connection, GATT discovery and values).
 */
public interface BleEventListener {
    void bleDevicesDiscovered(BleDeviceInfo device, Object[] allDevices, boolean isSearching);

    void bleConnectStatusChanged(String identifier, int status, int state);

    void bleServicesDiscovered(String identifier, Object[] services, boolean finish);

    void bleCharacteristicDiscovered(String identifier, String serviceId, Object[] chars, boolean finish);

    void bleDescriptorsDiscovered(String identifier, String serviceId, String charId, Object[] descs, boolean finish);

    void bleCharacteristicValueChanged(String identifier, String serviceId, String characteristicId, String data, String error);

    void bleDescriptorValueChanged(String identifier, String serviceId, String characteristicId, String descriptorId, String data, String error);

    void bleStatusChanged(int state);
}
