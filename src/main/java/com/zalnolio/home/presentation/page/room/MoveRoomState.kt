/*
 * Wraps a single MoveRoomUiState so it can serve as an IUiState.
 */
package com.zalnolio.home.presentation.page.room

import com.zalnolio.base.presentation.mvi.IUiState

data class MoveRoomState(val moveRoomUiState: MoveRoomUiState) : IUiState
