/*
 * Holds one ICE server entry's STUN URL, TURN URL and credentials.
 */
package com.zenmerel.p2p.model

data class AKIceServerInfo(
    val stunUrl: String? = "",
    val turnUrl: String? = "",
    val userName: String? = "",
    val credential: String? = ""
)
