/*
 * Bridges React Native JavaScript to device control. Each bridge method turns JS arguments (thing
 * ids as strings, JSON value maps, a sync flag) into a call on AKThingController or AKMqtt. It
 * hands the JS Promise to a small callback object, which resolves or rejects that promise when the
 * controller or the MQTT listener answers. Most failure callbacks reject in the same shape: the
 * error code as text, plus a common error map. getConstants publishes the current device's details
 * as fixed constants that JS can read.
 */
package com.zenmerel.rn.core.akiotkit

import android.util.ArrayMap
import com.zenmerel.common.utils.AKJsonUtils
import com.zenmerel.core.callback.IAKCallback
import com.zenmerel.core.exception.AKException
import com.zenmerel.core.iot.sdk.IAKThingController
import com.zenmerel.link.mqtt.AKMqtt
import com.zenmerel.link.mqtt.helper.AKMqttTopicHelper
import com.zenmerel.log.AKLogUtil
import com.zenmerel.rn.RnRuntimeManager
import com.zenmerel.rn.core.AKBaseJavaModule
import com.zenmerel.rn.core.utils.RnCallbackMapUtil
import com.zenmerel.thing.controller.AKThingController
import com.zenmerel.thing.controller.helper.AKThingControllerHelper
import com.zenmerel.thing.manager.AKThingObserverManager
import com.facebook.react.bridge.LifecycleEventListener
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableArray
import org.json.JSONException

/**
 * The LifecycleEventListener hooks below only log. No state is kept across host resume, pause or
 * destroy.
 */
class AKRCTDevice(reactContext: ReactApplicationContext) : AKBaseJavaModule(reactContext), LifecycleEventListener {

    companion object {
        /**
         * MODULE_NAME就是React Native使用的类名
         */
        private const val MODULE_NAME: String = "AKRCTDevice"
    }

    /**
     * 获取本Module名称，会被NativeModules进行模块的映射
     *
     * @return 模块名称
     */
    override fun getName(): String {
        return MODULE_NAME
    }

    /**
     * 异步获取物模型属性
     */
    @ReactMethod
    fun asynGetProperty(iotId: String, thingIds: ReadableArray, promise: Promise?) {
        AKLogUtil.akLogD(MODULE_NAME, "asynGetProperty iotId $iotId thingIds $thingIds")
        val thingIdList: MutableList<Int> = ArrayList()
        // Each array element must be a string that holds an integer, so ["3","7"] becomes [3, 7].
        // A JS number element fails the String cast, and a non-numeric string fails toInt. Either
        // failure throws before the controller is called.
        for (element in thingIds.toArrayList()) {
            thingIdList.add((element as String).toInt())
        }
        AKThingController.asynGetThingProperty(iotId, thingIdList, AsynGetPropertyCallback(promise))
    }

    /**
     * 获取物属性（ Sync / Async ）
     */
    @ReactMethod
    fun getAllProperties(isSyn: Boolean, iotId: String?, promise: Promise?) {
        AKLogUtil.akLogD(MODULE_NAME, "getAllProperties iotId $iotId")
        // true picks SYNC and false picks ASYNC. sendAction and setProperties repeat this same
        // mapping.
        val method = if (isSyn) IAKThingController.Method.SYNC else IAKThingController.Method.ASYNC
        AKThingController.getThingProperties(iotId, method, GetAllPropertiesCallback(promise))
    }

    override fun getConstants(): Map<String, Any>? {
        AKLogUtil.akLogI(MODULE_NAME, "getConstants:+++++++++++++++++++++++++++++++ ")

        // 获取Device的信息
        val deviceInfo = RnRuntimeManager.getInstance().getCurrentDeviceInfo()
        // With no current device the method returns null. Otherwise the nullable text fields fall
        // back to "", so JS gets a string for each of these keys.
        if (deviceInfo != null) {
            val constants = mutableMapOf<String, Any>()
            constants["iotId"] = deviceInfo.iotId ?: ""
            constants["productId"] = deviceInfo.productId ?: ""
            constants["customName"] = deviceInfo.customName ?: ""
            // deviceType, isOnline and virtualDevice are passed through without a fallback.
            constants["deviceType"] = deviceInfo.deviceType
            constants["isOnline"] = deviceInfo.isOnline
            constants["name"] = deviceInfo.name ?: ""
            constants["productName"] = deviceInfo.productName ?: ""
            constants["activeTime"] = deviceInfo.activeTime ?: ""
            constants["latestCreateTime"] = deviceInfo.latestCreateTime ?: ""
            constants["onlineTime"] = deviceInfo.onlineTime ?: ""
            constants["offlineTime"] = deviceInfo.offlineTime ?: ""
            constants["timeZone"] = deviceInfo.timeZone ?: ""
            constants["icon"] = deviceInfo.icon ?: ""
            constants["virtualDevice"] = deviceInfo.virtualDevice
            // The JS key isShareUser takes its value from the isShare field, so the two names
            // differ on each side of the bridge.
            constants["isShareUser"] = deviceInfo.isShare
            return constants
        }
        return null
    }

