/*
 * Narrows the lifecycle-gated page state to one UpdatePasswordUiState property and hands each
 * value to an UpdatePasswordUiStateCollector, which applies it to this fragment.
 */
package com.zalnolio.mine.presentation.page.updatepassword

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.zalnolio.base.ext.flowOnSingleLifecycle
import kotlin.reflect.KProperty1
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

suspend fun UpdatePasswordFragment.collectUpdatePasswordUiState(
    scope: CoroutineScope,
    state: Flow<UpdatePasswordState>,
    lifecycleOwner: LifecycleOwner,
    minActiveState: Lifecycle.State,
    property: KProperty1<UpdatePasswordState, UpdatePasswordUiState>
) {
    val flowWithLifecycle = state.flowOnSingleLifecycle(lifecycleOwner.lifecycle, minActiveState)
    // Each upstream state is mapped with no filtering, so an unchanged UI state is delivered to
    // the collector again.
    PropertyMappedFlow(flowWithLifecycle, property).collect(UpdatePasswordUiStateCollector(scope, this))
}
