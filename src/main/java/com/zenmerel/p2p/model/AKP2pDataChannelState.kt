/*
 * Mirrors the WebRTC client's data-channel states as a local enum with integer values.
 */
package com.zenmerel.p2p.model

import com.norravo.webrtcclientapi.WebrtcClientDataChannelObserver

enum class AKP2pDataChannelState(var value: Int) {
    CONNECTING(0),

    OPEN(1),

    CLOSING(2),

    CLOSED(3);

    companion object {
        /**
         * The when has one branch for each of the four library states, so every library state maps
         * to the constant of the same meaning without an else branch.
         */
        fun get(value: WebrtcClientDataChannelObserver.WebrtcClientDataChannelState): AKP2pDataChannelState {
            return when (value) {
                WebrtcClientDataChannelObserver.WebrtcClientDataChannelState.kDataChannelState_Open -> OPEN
                WebrtcClientDataChannelObserver.WebrtcClientDataChannelState.kDataChannelState_Connecting -> CONNECTING
                WebrtcClientDataChannelObserver.WebrtcClientDataChannelState.kDataChannelState_Closing -> CLOSING
                WebrtcClientDataChannelObserver.WebrtcClientDataChannelState.kDataChannelState_Closed -> CLOSED
            }
        }
    }
}
