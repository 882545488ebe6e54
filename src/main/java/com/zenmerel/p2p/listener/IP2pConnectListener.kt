/*
 * Receives per-device callbacks keyed by iotId for connection state, errors, events, and rendered
 * video frames; only the frame callbacks accept a null iotId, and isPlayback defaults to false.
 */
package com.zenmerel.p2p.listener

import android.os.Bundle
import com.zenmerel.core.exception.AKException
import com.zenmerel.p2p.model.AKP2pState
import org.webrtc.VideoFrame

interface IP2pConnectListener {
    fun onP2pState(iotId: String, state: AKP2pState)
    fun onP2pError(iotId: String, e: AKException)
    fun onP2pEvent(iotId: String, event: Bundle)

    fun onP2pFirstFrame(iotId: String?)

    fun onP2pFrame(iotId: String?, videoFrame: VideoFrame, isPlayback: Boolean = false)
}
