/*
 * Fixed AuthError objects for BLE scan and login failures. Each one is built once, when the class
 * loads, so its stack trace points at that load and not at the place where the failure is
 * reported.
 */
package constants;

import errors.AuthError;

/**
 * BLE scan/login failures (the scan ones carry the central's start codes).
 */
public final class ErrorCodes {
    /**
     * Scan failures use negative codes; login failures use 1001 to 1010, and 1004 is not taken
     * here.
     */
    public static final AuthError BLE_UNSUPPORTED = new AuthError("BLE not supported", -317);
    public static final AuthError BLUETOOTH_OFF = new AuthError("Bluetooth is off", -318);
    public static final AuthError TIMEOUT = new AuthError("login timeout", 1001);
    public static final AuthError EMPTY_DEVICE_ID = new AuthError("device id is empty", 1002);
    public static final AuthError EMPTY_MAC = new AuthError("mac is empty", 1003);
    public static final AuthError KEY_INIT_FAILED = new AuthError("session key init failed", 1005);
    public static final AuthError LOGIN_ACK_FAILED = new AuthError("device login ack failed", 1006);
    public static final AuthError EMPTY_PAYLOAD = new AuthError("empty notification payload", 1007);
    public static final AuthError DISCONNECTED = new AuthError("device disconnected", 1008);
    public static final AuthError CONNECT_FAILED = new AuthError("connect failed", 1009);
    public static final AuthError DEVICE_NOT_FOUND = new AuthError("device not found", 1010);

    private ErrorCodes() {
    }
}
