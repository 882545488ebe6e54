/*
 * Lists the page states: INIT with no data, and SUCCESS carrying a count.
 */
package com.zalnolio.mine.presentation.page.about

sealed class AboutUiState {
    object INIT: AboutUiState()
    data class SUCCESS(val count: Int) : AboutUiState()
}
