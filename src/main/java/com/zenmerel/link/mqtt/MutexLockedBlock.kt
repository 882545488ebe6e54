/*
 * Runs a suspending block under AKMqtt.clientMutex, so such blocks never overlap.
 */
package com.zenmerel.link.mqtt

import kotlinx.coroutines.sync.withLock

internal suspend fun mutexLockedBlock(block: suspend () -> Unit) {
    AKMqtt.clientMutex.withLock {
        block()
    }
}
