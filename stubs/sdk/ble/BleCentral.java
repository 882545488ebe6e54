// Stand-in for the unserved BLE library's central (FastBle-shaped, shipped obfuscated as ble.BleCentral and
// v7.BleClient): only the members the app calls, written from its callers. The real work runs on Android's
// BluetoothAdapter / BluetoothLeScanner, so under Robolectric its Bluetooth shadows act as the device.
package ble;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelUuid;

import com.clj.fastble.data.BleDevice;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.List;
import java.util.UUID;

import b8.ScanRuleConfig;
import callback.ConnectCallback;
import callback.NotifyCallback;
import callback.WriteCallback;
import cipher.MsgCrypto;
import exception.BleError;
import x7.ScanResultCallback;

public class BleCentral {
    private static final BleCentral INSTANCE = new BleCentral();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private ScanRuleConfig scanRule = new ScanRuleConfig.Builder().build();
    private ScanCallback activeScan;
    private ScanResultCallback activeCallback;
    private List<BleDevice> found;
    private final Runnable scanTimeout = this::cancelScan;

    public static BleCentral getInstance() {
        return INSTANCE;
    }

    private BluetoothAdapter adapter() {
        return BluetoothAdapter.getDefaultAdapter();
    }

    public boolean isSupportBle() {
        return adapter() != null;
    }

    public boolean isBluetoothEnabled() {
        BluetoothAdapter adapter = adapter();
        return adapter != null && adapter.isEnabled();
    }

    public void enableBluetooth() {
        BluetoothAdapter adapter = adapter();
        if (adapter != null) {
            adapter.enable();
        }
    }

    public void initScanRule(ScanRuleConfig config) {
        this.scanRule = config;
    }

    public void resetScan() {
        this.scanRule = new ScanRuleConfig.Builder().build();
    }

    public void scan(ScanResultCallback callback) {
        if (!isSupportBle()) {
            callback.onStartResult(false, -317);
            return;
        }
        BluetoothLeScanner scanner = isBluetoothEnabled() ? adapter().getBluetoothLeScanner() : null;
        if (scanner == null) {
            callback.onStartResult(false, -318);
            return;
        }
        cancelScan();
        List<ScanFilter> filters = new ArrayList<>();
        if (scanRule.serviceUuids != null) {
            for (UUID uuid : scanRule.serviceUuids) {
                ScanFilter.Builder b = new ScanFilter.Builder().setServiceUuid(new ParcelUuid(uuid));
                if (scanRule.deviceMac != null) {
                    b.setDeviceAddress(scanRule.deviceMac);
                }
                filters.add(b.build());
            }
        } else if (scanRule.deviceMac != null) {
            filters.add(new ScanFilter.Builder().setDeviceAddress(scanRule.deviceMac).build());
        }
        List<BleDevice> seen = new ArrayList<>();
        found = seen;
        activeCallback = callback;
        activeScan = new ScanCallback() {
            @Override
            public void onScanResult(int callbackType, ScanResult result) {
                byte[] record = result.getScanRecord() == null ? null : result.getScanRecord().getBytes();
                BleDevice device = new BleDevice(result.getDevice(), result.getRssi(), record, result.getTimestampNanos());
                callback.onLeScan(device);
                for (BleDevice d : seen) {
                    if (d.l().equals(device.l())) {
                        return;
                    }
                }
                seen.add(device);
                callback.onScanning(device);
            }

            @Override
            public void onScanFailed(int errorCode) {
                callback.onStartResult(false, errorCode);
            }
        };
        scanner.startScan(filters, new ScanSettings.Builder().build(), activeScan);
        callback.onStartResult(true, 0);
        if (scanRule.scanTimeout > 0) {
            handler.postDelayed(scanTimeout, scanRule.scanTimeout);
        }
    }

    /** Stops the running scan and reports the devices it found. */
    public void cancelScan() {
        handler.removeCallbacks(scanTimeout);
        ScanCallback scan = activeScan;
        ScanResultCallback callback = activeCallback;
        if (scan == null) {
            return;
        }
        activeScan = null;
        activeCallback = null;
        BluetoothLeScanner scanner = adapter() == null ? null : adapter().getBluetoothLeScanner();
        if (scanner != null) {
            scanner.stopScan(scan);
        }
        callback.onScanFinished(found);
    }

    // ---- connections (GATT) ----

    private static final UUID CCCD = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    private static final int PACKET_SIZE = 20;

