/*
 * Byte FIFO that accepts arbitrary-sized chunks and hands them back either all at once or in
 * exact-size pieces. Every mutation holds the queue's monitor, so producers calling put and
 * consumers calling take/takeAll can run on different threads. totalLen tracks buffered bytes
 * alongside the chunk list. A partial read splits the chunk that straddles the boundary and pushes
 * its tail back to the front, so byte order is preserved.
 */
package com.xiaomi.audioprocess;

import java.nio.ByteBuffer;
import java.util.LinkedList;

public class ByteDataBuffer {
    /**
     * Also used as the lock object for all methods.
     */
    public final LinkedList<byte[]> queue = new LinkedList<byte[]>();
    /**
     * Count of buffered bytes, changed only under the queue lock; volatile lets other threads read
     * it without locking.
     */
    public volatile long totalLen = 0;

    public void clear() {
        synchronized (queue) {
            queue.clear();
            totalLen = 0;
        }
    }

    public void put(byte[] b) {
        synchronized (queue) {
            // Stores the caller's array reference, so changing it afterward changes the buffered
            // data.
            queue.add(b);
            totalLen += b.length;
        }
    }

    /**
     * Returns null when empty; with one chunk it returns that same array without copying,
     * otherwise a new array with all chunks concatenated in order.
     */
    public byte[] takeAll() {
        byte[] targetBytes = null;
        synchronized (queue) {
            if (queue.size() == 0) {
                return targetBytes;
            }
            if (queue.size() == 1) {
                targetBytes = queue.remove(0);
                this.totalLen = 0;
                return targetBytes;
            }

            // Local shadows the field; e.g. chunks of 3 and 5 bytes yield an 8-byte result.
            int totalLen = 0;
            for (int i = 0; i < queue.size(); ++i) {
                totalLen += queue.get(i).length;
            }

            targetBytes = new byte[totalLen];
            int readLen = 0;
            for (int i = 0; i < queue.size(); ++i) {
                System.arraycopy(queue.get(i), 0, targetBytes, readLen, queue.get(i).length);
                readLen += queue.get(i).length;
            }

            queue.clear();
            this.totalLen = 0;
        }

        return targetBytes;
    }

    /**
     * All-or-nothing: fills b completely and returns true, or returns false with the queue
     * unchanged when fewer than b.length bytes are buffered.
     */
    public boolean take(byte[] b) {
        synchronized (queue) {
            if (queue.size() == 0) {
                return false;
            }
            int totalLen = 0;
            int index = 0;
            // index stops at the chunk where the running sum first reaches b.length; with chunks
            // 4,4,4 and b.length 6, the sum is 8 at index 1.
            for (; index < queue.size(); ++index) {
                totalLen += queue.get(index).length;
                if (totalLen >= b.length) {
                    break;
                }
            }
            if (totalLen < b.length) {
                return false;
            }

            int readLen = 0;
            // Copies the index whole chunks that fit entirely; in the example, chunk 0 fills bytes
            // 0..3 and readLen becomes 4.
            while (index > 0) {
                byte[] data = queue.remove(0);
                System.arraycopy(data, 0, b, readLen, data.length);
                readLen += data.length;
                index--;
            }

            // In the example remainLen is 2: two bytes of the 4-byte chunk are copied and its last
            // 2 bytes go back to the front, leaving chunks 2,4.
            int remainLen = b.length - readLen;
            byte[] data = queue.remove(0);
            if (data.length > remainLen) {
                System.arraycopy(data, 0, b, readLen, remainLen);
                byte[] exceedArrays = new byte[data.length - remainLen];
                System.arraycopy(data, remainLen, exceedArrays, 0, exceedArrays.length);
                queue.add(0, exceedArrays);
            } else {
                System.arraycopy(data, 0, b, readLen, remainLen);
            }

            // Decreased once by exactly the bytes handed out.
            this.totalLen -= b.length;
        }

        return true;
    }

    /**
     * Fills the buffer from position 0 up to its capacity, because clear() resets position and
     * limit first; returns false without removing anything if too few bytes are buffered.
     */
    public boolean take(ByteBuffer targetBuffer) {
        targetBuffer.clear();
        synchronized (queue) {
            if (queue.size() == 0) {
                return false;
            }
            int totalLen = 0;
            int index = 0;
            for (; index < queue.size(); ++index) {
                totalLen += queue.get(index).length;
                // remaining() stays equal to the capacity during this scan because nothing is
                // written yet.
                if (totalLen >= targetBuffer.remaining()) {
                    break;
                }
            }
            if (totalLen < targetBuffer.remaining()) {
                return false;
            }

            while (index > 0) {
                byte[] data = queue.remove(0);
                targetBuffer.put(data);
                // Unlike take(byte[]), totalLen is reduced chunk by chunk here, reaching the same
                // total.
                this.totalLen -= data.length;
                index--;
            }

            int remainLen = targetBuffer.remaining();
            byte[] data = queue.remove(0);
            targetBuffer.put(data, 0, remainLen);
            this.totalLen -= remainLen;
            if (data.length > remainLen) {
                byte[] exceedArrays = new byte[data.length - remainLen];
                System.arraycopy(data, remainLen, exceedArrays, 0, exceedArrays.length);
                queue.add(0, exceedArrays);
            }
        }
        // Resets the position to 0 so the caller can read the bytes just written.
        targetBuffer.rewind();

        return true;
    }
}
