package login;

/**
 * A device response frame's payload; its first byte is the status (0 = success).
 */
public class ResponsePacket {
    private final byte status;
    public final byte[] payload;

    public ResponsePacket(byte status) {
        this(status, null);
    }

    public ResponsePacket(byte status, byte[] payload) {
        this.status = status;
        this.payload = payload;
    }

    public byte getStatus() {
        return status;
    }

    public boolean isSuccess() {
        return status == 0x00;
    }
}
