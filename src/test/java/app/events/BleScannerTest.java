/*
 * Runs one BLE scan on Robolectric's shadow Bluetooth stack and checks what the scan listener is
 * told. The test sets a global context, grants the scan permission, turns the shadow adapter on
 * and loads it with two results for one address. It then starts a BleScanner with a filter on that
 * address and a 3000 ms timeout. Idling the main looper for the same 3000 ms lets the results
 * arrive and the timeout fire, so by then the listener must have seen the device once and finished
 * once.
 */
package app.events;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanResult;

import androidx.test.core.app.ApplicationProvider;

import com.zenmerel.core.application.AKGlobalApp;
import com.zenmerel.link.imilab.model.AKBlePeripheral;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import n2.DeviceScanner;

@RunWith(RobolectricTestRunner.class)
public class BleScannerTest {

    @Test
    public void scanReportsTheShadowDeviceOnceAndFinishesAtTimeout() {
        Application app = ApplicationProvider.getApplicationContext();
        AKGlobalApp.setContext(app);
        shadowOf(app).grantPermissions("android.permission.BLUETOOTH_SCAN");
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        String mac = "AA:BB:CC:DD:EE:01";
        // The shadow scanner hands the results it holds to each scan that starts.
        BluetoothDevice device = adapter.getRemoteDevice(mac);
        // Both results come from the same device with a different RSSI and timestamp, and the
        // assertions below require the scanner to report that device only once.
        shadowOf(adapter.getBluetoothLeScanner()).addScanResult(new ScanResult(device, null, -42, 7L));
        shadowOf(adapter.getBluetoothLeScanner()).addScanResult(new ScanResult(device, null, -40, 8L));

        List<AKBlePeripheral> found = new ArrayList<>();
        List<List> finished = new ArrayList<>();
        new BleScanner(app).startScan(
                () -> Collections.singletonList(new ScanFilter.Builder().setDeviceAddress(mac).build()),
                3000L,
                new DeviceScanner.ScanListener() {
                    @Override
                    public void onDeviceFound(AKBlePeripheral device) {
                        found.add(device);
                    }

                    @Override
                    public void onScanFinished(List devices) {
                        finished.add(devices);
                    }

                    @Override
                    public void onError(int code, String message) {
                        // Any reported error fails the test at once, so it cannot pass with empty
                        // lists.
                        throw new AssertionError(code + " " + message);
                    }
                });

        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));

        assertEquals(1, found.size());
        assertEquals(mac, found.get(0).getMac());
        assertEquals(1, finished.size());
        // The finish callback carries the collected devices, and the repeated result must not add
        // a second entry.
        assertEquals(1, ((List) finished.get(0)).size());
    }
}
