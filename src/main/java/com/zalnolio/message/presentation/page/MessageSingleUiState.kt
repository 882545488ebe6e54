/*
 * Wraps one message string as the page's single UI state type.
 */
package com.zalnolio.message.presentation.page

import com.zalnolio.base.presentation.mvi.ISingleUiState

data class MessageSingleUiState(
    val message: String,
) : ISingleUiState
