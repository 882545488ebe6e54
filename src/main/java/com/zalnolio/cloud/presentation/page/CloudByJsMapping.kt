/*
 * Bridges a WebView page to native services: each @JavascriptInterface method takes strings from
 * JavaScript and answers by passing a JSON string to executeJsFunction under a callback name.
 * doNativeNet parses a JSON parameter object and sends it through AKHttp to the app's gateway off
 * the main thread. It then returns the url plus a result or error on the main thread. getTokenInfo
 * gathers device, user, environment and base URL data for the device given to the constructor. The
 * payment methods hand an order string to AliPay or WXPay and relay a resultStatus code, with
 * fixed codes when there is no context or the call throws.
 */
package com.zalnolio.cloud.presentation.page

import android.text.TextUtils
import android.util.ArrayMap
import android.util.Log
import android.webkit.JavascriptInterface
import androidx.datastore.preferences.core.PreferencesKeys
import androidx.datastore.preferences.core.emptyPreferences
import com.alibaba.fastjson.JSON
import com.zalnolio.base.app.GlobalApp
import com.zalnolio.base.presentation.browser.BaseJsMapping
import com.zalnolio.base.presentation.pay.IPayResultListener
import com.zalnolio.base.presentation.pay.alipay.AliPay
import com.zalnolio.base.presentation.pay.wechatpay.WXPay
import com.zalnolio.base.utils.AppUtil
import com.zalnolio.base.utils.ExperiencePrivacyUtils
import com.zalnolio.str.R
import com.zalnolio.ui.utils.CameraUtils
import com.zenmerel.auth.AKAuth
import com.zenmerel.common.helper.AKGlobalCoroutine
import com.zenmerel.common.utils.AKDataStoreUtil
import com.zenmerel.core.application.AKGlobalApp
import com.zenmerel.core.iot.model.thing.AKDeviceInfo
import com.zenmerel.http.AKHttp
import com.zenmerel.http.exception.AKHttpExceptionHelper
import com.zenmerel.http.model.AKHttpMethod
import com.zenmerel.http.model.AKRequestOptions
import com.zenmerel.log.AKLogUtil
import com.zenmerel.security.AKSecurity
import com.google.gson.JsonParser
import java.io.IOException
import okhttp3.HttpUrl.Companion.toHttpUrl
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * mDeviceInfo is read only by getTokenInfo, which sends nothing when it is null.
 */
