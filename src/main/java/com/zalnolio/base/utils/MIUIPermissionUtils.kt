/*
 * Reports as a Boolean whether blur location is on. Off MIUI the callback gets false at once and
 * BlurLocationChecker is never queried. On MIUI the checker's integer state is handed to the
 * callback first and then logged.
 */
package com.zalnolio.base.utils

import android.content.Context
import android.util.Log
import androidx.core.util.Consumer
import com.zenmerel.rn.core.utils.AKOSUtil
import zb.BlurLocationChecker
import kotlin.jvm.JvmStatic

object MIUIPermissionUtils {

    val TAG: String = MIUIPermissionUtils::class.java.simpleName

    @JvmStatic
    fun checkMiuiBlurLocation(context: Context?, callback: Consumer<Boolean>?) {
        if (!AKOSUtil.isMiui()) {
            if (callback != null) {
                try {
                    callback.accept(false)
                } catch (e: Exception) {
                    // Any exception from the callback is rethrown unchecked, so it reaches the
                    // caller of checkMiuiBlurLocation.
                    throw RuntimeException(e)
                }
            }
            return
        }

        BlurLocationChecker.check(
            context
        ) { state, _, _, _ ->
            if (callback != null) {
                try {
                    // Only state 1 yields true. Every other state yields false, including 0 and
                    // each negative error code, so the callback cannot tell an error from state 0.
                    callback.accept(state == 1)
                } catch (e: Exception) {
                    throw RuntimeException(e)
                }
            }
            when (state) {
                0 -> {
                    Log.d(TAG, "标识模糊定位功能关闭，对应权限状态为开启")
                }
                1 -> {
                    Log.d(TAG, "表示模糊定位功能开启，对应权限状态为关闭")
                }
                -1 -> {
                    Log.d(TAG, "表示无权限，查询状态被拒绝")
                }
                -2 -> {
                    Log.d(TAG, "表示当前没有网络连接")
                }
                -3 -> {
                    Log.d(TAG, "表示用户不允许权限服务联网")
                }
                -4 -> {
                    Log.d(TAG, "当前rom版本不支持")
                }
            }
        }
    }
}
