/*
 * Property reference that selects homeUiState from HomeState, suitable as prop1.
 */
package com.zalnolio.home.presentation.page.home

internal val homeUiStateProperty = HomeState::homeUiState
