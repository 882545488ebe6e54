/*
 * Wraps the screen's single UI state value as an IUiState.
 */
package com.zalnolio.device.presentation.page.activator

import com.zalnolio.base.presentation.mvi.IUiState

data class ActivatorSuccessState(
    val activatorSuccessState: ActivatorSuccessUiState
) : IUiState
