// Stand-in for the unserved BLE library's write callback (shipped obfuscated as callback.*): called members only.
package callback;

import exception.BleError;

public abstract class WriteCallback {
    /** One call per written packet of at most 20 bytes: its index (1-based), the packet count, its bytes. */
    public abstract void onWriteSuccess(int current, int total, byte[] justWrite);

    public abstract void onWriteFailure(BleError exception);
}