    private Context context;
    private boolean log;
    private int reconnectCount;
    private long reconnectInterval;
    private long connectOverTime = 10000L;
    private long operateTimeout = 5000L;
    private final Map<String, Link> links = new HashMap<>();

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    public BleCentral enableLog(boolean enable) {
        this.log = enable;
        return this;
    }

    public BleCentral setReconnectCount(int count, long intervalMillis) {
        this.reconnectCount = count;
        this.reconnectInterval = intervalMillis;
        return this;
    }

    public BleCentral setConnectOverTime(long millis) {
        this.connectOverTime = millis;
        return this;
    }

    public BleCentral setOperateTimeout(int millis) {
        this.operateTimeout = millis;
        return this;
    }

    public void connect(BleDevice bleDevice, ConnectCallback callback) {
        Link old = links.remove(bleDevice.l());
        if (old != null) {
            old.close();
        }
        Link link = new Link(bleDevice, callback);
        links.put(bleDevice.l(), link);
        callback.onStartConnect();
        link.open(reconnectCount);
    }

    public boolean isConnected(BleDevice bleDevice) {
        Link link = bleDevice == null ? null : links.get(bleDevice.l());
        return link != null && link.connected;
    }

    public void disconnect(BleDevice bleDevice) {
        Link link = bleDevice == null ? null : links.get(bleDevice.l());
        if (link != null) {
            link.active = true;
            link.gatt.disconnect();
        }
    }

    public void startNotify(BleDevice bleDevice, String serviceUuid, String charUuid, NotifyCallback callback) {
        Link link = bleDevice == null ? null : links.get(bleDevice.l());
        BluetoothGattCharacteristic c = link == null ? null : link.characteristic(serviceUuid, charUuid);
        if (c == null) {
            callback.onNotifyFailure(new BleError(102, "characteristic not found"));
            return;
        }
        link.notifications.put(c.getUuid(), callback);
        BluetoothGattDescriptor d = c.getDescriptor(CCCD);
        if (!link.gatt.setCharacteristicNotification(c, true)) {
            callback.onNotifyFailure(new BleError(101, "setCharacteristicNotification failed"));
        } else if (d == null) {
            callback.onNotifySuccess();
        } else {
            d.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
            link.pendingNotify = callback;
            if (!link.gatt.writeDescriptor(d)) {
                link.pendingNotify = null;
                callback.onNotifyFailure(new BleError(101, "writeDescriptor failed"));
            }
        }
    }

    public boolean stopNotify(BleDevice bleDevice, String serviceUuid, String charUuid) {
        Link link = bleDevice == null ? null : links.get(bleDevice.l());
        BluetoothGattCharacteristic c = link == null ? null : link.characteristic(serviceUuid, charUuid);
        if (c == null) {
            return false;
        }
        link.notifications.remove(c.getUuid());
        return link.gatt.setCharacteristicNotification(c, false);
    }

    /** Writes in packets of 20 bytes, each after the previous one is acknowledged; msgCrypto (if any) first transforms the data. */
    public void write(BleDevice bleDevice, MsgCrypto msgCrypto, String serviceUuid, String charUuid, byte[] data, WriteCallback callback) {
        Link link = bleDevice == null ? null : links.get(bleDevice.l());
        BluetoothGattCharacteristic c = link == null ? null : link.characteristic(serviceUuid, charUuid);
        if (c == null || data == null) {
            callback.onWriteFailure(new BleError(102, c == null ? "characteristic not found" : "data is null"));
            return;
        }
        byte[] out = data;
        if (msgCrypto != null) {
            try {
                out = msgCrypto.encrypt(data);
            } catch (Exception e) {
                callback.onWriteFailure(new BleError(103, "encrypt failed: " + e));
                return;
            }
        }
        List<byte[]> packets = new ArrayList<>();
        for (int i = 0; i < out.length; i += PACKET_SIZE) {
            packets.add(Arrays.copyOfRange(out, i, Math.min(out.length, i + PACKET_SIZE)));
        }
        link.startWrite(c, packets, callback);
    }

    private final class Link extends BluetoothGattCallback {
        final BleDevice device;
        final ConnectCallback callback;
        final Map<UUID, NotifyCallback> notifications = new HashMap<>();
        BluetoothGatt gatt;
        boolean connected;
        boolean active;
        int retriesLeft;
        NotifyCallback pendingNotify;
        BluetoothGattCharacteristic writeChar;
        List<byte[]> writePackets;
        int writeIndex;
        WriteCallback writeCallback;
        final Runnable connectTimeout = () -> failConnect(new BleError(100, "connect timeout"));
        final Runnable operateTimer = () -> {
            if (pendingNotify != null) {
                NotifyCallback n = pendingNotify;
                pendingNotify = null;
                n.onNotifyFailure(new BleError(100, "notify timeout"));
            }
            if (writeCallback != null) {
                WriteCallback w = writeCallback;
                writeCallback = null;
                w.onWriteFailure(new BleError(100, "write timeout"));
            }
        };

