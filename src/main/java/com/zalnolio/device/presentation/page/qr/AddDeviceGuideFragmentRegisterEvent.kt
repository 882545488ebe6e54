/*
 * Runs the source flow only within the owner's lifecycle at minActiveState or above, using
 * flowOnSingleLifecycle. It maps the flow through the event flow with the given state property.
 * The results are collected by a collector bound to scope and fragment.
 */
package com.zalnolio.device.presentation.page.qr

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner

import com.zalnolio.base.ext.flowOnSingleLifecycle

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

import kotlin.reflect.KProperty1

class AddDeviceGuideFragmentRegisterEvent(
    private val flow: Flow<Any>,
    private val lifecycleOwner: LifecycleOwner,
    private val minActiveState: Lifecycle.State,
    private val property: KProperty1<AddDeviceGuideState, *>,
    private val fragment: AddDeviceGuideFragment
) {
    /**
     * Suspends the caller for as long as collection runs, so call it from a coroutine started for
     * this purpose.
     */
    suspend operator fun invoke(scope: CoroutineScope) {
        val safeFlow = flow.flowOnSingleLifecycle(lifecycleOwner.lifecycle, minActiveState)
        val tempFlow = AddDeviceGuideFragmentRegisterEventFlow(safeFlow, property)
        val tempCollector = AddDeviceGuideFragmentRegisterEventCollector(scope, fragment)
        tempFlow.collect(tempCollector)
    }
}
