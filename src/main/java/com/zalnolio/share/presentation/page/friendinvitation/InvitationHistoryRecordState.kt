/*
 * Screen state holding only the invitation history UI state.
 */
package com.zalnolio.share.presentation.page.friendinvitation

import com.zalnolio.base.presentation.mvi.IUiState

data class InvitationHistoryRecordState(
    val invitationHistoryRecordUIState: InvitationHistoryRecordUIState,
) : IUiState
