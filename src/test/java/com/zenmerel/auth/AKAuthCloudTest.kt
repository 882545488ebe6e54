/*
 * Robolectric tests of the SDK's auth client against the stub cloud. They cover password and SMS
 * login, registering, password reset, profile and avatar updates, token refresh, server logout,
 * WeChat binding and account removal. auth starts the test environment and returns ArgusSdk.auth,
 * and each call goes through an Await callback. Its ok asserts success, while its await lets a
 * test inspect the error instead. SMS codes are read back from the stub cloud, and each login uses
 * country code "86" with the phone account type.
 */
package com.zenmerel.auth

import android.app.Application
import android.os.Looper
import com.zenmerel.common.helper.AKGlobalCoroutine
import com.zenmerel.core.ArgusSdk
import com.zenmerel.core.callback.IAKUploadCallback
import com.zenmerel.core.exception.AKException
import com.zenmerel.core.iot.model.AKTicket
import com.zenmerel.core.iot.model.AKUserInfo
import com.zenmerel.core.iot.sdk.IAkAuth
import com.zenmerel.http.token.AKTokenManager
import com.zenmerel.sdk.SdkTestEnv
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.cloud.CloudServer

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AKAuthCloudTest {

    private val phone = 1 // IAkUserManagerApi.AKAccountType.PHONE

    /**
     * Starts the SDK test environment, which supplies ArgusSdk.auth; each test calls this first.
     */
    private fun auth(): IAkAuth {
        SdkTestEnv.start()
        return ArgusSdk.auth!!
    }

    /**
     * Returns the Await after waiting instead of asserting, so a failed login can be checked
     * through error.
     */
    private fun IAkAuth.login(account: String, password: String) =
        Await<AKUserInfo>().also { passwordLogin("86", phone, account, password, it) }.await()

    /**
     * Requests a code of the given type, then reads the code the stub cloud texted to account. The
     * tests use type 1 before registering, 2 before SMS login and 3 before a password reset.
     */
    private fun IAkAuth.smsCode(type: Int, account: String): String {
        Await<String>().also { getSmsCaptcha(type, phone, "86", account, it) }.ok()
        return SdkTestEnv.cloud.lastSmsCode(account)
    }

    @Test
    fun passwordLoginProfileAvatarAndLogout() {
        val auth = auth()
        val wrong = auth.login(CloudServer.SEED_PHONE, "not-the-password")
        // A wrong password fails with error code 20825, the same code checked below for the
        // replaced password.
        assertEquals(20825, wrong.error?.errCode)

        val user = auth.login(CloudServer.SEED_PHONE, CloudServer.SEED_PASSWORD).value
        assertNotNull(user?.token)
        assertTrue(auth.isLogin())

        Await<String>().also { auth.updateUserInfo("Renamed", it) }.ok()
        assertEquals("Renamed", Await<AKUserInfo>().also { auth.getUserInfo(it) }.ok()?.nickName)

        val avatar = File.createTempFile("avatar", ".jpg").apply { writeBytes(ByteArray(2048) { it.toByte() }) }
        val uploaded = Await<String>()
        val seen = mutableListOf<Int>()
        auth.uploadAvatar(avatar.path, object : IAKUploadCallback {
            override fun onProgress(progress: Int) { seen.add(progress) }
            override fun onSuccess(response: String?) = uploaded.onSuccess(response)
            override fun onFailed(exception: AKException?) = uploaded.onFailed(exception)
        })
        assertTrue(uploaded.ok()!!.contains("/oss/avatar/"))
        // the progress the upload posted to the main thread: each 1024-byte chunk, up to all of it
        shadowOf(Looper.getMainLooper()).idle()
        // The 2048 bytes go in 1024-byte chunks: 1024 of 2048 gives 50, then 2048 of 2048 gives
        // 100.
        assertEquals(listOf(50, 100), seen)

        Await<String>().also { auth.logout(it) }.ok()
        // as the settings page does after the server logout
        val cleared = Await<String>()
        AKGlobalCoroutine.runOnIO { AKAuth.clearAccount(cleared) }
        cleared.ok()
        // isLogin is checked after clearAccount has finished, not right after the server logout.
        assertFalse(auth.isLogin())
    }

    @Test
    fun registerBySmsThenSmsLoginAndPasswordReset() {
        val auth = auth()
        val account = "13900000001"
        Await<String>().also { auth.registerAccount("86", phone, account, auth.smsCode(1, account), "Passw0rd1", it) }.ok()

        val bySms = Await<AKUserInfo>().also { auth.captchaLogin("86", phone, account, auth.smsCode(2, account), it) }.ok()
        assertNotNull(bySms?.token)

        // The type-3 code is exchanged for a ticket, and forgetPassword needs that ticket along
        // with the new password.
        val ticket = Await<AKTicket>().also { auth.verifyCaptcha(3, auth.smsCode(3, account), phone, "86", account, it) }.ok()
        Await<String>().also { auth.forgetPassword("86", phone, account, ticket!!.ticket!!, "N3wPassw0rd", it) }.ok()
        assertNotNull(auth.login(account, "N3wPassw0rd").value?.token)
        // The old password no longer logs in after the reset.
        assertEquals(20825, auth.login(account, "Passw0rd1").error?.errCode)
    }

    @Test
    fun expiredTokenIsRefreshedAndFailedRefreshIsReported() {
        val auth = auth()
        val refreshFailures = Await<AKUserInfo>()
        auth.registerTokenRefreshListener(refreshFailures)
        val first = auth.login(CloudServer.SEED_PHONE, CloudServer.SEED_PASSWORD).value!!.token

        SdkTestEnv.cloud.expireTokens()
        // With only the access token expired, the call still succeeds and the token manager ends
        // up holding a different token.
        Await<AKUserInfo>().also { auth.getUserInfo(it) }.ok()
        assertNotEquals(first, AKTokenManager.getTokenInfo()?.token)

        SdkTestEnv.cloud.expireRefreshTokens()
        SdkTestEnv.cloud.expireTokens()
        // With the refresh token also expired, the call fails and the listener registered above is
        // told.
        assertNotNull(Await<AKUserInfo>().also { auth.getUserInfo(it) }.await().error)
        // what the app's listener turns into its "logout" broadcast
        assertEquals(20832, refreshFailures.await().error?.errCode)
    }

    @Test
    fun sessionEndedOnTheServerIsReportedAsTokenInvalid() {
        val auth = auth()
        auth.login(CloudServer.SEED_PHONE, CloudServer.SEED_PASSWORD).value!!
        // the server logout ends the session; the app still holds its token until it clears the account
        Await<String>().also { auth.logout(it) }.ok()

        val failed = Await<AKUserInfo>().also { auth.getUserInfo(it) }.await().error
        // A call on the session that logout ended fails with code 20828 and sub-code 501005.
        assertEquals(20828, failed?.errCode)
        assertEquals(501005, failed?.subCode)
    }

    @Test
    fun wechatBindLoginAndDeactivate() {
        val auth = auth()
        val account = "13900000002"
        Await<String>().also { auth.registerAccount("86", phone, account, auth.smsCode(1, account), "Passw0rd1", it) }.ok()
        // Before binding, a login with the WeChat code fails with 20836.
        assertEquals(20836, Await<AKUserInfo>().also { auth.thirdAccreditLogin("wx-code-7", "wechat", null, it) }.await().error?.errCode)

        auth.login(account, "Passw0rd1")
        // The WeChat code is bound while the account is logged in with its password, and after
        // logout it logs in on its own.
        Await<String>().also { auth.accreditBindLoggedIn("wx-code-7", null, "wechat", null, false, it) }.ok()
        Await<String>().also { auth.logout(it) }.ok()
        val byWechat = Await<AKUserInfo>().also { auth.thirdAccreditLogin("wx-code-7", "wechat", null, it) }.ok()
        assertTrue(byWechat!!.wechatBind)

        Await<String>().also { auth.removeAccount(it) }.ok()
        // the session is cleared right after the callback returns
        val until = System.currentTimeMillis() + 5_000
        // Polls every 20 ms for up to 5 s.
        while (auth.isLogin() && System.currentTimeMillis() < until) Thread.sleep(20)
        assertFalse(auth.isLogin())
        // After removal, the account's password no longer logs in.
        assertNotNull(auth.login(account, "Passw0rd1").error)
    }
}
