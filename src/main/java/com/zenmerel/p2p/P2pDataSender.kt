package com.zenmerel.p2p

import com.norravo.webrtcclientapi.WebrtcClientInterface
import java.nio.ByteBuffer

/**
 * The P2P client as players and RN modules call it: connect, send data over the data channel,
 * record. P2pDataSender.java holds the compiled (Java) form of sendP2pData with its defaults and
 * stays out of the build.
 */
interface P2pDataSender {
    fun sendP2pData(iotId: String, data: ByteBuffer, isBinary: Boolean = true, value: String = "")

    fun connect(iotId: String)

    fun preConnect(iotId: String)

    fun disConnect(iotId: String)

    fun stop(iotId: String)

    fun isAvailable(): Boolean

    fun startRecord(
        iotId: String,
        path: String,
        callback: WebrtcClientInterface.RecordingCallback,
        onResult: (Boolean) -> Unit
    )

    fun stopRecord(iotId: String, onResult: (Boolean) -> Unit)
}
