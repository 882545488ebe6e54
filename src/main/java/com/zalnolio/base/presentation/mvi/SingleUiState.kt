/*
 * Data class that wraps one message string as an ISingleUiState.
 */
package com.zalnolio.base.presentation.mvi

data class SingleUiState(val message: String) : ISingleUiState
