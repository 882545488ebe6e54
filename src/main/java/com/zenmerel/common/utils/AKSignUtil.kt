/*
 * Computes an HMAC-SHA256 signature of a message with a secret key, both read as UTF-8 bytes, and
 * returns it as single-line Base64.
 */
package com.zenmerel.common.utils

import android.util.Base64
import java.nio.charset.StandardCharsets
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

object AKSignUtil {
    /**
     * HmacSHA256 签名
     */
    @JvmStatic
    fun akHMACSHA256Sign(appSecret:String?, message:String?): String {
        // Any failure, including a null secret or message tripping the !! checks, is printed and
        // yields an empty string instead of throwing.
        return try {
            val sha256Hmac: Mac = Mac.getInstance("HmacSHA256")
            val secretKey = SecretKeySpec(appSecret!!.toByteArray(StandardCharsets.UTF_8),"HmacSHA256")
            sha256Hmac.init(secretKey)
            Base64.encodeToString(sha256Hmac.doFinal(message!!.toByteArray(StandardCharsets.UTF_8)), Base64.NO_WRAP)
        }catch (e:Exception){
            e.printStackTrace()
            ""
        }
    }

}
