/*
 * Receives data-channel callbacks for state changes, incoming text or binary payloads, and changes
 * in the amount of buffered outgoing data.
 */
package com.zenmerel.p2p.listener

import com.zenmerel.p2p.model.AKP2pDataChannelState

interface IP2pDataChannelListener {
    fun onStateChange(state: AKP2pDataChannelState)
    fun onDataReceived(iotId: String, data: ByteArray?, isBinary: Boolean)
    fun onDataSentBufferedAmountChange(bufferedAmount: Long)
}
