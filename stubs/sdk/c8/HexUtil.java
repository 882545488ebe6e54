// Stand-in for the unserved BLE library's hex helper (shipped obfuscated as c8.HexUtil): only the members the
// app calls, written from its callers (PacketStack/PacketCodec: the 2-byte big-endian length field, hex logs).
package c8;

public class HexUtil {
    private static final char[] DIGITS = "0123456789abcdef".toCharArray();

    public static String toHexString(byte[] data) {
        if (data == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder(data.length * 2);
        for (byte b : data) {
            sb.append(DIGITS[(b >> 4) & 0x0F]).append(DIGITS[b & 0x0F]);
        }
        return sb.toString();
    }

    public static String bytesToHexString(byte[] data) {
        return toHexString(data);
    }

    /** Big-endian unsigned value of the bytes. */
    public static int bytesToInt(byte[] data) {
        int value = 0;
        for (byte b : data) {
            value = (value << 8) | (b & 0xFF);
        }
        return value;
    }

    /** The value as two big-endian bytes (the frames' length field). */
    public static byte[] intToBytes(int value) {
        return new byte[]{(byte) (value >> 8), (byte) value};
    }
}
