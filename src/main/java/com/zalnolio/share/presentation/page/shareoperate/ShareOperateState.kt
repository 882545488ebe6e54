/*
 * MVI state for the share-operate screen, holding only its current ShareOperateUIState.
 */
package com.zalnolio.share.presentation.page.shareoperate

import com.zalnolio.base.presentation.mvi.IUiState

data class ShareOperateState(
    val shareOperateUIState: ShareOperateUIState
) : IUiState
