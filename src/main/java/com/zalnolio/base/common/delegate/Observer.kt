/*
 * Builds a read-write property delegate that stores a value starting at initialValue and, after
 * each assignment, hands the new value to onChange.
 */
package com.zalnolio.base.common.delegate

import kotlin.properties.ObservableProperty
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * 属性观察委托
 * */
fun <T> observer(
    initialValue: T,
    onChange: (T) -> Unit
): ReadWriteProperty<Any?, T> =
    object : ObservableProperty<T>(initialValue) {
        // Runs once the value is already stored, and fires even when the new value equals the old.
        override fun afterChange(
            property: KProperty<*>,
            oldValue: T,
            newValue: T
        ) = onChange(newValue)
    }
