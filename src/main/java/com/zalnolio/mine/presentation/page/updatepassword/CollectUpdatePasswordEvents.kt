/*
 * Passes single-shot update-password states to an UpdatePasswordEventCollector built with this
 * fragment, pausing collection whenever the lifecycle drops below minActiveState and restarting it
 * once the lifecycle is back at that state.
 */
package com.zalnolio.mine.presentation.page.updatepassword

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.flowWithLifecycle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

suspend fun UpdatePasswordFragment.collectUpdatePasswordEvents(
    scope: CoroutineScope,
    singleStateFlow: Flow<UpdatePasswordSingleUiState>,
    lifecycleOwner: LifecycleOwner,
    minActiveState: Lifecycle.State
) {
    singleStateFlow
        .flowWithLifecycle(lifecycleOwner.lifecycle, minActiveState)
        .collect(UpdatePasswordEventCollector(scope, this))
}
