/*
 * Shows each single-shot update-password UI message as a short toast, collecting only while the
 * lifecycle is at least minActiveState; the call suspends for as long as collection lasts.
 */
package com.zalnolio.mine.presentation.page.updatepassword

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.flowWithLifecycle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

suspend fun collectSingleUiStateToasts(
    scope: CoroutineScope,
    singleStateFlow: Flow<UpdatePasswordSingleUiState>,
    lifecycleOwner: LifecycleOwner,
    minActiveState: Lifecycle.State
) {
    singleStateFlow.flowWithLifecycle(lifecycleOwner.lifecycle, minActiveState)
        .collect(SingleUiStateToastCollector(scope))
}
