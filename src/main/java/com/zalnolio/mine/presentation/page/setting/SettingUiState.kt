/*
 * Lists the setting screen's states: an initial state, a success state and a file-upload success
 * state. Both success states carry an optional message.
 */
package com.zalnolio.mine.presentation.page.setting

sealed class SettingUiState {
    object INIT : SettingUiState()
    data class SUCCESS(val message: String?) : SettingUiState()
    data class UploadFileSuccess(val message: String?) : SettingUiState()
}
