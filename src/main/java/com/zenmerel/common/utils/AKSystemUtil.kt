/*
 * Reads this app's manifest metadata through the global application context and reports the device
 * model and Android release string.
 */
package com.zenmerel.common.utils

import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.os.Build
import com.zenmerel.core.application.AKGlobalApp

object AKSystemUtil {

    /**
     * 获取应用信息
     */
    @JvmStatic
    @Throws(PackageManager.NameNotFoundException::class)
    fun getAppInfo(): ApplicationInfo {
        return AKGlobalApp.getContext().packageManager
            .getApplicationInfo(
                AKGlobalApp.getContext().packageName,
                PackageManager.GET_META_DATA
            )
    }

    /**
     * 获取渠道
     */
    @JvmStatic
    fun getChannel(key: String?): String? {
        return try {
            val appInfo = getAppInfo()
            // A key missing from the metadata yields null, while a failed package lookup yields an
            // empty string, so callers can get either.
            appInfo.metaData.getString(key)
        } catch (e: PackageManager.NameNotFoundException) {
            ""
        }
    }

    /**
     * 获取手机型号
     *
     * @return 设备类型
     */
    @JvmStatic
    fun getSystemModel(): String {
        return Build.MODEL
    }

    /**
     * 获取系统版本号
     *
     * @return 系统版本号
     */
    @JvmStatic
    fun getSystemVersion(): String {
        return Build.VERSION.RELEASE
    }

}
