/*
 * Runs Bluetooth LE work through one shared instance: scanning, GATT connections keyed by device
 * address, discovery of services, characteristics and descriptors, notifications, reads and
 * writes, with results sent to a single BleEventListener. Each device has its own entries in
 * several maps: its open GATT, its last connection state, a pending write callback, a pending
 * descriptor-write callback and its connect timeout. GATT callbacks are reposted to a main-looper
 * handler, which also runs the scan and connect timeouts. Values cross the API as base64 without
 * line wrapping.
 */
package com.zenmerel.link.imilab.blemanager;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import com.zenmerel.core.callback.IAKCallback;
import com.zenmerel.core.exception.AKException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import bledevice.BleDeviceInfo;
import bleevent.BleEventListener;

/**
 * The JS BLE module's manager: LE scan, GATT connections by MAC, discovery, notify, read and
 * write (values as base64), each outcome reported to the event listener.
 */
@SuppressLint("MissingPermission")
public class BLEManager {
    /** GATT_FAILURE: reported when a connect does not succeed in time. */
    private static final int CONNECT_FAILURE = 257;
    /**
     * Client Characteristic Configuration descriptor; setNotify writes it to switch notifications
     * on or off at the peripheral.
     */
    private static final UUID CCCD = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    /**
     * Created lazily by getInstance and kept afterwards; later calls ignore the context they pass.
     */
    private static BLEManager instance;

    /**
     * Called on the main handler when this connection reports connected.
     */
    public interface ConnectCallback {
        void connectSuccess(String devId);
    }

    private final Context context;
    /**
     * Main-looper handler that runs the timeouts and all work coming from GATT callbacks.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Devices from the current scan, keyed by address; LinkedHashMap keeps discovery order, and a
     * repeated address replaces its entry without moving it.
     */
    private final Map<String, BleDeviceInfo> scanned = new LinkedHashMap<>();
    /**
     * At most one GATT per address; connect closes the earlier one before opening a new one.
     */
    private final Map<String, BluetoothGatt> gatts = new HashMap<>();
    /**
     * Last state per address; an address never connected reads as disconnected through
     * getDeviceState.
     */
    private final Map<String, Integer> states = new HashMap<>();
    /**
     * One pending write callback per device; a write accepted while another is pending replaces
     * it, so the earlier callback is never called.
     */
    private final Map<String, IAKCallback<Boolean>> writes = new HashMap<>();
    private final Map<String, IAKCallback<String>> descriptorWrites = new HashMap<>();
    /**
     * The timeout posted by each connect, kept so that a later connect for the same address can
     * cancel it.
     */
    private final Map<String, Runnable> connectTimeouts = new HashMap<>();
    private BleEventListener listener;
    private ScanCallback scanCallback;
    /**
     * A single runnable instance, so stopScan can remove it from the handler.
     */
    private final Runnable scanTimeout = this::stopScan;

    private BLEManager(Context context) {
        // Keeps the application context, so the singleton does not hold on to a shorter-lived
        // context such as an Activity.
        this.context = context.getApplicationContext();
    }

    public static synchronized BLEManager getInstance(Context context) {
        if (instance == null) {
            instance = new BLEManager(context);
        }
        return instance;
    }

