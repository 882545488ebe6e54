package util;

/**
 * Hex text of bytes (for logs and the login request).
 */
public final class Hex {
    private static final char[] DIGITS = "0123456789abcdef".toCharArray();

    private Hex() {
    }

    public static String encodeHex(byte[] data) {
        return toHex(data, false);
    }

    public static String toHex(byte[] data) {
        return toHex(data, false);
    }

    /** With {@code spaced}, one space between bytes. */
    public static String toHex(byte[] data, boolean spaced) {
        if (data == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (byte b : data) {
            if (spaced && sb.length() > 0) {
                sb.append(' ');
            }
            sb.append(DIGITS[(b >> 4) & 0x0F]).append(DIGITS[b & 0x0F]);
        }
        return sb.toString();
    }
}
