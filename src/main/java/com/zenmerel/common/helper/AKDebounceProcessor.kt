/*
 * Runs a block after a delay, keyed by a string, so a newer call with the same key cancels the one
 * still waiting; all jobs share one Default-dispatcher scope and a concurrent key-to-job map.
 */
package com.zenmerel.common.helper

import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

object AKDebounceProcessor {
    private const val DEFAULT_DELAY = 2_000L
    private val scope = CoroutineScope(Dispatchers.Default)
    private val jobs = ConcurrentHashMap<String, Job>()

    suspend fun debounce(key: String, block: () -> Unit, delayMillis: Long = DEFAULT_DELAY) {
        // Started lazily so the previous job for this key is cancelled and joined before this
        // one's delay begins.
        val job = scope.launch(start = CoroutineStart.LAZY) {
            delay(delayMillis)
            block()
        }

        // put returns the replaced job, so a second call within two seconds cancels the first
        // before its block runs.
        val previousJob = jobs.put(key, job)
        previousJob?.cancelAndJoin()
        job.start()
    }

    fun cancel(key: String) {
        val job = jobs[key]
        job?.cancel()
        jobs.remove(key)
    }

    fun cancelAll() {
        jobs.values.forEach { it.cancel() }
        jobs.clear()
    }

    fun dispose() {
        cancelAll()
        scope.cancel()
    }
}
