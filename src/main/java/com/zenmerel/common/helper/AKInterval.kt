package com.zenmerel.common.helper

import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * A ticker on the main thread: after initialDelay, one tick every period, the tick count (0, 1,
 * 2, ...) handed to the subscribers; with end >= 0 it stops after the tick numbered end and calls
 * the finish blocks. end = -1 ticks until cancel().
 */
class AKInterval @JvmOverloads constructor(
    private val end: Long,
    private val period: Long,
    private val unit: TimeUnit,
    private val initialDelay: Long = period,
) {
    constructor(period: Long, unit: TimeUnit) : this(-1, period, unit)

    private val subscribers = mutableListOf<AKInterval.(Long) -> Unit>()
    private val finishers = mutableListOf<AKInterval.(Long) -> Unit>()
    private val scope = CoroutineScope(Dispatchers.Main + SupervisorJob())
    private var job: Job? = null
    private var count = 0L
    private var paused = false

    fun subscribe(block: AKInterval.(Long) -> Unit): AKInterval = apply { subscribers.add(block) }

    fun finish(block: AKInterval.(Long) -> Unit): AKInterval = apply { finishers.add(block) }

    /**
     * Starts from tick 0 (a running ticker is restarted).
     */
    fun start(): AKInterval = apply {
        job?.cancel()
        count = 0
        paused = false
        job = scope.launch {
            delay(unit.toMillis(initialDelay))
            while (true) {
                if (!paused) {
                    val tick = count++
                    subscribers.toList().forEach { it(tick) }
                    if (end in 0..tick) {
                        finishers.toList().forEach { it(tick) }
                        break
                    }
                }
                delay(unit.toMillis(period))
            }
        }
    }

    /**
     * Stops without calling the finish blocks.
     */
    fun cancel() {
        job?.cancel()
        job = null
    }

    fun pause() {
        paused = true
    }

    fun resume() {
        paused = false
    }
}
