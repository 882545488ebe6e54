/*
 * Exposes two methods to JavaScript in a web page: one hands a result string to a native callback,
 * and the other sends user and region state back to the page. The callback and the user id are set
 * only by the five-argument constructor.
 */
package com.zalnolio.base.presentation.browser.codeprotect

import android.app.Activity
import android.webkit.JavascriptInterface

import com.zalnolio.base.presentation.browser.BaseJsMapping
import com.zenmerel.log.AKLogUtil
import com.just.agentweb.AgentWeb

import org.json.JSONException
import org.json.JSONObject

class CodeProtectJsMapping : BaseJsMapping{

    private val TAG = "CodeProtectJsMapping"
    private var codeProtectJsCallBack: CodeProtectJsCallBack? = null
    private var mUserId: String? = null

    /**
     * With this constructor the callback stays null, so results from the page are only logged.
     */
    constructor(context: Activity?, agentWeb: AgentWeb, packageName: String?) : super(
        context,
        agentWeb,
        packageName
    ) {}

    constructor(
        context: Activity?, agentWeb: AgentWeb,
        userId: String, packageName: String?, callBack: CodeProtectJsCallBack
    ) : this(context, agentWeb, packageName) {
        this.codeProtectJsCallBack = callBack
        mUserId = userId
    }

    @JavascriptInterface
    fun callbackResultToNative(data: String) {
        AKLogUtil.akLogD(TAG, "callbackResultToNative: $data")
        if (codeProtectJsCallBack != null) {
            codeProtectJsCallBack!!.onResult(data)
        }
    }

    @JavascriptInterface
    fun getBizState() {
        try {
            val jsonObject = JSONObject()
            // If mUserId is null, JSONObject.put removes the key, so the object holds only region.
            jsonObject.put("utdid", mUserId)
            jsonObject.put("region", "cn")
            executeJsFunction(
                "getBizState",
                jsonObject.toString()
            )
            AKLogUtil.akLogD(TAG, "getBizState: $jsonObject")
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    interface CodeProtectJsCallBack {
        fun onResult(data: String)
    }

}
