/*
 * Holds the about page's UI state; aboutUiState is nullable and starts as INIT.
 */
package com.zalnolio.mine.presentation.page.about

import com.zalnolio.base.presentation.mvi.IUiState

data class AboutState(
    val aboutUiState: AboutUiState?
) : IUiState {
}
