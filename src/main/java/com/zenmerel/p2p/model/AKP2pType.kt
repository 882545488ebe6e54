/*
 * Lists the connection kinds, each carrying a mutable string value, plus UNKNOWN.
 */
package com.zenmerel.p2p.model

enum class AKP2pType(var value: String) {
    LOCAL("local"),
    FORWARD("forward"),
    P2P("p2p"),

    UNKNOWN("unknown")
}