    override fun onHostResume() {
        AKLogUtil.akLogI(MODULE_NAME, "onHostResume:+++++++++++++++++++++++++++++++ ")
    }

    override fun onHostPause() {
        AKLogUtil.akLogI(MODULE_NAME, "onHostPause:+++++++++++++++++++++++++++++++ ")
    }

    override fun onHostDestroy() {
        AKLogUtil.akLogI(MODULE_NAME, "onHostDestroy:+++++++++++++++++++++++++++++++ ")
    }

    /**
     * 调用物服务
     */
    @ReactMethod
    fun sendAction(
        isSyn: Boolean, iotId: String?,
        thingId: String,
        cmd: String,
        promise: Promise?,
    ) {
        AKLogUtil.akLogD(MODULE_NAME, "sendAction iotId $iotId thingId $thingId cmd $cmd")
        // The raw cmd string is passed to the helper, which builds the parameter object that
        // sendThingAction takes.
        val params = AKThingControllerHelper.generateThingCommonParams(cmd)
        val method = if (isSyn) IAKThingController.Method.SYNC else IAKThingController.Method.ASYNC
        // thingId must parse as an integer. A non-numeric value throws here, and the promise is
        // then never settled by a callback.
        AKThingController.sendThingAction(iotId, thingId.toInt(), params, method, SendActionCallback(promise))
    }

    /**
     * 设置物模型值
     */
    @ReactMethod
    fun setProperties(
        isSyn: Boolean,
        iotId: String?,
        thingId: String,
        valuesJson: String,
        promise: Promise?,
    ) {
        AKLogUtil.akLogD(MODULE_NAME, "setProperties iotId $iotId thingId $thingId valuesJson $valuesJson")
        // valuesJson is parsed into an ArrayMap of property names to values. A null parse result
        // rejects at once with code 21601 and an empty code string.
        val valuesMap: ArrayMap<String, Any?>? =
            AKJsonUtils.fromJson(valuesJson, ArrayMap::class.java) as ArrayMap<String, Any?>?
        if (valuesMap == null) {
            promise?.reject(
                "",
                RnCallbackMapUtil.getCommonErrorMap(21601, "valuesJson parse error")
            )
            return
        }
        val method = if (isSyn) IAKThingController.Method.SYNC else IAKThingController.Method.ASYNC
        AKThingController.setThingProperty(
            iotId, thingId.toInt(), valuesMap.apply { put("cli_id", AKMqtt.getMAKClientId()) }, method,
            SetPropertiesCallback(promise)
        )
    }

    /**
     * 同步获取单个物模型属性值
     */
    @ReactMethod
    @Throws(JSONException::class)
    fun synGetProperty(iotId: String, thingId: String, promise: Promise?) {
        AKLogUtil.akLogD(MODULE_NAME, "synGetProperty iotId $iotId thingId $thingId")

        // AKMqtt 发指令
        AKMqtt.sendMessage(
            AKMqttTopicHelper.generateGetPropertyTopic(iotId), thingId
        ) {
            // 发送失败时改用物控制器同步获取
            AKThingController.synGetThingProperty(iotId, thingId.toInt(), SynGetPropertyCallback(promise))
        }
        // 监听getPropertyListener回调
        AKThingObserverManager.registerSyncGetPropertyListener(iotId, thingId, SynGetPropertyListener(promise))
    }

    /**
     * 同步批量获取物模型属性
     */
    @ReactMethod
    fun syncGetBatchProperty(iotId: String, thingIds: ReadableArray, promise: Promise?) {
        AKLogUtil.akLogD(MODULE_NAME, "syncGetBatchProperty iotId $iotId thingIds $thingIds")
        val thingIdList: MutableList<Int> = ArrayList()
        for (element in thingIds.toArrayList()) {
            thingIdList.add((element as String).toInt())
        }
        AKThingController.getBatchThingProperty(iotId, thingIdList, IAKThingController.Method.SYNC, SyncGetBatchPropertyCallback(promise))
    }

    /**
     * Retained only in source. Its companion holds the string keys for the action, event, property
     * and info listeners.
     */
    @Retention(AnnotationRetention.SOURCE)
    annotation class ListenerKeys {

        companion object {
            const val ACTION_LISTENER_KEY = "actionListener"
            const val EVENT_LISTENER_KEY = "eventListener"
            const val PROPERTY_LISTENER_KEY = "propertyListener"
            const val INFO_LISTENER_KEY = "infoListener"
        }
    }

