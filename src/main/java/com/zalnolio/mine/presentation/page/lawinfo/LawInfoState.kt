/*
 * Law info screen state; aboutUiState can be null as well as INIT or SUCCESS.
 */
package com.zalnolio.mine.presentation.page.lawinfo

import com.zalnolio.base.presentation.mvi.IUiState

data class LawInfoState(val aboutUiState: LawInfoUiState?) : IUiState
