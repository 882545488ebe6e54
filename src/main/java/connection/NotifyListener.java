/*
 * Reports whether a notification subscription was set up, and each raw changed value.
 */
package connection;

import exception.BleError;

public interface NotifyListener {
    void onSuccess();

    void onNotifyFailure(BleError exception);

    void onCharacteristicChanged(byte[] data);
}
