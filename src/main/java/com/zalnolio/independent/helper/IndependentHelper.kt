/*
 * Implements ICommApi as a singleton that opens React Native device pages through AKRn, either
 * from a click or from a tapped push message. Device lookups go through DeviceManagerHelper or
 * AKThingManager, and when the first lookup finds nothing, the work moves into a coroutine that
 * looks the device up again before launching. Push launches are posted to the main looper after a
 * short delay. The object also reads the cached device list from DataStore JSON and keeps the
 * current device, which getCurrentDeviceInfo resolves again by deviceId.
 */
package com.zalnolio.independent.helper

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.core.os.bundleOf
import androidx.datastore.preferences.core.stringPreferencesKey
import com.zalnolio.independent.api.ICommApi
import com.zenmerel.auth.AKAuth
import com.zenmerel.common.helper.AKGlobalCoroutine
import com.zenmerel.common.utils.AKDataStoreUtil
import com.zenmerel.common.utils.AKJsonUtils
import com.zenmerel.core.application.AKGlobalApp
import com.zenmerel.core.iot.model.thing.AKDeviceInfo
import com.zenmerel.log.AKLogUtil
import com.zenmerel.media.utils.AKBundlePool
import com.zenmerel.rn.AKRn
import com.zenmerel.rn.core.plugin.ReactNativeBaseActivity
import com.zenmerel.thing.manager.AKThingManager
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

object IndependentHelper : ICommApi {

    /**
     * Written only by setCurrentDeviceInfo; getCurrentDeviceInfo reads just its deviceId, so
     * callers get whatever AKThingManager holds now rather than this stored object.
     */
    private var mDeviceInfo: AKDeviceInfo? = null

    override fun startHomePage(page: ICommApi.HomePage?, mCtx: Context?) {

    }

    override fun startHomePage(page: ICommApi.HomePage?, mCtx: Context?, bundle: Bundle?) {

    }

    override fun startHomePage(
        homePage: ICommApi.HomePage?,
        mCtx: Context?,
        deviceInfo: AKDeviceInfo?
    ) {}

    override fun startDevicePage(mCtx: Context?, dev: AKDeviceInfo?, startPagerType: String?) {
        // The overloads chain with a null bundle and then a null sharedElementView, so every click
        // launch ends in the five-argument version.
        startDevicePage(mCtx, dev, startPagerType, null)
    }

    override fun startDevicePage(
        mCtx: Context?,
        dev: AKDeviceInfo?,
        startPagerType: String?,
        bundle: Bundle?
    ) {
        startDevicePage(mCtx, dev, startPagerType, bundle, null)
    }

    override fun startDevicePage(
        mCtx: Context?,
        dev: AKDeviceInfo?,
        startPagerType: String?,
        bundle: Bundle?,
        sharedElementView: View?
    ) {
        val iotId = dev?.iotId
        // On a miss, the launch runs inside AKGlobalCoroutine.runOn, looks the device up again and
        // falls back to the caller's dev, so a page opens even when neither lookup finds it.
        val deviceInfo = DeviceManagerHelper.getDev(iotId)
        if (deviceInfo == null) {
            AKLogUtil.akLogE(TAG, "startDevicePage#  deviceInfo  ==null did: $iotId")
            AKGlobalCoroutine.runOn {
                performEnterRn(mCtx, DeviceManagerHelper.getDev(iotId) ?: dev, startPagerType, bundle, sharedElementView)
            }
        } else {
            AKLogUtil.akLogI(TAG, "startDevicePage: deviceInfo:$deviceInfo")
            performEnterRn(mCtx, deviceInfo, startPagerType, bundle, sharedElementView)
        }
    }

    internal fun performEnterRn(
        ctx: Context?,
        deviceInfo: AKDeviceInfo?,
        startType: String?,
        startPageExtra: Bundle?,
        sharedElementView: View?
    ) {
        // This Bundle carries the start mode and start page tags; startPageExtra, when given, becomes its start-page extra.
        val bundle = Bundle()
        // The start mode here is "ClickMode", while handlePushMsgIntent uses "singleActivity".
        bundle.putString(ReactNativeBaseActivity.INTENT_KEY_START_MODE_TAG, "ClickMode")
        bundle.putString(ReactNativeBaseActivity.INTENT_KEY_START_PAGE_TAG, startType)
        // Without an extra, the start-page extra key is left absent rather than set to null.
        if (startPageExtra != null) {
            bundle.putBundle(ReactNativeBaseActivity.INTENT_KEY_START_PAGE_EXTRA, startPageExtra)
        }
        AKRn.startReactDevicePage(ctx, deviceInfo, bundle)
    }