        Link(BleDevice device, ConnectCallback callback) {
            this.device = device;
            this.callback = callback;
        }

        void open(int retries) {
            retriesLeft = retries;
            BluetoothDevice d = device.getDevice();
            gatt = d.connectGatt(context, false, this, BluetoothDevice.TRANSPORT_LE);
            handler.postDelayed(connectTimeout, connectOverTime);
        }

        void close() {
            handler.removeCallbacks(connectTimeout);
            handler.removeCallbacks(operateTimer);
            if (gatt != null) {
                gatt.close();
            }
        }

        void failConnect(BleError error) {
            close();
            if (retriesLeft > 0) {
                int left = retriesLeft - 1;
                handler.postDelayed(() -> {
                    if (links.get(device.l()) == this) {
                        open(left);
                    }
                }, reconnectInterval);
            } else {
                links.remove(device.l());
                callback.onConnectFail(device, error);
            }
        }

        BluetoothGattCharacteristic characteristic(String serviceUuid, String charUuid) {
            if (gatt == null || !connected) {
                return null;
            }
            BluetoothGattService s = gatt.getService(UUID.fromString(serviceUuid));
            return s == null ? null : s.getCharacteristic(UUID.fromString(charUuid));
        }

        void startWrite(BluetoothGattCharacteristic c, List<byte[]> packets, WriteCallback cb) {
            writeChar = c;
            writePackets = packets;
            writeIndex = 0;
            writeCallback = cb;
            writeNext();
        }

        void writeNext() {
            writeChar.setValue(writePackets.get(writeIndex));
            handler.removeCallbacks(operateTimer);
            if (!gatt.writeCharacteristic(writeChar)) {
                WriteCallback w = writeCallback;
                writeCallback = null;
                w.onWriteFailure(new BleError(101, "writeCharacteristic failed"));
                return;
            }
            handler.postDelayed(operateTimer, operateTimeout);
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            if (log) {
                android.util.Log.d("BleCentral", device.l() + " state " + newState + " status " + status);
            }
            handler.post(() -> {
                if (newState == BluetoothProfile.STATE_CONNECTED && status == BluetoothGatt.GATT_SUCCESS) {
                    if (!g.discoverServices()) {
                        failConnect(new BleError(101, "discoverServices failed"));
                    }
                } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                    if (connected) {
                        connected = false;
                        close();
                        links.remove(device.l());
                        callback.onDisConnected(active, device, g, status);
                    } else {
                        failConnect(new BleError(status, "connect failed, gatt status " + status));
                    }
                }
            });
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            handler.post(() -> {
                if (status != BluetoothGatt.GATT_SUCCESS) {
                    failConnect(new BleError(status, "service discovery failed"));
                    return;
                }
                handler.removeCallbacks(connectTimeout);
                connected = true;
                callback.onConnectSuccess(device, g, status);
            });
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
            handler.post(() -> {
                NotifyCallback n = pendingNotify;
                pendingNotify = null;
                if (n == null) {
                    return;
                }
                if (status == BluetoothGatt.GATT_SUCCESS) {
                    n.onNotifySuccess();
                } else {
                    n.onNotifyFailure(new BleError(status, "descriptor write failed"));
                }
            });
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic c) {
            byte[] value = c.getValue();
            handler.post(() -> {
                NotifyCallback n = notifications.get(c.getUuid());
                if (n != null) {
                    n.onCharacteristicChanged(value);
                }
            });
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
            handler.post(() -> {
                handler.removeCallbacks(operateTimer);
                WriteCallback w = writeCallback;
                if (w == null) {
                    return;
                }
                if (status != BluetoothGatt.GATT_SUCCESS) {
                    writeCallback = null;
                    w.onWriteFailure(new BleError(status, "write failed"));
                    return;
                }
                byte[] sent = writePackets.get(writeIndex);
                writeIndex++;
                w.onWriteSuccess(writeIndex, writePackets.size(), sent);
                if (writeIndex < writePackets.size()) {
                    writeNext();
                } else {
                    writeCallback = null;
                }
            });
        }
    }
}
