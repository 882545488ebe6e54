/*
 * Bridges JavaScript to the BLEManager singleton under the module name RTCIMIBle. Each bridge
 * method fetches the manager for the application context. Most of them first register this module
 * as the event listener through setEventListener, which returns the manager, so the operation
 * chains directly. Results come back in two ways. Connect, write, writeDescriptor, setNotify,
 * getDeviceState and checkBluetoothIsEnabled settle a promise. Scans, discovery, reads, value
 * changes and connection drops arrive later through the listener callbacks at the bottom, each of
 * which packs its arguments into a map and emits it as a named JS event via
 * ReactNativeDataUtils.emit.
 */
package com.zenmerel.rn.core.blekit.module;

import android.util.Log;

import com.zenmerel.common.utils.AKJsonUtils;
import com.zenmerel.core.callback.IAKCallback;
import com.zenmerel.core.exception.AKException;
import com.zenmerel.link.imilab.blemanager.BLEManager;
import com.zenmerel.rn.core.utils.ReactNativeDataUtils;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.WritableMap;

import bleevent.BleEventListener;

import bledevice.BleDeviceInfo;

import java.util.ArrayList;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

/**
 * Acts both as the React module and as the BLE event listener, so the manager's callbacks land on
 * this instance.
 */
public class AKBleKitModule extends ReactContextBaseJavaModule implements BleEventListener  {
    public AKBleKitModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    /**
     * JavaScript looks the module up by this name, so renaming it breaks every JS caller.
     */
    public static final String MODULE_NAME = "RTCIMIBle";

    /**
     * Adds no constants of its own and passes the superclass's result through unchanged.
     */
    @Override
    public Map<String, Object> getConstants() {
        return super.getConstants();
    }

    @Override
    public String getName() {
        return MODULE_NAME;
    }


    /**
     * Scan results do not return here: each found device triggers bleDevicesDiscovered, which
     * emits scanDevicesListener.
     */
    @ReactMethod
    public void startScan(int timeout, boolean allowDuplicates, ReadableArray uuids) {
        // allowDuplicates and uuids are not supported
        BLEManager mManager = BLEManager.getInstance(getReactApplicationContext());
        // The listener is set before the scan starts, so the first discovery event already reaches
        // this module.
        mManager.setEventListener(this).startScan(timeout);
    }

    @ReactMethod
    public void stopScan() {
        // Stops scanning without registering the listener again.
        BLEManager mManager = BLEManager.getInstance(getReactApplicationContext());
        mManager.stopScan();
    }

    @ReactMethod
    public void checkBluetoothIsEnabled(Promise mPromise) {
        BLEManager mManager = BLEManager.getInstance(getReactApplicationContext());
        // Resolves the number 1 or 0 rather than a boolean, so JS checks must compare against
        // numbers or rely on truthiness.
        mPromise.resolve(mManager.isBluetoothEnabled() ? 1 : 0);
    }

    @ReactMethod
    public void connect(String devId,int timeout,boolean auto,Promise promise) {
        Log.d("IMIBleKitModule","connect");
        BLEManager mManager = BLEManager.getInstance(getReactApplicationContext());
        // The anonymous callback implements only connectSuccess, so the promise resolves with the
        // device id on success. A failed attempt is reported instead as a disconnectListener event
        // from bleConnectStatusChanged.
        mManager.setEventListener(this).connect(devId, timeout, auto, new BLEManager.ConnectCallback() {
            @Override
            public void connectSuccess(String devId) {
                promise.resolve(devId);
            }
        });
    }

    @ReactMethod
    public void getDeviceState(String devId,Promise promise) {
        BLEManager mManager = BLEManager.getInstance(getReactApplicationContext());
        // Resolves with whatever state value the manager returns synchronously for that id.
        promise.resolve(mManager.getDeviceState(devId));
    }

    @ReactMethod
    public void disconnect(String devId) {
        BLEManager mManager = BLEManager.getInstance(getReactApplicationContext());
        // Returns no promise; the drop is reported through bleConnectStatusChanged.
        mManager.setEventListener(this).disconnect(devId);
    }

