/*
 * Adapts a singleton BLE central to the DeviceScanner interface. startScan checks that BLE is
 * supported and switched on, then merges the request's scan filters into one scan rule and checks
 * the scan permission on newer Android versions. After that it starts a scan whose callbacks wrap
 * each found device as an AKBlePeripheral and pass it to the listener. Start failures reported by
 * the central are mapped to the same error codes as the early checks. stopScan and release both
 * cancel and then reset the central's scan.
 */
package app.events;

import android.bluetooth.le.ScanFilter;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.ParcelUuid;
import android.util.Log;

import androidx.core.content.ContextCompat;

import com.zenmerel.core.application.AKGlobalApp;
import com.zenmerel.link.imilab.model.AKBlePeripheral;
import com.zenmerel.log.AKLog;
import com.clj.fastble.data.BleDevice;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import b8.ScanRuleConfig;
import constants.ErrorCodes;
import n2.DeviceScanner;
import n2.ScanRequest;
import ble.BleCentral;
import x7.ScanResultCallback;

public class BleScanner implements DeviceScanner {
    public final Context context;
    /**
     * Set on each startScan and cleared by stopScan; the scan callbacks report to the listener
     * argument of that call, not to this field.
     */
    public DeviceScanner.ScanListener listener;

    public BleScanner(Context context) {
        this.context = context;
    }


    @Override
    public void startScan(ScanRequest scanSettings, long timeoutMillis, DeviceScanner.ScanListener listener) {
        this.listener = listener;
        Log.d("IMIBluetoothScanner", "startScan: ");
        // The support and enabled checks run before any rule is set, so a failed check reports
        // through onError and leaves the central's scan rule as it was.
        if (!BleCentral.getInstance().isSupportBle()) {
            listener.onError(ErrorCodes.BLE_UNSUPPORTED.errorCode, ErrorCodes.BLE_UNSUPPORTED.getMessage());
            return;
        }
        if (!BleCentral.getInstance().isBluetoothEnabled()) {
            listener.onError(ErrorCodes.BLUETOOTH_OFF.errorCode, ErrorCodes.BLUETOOTH_OFF.getMessage());
            return;
        }
        UUID[] serviceUuids = null;
        String mac = null;
        // Only one service UUID and one address reach the rule: each filter overwrites mac, even
        // with null, and a later filter with a service UUID replaces an earlier one, so with two
        // filters the second one's address is used.
        for (ScanFilter scanFilter : (List<ScanFilter>) scanSettings.getFilters()) {
            scanFilter.getManufacturerData();
            mac = scanFilter.getDeviceAddress();
            ParcelUuid serviceUUid = scanFilter.getServiceUuid();
            if (serviceUUid != null) {
                serviceUuids = new UUID[]{serviceUUid.getUuid()};
            }
        }
        // When no filter sets them, the UUID array and mac stay null and are passed on as null;
        // the timeout goes into the rule instead of being timed here.
        ScanRuleConfig scanRuleConfig = new ScanRuleConfig.Builder().setServiceUuids(serviceUuids).setDeviceMac(mac).setScanTimeout(timeoutMillis).build();
        BleCentral.getInstance().initScanRule(scanRuleConfig);
        // The runtime BLUETOOTH_SCAN permission exists only from API 31, so older versions skip
        // this check; it runs after initScanRule, so the rule is already stored when it fails.
        if (Build.VERSION.SDK_INT >= 31 && ContextCompat.checkSelfPermission(AKGlobalApp.getContext(), "android.permission.BLUETOOTH_SCAN") != PackageManager.PERMISSION_GRANTED) {
            listener.onError(-99, "not  BLUETOOTH_CONNECT Permission");
            return;
        }
        BleCentral.getInstance().scan(new ScanResultCallback() {

            @Override
            public void onStartResult(boolean success, int result) {
                // Only failures are reported: -318 and -317 are translated to the bluetooth-off
                // and unsupported codes, and any other result is passed through as its own error
                // code.
                if (!success) {
                    if (result == -318) {
                        listener.onError(ErrorCodes.BLUETOOTH_OFF.errorCode, ErrorCodes.BLUETOOTH_OFF.getMessage());
                    } else if (result == -317) {
                        listener.onError(ErrorCodes.BLE_UNSUPPORTED.errorCode, ErrorCodes.BLE_UNSUPPORTED.getMessage());
                    } else {
                        listener.onError(result, "ble state error " + result);
                    }
                }
            }

            @Override
            public void onScanning(BleDevice result) {
                AKLog.d("IMIBluetoothScanner", "onScanning serviceData: " + result.toString());
                // Built the same way as in onScanFinished, so streamed results and final results
                // carry the same fields.
                AKBlePeripheral peripheral = new AKBlePeripheral(result.q(), result.l(), result.s());
                peripheral.setScanRecord(result.i());
                peripheral.setTimestamp(result.t());
                listener.onDeviceFound(peripheral);
            }

            @Override
            public void onLeScan(BleDevice bleDevice) {
                super.onLeScan(bleDevice);
            }

            @Override
            public void onScanFinished(List scanResultList) {
                AKLog.d("IMIBluetoothScanner", "onScanFinished scanResultList: " + scanResultList.size());
                // The final list is converted element by element; an empty list still calls
                // onScanFinished with an empty list.
                List<AKBlePeripheral> peripheralList = new ArrayList<>();
                for (BleDevice scanResult : (List<BleDevice>) scanResultList) {
                    AKBlePeripheral peripheral = new AKBlePeripheral(scanResult.q(), scanResult.l(), scanResult.s());
                    peripheral.setScanRecord(scanResult.i());
                    peripheral.setTimestamp(scanResult.t());
                    peripheralList.add(peripheral);
                }
                listener.onScanFinished(peripheralList);
            }
        });
    }

    @Override
    public void stopScan() {
        BleCentral.getInstance().cancelScan();
        BleCentral.getInstance().resetScan();
        this.listener = null;
    }

    @Override
    public boolean release() {
        // Unlike stopScan, the listener field is kept, and the result is true whether or not the
        // scan was cancelled.
        if (ContextCompat.checkSelfPermission(AKGlobalApp.getContext(), "android.permission.BLUETOOTH_SCAN") == PackageManager.PERMISSION_GRANTED) {
            BleCentral.getInstance().cancelScan();
            BleCentral.getInstance().resetScan();
        }
        return true;
    }
}
