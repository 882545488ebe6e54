/*
 * Maps each upstream value to one of its properties by reflection and emits that value, possibly
 * null.
 */
package com.zalnolio.home.presentation.page.home

import kotlin.reflect.KProperty1

import kotlinx.coroutines.flow.FlowCollector

internal class HomeFragmentRegisterEventPropertyCollector<T : T1, T1 : Any>(
    private val collector: FlowCollector<Any?>,
    private val property: KProperty1<T1, Any?>,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // T extends T1, so a property of T1 can read any T.
        collector.emit(property.get(value))
    }
}
