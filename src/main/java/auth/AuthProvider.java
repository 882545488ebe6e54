/*
 * Two-step contract: login with a context, a peripheral and an auth-state listener, then release.
 */
package auth;

import android.content.Context;

import com.zenmerel.link.imilab.model.AKBlePeripheral;

import connection.AuthStateListener;

/**
 * Logs in to a BLE peripheral.
 */
public interface AuthProvider {
    void login(Context context, AKBlePeripheral blePeripheral, AuthStateListener authStateListener);

    void release();
}