    /**
     * 异步获取物属性-callback
     */
    class AsynGetPropertyCallback(private val promise: Promise?) : IAKCallback<String> {
        override fun onSuccess(t: String?) {
            AKLogUtil.akLogI(MODULE_NAME, "asynGetProperty:$t")
            // The controller's result string goes to JS as-is, and a null result resolves as null.
            promise?.resolve(t)
        }

        override fun onFailed(exception: AKException?) {
            // When exception is null, the code string becomes "null" and the error map gets -9
            // with an empty message. The same fallback pattern repeats in every callback below.
            promise?.reject(
                exception?.errCode.toString(),
                RnCallbackMapUtil.getCommonErrorMap(exception?.errCode ?: -9, exception?.errMsg ?: "")
            )
        }
    }

    /**
     * 获取物属性-callback
     */
    class GetAllPropertiesCallback(private val promise: Promise?) : IAKCallback<String> {
        override fun onSuccess(ret: String?) {
            AKLogUtil.akLogI(MODULE_NAME, "getAllProperties:$ret")
            // Resolves with the raw properties string, whether the SYNC or ASYNC method was
            // chosen.
            promise?.resolve(ret)
        }

        override fun onFailed(exception: AKException?) {
            promise?.reject(
                exception?.errCode.toString(),
                RnCallbackMapUtil.getCommonErrorMap(exception?.errCode ?: -9, exception?.errMsg ?: "")
            )
        }
    }

    /**
     * 调用物服务-callback
     */
    class SendActionCallback(private val promise: Promise?) : IAKCallback<String> {
        override fun onSuccess(ret: String?) {
            AKLogUtil.akLogI(MODULE_NAME, "sendAction:$ret")
            // JS always receives an empty string on success. The controller's result is only
            // logged.
            promise?.resolve("")
        }

        override fun onFailed(exception: AKException?) {
            promise?.reject(
                exception?.errCode.toString(),
                RnCallbackMapUtil.getCommonErrorMap(exception?.errCode ?: -9, exception?.errMsg ?: "")
            )
        }
    }

    /**
     * 设置物模型属性-callback
     */
    class SetPropertiesCallback(private val promise: Promise?) : IAKCallback<String> {
        override fun onSuccess(ret: String?) {
            AKLogUtil.akLogI(MODULE_NAME, "setProperties:$ret")
            // As with sendAction, the set result is logged and JS receives an empty string.
            promise?.resolve("")
        }

        override fun onFailed(exception: AKException?) {
            promise?.reject(
                exception?.errCode.toString(),
                RnCallbackMapUtil.getCommonErrorMap(exception?.errCode ?: -9, exception?.errMsg ?: "")
            )
        }
    }

    /**
     * 同步获取物属性值-callback
     */
    class SynGetPropertyCallback(private val promise: Promise?) : IAKCallback<String> {
        override fun onSuccess(t: String?) {
            AKLogUtil.akLogI(MODULE_NAME, "synGetProperty:$t")
            promise?.resolve(t)
        }

        override fun onFailed(exception: AKException?) {
            // Only this failure path logs the exception before rejecting, since it is the fallback
            // after a failed MQTT send.
            AKLogUtil.akLogE(MODULE_NAME, "synGetThingProperty e : $exception")
            promise?.reject(
                exception?.errCode.toString(),
                RnCallbackMapUtil.getCommonErrorMap(exception?.errCode ?: -9, exception?.errMsg ?: "")
            )
        }
    }

    /**
     * 同步获取物属性值-监听回调
     */
    class SynGetPropertyListener(private val promise: Promise?) :
        AKThingObserverManager.IThingPropertyListener<String> {
        override fun onSuccess(t: String?) {
            AKLogUtil.akLogI(MODULE_NAME, "mqtt get property:$t")
            // Every "thingid" substring is rewritten to "thingId", so {"thingid":5} reaches JS as
            // {"thingId":5}. A null reply stays null.
            promise?.resolve(t?.replace("thingid", "thingId"))
        }

        override fun onTimeout() {
            // A timeout rejects with code "-1" and a message-only error map, with no numeric error
            // code.
            promise?.reject("-1", RnCallbackMapUtil.getCommonErrorMap("App SyncGetProperty timeout!"))
        }
    }

    /**
     * Settles the promise for syncGetBatchProperty, which always requests the SYNC method. The
     * batch result string is passed through unchanged.
     */
    class SyncGetBatchPropertyCallback(private val promise: Promise?) : IAKCallback<String> {
        override fun onSuccess(t: String?) {
            AKLogUtil.akLogI(MODULE_NAME, "syncGetBatchProperty:$t")
            promise?.resolve(t)
        }

        /**
         * Failure handling matches the other callbacks: errCode as text, with -9 and an empty
         * message when the exception is null.
         */
        override fun onFailed(exception: AKException?) {
            promise?.reject(
                exception?.errCode.toString(),
                RnCallbackMapUtil.getCommonErrorMap(exception?.errCode ?: -9, exception?.errMsg ?: "")
            )
        }
    }
}