class CloudByJsMapping(val mDeviceInfo: AKDeviceInfo?) :
    BaseJsMapping() {

    companion object {
        const val TAG = "CloudByJsMapping"
    }

    /**
     * Matching is exact and case-sensitive, so "get" or "PATCH" gives null, which doNativeNet
     * turns into a failure callback.
     */
    private fun getHttpMethod(method: String): AKHttpMethod? =
            when (method) {
                "GET" -> AKHttpMethod.GET
                "PUT" -> AKHttpMethod.PUT
                "POST" -> AKHttpMethod.POST
                "DELETE" -> AKHttpMethod.DELETE
                else -> null
            }

    @JavascriptInterface
    fun doNativeNet(url: String, paramJson: String, method: String, callBackMethod: String) {
        AKLogUtil.akLogI(
            TAG,
            "netNative# start: url : $url paramJson : ${paramJson}method : $method"
        )
        // The request runs inside this coroutine, and each path ends in
        // withContext(Dispatchers.Main), so the JavaScript callback is always sent from the main
        // thread.
        AKGlobalCoroutine.runOnIO {
            try {
                val paramsMap = ArrayMap<String, Any>()
                // paramJson must be a JSON object such as {"page":1}. Text that fastjson cannot
                // parse throws into the catch block below, which still reports back to
                // callBackMethod.
                val jsonO = JSON.parseObject(paramJson)
                for (key in jsonO.keys) {
                    paramsMap[key] = jsonO[key]
                }
                // The parameters are parsed before the method is checked, so either failure
                // reaches the same error callback.
                val httpMethod = getHttpMethod(method) ?: throw Exception("method not find")
                // Only the app's cloud gateway: the client resolves a path onto it, a full URL must name it.
                val gateway = AKHttp.baseUrl.toHttpUrl()
                // A relative path such as "v1/list" resolves onto the gateway host and passes. A
                // full URL naming another host, or a string that cannot be resolved at all
                // (resolve returns null), fails and is reported through the error callback.
                if (gateway.resolve(url)?.host != gateway.host) throw Exception("host not allowed")
                AKLogUtil.akLogI(TAG, "paramsMAP=$paramsMap")
                val data = AKHttp.request(AKRequestOptions.Builder()
                    .setRequestMethod(httpMethod)
                    .setUrl(url)
                    .setParams(paramsMap)
                    .build()
                )
                withContext(Dispatchers.Main) {
                    AKLogUtil.akLogD(TAG, " netNative# success :$data")
                    val jsonObject = JSONObject()
                    // For GET, the url echoed back carries the parameters as a query string. For
                    // example, {a:1, b:2} gives "url?a=1&b=2" once the trailing "&" is cut. The
                    // order of pairs follows ArrayMap iteration, not the order in paramJson.
                    // Values are appended as their toString() text.
                    if ("GET" == method) {
                        val stb = StringBuilder()
                        if (paramsMap.isNotEmpty()) {
                            paramsMap.forEach { k, v ->
                                stb.append("$k=$v&")
                            }
                            if (stb.toString().isNotEmpty()) {
                                jsonObject.put("url", "$url?${stb.substring(0, stb.toString().length - 1)}")
                            } else {
                                jsonObject.put("url", url)
                            }

                        } else {
                            jsonObject.put("url", url)
                        }
                    }else {
                        jsonObject.put("url", url)
                    }
                    // An empty response body adds no "result" key at all.
                    data.takeIf { it.isNotEmpty() }?.also {
                        // A body that Gson sees as an array becomes a JSONArray. If Gson throws,
                        // runCatching yields false, and the body is tried as an object.
                        if (runCatching { JsonParser.parseString(data).isJsonArray }.getOrDefault(false)) {
                            jsonObject.put("result", JSONArray(data))
                        } else {
                            try {
                                jsonObject.put("result", JSONObject(data))
                            } catch (e: JSONException) {
                                // A body that is neither array nor object, such as plain text, is
                                // passed through as a string.
                                jsonObject.put("result", data)
                            }
                        }
                    }
                    executeJsFunction(callBackMethod, jsonObject.toString())
                }
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    // The exception is reduced to a message and a subCode, which JavaScript
                    // receives as result.message and result.code.
                    val transform = AKHttpExceptionHelper.akTransformException(e)
                    AKLogUtil.akLogI(TAG, "netNative# failed: $transform")
                    val jsonObject = com.alibaba.fastjson.JSONObject()
                    // A fastjson JSONObject is also a MutableMap, so it can be filled by key and
                    // later nested whole as "result".
                    val data: MutableMap<String, Any?> = com.alibaba.fastjson.JSONObject()
                    data["message"] = transform.message
                    data["code"] = transform.subCode
                    try {
                        if ("GET" == method) {
                            // The parsed map from the try block is out of scope here, so the GET
                            // url is rebuilt from paramJson in the same way.
                            val paramsMap = ArrayMap<String, Any>()
                            val jsonO = JSON.parseObject(paramJson)
                            for (key in jsonO.keys) {
                                paramsMap[key] = jsonO[key]
                            }
                            val stb = StringBuilder()
                            if (paramsMap.isNotEmpty()) {
                                paramsMap.forEach { k, v ->
                                    stb.append("$k=$v&")
                                }
                                if (stb.toString().isNotEmpty()) {
                                    jsonObject.put("url", "$url?${stb.substring(0, stb.toString().length - 1)}")
                                } else {
                                    jsonObject.put("url", url)
                                }

                            } else {
                                jsonObject.put("url", url)
                            }
                        }else {
                            jsonObject.put("url", url)
                        }
                    }catch (e:java.lang.Exception){
                        jsonObject.put("url", url)
                    }

                    jsonObject.put("result", data)
                    executeJsFunction(callBackMethod, jsonObject.toString())
                }
            }
        }
    }

    @Throws(IOException::class, InterruptedException::class)
    @JavascriptInterface
    fun getTokenInfo() {
        AKLogUtil.akLogD(TAG, "getTokenInfo  mDeviceInfo->>  $mDeviceInfo")
        // With no device info the page gets no getTokenInfo callback.
        if (mDeviceInfo == null) return
        val iotId = mDeviceInfo.iotId

        // A null token makes org.json drop the "token" key instead of storing null.
        val imiToken: String? = AKAuth.getUserInfo()?.token
        val deviceName = CameraUtils.getDeviceName(mDeviceInfo)

        try {
            val json = JSONObject()
            json.put("iotId", iotId)
            json.put("sdkAppId", (AKSecurity.getAPPId(context = GlobalApp.getAppContext())))
            json.put("token", imiToken)
            json.put("name", deviceName)
            // runBlocking holds the calling thread until the DataStore gives its first value. A
            // missing key yields "". An IOException while reading is swapped for empty
            // preferences, so it also yields "". Any other error escapes the JSONException catch.
            json.put("env", runBlocking {
                AKDataStoreUtil.getDataStore(AKGlobalApp.getContext())
                    .data
                    .catch {
                        if (it is IOException) {
                            Log.e("AKDataStoreUtil", "Error reading preferences.", it)
                            emit(emptyPreferences())
                        } else {
                            throw it
                        }
                    }
                    .map { preferences->
                        preferences[PreferencesKeys.stringKey("service_env_code")] ?: ""
                    }.first()}
            )
            val baseUrl = AKHttp.baseUrl.let { urlStr ->
                if (urlStr.endsWith("/")) {
                    urlStr.substring(0, urlStr.length - 1)
                } else {
                    urlStr
                }
            }
            json.put("baseUrl", baseUrl)
            json.put("versionCode", AppUtil.getVersionCode(GlobalApp.getAppContext()))
            // imiToken repeats the token only when it is non-empty.
            if (!TextUtils.isEmpty(imiToken)) {
                json.put("imiToken", imiToken)
            }
            AKAuth.getUserInfo()?.identityId?.also { identityId ->
                if (!TextUtils.isEmpty(identityId)) {
                    json.put("identityId", identityId)
                }
            }
            // The callback name is fixed here, unlike the other methods, which take it from
            // JavaScript.
            executeJsFunction("getTokenInfo", json.toString())
            // Tokens are left out of the log
            val logJson = JSONObject(json.toString()).apply {
                remove("token")
                remove("imiToken")
            }
            AKLogUtil.akLogD(TAG, "getTokenInfo: $logJson")
        } catch (e: JSONException) {

            e.printStackTrace()
        }

    }

    /**
     * @param cloudStorageUrl 用户协议地址
     */
    @JavascriptInterface
    fun openUserAgreement(cloudStorageUrl: String) {
        AKLogUtil.akLogI(TAG, "openUserAgreement: cloudStorageUrl: $cloudStorageUrl")
        // Without a context nothing opens and nothing is reported back to the page.
        if (context == null) return
        ExperiencePrivacyUtils.apply{
            // The license URL has to be set before the activity starts, so that the activity has
            // it when it opens.
            setCloudStorageLicense(cloudStorageUrl)
            startCloudStorageLicenseActivity(
                context!!, GlobalApp.getString(
                    R.string.imi_service_agreement
                )
            )
        }

    }

    @JavascriptInterface
    @Throws(JSONException::class)
    fun toPayAlipay(json: String, callBackMethod: String) {
        AKLogUtil.akLogI(TAG, "toPayAlipay  json->>  $json context $context")
        // A missing context is reported as resultStatus -5 without calling AliPay.
        if (context == null) {
            executeJsFunction(callBackMethod, JSONObject().run { put("resultStatus",-5);toString() })
            return
        }
        try {
            AliPay().pay(context, json, object : IPayResultListener<Map<String, String>> {
                override fun onSuccess(data: Map<String, String>) {
                    AKLogUtil.akLogD(TAG, "toPayAlipay onSuccess  data: ->>  $data")
                    // The JSON is built by hand: memo goes under the key "momo" as a quoted
                    // string. result and resultStatus are inserted unquoted, so they must already
                    // be JSON literals. Each empty or missing field becomes "".
                    executeJsFunction(
                        callBackMethod,
                        "{" + "\"momo\":\"" + (if (TextUtils.isEmpty(data["memo"])) "" else data["memo"]) + "\"," + "\"result\":" + (if (TextUtils.isEmpty(
                                data["result"]
                            )
                        ) "\"\"" else data["result"]) + "," + "\"resultStatus\":" + (if (!TextUtils.isEmpty(
                                data["resultStatus"]
                            )
                        ) data["resultStatus"] else "\"\"") + "}"
                    )
                }

                override fun onError(msg: String?, errorCode: Int) {
                    AKLogUtil.akLogD(
                        TAG,
                        "toPayAlipay onError errorCode=" + errorCode + "   errorMsg ->> " + msg
                    )
                    // The error callback carries only the code; msg goes to the log.
                    executeJsFunction(
                        callBackMethod, JSONObject().run {
                            put("resultStatus", errorCode);toString()
                        })
                }
            })
        } catch (e: Exception) {
            AKLogUtil.akLogE(TAG, "toPayAlipay Exception ->> $e")
            // An exception thrown while starting the payment is reported as resultStatus -4,
            // separately from errors passed to onError.
            executeJsFunction(callBackMethod,  JSONObject().run { put("resultStatus",-4);toString()})
            e.printStackTrace()
        }


    }

    @JavascriptInterface
    @Throws(JSONException::class)
    fun toPayWechat(json: String, callBackMethod: String) {
        AKLogUtil.akLogI(TAG, "toPayWechat  json->>  $json context $context")
        // As with AliPay, a missing context gives resultStatus -5 and no payment call.
        if (context == null) {
            executeJsFunction(callBackMethod, JSONObject().run {put("resultStatus",-5);toString()})
            return
        }
        try {
            WXPay().pay(context, json, object : IPayResultListener<Int> {
                // The integer WXPay returns on success is sent unchanged as resultStatus.
                override fun onSuccess(data: Int) {
                    AKLogUtil.akLogD(TAG, "toPayWechat onSuccess  data ->>$data")
                    try {
                        val jsonObject = JSONObject()
                        jsonObject.put("resultStatus", data)
                        executeJsFunction(callBackMethod, jsonObject.toString())
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                }

                // Here the callback is sent before logging. JavaScript receives the errorCode but
                // not msg.
                override fun onError(msg: String?, errorCode: Int) {
                    executeJsFunction(
                        callBackMethod,
                        JSONObject().run {
                            put("resultStatus", errorCode);toString()
                        })
                    AKLogUtil.akLogD(
                        TAG,
                        "toPayWechat onError errorCode=" + errorCode + "   errorMsg ->> " + msg
                    )
                }
            })
        } catch (e: Exception) {
            AKLogUtil.akLogE(TAG, "toPayWechat Exception ->> $e")
            // An exception thrown while starting WXPay is sent as resultStatus -4.
            executeJsFunction(callBackMethod, JSONObject().run {put("resultStatus",-4);toString()})
            e.printStackTrace()
        }
    }


}
