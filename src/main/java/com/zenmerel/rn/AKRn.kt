/*
 * Serves as the static entry point for the React Native panel layer, mostly forwarding calls to
 * RnRuntimeManager, RNUpdateHelper and ReactNativeDebugConfig. init logs the SDK level and
 * installs LogPrinter as the global debug-overlay printer. That printer's output is gated by the
 * same debug flag that setRNDebug writes and isRNDebug reads. Plugin create and destroy
 * notifications, the lifecycle callback and device page launches all go to the RnRuntimeManager
 * singleton.
 */
package com.zenmerel.rn

import android.content.Context
import android.os.Bundle
import android.util.Log
import com.zenmerel.common.utils.AKCheckUtils
import com.zenmerel.core.iot.model.thing.AKDeviceInfo
import com.zenmerel.log.AKLogUtil
import com.zenmerel.p2p.helper.AKTimeHelper
import com.zenmerel.rn.core.callback.IPluginLifecycleCallbacks
import com.zenmerel.rn.core.protocol.IRnModuleRouter
import com.zenmerel.rn.core.updatekit.bean.RNBundle
import com.zenmerel.rn.core.updatekit.utils.RNUpdateHelper
import com.facebook.debug.debugoverlay.model.DebugOverlayTag
import com.facebook.debug.holder.Printer
import com.facebook.debug.holder.PrinterHolder
import org.json.JSONArray

object AKRn {
    const val TAG = "AKRn"

    /**
     * Each read passes the backing field through AKCheckUtils.checkNotNull with a message before
     * returning it, so an unset router is reported where it is read, though the property type
     * stays nullable for callers.
     */
    @JvmStatic
    var rnModuleRouter: IRnModuleRouter? = null
        get() {
            AKCheckUtils.checkNotNull(field, "PageModuleRouter must be initialized .")
            return field
        }

    @JvmStatic
    fun getSDKLevel(): String {
        // The level is a fixed string, and it is logged on every call, including the one made from
        // init.
        val AKRNSDK_LEVEL = "2041"
        AKLogUtil.akLogD(TAG, "getSDKLevel-> : $AKRNSDK_LEVEL")
        return AKRNSDK_LEVEL
    }

    @JvmStatic
    fun onPluginDestroyed(rnBundle: RNBundle?, exBundle: Bundle?) {
        RnRuntimeManager.getInstance().notifyPluginDestroyed(rnBundle, exBundle)
    }

    @JvmStatic
    fun onPluginOnCreate(rnBundle: RNBundle?, exBundle: Bundle?) {
        RnRuntimeManager.getInstance().notifyPluginCreated(rnBundle, exBundle)
    }

    fun clearRNInfos() {
        RNUpdateHelper.clearRNInfos()
    }

    fun init() {
        getSDKLevel()
        // This replaces whatever printer PrinterHolder held, so React Native debug overlay output
        // from then on passes through LogPrinter.
        PrinterHolder.printer = LogPrinter()
    }

    fun isRNDebug(): Boolean {
        return ReactNativeDebugConfig.isRNDebug()
    }

    fun preLoadRNInfo(dtoLsArray: JSONArray?) {
        Log.d(TAG, "RNUpdateObject preLoadRNInfo: ")
    }

    fun setIPluginLifecycleCallbacks(iPluginLifecycleCallbacks: IPluginLifecycleCallbacks?) {
        RnRuntimeManager.getInstance().setPluginCallback(iPluginLifecycleCallbacks)
    }

    fun setRNDebug(filed: Boolean) {
        ReactNativeDebugConfig.setRNDebug(filed)
    }

    fun startReactDevicePage(context: Context?, mDeviceInfo: AKDeviceInfo?, extras: Bundle?) {
        // AKTimeHelper.startRNTime is stamped with the current wall-clock millis before
        // delegating, so the recorded start precedes any work done inside startReactDevicePage.
        AKTimeHelper.startRNTime = System.currentTimeMillis()
        RnRuntimeManager.getInstance().startReactDevicePage(context, mDeviceInfo, extras)
    }

    // Writes React Native debug overlay messages to logcat; shown only in RN debug mode.
    private class LogPrinter : Printer {
        /**
         * The flag is read on each call, so toggling setRNDebug takes effect without reinstalling
         * the printer.
         */
        override fun shouldDisplayLogMessage(debugOverlayTag: DebugOverlayTag): Boolean {
            return isRNDebug()
        }

        override fun logMessage(
            debugOverlayTag: DebugOverlayTag,
            message: String,
            vararg objects: Any?
        ) {
            Log.d(TAG, "logMessage: debugOverlayTag $debugOverlayTag info $message")
        }

        override fun logMessage(debugOverlayTag: DebugOverlayTag, message: String) {
            Log.d(TAG, "logMessage: debugOverlayTag $debugOverlayTag info $message")
        }
    }
}
