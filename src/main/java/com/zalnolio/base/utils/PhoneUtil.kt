/*
 * Masks phone numbers and nicknames for display, validates phone number strings and checks
 * connectivity; every method is stateless.
 */
package com.zalnolio.base.utils

import android.content.Context
import android.net.ConnectivityManager
import android.text.TextUtils

object PhoneUtil {
    /**
     * 脱敏手机号
     *
     * @param mobil 手机号
     */
    fun desensitizationPhoneNumber(mobil: String?): String {
        if (mobil == null || mobil.isEmpty()) return ""
        if (mobil.length == 11) {
            // Only 11-character numbers are masked, hiding indices 3 to 6: 13812345678 becomes
            // 138****5678. Other lengths are returned unchanged.
            return mobil.replaceRange(3, 7, "****")
        }
        return mobil
    }

    /**
     * 脱敏昵称
     *
     * @param nice 昵称
     */
    fun desensitizationNiceName(nice: String?): String {
        if (nice == null || nice.isEmpty()) return ""
        if (nice.length > 1) {
            // Keeps only the first character, so Alice becomes A****; a single character such as A
            // also becomes A**** below.
            return nice.replaceRange(1, nice.length, "****")
        }
        return "$nice****"
    }

    /**
     * 网络是否已连接
     *
     * @param context the context
     * @return the boolean
     */
    fun isNetworkAvailable(context: Context): Boolean {
        val connectivity = context
            .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val networkInfo = connectivity.activeNetworkInfo
        return networkInfo != null && networkInfo.isConnected
    }

    /**
     * 手机号验证
     *
     * @param mobiles : 手机号
     * @param regular : 手机号正则，没传就只检查手机号是否是11位
     * @return : 是否是手机号
     */
    fun isMobile(mobiles: String?, regular: String?): Boolean {
        if (TextUtils.isEmpty(mobiles)) return false
        // A supplied pattern must match the whole string; without one, any 11-character string
        // passes, whether or not it is all digits.
        return if (regular != null && regular.isNotEmpty()) {
            mobiles!!.matches(regular.toRegex())
        } else {
            mobiles?.length == 11
        }
    }
}
