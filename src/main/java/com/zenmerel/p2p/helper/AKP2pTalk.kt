/*
 * Holds two int constants, START as 0 and STOP as 1.
 */
package com.zenmerel.p2p.helper

object AKP2pTalk {
    const val START = 0
    const val STOP = 1
}
