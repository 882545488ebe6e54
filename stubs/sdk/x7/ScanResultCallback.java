// Stand-in for the unserved BLE library's scan callback (shipped obfuscated as x7.ScanResultCallback): only the
// members the app calls.
package x7;

import com.clj.fastble.data.BleDevice;

import java.util.List;

public abstract class ScanResultCallback {
    /** Whether the scan started; on failure a negative code (-318 Bluetooth off, -317 no LE). */
    public abstract void onStartResult(boolean success, int result);

    /** Each device once per scan. */
    public abstract void onScanning(BleDevice bleDevice);

    /** Every advertisement received. */
    public void onLeScan(BleDevice bleDevice) {
    }

    public abstract void onScanFinished(List scanResultList);
}
