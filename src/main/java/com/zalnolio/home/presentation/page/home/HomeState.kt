/*
 * Holds the home screen's MVI state by wrapping one HomeUiState.
 */
package com.zalnolio.home.presentation.page.home

import com.zalnolio.base.presentation.mvi.IUiState

data class HomeState(
    val homeUiState: HomeUiState,
) : IUiState
