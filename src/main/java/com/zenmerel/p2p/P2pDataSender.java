/*
 * Declares a sender that delivers a ByteBuffer to a string address with a priority flag and extra
 * text. The nested helper sets the arguments chosen by the mask to their defaults, then calls
 * sendP2pData on the given instance.
 */
package com.zenmerel.p2p;

import java.nio.ByteBuffer;

public interface P2pDataSender {
    void sendP2pData(String dirAddress, ByteBuffer buff, boolean highPriority, String extra);


abstract class P2pDataSenderDefaults {
    // Applies default arguments selected by the bit mask: bit 2 -> highPriority, bit 3 -> extra.
public static void sendWithDefaults(P2pDataSender self, String dirAddress, ByteBuffer buff, boolean highPriority, String extra, int mask, Object marker) {
        if (marker != null) throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: sendP2pData");
        // Example: mask 0x4 with highPriority false sends with true; any other bits besides 0x4
        // and 0x8 leave the passed values unchanged.
        if ((mask & 0x4) != 0) highPriority = true;
        if ((mask & 0x8) != 0) extra = "";
        self.sendP2pData(dirAddress, buff, highPriority, extra);
    }
}
}
