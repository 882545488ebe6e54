/*
 * Robolectric test that drives BleConnection against shadowed Bluetooth classes, step by step:
 * connect, expose a GATT service, subscribe to notifications, write one query frame, then send the
 * answer back in two notifications. Each listener adds a string to events. The shadow main looper
 * is idled after every step so queued callbacks run before the asserts.
 */
package app.events;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.zenmerel.link.imilab.model.AKBlePeripheral;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import connection.Connection;
import connection.NotifyListener;
import connection.WriteListener;
import exception.BleError;
import model.DataPacket;

@RunWith(RobolectricTestRunner.class)
public class BleConnectionTest {

    @Test
    public void connectSubscribeAndWriteReachTheShadowGatt() {
        Application app = ApplicationProvider.getApplicationContext();
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        String mac = "AA:BB:CC:DD:EE:02";
        BleConnection connection = new BleConnection(app);
        List<String> events = new ArrayList<>();

        connection.connect(new AKBlePeripheral("cam", mac, -50), new Connection.ConnectionListener() {
            @Override
            public void onConnected() {
                events.add("connected");
            }

            @Override
            public void onConnectFailed() {
                events.add("connectFailed");
            }

            @Override
            public void onDisconnected() {
                events.add("disconnected");
            }
        });
        BluetoothDevice device = adapter.getRemoteDevice(mac);
        // connect must already have opened a GATT for this device; get(0) expects the shadow to
        // hold one for the MAC.
        BluetoothGatt gatt = shadowOf(device).getBluetoothGatts().get(0);
        // The service and both characteristics use the UUIDs BleConnection exposes, so the
        // connection finds the ones it looks for.
        BluetoothGattService service = new BluetoothGattService(UUID.fromString(connection.serviceUuid), BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic notifyChar = new BluetoothGattCharacteristic(UUID.fromString(connection.notifyCharUuid),
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
        // 0x2902 is the standard Client Characteristic Configuration descriptor, which a client
        // writes to switch notifications on.
        notifyChar.addDescriptor(new BluetoothGattDescriptor(UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"),
                BluetoothGattDescriptor.PERMISSION_WRITE));
        BluetoothGattCharacteristic writeChar = new BluetoothGattCharacteristic(UUID.fromString(connection.writeCharUuid),
                BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE);
        service.addCharacteristic(notifyChar);
        service.addCharacteristic(writeChar);
        shadowOf(gatt).addDiscoverableService(service);
        shadowOf(gatt).allowCharacteristicNotification(notifyChar);
        // The service is registered before the connection is reported, so it is already there when
        // the connected callback runs.
        shadowOf(gatt).notifyConnection(mac);
        shadowOf(Looper.getMainLooper()).idle();
        // Index 0 checks order as well: connected must be the first event, ahead of any failure.
        assertEquals("connected", events.get(0));

        // The static buffer is replaced before subscribing, so bytes another test left in it
        // cannot join this frame.
        PacketStack.buffer = new ByteArrayOutputStream();
        List<byte[]> frames = new ArrayList<>();
        // Reassembled payloads arrive through the lambda. The NotifyListener's
        // onCharacteristicChanged stays empty, so only the lambda's frames are checked.
        connection.subscribe(new DataPacket(), p -> frames.add(p.payload), new NotifyListener() {
            @Override
            public void onSuccess() {
                events.add("notifying");
            }

            @Override
            public void onNotifyFailure(BleError exception) {
                events.add("notifyFailed " + exception);
            }

            @Override
            public void onCharacteristicChanged(byte[] data) {
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        // Index 1 requires the subscribe success to come right after connected, with no disconnect
        // or failure in between.
        assertEquals("notifying", events.get(1));

        byte[] query = PacketCodec.buildQueryFrame();
        DataPacket out = new DataPacket();
        out.payload = query;
        connection.sendAsync(out, new WriteListener() {
            @Override
            public void onWriteSuccess(int current, int total, byte[] justWrite) {
                events.add("written " + current + "/" + total);
            }

            @Override
            public void onWriteFailure(BleError exception) {
                events.add("writeFailed " + exception);
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        // The shadow records the last write. Matching the whole query shows the frame went out in
        // a single write, which the expected "written 1/1" confirms.
        assertArrayEquals(query, shadowOf(gatt).getLatestWrittenBytes());
        assertTrue(events.contains("written 1/1"));

        // The device answers in two notifications; PacketStack hands over the one frame.
        notifyChar.setValue(java.util.Arrays.copyOf(query, 3));
        shadowOf(gatt).getGattCallback().onCharacteristicChanged(gatt, notifyChar);
        // Bytes 3 to 7 finish the frame. The 3 + 5 split assumes buildQueryFrame returns exactly 8
        // bytes; otherwise the joined parts cannot equal query.
        notifyChar.setValue(java.util.Arrays.copyOfRange(query, 3, 8));
        shadowOf(gatt).getGattCallback().onCharacteristicChanged(gatt, notifyChar);
        shadowOf(Looper.getMainLooper()).idle();
        // Exactly one frame is expected: the first 3-byte part alone must not be passed on as a
        // frame.
        assertEquals(1, frames.size());
        assertArrayEquals(query, frames.get(0));
    }
}
