/*
 * Models the list's UI state: INIT before any load, then SUCCESS carrying a timestamp and list.
 */
package com.zalnolio.message.presentation.page

import com.zalnolio.message.domain.model.MessageItemList

sealed class MessageUiState {
    object INIT : MessageUiState()

    data class SUCCESS(
        val timestamp: Long,
        val messageList: MessageItemList?,
    ) : MessageUiState()

}
