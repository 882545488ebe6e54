/*
 * Wraps one CloudUiState as the cloud screen's MVI state value.
 */
package com.zalnolio.cloud.presentation.page

import com.zalnolio.base.presentation.mvi.IUiState

data class CloudState(val cloudUiState: CloudUiState) : IUiState {

}
