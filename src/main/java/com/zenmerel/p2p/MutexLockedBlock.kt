package com.zenmerel.p2p

import kotlinx.coroutines.sync.withLock

/**
 * 在 [AKP2pClient.mutex] 互斥保护下执行 [block]。
 *
 * @param block 在锁内执行的逻辑，可为 suspending。
 */
suspend fun mutexLockedBlock(block: suspend () -> Unit) = AKP2pClient.mutex.withLock { block() }
