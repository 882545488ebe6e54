/*
 * Checks responses for token problems and, when the server answers 401 while a user token is held,
 * refreshes the token through AKTokenManager and resends the request. intercept always sends the
 * request first. It then does one of three things: passes the response on, throws when no token is
 * held and the status isn't 200, or enters the 401 path under a class-wide lock. refreshToken
 * keeps the shared refreshTokenCount, which limits refresh attempts per round; intercept resets it
 * to -1 after a resent request, and refreshToken resets it when it gives up. Bodies read for
 * inspection are rebuilt with bufferBody so callers can still read them.
 */
package com.zenmerel.http.retrofit.interceptor

import android.text.TextUtils
import com.zenmerel.common.utils.AKJsonUtils
import com.zenmerel.core.iot.model.AKUserInfo
import com.zenmerel.http.constant.AKHttpErrorCode
import com.zenmerel.http.exception.AKHttpException
import com.zenmerel.http.exception.AKInterceptorException
import com.zenmerel.http.token.AKTokenErrorInfo
import com.zenmerel.http.token.AKTokenManager
import com.zenmerel.log.AKLogUtil
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import java.io.IOException

class AKTokenInterceptor : AKBaseInterceptor() {
    companion object {
        const val TAG = "AKTokenInterceptor"
        /**
         * Error code put on the thrown exception when no token is held; it is also the HTTP status
         * that starts the refresh path.
         */
        const val ERROR_CODE_TOKEN_INVALID_ARGUS = 401
        const val ARGUS_TOKEN_INVALID = 501005
        const val ARGUS_TOKEN_EXPIRED = 501006
        const val ARGUS_REFRESH_TOKEN_EXPIRED = 502110
    }

    /**
     * Counts refresh attempts in the current round, starting at -1; refreshToken gives up once it
     * reaches 2, and both methods set it back to -1 when a round ends.
     */
    @Volatile
    private var refreshTokenCount = -1

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val oldRequest: Request = chain.request()
        // The request is sent once before any token check, so the check is made on the server's
        // answer rather than on the outgoing request.
        val originResponse = chain.proceed(oldRequest)
        val statusCode = originResponse.code
        // not logged in: only a 200 response is passed through
        if (AKTokenManager.getTokenInfo() == null) {
            return if (statusCode == 200) {
                refreshTokenCount = -1
                originResponse
            } else {
                // The body is read as text for the log and the exception message; the response is
                // closed because it is not returned to the caller.
                val errorMessage = originResponse.body?.string()
                AKLogUtil.akLogE(TAG, "argus not login: $statusCode $errorMessage")
                originResponse.close()
                ///argus 请求失败
                throw AKInterceptorException(
                    oldRequest.url.toString(),
                    statusCode,
                    ERROR_CODE_TOKEN_INVALID_ARGUS,
                    "$statusCode $errorMessage"
                )
            }
        }
        // networkResponse carries the request as it was sent over the wire, including headers
        // added further down the chain, so its X-Argus-Token shows which token the server
        // rejected.
        val originalRequest = originResponse.networkResponse

