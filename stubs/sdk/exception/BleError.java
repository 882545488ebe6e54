// Stand-in for the unserved BLE library's error (FastBle-shaped, shipped obfuscated as exception.BleError): called members only.
package exception;

/**
 * A failed BLE operation: code and description.
 */
public class BleError {
    public final int code;
    public final String description;

    public BleError(int code, String description) {
        this.code = code;
        this.description = description;
    }

    public int getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }

    @Override
    public String toString() {
        return "BleError{code=" + code + ", description='" + description + "'}";
    }
}
