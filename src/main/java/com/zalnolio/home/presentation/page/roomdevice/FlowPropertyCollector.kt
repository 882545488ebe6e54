package com.zalnolio.home.presentation.page.roomdevice

import kotlinx.coroutines.flow.FlowCollector
import kotlin.reflect.KProperty1

// Forwards the given property of each emitted value downstream
private class FlowPropertyCollector<T>(
    private val collector: FlowCollector<Any?>,
    private val property: KProperty1<T, Any?>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Only the property's value is passed on; the rest is dropped.
        collector.emit(property.get(value))
    }
}
