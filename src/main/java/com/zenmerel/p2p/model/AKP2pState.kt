/*
 * Lists the P2P connection states with their integer codes.
 */
package com.zenmerel.p2p.model

enum class AKP2pState(val value: Int) {
    IDLE(0),
    CONNECTING(1),
    CONNECTED(2),
    CONNECT_FAILED(3),
    DISCONNECTED(4),
}
