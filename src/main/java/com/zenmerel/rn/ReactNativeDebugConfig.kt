/*
 * Keeps the React Native debug flag as a cached Int that is loaded from the preferences store on
 * first use, with changes saved in the background; it also keeps an app channel string that
 * callers set.
 */
package com.zenmerel.rn

import com.zenmerel.common.helper.AKGlobalCoroutine
import com.zenmerel.log.AKLogUtil
import kotlinx.coroutines.runBlocking
import kotlin.jvm.JvmStatic

object ReactNativeDebugConfig {
    val TAG = ReactNativeDebugConfig::class.java.simpleName

    fun getTag(): String {
        return TAG
    }

    const val RN_DEBUG_KEY = "rn_debug"

    //-1 uninitialized
    // 0 false
    // 1 true
    private var debugState = -1

    /**
     * Return RN Debug  1 / 0 -1
     *
     * @return rn debug flag
     */
    @JvmStatic
    fun getDebugState(): Int {
        return debugState
    }

    fun setRNDebug(on: Boolean): ReactNativeDebugConfig {
        AKLogUtil.akLogI(TAG, "setRNDebug: $on")
        if (debugState < 0) {
            runBlocking {
                debugState = ReadDebugFlagAction.read(RN_DEBUG_KEY, -1)
            }
        }
        // The new value replaces any loaded one; the scheduled write reads debugState when it
        // runs, so it saves the state as it stands then.
        debugState = if (on) 1 else 0
        AKGlobalCoroutine.runOnIO { SaveDebugFlagAction.write() }
        return this
    }

    @JvmStatic
    fun init() {
        // do-nothing
    }

    @JvmStatic
    fun isRNDebug(): Boolean {
        if (debugState < 0) {
            // This blocks the calling thread until the store answers; an absent key gives -1, so
            // the state stays uninitialized and the next call reads again.
            debugState = runBlocking {
                ReadDebugFlagAction.read(RN_DEBUG_KEY, -1)
            }
        }
        return debugState == 1
    }

    @JvmStatic
    fun release() {
        // do-nothing
    }

    private var appChannel: String? = null

    fun setAppChannel(appChannel: String): ReactNativeDebugConfig {
        AKLogUtil.akLogD(TAG, " mAppChannel -> $appChannel")
        this.appChannel = appChannel
        return this
    }

    @JvmStatic
    fun getAppChannel(): String? {
        return appChannel
    }

}
