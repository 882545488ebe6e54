/*
 * Chunked byte FIFO with exact-size reads, guarded by the chunk list's monitor. take() fills the
 * whole target or nothing, and it splits the chunk at the boundary, returning that chunk's tail to
 * the front. It keeps no running byte count, so each take rescans the chunks.
 */
package com.xiaomi.camera.player;

import java.util.ArrayList;

public class ByteDataBuffer {
    /**
     * The list doubles as the lock for every method.
     */
    public ArrayList<byte[]> chunks = new ArrayList<byte[]>();

    public void clear() {
        synchronized (chunks) {
            chunks.clear();
        }
    }

    public void put(byte[] b) {
        synchronized (chunks) {
            chunks.add(b);
        }
    }

    /**
     * Returns false with nothing removed when fewer than b.length bytes are buffered.
     */
    public boolean take(byte[] b) {
        synchronized (chunks) {
            if (chunks.size() == 0) {
                return false;
            }
            int len = 0;
            int index = 0;
            for (; index < chunks.size(); ++index) {
                len += chunks.get(index).length;
                if (len >= b.length) {
                    break;
                }
            }
            if (len < b.length) {
                return false;
            }

            int readLen = 0;
            while (index > 0) {
                byte[] data = chunks.remove(0);
                System.arraycopy(data, 0, b, readLen, data.length);
                readLen += data.length;
                index--;
            }

            // Example: chunks 5,5 and b.length 7 copy chunk 0 whole, then 2 bytes of chunk 1, and
            // 3 bytes are pushed back.
            int remainLen = b.length - readLen;
            byte[] data = chunks.remove(0);
            if (data.length > remainLen) {
                System.arraycopy(data, 0, b, readLen, remainLen);
                byte[] exceedArrays = new byte[data.length - remainLen];
                System.arraycopy(data, remainLen, exceedArrays, 0, exceedArrays.length);
                chunks.add(0, exceedArrays);
            } else {
                System.arraycopy(data, 0, b, readLen, remainLen);
            }

        }
        return true;
    }
}
