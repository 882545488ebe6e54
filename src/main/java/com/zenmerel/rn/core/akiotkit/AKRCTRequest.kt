/*
 * Exposes a React Native method that turns a JS request description into an HTTP call through
 * AKHttp and settles the JS promise with the outcome. sendCloudRequest validates the Method,
 * ParamMap and Path strings on the calling thread and rejects early with 21601 or 21602. It then
 * maps the method name with getRequestMethod and passes path and params to cloudRequestApi inside
 * AKGlobalCoroutine.runOnIO. The result or error goes back on Dispatchers.Main: AKHttpException
 * codes pass through unchanged, and any other exception is reported as 21600.
 */
package com.zenmerel.rn.core.akiotkit

import android.util.ArrayMap
import com.zenmerel.common.helper.AKGlobalCoroutine
import com.zenmerel.common.utils.AKJsonUtils
import com.zenmerel.http.AKHttp
import com.zenmerel.http.exception.AKHttpException
import com.zenmerel.http.model.AKHttpMethod
import com.zenmerel.http.model.AKRequestOptions
import com.zenmerel.log.AKLogUtil
import com.zenmerel.rn.ReactNativeDebugConfig
import com.zenmerel.rn.core.utils.RnCallbackMapUtil
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AKRCTRequest(reactContext: ReactApplicationContext): ReactContextBaseJavaModule(reactContext) {

    companion object {

        private const val MODULE_NAME = "AKRCTRequest"

    }

    override fun getName(): String = MODULE_NAME

    @ReactMethod
    fun sendCloudRequest(readableMap: ReadableMap, promise: Promise?) {
        AKLogUtil.akLogI(ReactNativeDebugConfig.TAG, "$name sendCloudRequest: $readableMap")
        val methodStr = readableMap.getString("Method")
        //判断 Method 是否为空
        if(!methodStr.isNullOrEmpty()){
            //判断 ParamMap 是否为空
            val paramsMap = readableMap.getString("ParamMap")
            // An absent or empty ParamMap sends an empty map. For example, ParamMap {"id":1}
            // yields an ArrayMap holding id, while a null parse result rejects with 21602 and
            // returns before any request starts.
            val params :ArrayMap<String, Any> = if(!paramsMap.isNullOrEmpty()){
                val map: ArrayMap<String, Any>? = AKJsonUtils.fromJson(paramsMap, ArrayMap::class.java) as ArrayMap<String, Any>?
                if (map != null) { map } else {
                    promise?.reject("21602", RnCallbackMapUtil.getCommonErrorMap(21602, "ParamMap parse error"))
                    return
                }
            } else { ArrayMap() }
            //判断 Path 是否为空
            val path = readableMap.getString("Path")
            if(!path.isNullOrEmpty()){
                //包装请求方式
                val requestMethod = getRequestMethod(methodStr)
                AKGlobalCoroutine.runOnIO {
                    try {
                        // 执行 SDK 云接口请求
                        val result: String = cloudRequestApi(requestMethod, path, params)
                        // Both the success and failure paths switch to the main dispatcher before
                        // touching the promise, so resolve and reject run on the main thread.
                        withContext(Dispatchers.Main) {
                            AKLogUtil.akLogI(ReactNativeDebugConfig.TAG, "$name sendCloudRequest success: $readableMap, result: $result")
                            // 成功回调
                            promise?.resolve(result)
                        }
                    } catch (e: Exception) {
                        withContext(Dispatchers.Main) {
                            // AKHttpException errors keep their errCode as the reject code; the
                            // map uses -9 and an empty message when errCode or errMsg is null.
                            if (e is AKHttpException) {
                                AKLogUtil.akLogE(ReactNativeDebugConfig.TAG, "$name sendCloudRequest failed: $readableMap, code: ${e.errCode}, msg: ${e.errMsg}")
                                // 错误回调
                                promise?.reject(
                                    "${e.errCode}",
                                    RnCallbackMapUtil.getCommonErrorMap(e.errCode ?: -9, e.errMsg ?: "")
                                )
                            } else {
                                AKLogUtil.akLogE(ReactNativeDebugConfig.TAG, "$name sendCloudRequest failed: $readableMap, msg: unknown error")
                                // 错误回调
                                promise?.reject("21600", RnCallbackMapUtil.getCommonErrorMap(21600, e.message ?: ""))
                            }
                        }
                    }
                }
            }else{
                // A missing Path and a missing Method share code 21601 and differ only in the
                // message text.
                promise?.reject("21601", RnCallbackMapUtil.getCommonErrorMap(21601, "Path parse error"))
                return
            }
        }else{
            promise?.reject("21601", RnCallbackMapUtil.getCommonErrorMap(21601, "Method parse error"))
            return
        }
    }

    /**
     * The raw Path is used as the URL. The function suspends until AKHttp.request returns its
     * String, and any exception propagates to the catch in sendCloudRequest.
     */
    private suspend fun cloudRequestApi(apiMethod: AKHttpMethod, apiPath: String, params:ArrayMap<String, Any>) : String = AKHttp.request(
        AKRequestOptions.Builder()
            .setRequestMethod(apiMethod)
            .setUrl(apiPath)
            .setParams(params)
            .build()
    )

    /**
     * Matching is exact and case-sensitive, so "get", "PATCH" or any other string falls through to
     * POST.
     */
    private fun getRequestMethod(methodStr: String?): AKHttpMethod {
        return when(methodStr) {
            "GET" -> AKHttpMethod.GET
            "PUT" -> AKHttpMethod.PUT
            "DELETE" -> AKHttpMethod.DELETE
            "POST" -> AKHttpMethod.POST
            else -> AKHttpMethod.POST
        }
    }

}
