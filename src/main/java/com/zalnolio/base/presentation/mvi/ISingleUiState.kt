package com.zalnolio.base.presentation.mvi

import androidx.annotation.Keep

/**
 * MVI-UI状态-Single
 */
@Keep
interface ISingleUiState
