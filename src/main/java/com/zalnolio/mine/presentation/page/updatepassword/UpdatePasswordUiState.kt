/*
 * Closed set of outcomes for the update-password screen, so a when expression over it can cover
 * each subclass.
 */
package com.zalnolio.mine.presentation.page.updatepassword

import com.zenmerel.core.iot.model.AKUserInfo

sealed class UpdatePasswordUiState {
    object INIT : UpdatePasswordUiState()
    /**
     * The timestamp keeps repeated results with the same message unequal as data values.
     */
    data class SEND_CAPTCHA_SUCCESS(val timestamp: Long, val message: String?) : UpdatePasswordUiState()
    data class SendCodePreCheckSuccess(val timestamp: Long, val result: Boolean?) : UpdatePasswordUiState()
    data class UPDATE_PASSWORD_SUCCESS(val message: String?) : UpdatePasswordUiState()
    data class GetUserInfoSuccess(val userInfo: AKUserInfo) : UpdatePasswordUiState()
}
