/*
 * Turns the callback-based AKAuth calls for phone login, registration, SMS captcha, password reset
 * and third-party login into suspend functions that each return an AKBaseData. Every method
 * follows the same path. It suspends with suspendCoroutine, builds a fresh AKBaseData and starts
 * the AKAuth call with an anonymous IAKCallback. It then resumes the coroutine from whichever of
 * onSuccess or onFailed runs. Failures are not thrown; they come back as a result whose state is
 * ReqState.ERROR with the exception attached, so callers must branch on state.
 */
package com.zalnolio.account.data

import com.zenmerel.auth.AKAuth
import com.zenmerel.auth.api.IAkUserManagerApi
import com.zenmerel.common.http.AKBaseData
import com.zenmerel.common.http.AKBaseRepository
import com.zenmerel.common.http.ReqState
import com.zenmerel.core.callback.IAKCallback
import com.zenmerel.core.exception.AKException
import com.zenmerel.core.iot.model.AKTicket
import com.zenmerel.core.iot.model.AKUserInfo
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * Holds no fields of its own; every call builds its own AKBaseData, so concurrent calls never
 * share a result object.
 */
class LoginRepository : AKBaseRepository() {

    /**
     *  登录 更改账号
     */
    suspend fun accreditBindLoggedIn(
        code: String?,
        thirdLoginId: String?,
        thirdType: String?,
        googleIdToken: String?,//google认证授权后的token
        secondConfirm: Boolean
    ): AKBaseData<String> {
        // suspendCoroutine keeps the caller suspended until the callback resumes it and does not
        // react to cancellation, so a cancelled caller still waits for onSuccess or onFailed.
        // Resuming the same continuation twice throws IllegalStateException, so the SDK must
        // invoke exactly one callback method, once.
        return suspendCoroutine { continuation ->
            val data = AKBaseData<String>()
            // Unlike the phone-based methods below, this call passes no account type or country
            // code; the nullable code, thirdLoginId, thirdType and googleIdToken go through
            // unchanged, and secondConfirm is forwarded as given.
            AKAuth.accreditBindLoggedIn(
                code, thirdLoginId, thirdType, googleIdToken, secondConfirm, object : IAKCallback<String> {
                    // A success may still carry a null result, since result is nullable, so
                    // callers should check data.data as well as state.
                    override fun onSuccess(result: String?) {
                        data.state = ReqState.SUCCESS
                        data.data = result
                        continuation.resume(data)
                    }

                    // The failure is reported by resuming normally with state ERROR rather than
                    // with resumeWithException, so nothing reaches the caller's try/catch; e
                    // itself may also be null.
                    override fun onFailed(e: AKException?) {
                        data.state = ReqState.ERROR
                        data.exception = e
                        continuation.resume(data)
                    }
                })
        }
    }

    /*
     * 验证码登录
     */
    suspend fun captchaLogin(mobile: String, captcha: String, countryCode: String): AKBaseData<AKUserInfo> {
        return suspendCoroutine { continuation ->
            val data = AKBaseData<AKUserInfo>()
            // The SDK takes countryCode first and the account type second, ahead of mobile and
            // captcha, which differs from this method's own parameter order. The account type is
            // fixed to PHONE, so only phone accounts go through here.
            AKAuth.captchaLogin(countryCode,
                IAkUserManagerApi.AKAccountType.PHONE.value,
                mobile, captcha, object : IAKCallback<AKUserInfo> {
                    // On success the logged-in AKUserInfo is returned in data; state and data are
                    // both set before resume, so the caller sees a complete object.
                    override fun onSuccess(result: AKUserInfo?) {
                        data.state = ReqState.SUCCESS
                        data.data = result
                        continuation.resume(data)
                    }

                    override fun onFailed(e: AKException?) {
                        data.state = ReqState.ERROR
                        data.exception = e
                        continuation.resume(data)
                    }
                })
        }
    }

    /**
     * @description 忘记密码
     * @param account
     * @param ticker
     * @param newPassword
     */
    suspend fun forgetPassword(account: String, ticker: String, newPassword: String, countryCode: String): AKBaseData<String> {
        return suspendCoroutine { continuation ->
            val data = AKBaseData<String>()
            // ticker is passed straight after the account and before newPassword; since all three
            // are Strings, swapping them would still compile but send the wrong values.
            AKAuth.forgetPassword(countryCode,
                IAkUserManagerApi.AKAccountType.PHONE.value,
                account, ticker, newPassword, object : IAKCallback<String> {
                    override fun onSuccess(result: String?) {
                        data.state = ReqState.SUCCESS
                        data.data = result
                        continuation.resume(data)
                    }

                    override fun onFailed(e: AKException?) {
                        data.state = ReqState.ERROR
                        data.exception = e
                        continuation.resume(data)
                    }
                })
        }
    }

    /**
     * 获取手机验证码
     * @param captchaType int 验证码用处
     */
    suspend fun getSmsCaptcha(captchaType: Int, mobile: String, countryCode: String): AKBaseData<String> {
        return suspendCoroutine { continuation ->
            val data = AKBaseData<String>()
            // Here countryCode comes before mobile, the reverse of this method's parameter list,
            // and captchaType is passed through unchanged.
            AKAuth.getSmsCaptcha(captchaType,
                IAkUserManagerApi.AKAccountType.PHONE.value, countryCode, mobile, object : IAKCallback<String> {
                    override fun onSuccess(result: String?) {
                        data.state = ReqState.SUCCESS
                        data.data = result
                        continuation.resume(data)
                    }

                    override fun onFailed(e: AKException?) {
                        data.state = ReqState.ERROR
                        data.exception = e
                        continuation.resume(data)
                    }
                })
        }
    }

