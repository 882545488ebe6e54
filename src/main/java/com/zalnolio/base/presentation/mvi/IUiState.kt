/*
 * Marker interface with no members; @Keep stops shrinking from removing it.
 */
package com.zalnolio.base.presentation.mvi

import androidx.annotation.Keep

@Keep
interface IUiState