    @ReactMethod
    public void startDiscoverServices(String devId,ReadableArray uuids) {
        // With a null or empty uuid array nothing is called and no event follows, so JS waiting on
        // scanServicesListener gets no reply.
        if (uuids != null && uuids.size() != 0) {
            // The ReadableArray is copied into a Java list of strings for the manager. For
            // example, two uuids yield a two-element ArrayList in the same order.
            ArrayList<String> uuidList = new ArrayList<String>();
            for (int i = 0; i < uuids.size(); i++) {
                uuidList.add(uuids.getString(i));
            }
            BLEManager mManager = BLEManager.getInstance(getReactApplicationContext());
            mManager.setEventListener(this).discoverServices(devId, uuidList);
        }
    }
    @ReactMethod
    public void startDiscoverCharacteristics(String devId, String service,ReadableArray uuids) {
        // Same guard as service discovery: a null or empty filter means no request and no
        // scanCharacteristicsListener event.
        if (uuids != null && uuids.size() != 0) {
            ArrayList<String> uuidList = new ArrayList<String>();
            for (int i = 0; i < uuids.size(); i++) {
                uuidList.add(uuids.getString(i));
            }
            BLEManager mManager = BLEManager.getInstance(getReactApplicationContext());
            mManager.setEventListener(this).discoverCharacteristics(devId, service,uuidList);
        }
    }
    
    @ReactMethod
    public void startDiscoverDescriptors(String deviceIdentifier, String serviceUuid, String characteristicUuid) {
        BLEManager mManager = BLEManager.getInstance(getReactApplicationContext());
        // Takes no filter list; found descriptors arrive through bleDescriptorsDiscovered as
        // scanDescriptorListener events.
        mManager.setEventListener(this).discoverDescriptors(deviceIdentifier, serviceUuid, characteristicUuid);
    }

    @ReactMethod
    public void setNotify(String devId, String serviceId, String charId, boolean isEnable, Promise promise) {
        BLEManager mManager = BLEManager.getInstance(getReactApplicationContext());
        mManager.setEventListener(this).setNotify(devId, serviceId, charId, isEnable);
        // The promise resolves with null right after the request is issued, without waiting for
        // notification to be enabled. Later values arrive as characteristicValueListener events.
        promise.resolve(null);
    }

    @ReactMethod
    public void writeDescriptor(String deviceIdentifier, String serviceUuid, String characteristicUuid, String descriptorUuid, String data, Promise promise) {
        BLEManager mManager = BLEManager.getInstance(getReactApplicationContext());
        // The callback's data parameter shadows the method's, so resolve returns the string the
        // manager reports, not the input. Rejection always uses the fixed code writeDescriptor.
        mManager.setEventListener(this).writeDescriptor(deviceIdentifier,serviceUuid,  characteristicUuid,  descriptorUuid, data, new IAKCallback<String>() {
            @Override
            public void onSuccess(String data) {
                promise.resolve(data);
            }

            @Override
            public void onFailed(AKException error) {
                promise.reject("writeDescriptor", error.getMessage());
            }
        });
    }

