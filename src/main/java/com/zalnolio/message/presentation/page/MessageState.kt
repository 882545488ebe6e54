/*
 * Page state holding the message list UI state, which may be null.
 */
package com.zalnolio.message.presentation.page

import com.zalnolio.base.presentation.mvi.IUiState

data class MessageState(
    val messageUiState: MessageUiState?,
) : IUiState
