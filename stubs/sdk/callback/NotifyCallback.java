// Stand-in for the unserved BLE library's notify callback (shipped obfuscated as callback.*): called members only.
package callback;

import exception.BleError;

public abstract class NotifyCallback {
    public abstract void onNotifySuccess();

    public abstract void onNotifyFailure(BleError exception);

    public abstract void onCharacteristicChanged(byte[] data);
}
