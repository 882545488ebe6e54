/*
 * Holds the friend-share page's MVI screen state as one ShareFromFriendUIState value.
 */
package com.zalnolio.share.presentation.page.friendinvitation

import com.zalnolio.base.presentation.mvi.IUiState

data class ShareFromFriendState(
    val shareFromFriendUIState: ShareFromFriendUIState,
) : IUiState