    /*
     * 密码登录
     */
    suspend fun loginByPassword(mobile: String, password: String, countryCode: String): AKBaseData<AKUserInfo> {
        return suspendCoroutine { continuation ->
            val data = AKBaseData<AKUserInfo>()
            // Uses the same argument layout as captchaLogin (country code, PHONE, mobile, then the
            // secret), with password in place of the captcha.
            AKAuth.passwordLogin(countryCode, IAkUserManagerApi.AKAccountType.PHONE.value, mobile,
                password, object : IAKCallback<AKUserInfo> {

                    override fun onSuccess(result: AKUserInfo?) {
                        data.state = ReqState.SUCCESS
                        data.data = result
                        continuation.resume(data)
                    }

                    override fun onFailed(e: AKException?) {
                        data.state = ReqState.ERROR
                        data.exception = e
                        continuation.resume(data)
                    }
                })
        }
    }

    /**
     * 注册
     */
    suspend fun registerAccount(account: String, captcha: String, password: String, countryCode: String): AKBaseData<String> {
        return suspendCoroutine { continuation ->
            val data = AKBaseData<String>()
            // Registration follows the same layout as password login, with the captcha inserted
            // between the account and the password.
            AKAuth.registerAccount(countryCode, IAkUserManagerApi.AKAccountType.PHONE.value,
                account, captcha, password, object : IAKCallback<String> {
                    override fun onSuccess(result: String?) {
                        data.state = ReqState.SUCCESS
                        data.data = result
                        continuation.resume(data)
                    }

                    override fun onFailed(e: AKException?) {
                        data.state = ReqState.ERROR
                        data.exception = e
                        continuation.resume(data)
                    }
                })
        }
    }

    /**
     * Takes the same arguments as getSmsCaptcha and forwards them in the same order, but to
     * AKAuth.sendCaptcha instead of AKAuth.getSmsCaptcha.
     */
    suspend fun sendMobileCode(captchaType: Int, mobile: String, countryCode: String): AKBaseData<String> {
        return suspendCoroutine { continuation ->
            val data = AKBaseData<String>()
            AKAuth.sendCaptcha(
                captchaType,
                IAkUserManagerApi.AKAccountType.PHONE.value,
                countryCode,
                mobile, object : IAKCallback<String> {
                    override fun onSuccess(result: String?) {
                        data.state = ReqState.SUCCESS
                        data.data = result
                        continuation.resume(data)
                    }

                    override fun onFailed(e: AKException?) {
                        data.state = ReqState.ERROR
                        data.exception = e
                        continuation.resume(data)
                    }
                })
        }
    }

    /**
     * The ERROR state means the pre-check call itself failed. SUCCESS with false or null is an
     * answer from the check, so callers must tell the two apart rather than treating any non-true
     * value as an error.
     */
    suspend fun sendMobileCodePreCheck(captchaType: Int, mobile: String, countryCode: String): AKBaseData<Boolean> {
        return suspendCoroutine { continuation ->
            val data = AKBaseData<Boolean>()
            AKAuth.captchaPreCheck(
                captchaType,
                IAkUserManagerApi.AKAccountType.PHONE.value,
                countryCode,
                mobile, object : IAKCallback<Boolean> {

                    override fun onSuccess(result: Boolean?) {
                        data.state = ReqState.SUCCESS
                        data.data = result
                        continuation.resume(data)
                    }

                    override fun onFailed(e: AKException?) {
                        data.state = ReqState.ERROR
                        data.exception = e
                        continuation.resume(data)
                    }
                })
        }
    }

    /**
     * 第三方登录
     */
    suspend fun thirdAccreditLogin(
        code: String?,
        thirdType: String?,
        googleIdToken: String?//google认证授权后的token
    ): AKBaseData<AKUserInfo> {
        return suspendCoroutine { continuation ->
            val data = AKBaseData<AKUserInfo>()
            // Only code, thirdType and googleIdToken are forwarded; on success the signed-in
            // AKUserInfo comes back just as in the phone logins.
            AKAuth.thirdAccreditLogin(code, thirdType, googleIdToken, object : IAKCallback<AKUserInfo> {
                override fun onSuccess(result: AKUserInfo?) {
                    data.state = ReqState.SUCCESS
                    data.data = result
                    continuation.resume(data)
                }

                override fun onFailed(e: AKException?) {
                    data.state = ReqState.ERROR
                    data.exception = e
                    continuation.resume(data)
                }
            })
        }
    }

    /**
     * Checks a received SMS captcha for the given captchaType and yields an AKTicket on success.
     */
    suspend fun verifyCaptcha(
        captchaType: Int, mobile: String, captcha: String, countryCode: String
    ): AKBaseData<AKTicket> {
        return suspendCoroutine { continuation ->
            val data = AKBaseData<AKTicket>()
            // Here captcha comes second, before the account type, and countryCode comes before
            // mobile, so the SDK order differs both from this method's parameters and from
            // getSmsCaptcha's.
            AKAuth.verifyCaptcha(
                captchaType,
                captcha,
                IAkUserManagerApi.AKAccountType.PHONE.value,
                countryCode, mobile, object : IAKCallback<AKTicket> {
                    override fun onSuccess(result: AKTicket?) {
                        data.state = ReqState.SUCCESS
                        data.data = result
                        continuation.resume(data)
                    }

                    // As in every method, a failed verification resumes with state ERROR and the
                    // exception, and this path never sets data, so data.data should be read only
                    // when state is SUCCESS.
                    override fun onFailed(e: AKException?) {
                        data.state = ReqState.ERROR
                        data.exception = e
                        continuation.resume(data)
                    }
                })
        }
    }

}
