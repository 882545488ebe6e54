/*
 * Ends a BLE login with either the peripheral and its CryptoSession, or an AuthError.
 */
package connection;

import com.zenmerel.link.imilab.model.AKBlePeripheral;

import crypto.CryptoSession;
import errors.AuthError;

public interface AuthStateListener {
    void onSuccess(AKBlePeripheral blePeripheral, CryptoSession cryptoSession);

    void onFailure(AuthError error);
}