        // networkResponse may be null, so the headers of the sent request may be missing
        val originalHeaders = originalRequest?.request?.headers
        if (statusCode == ERROR_CODE_TOKEN_INVALID_ARGUS) {
            // Locking on the class object serialises 401 handling across all instances, so only
            // one request at a time compares tokens and starts a refresh.
            synchronized(AKTokenInterceptor::class.java) {
                val responseTag = originalHeaders?.get("X-Argus-Token")
                // string() consumes the body, so the text is kept in result and handed to
                // bufferBody for whichever response is returned.
                val result = originResponse.body?.string()
                val resultCode = AKJsonUtils.parseResultCode(result)
                AKLogUtil.akLogI(TAG, "argus response $result")
                originResponse.close()
                // the token itself is invalid: refreshing does not help, notify listeners
                if (resultCode != null && ARGUS_TOKEN_INVALID == resultCode) {
                    AKTokenManager.notifyAllRefreshFailed(AKTokenErrorInfo(resultCode, "token invalid"))
                    return bufferBody(originResponse, result)
                }
                val currentToken = AKTokenManager.getTokenInfo()?.token
                AKLogUtil.akLogI(
                    TAG,
                    "token invalid code: $statusCode  ${oldRequest.url}"
                )
                // compare previous token with current in order to decide whether re-request token is required
                return if (TextUtils.equals(responseTag, currentToken)) {
                    val newTokenInfo = refreshToken(resultCode)
                    if (newTokenInfo == null) {
                        bufferBody(originResponse, result)
                    } else {
                        // The resend rebuilds the request from chain.request(), so interceptors
                        // further down the chain handle it again with whatever token state they
                        // read.
                        var newOriginResponse = chain.proceed(chain.request().newBuilder().build())
                        val newOriginResponseCode = newOriginResponse.code
                        if (newOriginResponseCode != 200) {
                            AKLogUtil.akLogI(
                                TAG,
                                "token invalidate newCode:$newOriginResponseCode"
                            )
                            AKTokenManager.notifyAllRefreshFailed(
                                AKTokenErrorInfo(
                                    newOriginResponseCode,
                                    "refresh token fail"
                                )
                            )
                            val errorBody = newOriginResponse.body?.string()
                            newOriginResponse.close()
                            // The body was read and closed just above, so a buffered copy is
                            // attached before the failed response goes back to the caller.
                            newOriginResponse = bufferBody(newOriginResponse, errorBody)
                        }
                        // A resent request ends the refresh round whatever its status, so the next
                        // 401 starts counting from -1 again.
                        refreshTokenCount = -1
                        newOriginResponse
                    }
                } else {
                    chain.proceed(chain.request().newBuilder().build())
                }
            }
        }
        return originResponse
    }

    /**
     * Returns a copy of response whose body is the given text, keeping the old content type; null
     * text gives an empty body. It is needed because the original body has already been read and
     * closed.
     */
    private fun bufferBody(response: Response, content: String?): Response {
        val body = (content ?: "").toResponseBody(response.body?.contentType())
        return response.newBuilder().body(body).build()
    }

    @Synchronized
    private fun refreshToken(code: Int?): AKUserInfo? {
        AKLogUtil.akLogD(TAG, "refreshTokenCount: $refreshTokenCount")
        if (refreshTokenCount >= 2) {
            AKTokenManager.notifyAllRefreshFailed(
                AKTokenErrorInfo(
                    code,
                    "refresh token fail"
                )
            )
            refreshTokenCount = -1
            return null
        }
        ++refreshTokenCount
        var tokenBean: AKUserInfo? = null
        try {
            AKLogUtil.akLogI(TAG, "refresh token start")
            tokenBean = AKTokenManager.refreshToken()
            AKLogUtil.akLogI(TAG, "refresh token  end#$tokenBean")
        } catch (e: Exception) {
            // Only AKHttpException carries a server error code; any other exception counts as
            // AKHttpErrorCode.UNKNOWN and so leads to another attempt.
            val errorCode = if (e is AKHttpException) {
                e.errCode
            } else {
                AKHttpErrorCode.UNKNOWN
            }
            AKLogUtil.akLogE(TAG, "refresh token exception responseCode: $code $e")
            // An expired refresh token ends the round at once without another attempt; tokenBean
            // stays null, so intercept returns the original 401 body.
            if (errorCode != null && errorCode == ARGUS_REFRESH_TOKEN_EXPIRED) {
                refreshTokenCount = -1
                // the refresh token has expired, so it cannot be refreshed again
                AKLogUtil.akLogI(TAG, "refresh token invalid")
                AKTokenManager.notifyAllRefreshFailed(
                    AKTokenErrorInfo(
                        null,
                        "refresh token invalid"
                    )
                )
            } else {
                tokenBean = refreshToken(code)
            }
        }
        return tokenBean
    }
}
