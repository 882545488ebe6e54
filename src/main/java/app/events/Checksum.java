package app.events;

/**
 * Frame checksum: the low byte of the sum of all bytes before the checksum byte.
 */
final class Checksum {
    private Checksum() {
    }

    static byte calculate(byte[] data) {
        return calculateRange(data, 0, data.length);
    }

    static byte calculateRange(byte[] data, int offset, int length) {
        int sum = 0;
        for (int i = offset; i < offset + length; i++) {
            sum += data[i] & 0xFF;
        }
        return (byte) sum;
    }
}
