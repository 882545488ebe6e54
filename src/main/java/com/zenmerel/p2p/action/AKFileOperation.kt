/*
 * Integer constants for four file operation kinds, numbered from zero.
 */
package com.zenmerel.p2p.action

object AKFileOperation {
    const val PULL_INDEX_FILE = 0
    const val GET_MINUTE_VIDEO = 1
    const val DELETE_MINUTE_VIDEO = 2
    const val PULL_IMG = 3
}
