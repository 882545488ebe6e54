/*
 * Lets React Native JavaScript fetch, delete and rename devices under the module name
 * AKRCTDeviceManager. Each method forwards to AKThingManager and settles the caller's promise from
 * the callback: success resolves and failure rejects with a common error map.
 */
package com.zenmerel.rn.core.akiotkit

import com.zenmerel.core.callback.IAKCallback
import com.zenmerel.core.exception.AKException
import com.zenmerel.log.AKLogUtil
import com.zenmerel.rn.core.utils.RnCallbackMapUtil
import com.zenmerel.thing.manager.AKThingManager
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod

class AKRCTDeviceManager(reactContext: ReactApplicationContext) :
        ReactContextBaseJavaModule(reactContext) {
    /**
     * JavaScript finds this module in NativeModules under this returned string, so changing
     * MODULE_NAME breaks every JS caller.
     */
    override fun getName(): String {
        return MODULE_NAME
    }

    //额外的方法
    //获取设备信息
    @ReactMethod
    fun getDeviceDetail(iotId: String, promise: Promise?) {
        // Resolves with the detail string from AKThingManager unchanged, which may be null;
        // because the promise is nullable, a call without one still runs the request but reports
        // nothing.
        AKThingManager.getDeviceDetail(iotId,object :IAKCallback<String> {
            override fun onSuccess(result: String?) {
                promise?.resolve(result)
            }

            override fun onFailed(error: AKException?) {
                // The error code becomes the reject code string; when the error or its fields are
                // null, the map falls back to -9 and an empty message.
                promise?.reject(error?.errCode.toString(),
                                RnCallbackMapUtil.getCommonErrorMap(
                                        error?.errCode?: -9,
                                        error?.errMsg?:""))
            }
        })
    }

    //删除设备
    @ReactMethod
    fun removeDevice(iotId: String, promise: Promise?) {
        AKLogUtil.akLogD(MODULE_NAME,"removeDevice  iotId $iotId")
        // Wraps the single id in a one-element list for the batch delete; the SDK result is
        // discarded and JavaScript receives an empty string.
        AKThingManager.batchDeleteDevice(listOf(iotId),object :IAKCallback<String> {
            override fun onSuccess(result: String?) {
                promise?.resolve("")
            }

            override fun onFailed(error: AKException?) {
                // Builds the same rejection as getDeviceDetail, so JS error handling can be shared
                // across these methods.
                promise?.reject(error?.errCode.toString(),
                                RnCallbackMapUtil.getCommonErrorMap(
                                        error?.errCode?: -9,
                                        error?.errMsg?:""))
            }
        })
    }

    //重命名设备
    @ReactMethod
    fun renameDevice(iotId: String, name: String, promise: Promise?) {
        // The nickname is passed on as given, with no empty or length check here; success resolves
        // with an empty string.
        AKThingManager.editDeviceNickname(iotId, name,object : IAKCallback<String> {
            override fun onSuccess(result: String?) {
                promise?.resolve("")
            }

            override fun onFailed(error: AKException?) {
                promise?.reject(error?.errCode.toString(),
                        RnCallbackMapUtil.getCommonErrorMap(
                                error?.errCode?: -9,
                                error?.errMsg?:""))
            }
        })
    }

    companion object {
        private const val MODULE_NAME = "AKRCTDeviceManager"
    }
}
