/*
 * Reports each written piece as current of total, or a BleError.
 */
package connection;

import exception.BleError;

public interface WriteListener {
    void onWriteSuccess(int current, int total, byte[] justWrite);

    void onWriteFailure(BleError exception);
}
