/*
 * Exposes the signed-in user's profile and login state to React Native through AKAuth.
 * getConstants copies six profile fields into module constants. getUserInfo fetches the profile
 * through an AKAuth callback and resolves it as JSON via safe2Json. isLogin resolves
 * AKAuth.isLogin() directly.
 */
package com.zenmerel.rn.core.akiotkit

import com.zenmerel.auth.AKAuth
import com.zenmerel.common.utils.AKJsonUtils
import com.zenmerel.core.callback.IAKCallback
import com.zenmerel.core.exception.AKException
import com.zenmerel.core.iot.model.AKUserInfo
import com.zenmerel.log.AKLogUtil
import com.zenmerel.rn.ReactNativeDebugConfig
import com.zenmerel.rn.core.utils.RnCallbackMapUtil
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod

class AKRCTUser(reactContext: ReactApplicationContext): ReactContextBaseJavaModule(reactContext) {

    override fun getName(): String = MODULE_NAME

    /**
     * Returns null when AKAuth has no user, which leaves JS with no constants. Otherwise each null
     * field becomes an empty string, so all six keys are present.
     */
    override fun getConstants(): Map<String, Any>? {
        AKLogUtil.akLogI(MODULE_NAME, "getConstants:+++++++++++++++++++++++++++++++ ")
        val userInfo = AKAuth.getUserInfo() ?: return null
        return mapOf(
            Pair("nickName", userInfo.nickName ?: ""),
            Pair("userId", userInfo.userId ?: ""),
            Pair("email", userInfo.email ?: ""),
            Pair("phone", userInfo.phone ?: ""),
            Pair("identityId", userInfo.identityId ?: ""),
            Pair("avatarUrl", userInfo.avatarUrl ?: "")
        )
    }

    @ReactMethod
    fun getUserInfo(promise: Promise?) {
        AKLogUtil.akLogI(ReactNativeDebugConfig.TAG, "$name getUserInfo: ${AKAuth.getUserInfo()}")
        // Uses the callback form of getUserInfo; the synchronous form on the line above only feeds
        // the log. The promise settles in whichever callback AKAuth invokes.
        AKAuth.getUserInfo(object: IAKCallback<AKUserInfo> {
            override fun onSuccess(userInfo: AKUserInfo?) {
                AKLogUtil.akLogI(ReactNativeDebugConfig.TAG, "$name getUserInfo: ${userInfo}")
                promise?.resolve(AKJsonUtils.safe2Json(userInfo))
            }

            // A null exception, or a null errCode or errMsg, produces -9 and an empty message in
            // the error map.
            override fun onFailed(e: AKException?) {
                AKLogUtil.akLogI(ReactNativeDebugConfig.TAG, "$name getUserInfo: $e")
                promise?.reject(
                    "${e?.errCode}",
                    RnCallbackMapUtil.getCommonErrorMap(e?.errCode ?: -9, e?.errMsg ?: "")
                )
            }

        })
    }

    @ReactMethod
    fun isLogin(promise: Promise?) {
        AKLogUtil.akLogI(ReactNativeDebugConfig.TAG, "$name isLogin: ${AKAuth.isLogin()}")
        // AKAuth.isLogin() is called twice, once for the log and once for the value resolved to
        // JS.
        promise?.resolve(AKAuth.isLogin())
    }


    companion object {

        private const val MODULE_NAME = "AKRCTUser"

    }

}
