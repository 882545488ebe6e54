package errors;

/**
 * A BLE scan/login failure: message and error code.
 */
public class AuthError extends Exception {
    public final int errorCode;
    /** Where the failure came from (e.g. 1004: the cloud's login token request); 0 if not given. */
    public final int errorType;

    public AuthError(String message, int errorCode) {
        this(message, errorCode, 0);
    }

    public AuthError(String message, int errorCode, int errorType) {
        super(message);
        this.errorCode = errorCode;
        this.errorType = errorType;
    }
}
