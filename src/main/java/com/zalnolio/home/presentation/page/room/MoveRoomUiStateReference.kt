/*
 * Holds the moveRoomUiState getter of MoveRoomState as a reusable property reference.
 */
package com.zalnolio.home.presentation.page.room

import kotlin.reflect.KProperty1

internal val moveRoomUiStateReference: KProperty1<MoveRoomState, MoveRoomUiState> =
    MoveRoomState::moveRoomUiState
