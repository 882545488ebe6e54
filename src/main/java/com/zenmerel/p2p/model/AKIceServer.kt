package com.zenmerel.p2p.model

/**
 * Fields are nullable but default to empty strings, not null.
 */
data class AKIceServer(
    var url: String? = "",           // stun server/turn server url
    var username: String? = "",      // turn server username
    var password: String? = ""   // turn server password
)