    override fun dispenseDevicePush(mCtx: Context?, did: String?, msg: String?) {

    }

    /**
     * 处理推送点击事件
     */
    override fun dispatchPushClickMsg(
        context: Context?,
        msg: String?
    ) {
        AKLogUtil.akLogI(TAG, "dispatchPushClickMsg---msg=$msg")
        if (msg == null) return
        // Reads the iotId field from the push JSON; if it is null or empty, handling stops after
        // logging and no page opens.
        val iotId = AKJsonUtils.parseResultString(msg, "iotId")
        AKLogUtil.akLogI(TAG, "dispatchPushClickMsg---iotId=$iotId")
        if (iotId.isNullOrEmpty()) {
            AKLogUtil.akLogE(TAG, "dispatchPushClickMsg_iotId_isNullOrEmpty==$iotId")
            return
        } else {
            val deviceInfo = AKThingManager.getDev(iotId)
            if (deviceInfo == null){
                AKLogUtil.akLogE(TAG, "dispatchPushClickMsg#  deviceInfo  ==null did: $iotId")
                // 设备信息为空时在IO协程中处理
                AKGlobalCoroutine.runOnIO {
                    val loadedDeviceInfo = DeviceManagerHelper.getDev(iotId)
                    // If the IO lookup also returns null, the tap is dropped with no further log.
                    if (loadedDeviceInfo != null) {
                        // The whole raw push message goes under INTENT_KEY_PUSH_CLICK_INFO for the
                        // MsgTrans page.
                        handlePushMsgIntent(context, loadedDeviceInfo, bundleOf(ReactNativeBaseActivity.INTENT_KEY_PUSH_CLICK_INFO to msg))
                    }
                }
            }else {
                AKLogUtil.akLogI(TAG, "dispatchPushClickMsg: deviceInfo:$deviceInfo")
                handlePushMsgIntent(context,deviceInfo, bundleOf(ReactNativeBaseActivity.INTENT_KEY_PUSH_CLICK_INFO to msg))

            }

        }
    }



    internal fun handlePushMsgIntent(
        context: Context?,
        deviceInfo: AKDeviceInfo,
        extraBundle: Bundle?,
    ) {
        // Posting to the main looper means callers on the IO coroutine still start the page from
        // the main thread; the launch runs 50 milliseconds later, and context and extraBundle are
        // held until then.
        Handler(Looper.getMainLooper()).postDelayed({
            val bundle = AKBundlePool.obtain()
            bundle.putString(ReactNativeBaseActivity.INTENT_KEY_START_MODE_TAG, "singleActivity")
            // The start page is always "MsgTrans", and extraBundle is passed on even when it is
            // null.
            bundle.putString(ReactNativeBaseActivity.INTENT_KEY_START_PAGE_TAG,"MsgTrans")
            bundle.putBundle(ReactNativeBaseActivity.INTENT_KEY_START_PAGE_EXTRA, extraBundle)
            AKRn.startReactDevicePage(context,deviceInfo, bundle)
        }, 50)
    }
    suspend override fun getCacheAllDeviceList(): List<AKDeviceInfo> {
        // first() takes one snapshot of the stored data, and a missing key maps to an empty
        // string, which skips parsing and returns an empty list.
        val androidDeviceInfoListString = AKDataStoreUtil.getDataStore(AKGlobalApp.getContext()).data.map {
            it[stringPreferencesKey("cache_all_device_list")] ?: ""
        }.first()
        val list: MutableList<AKDeviceInfo> = ArrayList()
        if (androidDeviceInfoListString.isNotEmpty()) {
            // The TypeToken keeps the generic List<AKDeviceInfo> type so that Gson builds
            // AKDeviceInfo elements; a malformed stored string makes fromJson throw out of this
            // suspend call.
            list.addAll(Gson().fromJson<List<AKDeviceInfo>>(
                androidDeviceInfoListString,
                object : TypeToken<List<AKDeviceInfo>>() {}.type
            ))
        }
        return list
    }

    override fun getCurrentDeviceInfo(): AKDeviceInfo? {
        // Returns null when no device was set; otherwise the result can still be null if
        // AKThingManager no longer knows that deviceId.
        return if (mDeviceInfo != null) {
            AKThingManager.getDev(mDeviceInfo?.deviceId)
        }else{
            null
        }
    }
    override fun isLogin(): Boolean {
        return AKAuth.isLogin()
    }
    override fun setCurrentDeviceInfo(value: AKDeviceInfo?) {
        mDeviceInfo = value
    }



    private const val TAG = "IndependentHelper"

}
