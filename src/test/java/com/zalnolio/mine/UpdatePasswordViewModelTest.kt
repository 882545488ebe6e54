package com.zalnolio.mine

import android.app.Application
import com.zalnolio.base.app.GlobalApp
import com.zalnolio.mine.presentation.page.updatepassword.UpdatePasswordUiState
import com.zalnolio.mine.presentation.page.updatepassword.UpdatePasswordViewModel
import com.zenmerel.auth.Await
import com.zenmerel.core.ArgusSdk
import com.zenmerel.core.iot.model.AKUserInfo
import org.junit.Assert.assertNotNull
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** Change password: SMS code for type 4, then the new password, which then logs in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class UpdatePasswordViewModelTest {

    /** Other parts' tests in this sandbox start Koin themselves. */
    @After fun noKoin() = stopKoin()

    @Test
    fun smsCodeThenNewPassword() {
        val phone = "13900000071"
        val cloud = MineTestEnv.startLoggedIn(phone, "Passw0rd1")
        GlobalApp.init(RuntimeEnvironment.getApplication())
        val vm = UpdatePasswordViewModel()
        fun state() = vm.uiStateFlow.value.updatePasswordUiState

        vm.getSmsCaptcha(4, phone, "86")
        MineTestEnv.waitFor("code sent") { state() is UpdatePasswordUiState.SEND_CAPTCHA_SUCCESS }
        vm.updatePassword(phone, 1, cloud.lastSmsCode(phone), "N3wPassw0rd", "86")
        MineTestEnv.waitFor("password updated") { state() is UpdatePasswordUiState.UPDATE_PASSWORD_SUCCESS }

        val again = Await<AKUserInfo>().also { ArgusSdk.auth!!.passwordLogin("86", 1, phone, "N3wPassw0rd", it) }.ok()
        assertNotNull(again?.token)
    }
}
