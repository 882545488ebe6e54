/*
 * Loads the app's security info and decrypts Base64 AES-CBC data with it. getAppSecurity turns a
 * failed or null AKSecurity.security lookup into one IllegalArgumentException.
 * akSecurityAESDecrypt first gets the app id, then the cached info for that id, then cuts the app
 * key into key and IV and decrypts.
 */
package com.zenmerel.security.utils

import android.content.Context
import android.text.TextUtils
import com.zenmerel.security.AKSecurity
import com.zenmerel.security.model.AKSecurityInfo
import java.io.IOException
import java.util.Base64
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

object AKSecurityUtil {

/**
 * 安全侧的 util
 */

private const val TAG = "AKSecurityUtil"


/**
 * 获取当前应用配发的 [AKSecurityInfo]
 */
fun getAppSecurity(sign: String, context: Context): AKSecurityInfo {
    // An IOException is printed and turned into null, so it ends in the same exception as a null
    // result.
    val securityInfo: AKSecurityInfo? = try {
        AKSecurity.security(
            context,
            AKSecurity.SECURITY_FILE_NAME,
            sign
        )
    } catch (e: IOException) {
        e.printStackTrace()
        null
    }
    return securityInfo ?: throw IllegalArgumentException("获取安全图片异常，请检查图片名称及存储位置.")
}


// AES加密算法和变换模式
const val AES = "AES"
const val ALGORITHM = "AES/CBC/PKCS5Padding"

/**
 * AES-CBC解密
 *
 * @param content 待解密数据（Base64）
 * @return 解密后的数据
 * @throws IllegalStateException 待解密数据、appId 或密钥无效
 */
@Throws(Exception::class)
fun akSecurityAESDecrypt(
    content: String?,
    context: Context,
): ByteArray {
    if (TextUtils.isEmpty(content)) {
        throw IllegalStateException("content is null or empty")
    }
    val appId = AKSecurity.getAPPId(context = context)
    if (TextUtils.isEmpty(appId)) {
        throw IllegalStateException("appId is null or empty")
    }
    val key = AKSecurity.getAppSecurityCache(appId!!, context).appKey

    // With fewer than 32 characters the substring calls below would throw. Characters past index
    // 31 are ignored.
    if (TextUtils.isEmpty(key) || key.length < 32) {
        throw IllegalStateException("signKey is invalid")
    }

    // 前 16 位为密钥，后 16 位为 IV
    val aesKey = key.substring(0, 16)
    val iv = key.substring(16, 32)

    val cipher = Cipher.getInstance(ALGORITHM)
    // Kotlin's toByteArray uses UTF-8, so 16 ASCII characters give a 16-byte AES-128 key.
    val secretKeySpec = SecretKeySpec(aesKey.toByteArray(), AES)
    val ivParameterSpec = IvParameterSpec(iv.toByteArray())
    cipher.init(Cipher.DECRYPT_MODE, secretKeySpec, ivParameterSpec)
    return cipher.doFinal(Base64.getDecoder().decode(content))
}
}
