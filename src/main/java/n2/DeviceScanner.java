/*
 * Scan results arrive through ScanListener: each peripheral as it is found, then a raw list when
 * the scan finishes, or a code and message on error.
 */
package n2;

import com.zenmerel.link.imilab.model.AKBlePeripheral;

import java.util.List;

/**
 * Scans for BLE peripherals.
 */
public interface DeviceScanner {
    void startScan(ScanRequest scanSettings, long timeoutMillis, ScanListener listener);

    void stopScan();

    boolean release();

    interface ScanListener {
        void onDeviceFound(AKBlePeripheral device);

        void onScanFinished(List devices);

        void onError(int code, String message);
    }
}