    @ReactMethod
    public void write(String deviceId, String serviceId, String characteristicId, String data, Promise promise) {
        BLEManager mManager = BLEManager.getInstance(getReactApplicationContext());
        mManager.setEventListener(this).write(deviceId, serviceId, characteristicId, data,  new IAKCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean data) {
                promise.resolve(data);
            }

            @Override
            public void onFailed(AKException error) {
                // Rejects with the numeric error code converted to a string; for example, code 5
                // becomes "5".
                promise.reject(String.valueOf(error.getErrCode()), error.getMessage());
            }
        });
    }

    @ReactMethod
    public void read(String identifier, String serviceUuid, String characteristicUuid) {
        BLEManager mManager = BLEManager.getInstance(getReactApplicationContext());
        // The value read arrives later through bleCharacteristicValueChanged as a
        // characteristicValueListener event; this call returns nothing to JS.
        mManager.setEventListener(this).read(  identifier,   serviceUuid, characteristicUuid);
    }


    @ReactMethod
    public void writeWithoutResponse(String deviceIdentifier, String serviceUuid, String characteristicUuid, String base64Value) {
        BLEManager mManager = BLEManager.getInstance(getReactApplicationContext());
        // Uses the same write call as write(), but both callback branches are empty, so JS learns
        // nothing about success or failure.
        mManager.setEventListener(this).write(  deviceIdentifier, serviceUuid,  characteristicUuid, base64Value, new IAKCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean data) {
            }

            @Override
            public void onFailed(AKException error) {
            }
        });
    }


    /**
     * Errors reported here are not forwarded to JS.
     */
    public void onError(int status, @NotNull String statusTxt) {

    }

    @Override
    public void bleCharacteristicDiscovered(@NotNull String bleId,
                                            @NotNull String serviceId,
                                            @NotNull Object[] chars,
                                            boolean finish
    ) {
        // The characteristics array is sent as a single JSON string, and the finish flag travels
        // under the key error, so JS must read completion from that field.
        final WritableMap params = Arguments.createMap();
        params.putString("identifier", bleId);
        params.putString("service", serviceId);
        params.putString("characteristic", AKJsonUtils.toJson(chars));
        params.putBoolean("error", finish);
        ReactNativeDataUtils.emit(getReactApplicationContext(), "scanCharacteristicsListener", params);

    }

    @Override
    public void bleCharacteristicValueChanged(@NotNull String bleId,
                                              @NotNull String serviceId,
                                              @NotNull String characteristicId,
                                              @NotNull String data,
                                              @NotNull String error
    ) {
        final WritableMap params = Arguments.createMap();
        params.putString("identifier", bleId);
        params.putString("service", serviceId);
        // The characteristic id goes under UUID here, while the discovery and descriptor events
        // use the key characteristic.
        params.putString("UUID", characteristicId);
        params.putString("value", data);
        params.putString("error", error);
        ReactNativeDataUtils.emit(getReactApplicationContext(), "characteristicValueListener", params);

    }

    @Override
    public void bleConnectStatusChanged(@NotNull String serviceId, int status,int babelState) {
        final WritableMap params = Arguments.createMap();
        // The identifier field is filled from the first argument.
        params.putString("identifier", serviceId);

        // Status is checked first: status 257 emits connect failure whatever babelState is.
        // Otherwise babelState 0 emits disconnect. Any other pair, for example status 0 with
        // babelState 2, emits nothing, so a successful connect produces no event here.
        if (status == 257) { // 连接失败
            params.putString("error", "connect failure");
            ReactNativeDataUtils.emit(getReactApplicationContext(), "disconnectListener", params);
        } else if(babelState == 0) {
            params.putString("error", "disconnect");
            ReactNativeDataUtils.emit(getReactApplicationContext(), "disconnectListener", params);
        }
    }

    @Override
    public void bleDescriptorValueChanged(@NotNull String bleId,
                                          @NotNull String serviceId,
                                          @NotNull String characteristicId,
                                          @NotNull String descriptorId,
                                          @NotNull String data,
                                          @NotNull String error
    ) {
        // Every field is a string passed through as received; value and error are not parsed here.
        final WritableMap params = Arguments.createMap();
        params.putString("identifier", bleId);
        params.putString("service", serviceId);
        params.putString("characteristic", characteristicId);
        params.putString("descriptor", descriptorId);
        params.putString("value", data);
        params.putString("error", error);
        ReactNativeDataUtils.emit(getReactApplicationContext(), "descriptorValueListener", params);
    }

    @Override
    public void bleDescriptorsDiscovered(@NotNull String bleId,
                                         @NotNull String serviceId,
                                         @NotNull String charId,
                                         @NotNull Object[] descs,
                                         boolean finish
    ) {
        final WritableMap params = Arguments.createMap();
        params.putString("identifier", bleId);
        params.putString("service", serviceId);
        params.putString("characteristic", charId);
        // As with characteristics, the descriptor array becomes a JSON string and the finish flag
        // goes under error.
        params.putString("descriptors", AKJsonUtils.toJson(descs));
        params.putBoolean("error", finish);
        ReactNativeDataUtils.emit(getReactApplicationContext(), "scanDescriptorListener", params);
    }

    @Override
    public void bleDevicesDiscovered(@NotNull BleDeviceInfo device,
                                     @NotNull Object[] allDevices,
                                     boolean isSearching
    ) {
        final WritableMap paramsOut = Arguments.createMap();
        final WritableMap paramsIn = Arguments.createMap();
        paramsIn.putString("identifier", device.identifier);
        paramsIn.putString("mac", device.mac);
        String name = device.name;
        // A null device name is sent as an empty string, so JS never receives null for name. The
        // rssi is converted to text; for example, -67 becomes "-67".
        paramsIn.putString("name", name == null ? "" : name);
        paramsIn.putString("rssi", Integer.toString(device.rssi));

        paramsOut.putMap("device", paramsIn);
        // The manager's full device array is re-sent as a JSON string with every event.
        // isSearching is placed under scanEnd unchanged.
        paramsOut.putString("devices", AKJsonUtils.toJson(allDevices));
        paramsOut.putBoolean("scanEnd", isSearching);
        ReactNativeDataUtils.emit(getReactApplicationContext(), "scanDevicesListener", paramsOut);
    }

    @Override
    public void bleServicesDiscovered(@NotNull String serviceId, @NotNull Object[] services, boolean finish) {
        final WritableMap params = Arguments.createMap();
        // The identifier here comes from the first argument, named serviceId, and the finish flag
        // again travels under error.
        params.putString("services", AKJsonUtils.toJson(services));
        params.putString("identifier", serviceId);
        params.putBoolean("error", finish);
        ReactNativeDataUtils.emit(getReactApplicationContext(), "scanServicesListener", params);

    }

    @Override
    public void bleStatusChanged(int state) {
        WritableMap params = Arguments.createMap();
        // The raw state integer is forwarded under isEnabled without being mapped to a boolean.
        params.putInt("isEnabled", state);
        ReactNativeDataUtils.emit(getReactApplicationContext(), "bleStateListener", params);
    }
}
