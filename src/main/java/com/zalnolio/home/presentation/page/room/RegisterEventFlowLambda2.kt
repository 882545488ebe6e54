/*
 * Builds the room-manage screen's state pipeline. The full state flow is passed through
 * flowOnSingleLifecycle with the owner's lifecycle and minimum state. It is then narrowed to its
 * UI-state part through the given property, and each result is applied by
 * RegisterEventStateCollector.
 */
package com.zalnolio.home.presentation.page.room

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.zalnolio.base.ext.flowOnSingleLifecycle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlin.reflect.KProperty1

internal class RegisterEventFlowLambda2(
    private val upstream: Flow<RoomManageViewModel.RoomManageState>,
    private val owner: LifecycleOwner,
    private val minActiveState: Lifecycle.State,
    private val property: KProperty1<Any?, *>,
    private val fragment: RoomManageFragment,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        upstream
            .flowOnSingleLifecycle(owner.lifecycle, minActiveState)
            .run { RegisterEventMappedFlow(this, property) }
            .collect(RegisterEventStateCollector(scope, fragment))
    }
}
