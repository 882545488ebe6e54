/*
 * Immutable holder of a parsed login info frame; the status-only constructor leaves name, key and
 * signature null, so callers must check them before use.
 */
package login;

/**
 * The device's login info frame (12, 3): status, device name, public key and signature (hex).
 */
public class LoginPacket {
    private final byte status;
    public final String deviceName;
    public final String devicePublicKey;
    public final String deviceSignature;

    public LoginPacket(byte status) {
        this(status, null, null, null);
    }

    public LoginPacket(byte status, String deviceName, String devicePublicKey, String deviceSignature) {
        this.status = status;
        this.deviceName = deviceName;
        this.devicePublicKey = devicePublicKey;
        this.deviceSignature = deviceSignature;
    }

    public byte getStatus() {
        return status;
    }

    /**
     * Only status zero counts as success; any other byte, negative ones included, fails.
     */
    public boolean isSuccess() {
        return status == 0x00;
    }
}