    public BLEManager setEventListener(BleEventListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Looked up on each call; it is null on hardware without Bluetooth, which isBluetoothEnabled
     * checks.
     */
    private BluetoothAdapter adapter() {
        return BluetoothAdapter.getDefaultAdapter();
    }

    public boolean isBluetoothEnabled() {
        return adapter() != null && adapter().isEnabled();
    }

    public void startScan(int timeout) {
        // Without an enabled adapter or an LE scanner, the call returns without scanning and
        // without telling the listener.
        BluetoothLeScanner scanner = isBluetoothEnabled() ? adapter().getBluetoothLeScanner() : null;
        if (scanner == null) {
            return;
        }
        // Ends any earlier scan and its timeout first, so only one ScanCallback is active, then
        // drops old results.
        stopScan();
        scanned.clear();
        scanCallback = new ScanCallback() {
            @Override
            public void onScanResult(int callbackType, ScanResult result) {
                BluetoothDevice d = result.getDevice();
                BleDeviceInfo info = new BleDeviceInfo(d.getAddress(), d.getName(), result.getRssi());
                // Every result is sent, including repeats of a known address, together with the
                // full list in discovery order.
                scanned.put(d.getAddress(), info);
                if (listener != null) {
                    listener.bleDevicesDiscovered(info, scanned.values().toArray(), true);
                }
            }
        };
        scanner.startScan(scanCallback);
        // A timeout of zero or less scans until stopScan is called.
        if (timeout > 0) {
            handler.postDelayed(scanTimeout, timeout);
        }
    }

    public void stopScan() {
        handler.removeCallbacks(scanTimeout);
        BluetoothLeScanner scanner = adapter() == null ? null : adapter().getBluetoothLeScanner();
        // Stopping needs the same callback instance that started the scan; clearing it afterwards
        // makes a second stopScan do nothing.
        if (scanCallback != null && scanner != null) {
            scanner.stopScan(scanCallback);
        }
        scanCallback = null;
    }

    public int getDeviceState(String devId) {
        Integer state = states.get(devId);
        return state == null ? BluetoothProfile.STATE_DISCONNECTED : state;
    }

    /**
     * Opens a new GATT connection for the address, replacing any earlier one. The state becomes
     * connecting, and a positive timeout is posted. If the timeout fires while the state is not
     * connected, the GATT is closed and the listener gets status 257 with state disconnected. auto
     * is passed to connectGatt as its autoConnect flag.
     */
    public void connect(String devId, int timeout, boolean auto, ConnectCallback callback) {
        BluetoothGatt old = gatts.remove(devId);
        if (old != null) {
            old.close();
        }
        // getRemoteDevice throws IllegalArgumentException for a string that is not a valid MAC
        // address.
        BluetoothDevice device = adapter().getRemoteDevice(devId);
        Runnable connectTimeout = () -> {
            if (getDeviceState(devId) != BluetoothProfile.STATE_CONNECTED) {
                BluetoothGatt g = gatts.remove(devId);
                if (g != null) {
                    g.close();
                }
                states.put(devId, BluetoothProfile.STATE_DISCONNECTED);
                if (listener != null) {
                    listener.bleConnectStatusChanged(devId, CONNECT_FAILURE, BluetoothProfile.STATE_DISCONNECTED);
                }
            }
        };
        // Cancels an earlier connect's timeout so it cannot close the GATT opened below.
        Runnable previousTimeout = connectTimeouts.put(devId, connectTimeout);
        if (previousTimeout != null) {
            handler.removeCallbacks(previousTimeout);
        }
        states.put(devId, BluetoothProfile.STATE_CONNECTING);
        // The GattEvents instance carries this attempt's timeout, so a connected or disconnected
        // report cancels exactly that timeout.
        gatts.put(devId, device.connectGatt(context, auto, new GattEvents(devId, callback, connectTimeout), BluetoothDevice.TRANSPORT_LE));
        if (timeout > 0) {
            handler.postDelayed(connectTimeout, timeout);
        }
    }

    /**
     * Only asks for the disconnect; the GATT stays in the map until onConnectionStateChange
     * reports disconnected and then removes and closes it.
     */
    public void disconnect(String devId) {
        BluetoothGatt gatt = gatts.get(devId);
        if (gatt != null) {
            gatt.disconnect();
        }
    }

    /**
     * The result arrives through onServicesDiscovered, which reports every service on the GATT.
     */
    public void discoverServices(String devId, List<String> uuids) {
        BluetoothGatt gatt = gatts.get(devId);
        if (gatt != null) {
            gatt.discoverServices();
        }
    }

    /**
     * Works from services that have already been discovered. An empty uuids list keeps every
     * characteristic; otherwise only the listed ones are kept, compared by containsUuid. An
     * unknown device or service, or no listener, reports nothing.
     */
    public void discoverCharacteristics(String devId, String service, List<String> uuids) {
        BluetoothGattService s = service(devId, service);
        if (s == null || listener == null) {
            return;
        }
        List<String> chars = new ArrayList<>();
        for (BluetoothGattCharacteristic c : s.getCharacteristics()) {
            if (uuids.isEmpty() || containsUuid(uuids, c.getUuid())) {
                chars.add(c.getUuid().toString());
            }
        }
        listener.bleCharacteristicDiscovered(devId, service, chars.toArray(), true);
    }

    public void discoverDescriptors(String devId, String service, String characteristic) {
        BluetoothGattCharacteristic c = characteristic(devId, service, characteristic);
        if (c == null || listener == null) {
            return;
        }
        List<String> descs = new ArrayList<>();
        for (BluetoothGattDescriptor d : c.getDescriptors()) {
            descs.add(d.getUuid().toString());
        }
        listener.bleDescriptorsDiscovered(devId, service, characteristic, descs.toArray(), true);
    }

    /**
     * Enabling takes two steps: setCharacteristicNotification only routes notifications locally,
     * and writing the CCCD asks the peripheral to send them. The result comes back in
     * onDescriptorWrite, which also takes any callback that writeDescriptor left pending for the
     * same device.
     */
    public void setNotify(String devId, String service, String characteristic, boolean enable) {
        BluetoothGattCharacteristic c = characteristic(devId, service, characteristic);
        if (c == null) {
            return;
        }
        BluetoothGatt gatt = gatts.get(devId);
        gatt.setCharacteristicNotification(c, enable);
        BluetoothGattDescriptor d = c.getDescriptor(CCCD);
        if (d != null) {
            d.setValue(enable ? BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE : BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE);
            gatt.writeDescriptor(d);
        }
    }

    public void writeDescriptor(String devId, String service, String characteristic, String descriptor, String data, IAKCallback<String> callback) {
        BluetoothGattCharacteristic c = characteristic(devId, service, characteristic);
        // UUID.fromString throws on a malformed descriptor string.
        BluetoothGattDescriptor d = c == null ? null : c.getDescriptor(UUID.fromString(descriptor));
        if (d == null) {
            callback.onFailed(new AKException(-1, "descriptor not found"));
            return;
        }
        // Base64.decode throws IllegalArgumentException on input that is not valid base64.
        d.setValue(Base64.decode(data, Base64.NO_WRAP));
        // Registers the callback before the write so the answer cannot miss it. If the stack
        // refuses the write, the callback that was pending before is put back, or the entry is
        // removed, and this callback fails at once.
        IAKCallback<String> pending = descriptorWrites.put(devId, callback);
        if (!gatts.get(devId).writeDescriptor(d)) {
            if (pending != null) {
                descriptorWrites.put(devId, pending);
            } else {
                descriptorWrites.remove(devId);
            }
            callback.onFailed(new AKException(-1, "writeDescriptor failed"));
        }
    }

    public void write(String devId, String service, String characteristic, String data, IAKCallback<Boolean> callback) {
        BluetoothGattCharacteristic c = characteristic(devId, service, characteristic);
        if (c == null) {
            callback.onFailed(new AKException(-1, "characteristic not found"));
            return;
        }
        c.setValue(Base64.decode(data, Base64.NO_WRAP));
        // Same pattern as writeDescriptor: stored first, and the earlier pending callback is
        // restored if the write is refused.
        IAKCallback<Boolean> pending = writes.put(devId, callback);
        if (!gatts.get(devId).writeCharacteristic(c)) {
            if (pending != null) {
                writes.put(devId, pending);
            } else {
                writes.remove(devId);
            }
            callback.onFailed(new AKException(-1, "writeCharacteristic failed"));
        }
    }

    /**
     * The value arrives later through onCharacteristicRead; an unknown characteristic produces no
     * report.
     */
    public void read(String devId, String service, String characteristic) {
        BluetoothGattCharacteristic c = characteristic(devId, service, characteristic);
        if (c != null) {
            gatts.get(devId).readCharacteristic(c);
        }
    }

    /**
     * Null when the device has no GATT or the service is not among those discovered; a malformed
     * UUID string throws.
     */
    private BluetoothGattService service(String devId, String service) {
        BluetoothGatt gatt = gatts.get(devId);
        return gatt == null ? null : gatt.getService(UUID.fromString(service));
    }

    private BluetoothGattCharacteristic characteristic(String devId, String service, String characteristic) {
        BluetoothGattService s = service(devId, service);
        return s == null ? null : s.getCharacteristic(UUID.fromString(characteristic));
    }

    /**
     * UUID.toString is lower case, so lowering each entry lets an upper-case entry match: "ABC…"
     * and "abc…" compare equal.
     */
    private static boolean containsUuid(List<String> uuids, UUID uuid) {
        for (String u : uuids) {
            if (uuid.toString().equals(u.toLowerCase(Locale.ROOT))) {
                return true;
            }
        }
        return false;
    }

    /**
     * A null value becomes an empty string.
     */
    private static String base64(byte[] value) {
        return value == null ? "" : Base64.encodeToString(value, Base64.NO_WRAP);
    }

    /**
     * One instance per connect call, bound to its address, connect callback and timeout.
     */
    private final class GattEvents extends BluetoothGattCallback {
        private final String devId;
        private final ConnectCallback connectCallback;
        private final Runnable connectTimeout;

        GattEvents(String devId, ConnectCallback connectCallback, Runnable connectTimeout) {
            this.devId = devId;
            this.connectCallback = connectCallback;
            this.connectTimeout = connectTimeout;
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            // All handling is posted to the main handler, so the shared maps change on that
            // thread.
            handler.post(() -> {
                states.put(devId, newState);
                if (newState == BluetoothProfile.STATE_CONNECTED) {
                    handler.removeCallbacks(connectTimeout);
                    connectCallback.connectSuccess(devId);
                } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                    handler.removeCallbacks(connectTimeout);
                    // Closes the GATT only if it is still the one in the map, so a late disconnect
                    // from a replaced connection leaves the newer GATT open.
                    if (gatts.get(devId) == gatt) {
                        gatts.remove(devId);
                        gatt.close();
                    }
                }
                // The listener hears every state change, with the platform status code.
                if (listener != null) {
                    listener.bleConnectStatusChanged(devId, status, newState);
                }
            });
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            handler.post(() -> {
                List<String> services = new ArrayList<>();
                for (BluetoothGattService s : gatt.getServices()) {
                    services.add(s.getUuid().toString());
                }
                if (listener != null) {
                    listener.bleServicesDiscovered(devId, services.toArray(), true);
                }
            });
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic c, int status) {
            // Taken on the callback thread before posting. An empty error string means success;
            // otherwise the status number is appended to "read failed: ".
            byte[] value = c.getValue();
            handler.post(() -> {
                if (listener != null) {
                    listener.bleCharacteristicValueChanged(devId, c.getService().getUuid().toString(), c.getUuid().toString(),
                            base64(value), status == BluetoothGatt.GATT_SUCCESS ? "" : "read failed: " + status);
                }
            });
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic c) {
            byte[] value = c.getValue();
            handler.post(() -> {
                if (listener != null) {
                    listener.bleCharacteristicValueChanged(devId, c.getService().getUuid().toString(), c.getUuid().toString(), base64(value), "");
                }
            });
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic c, int status) {
            handler.post(() -> {
                // Takes the pending write callback; with none stored, the result is dropped.
                IAKCallback<Boolean> callback = writes.remove(devId);
                if (callback == null) {
                    return;
                }
                if (status == BluetoothGatt.GATT_SUCCESS) {
                    callback.onSuccess(true);
                } else {
                    callback.onFailed(new AKException(status, "write failed"));
                }
            });
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor d, int status) {
            byte[] value = d.getValue();
            handler.post(() -> {
                // Removes whatever descriptor callback is pending for the device, even when this
                // write came from setNotify; the listener is told in either case.
                IAKCallback<String> callback = descriptorWrites.remove(devId);
                BluetoothGattCharacteristic c = d.getCharacteristic();
                String error = status == BluetoothGatt.GATT_SUCCESS ? "" : "descriptor write failed: " + status;
                if (listener != null) {
                    listener.bleDescriptorValueChanged(devId, c.getService().getUuid().toString(), c.getUuid().toString(),
                            d.getUuid().toString(), base64(value), error);
                }
                if (callback != null) {
                    if (status == BluetoothGatt.GATT_SUCCESS) {
                        callback.onSuccess(base64(value));
                    } else {
                        callback.onFailed(new AKException(status, error));
                    }
                }
            });
        }
    }
}
