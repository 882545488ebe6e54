package com.zenmerel.rn.core.akiotkit

import com.zenmerel.log.AKLogUtil
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod

/**
 * Lets a panel's JS write to the native log under a tag it chooses (the IoT kit's counterpart of
 * IMAKLogUtilModule). A null message is logged as "null".
 */
class AKRCTLog(reactContext: ReactApplicationContext) : ReactContextBaseJavaModule(reactContext) {

    override fun getName(): String = MODULE_NAME

    @ReactMethod
    fun logD(tag: String?, message: String?) = AKLogUtil.akLogD(tag ?: MODULE_NAME, "" + message)

    @ReactMethod
    fun logI(tag: String?, message: String?) = AKLogUtil.akLogI(tag ?: MODULE_NAME, "" + message)

    @ReactMethod
    fun logW(tag: String?, message: String?) = AKLogUtil.akLogW(tag ?: MODULE_NAME, "" + message)

    @ReactMethod
    fun logE(tag: String?, message: String?) = AKLogUtil.akLogE(tag ?: MODULE_NAME, "" + message)

    companion object {
        const val MODULE_NAME = "AKRCTLog"
    }
}
