package com.zalnolio.base.utils

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

/**
 * App-wide event bus: one channel per key. Events go to the receivers registered at the time they
 * are posted (nothing is replayed); a receiver stays registered until its owner is destroyed.
 */
object FlowBus {

    private val buses = ConcurrentHashMap<String, EventBus<*>>()

    @Suppress("UNCHECKED_CAST")
    @JvmName("withType")
    fun <T> with(key: String): EventBus<T> = buses.getOrPut(key) { EventBus<T>(key) } as EventBus<T>

    /** The channel of [key] for callers that do not name the event type. */
    fun with(key: String): EventBus<Any?> = with<Any?>(key)

    class EventBus<T>(val key: String) {
        private val events = MutableSharedFlow<T>(extraBufferCapacity = 64)

        /** Calls [action] on the owner's main scope for each event posted from now on. */
        fun register(owner: LifecycleOwner, action: (T) -> Unit): Job =
            owner.lifecycleScope.launch {
                events.collect { action(it) }
            }

        suspend fun post(event: T) {
            events.emit(event)
        }

        fun post(scope: CoroutineScope, event: T): Job = scope.launch { events.emit(event) }
    }
}
