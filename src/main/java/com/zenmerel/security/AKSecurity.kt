/*
 * Loads a security asset from the app's assets, hands its bytes and the package name to native
 * code to initialize, then asks that native code for an app id and for signatures of UTF-8
 * strings. Two cached ids, mAPPId and mAppIdFromSecurityJpgInfo, plus the isInitSecurityJpg flag,
 * are shared across the methods. getAppSecurity depends on mAppIdFromSecurityJpgInfo having been
 * filled by initSecurityInfo first. getAppSecurityCache performs that initialization lazily under
 * a lock. security() instead initializes and signs in one pass without touching either cache.
 */
package com.zenmerel.security

import android.content.Context
import android.text.TextUtils
import com.zenmerel.security.jni.AKJniSecurity
import com.zenmerel.security.model.AKSecurityInfo
import com.zenmerel.security.utils.AKSecurityLog
import java.io.IOException
import java.nio.charset.StandardCharsets
import java.util.concurrent.atomic.AtomicBoolean

object AKSecurity {
    /** 安全文件名称 CN*/
    const val SECURITY_FILE_NAME_CN = "Argus_Security.jpg"
    /** 安全文件名称 GLOBAL*/
    const val SECURITY_FILE_NAME_GLOBAL = "Argus_Global_Security.jpg"
    /**
     * Mutable default asset name: initSecurityInfo reads it only while mAppIdFromSecurityJpgInfo
     * is still empty, so changing it afterwards has no effect there.
     */
    var SECURITY_FILE_NAME = SECURITY_FILE_NAME_CN

    /**
     * Filled by getAPPId and by initSecurityInfo, emptied by clearCache.
     */
    private var mAPPId: String? = null

    /** 记录是否初始化过安全info*/
    private val isInitSecurityJpg = AtomicBoolean(false)

    /** 缓存 中的appid*/
    var mAppIdFromSecurityJpgInfo: String? = null

    /**
     * Only mAPPId is reset; mAppIdFromSecurityJpgInfo and isInitSecurityJpg keep their values, so
     * signing through getAppSecurityCache continues with the earlier id.
     */
    fun clearCache() {
        if (!TextUtils.isEmpty(mAPPId)) {
            mAPPId = null
        }
    }

    /**
     * 获取APP ID
     *
     * @param securityFileName 安全文件的名称
     * @param context context
     * @return APPID
     * @throws IOException 读取文件可能IO异常存在，在外部处理异常
     */
    @Throws(IOException::class)
    fun getAPPId(securityFileName: String? = SECURITY_FILE_NAME, context: Context): String? {
        // Once cached, the id is returned without opening any asset, so a different
        // securityFileName passed later is ignored.
        if (!TextUtils.isEmpty(mAPPId)) {
            return mAPPId
        }
        val packageName = context.applicationContext.packageName
        val assetManager = context.assets
        // The buffer is sized by available() and the read count is kept, so native code receives
        // the actual number of bytes filled rather than the buffer length.
        val (securityContent, contentLen) = assetManager.open(securityFileName!!).use { inputStream ->
            val content = ByteArray(inputStream.available())
            content to inputStream.read(content)
        }
        val packageArray = ByteArray(128)
        val initCode: Int = AKJniSecurity.initWithSecurityJpg(
            packageName,
            securityContent,
            contentLen,
            packageArray
        )
        AKSecurityLog.securityLogD("getAPPId initWithSecurityJpg  ret : $initCode")
        // A negative code means native initialization failed; nothing is cached, so the next call
        // reads the asset and tries again.
        if (initCode < 0) {
            throw RuntimeException("Illegal SDK code : $initCode")
        }
        mAPPId = AKJniSecurity.getAppIdFromSecurityJpg()
        return mAPPId
    }

    /**
     * 获取加密信息
     *
     * @param toSign 需要加密的信息
     * @return 加密后的情况
     */
    fun getAppSecurity(toSign: String): AKSecurityInfo {
        // securityCode is the number of signature bytes written into this 64-byte buffer; for
        // example, a code of 40 turns the first 40 bytes into the String, decoded with the
        // platform default charset.
        val byteSign = ByteArray(64)
        AKSecurityLog.securityLogD(" toSign:$toSign")
        val signArray: ByteArray = toSign.toByteArray(StandardCharsets.UTF_8)
        val securityCode: Int = AKJniSecurity.signWithSecurityJpg(signArray, signArray.size, byteSign, byteSign.size)
        return if (securityCode < 0) {
            throw RuntimeException("Illegal params code :$securityCode")
        } else {
            // Throws NullPointerException unless initSecurityInfo (directly or through
            // getAppSecurityCache) has already stored the app id.
            AKSecurityInfo(String(byteSign, 0, securityCode), mAppIdFromSecurityJpgInfo!!)
        }
    }

    /**
     * 获取加密信息 缓存appID
     *
     * @param toSign 需要加密的信息
     * @return 加密后的情况
     */
    @Throws(IOException::class)
    fun getAppSecurityCache(toSign: String, context: Context): AKSecurityInfo {
        // Fast path: once the id is cached, signing happens without taking the lock.
        if (TextUtils.isEmpty(mAppIdFromSecurityJpgInfo)) {
            synchronized(AKSecurity::class.java) {
                // The flag is checked inside the lock so that concurrent first callers initialize
                // only once; if initSecurityInfo throws, the flag stays false and a later call
                // retries.
                if (!isInitSecurityJpg.get()) {
                    initSecurityInfo(context)
                    isInitSecurityJpg.set(true)
                }
                // On this path signing also runs while the class lock is held.
                return getAppSecurity(toSign)
            }
        } else {
            return getAppSecurity(toSign)
        }
    }

    /**
     * 初始化Security信息
     *
     * @param context Context
     * @throws IOException 业务处理
     */
    @Throws(IOException::class)
    fun initSecurityInfo(context: Context) {
        // Does nothing when the id is already cached.
        if (TextUtils.isEmpty(mAppIdFromSecurityJpgInfo)) {
            val packageName = context.applicationContext.packageName
            val assetManager = context.assets
            val (securityContent, contentLen) = assetManager.open(SECURITY_FILE_NAME).use { inputStream ->
                val content = ByteArray(inputStream.available())
                content to inputStream.read(content)
            }
            val packageArray = ByteArray(128)
            val initCode: Int = AKJniSecurity.initWithSecurityJpg(
                packageName,
                securityContent,
                contentLen,
                packageArray
            )
            AKSecurityLog.securityLogD(" ret $initCode")
            if (initCode < 0) {
                throw RuntimeException("Illegal SDK code : $initCode")
            }
            // Both caches receive the id, so a later getAPPId call returns it without reading the
            // asset again.
            mAppIdFromSecurityJpgInfo = AKJniSecurity.getAppIdFromSecurityJpg()
            mAPPId = AKJniSecurity.getAppIdFromSecurityJpg()
            AKSecurityLog.securityLogD(" appIdFromSecurityJpg $mAppIdFromSecurityJpgInfo")
        }
    }

    /**
     * 加密
     *
     * @param context   Context
     * @param securityFileName 加密的资产名称
     * @param toSign   加密数据
     * @return 加密数据，AppId
     * @throws IOException 业务处理
     */
    @Throws(IOException::class)
    fun security(context: Context?, securityFileName: String?, toSign: String): AKSecurityInfo {
        // Fails fast with an explicit message before context is used.
        if (context == null) {
            throw NullPointerException("security()# context null")
        }
        val packageName = context.applicationContext.packageName
        val assetManager = context.assets
        val (securityContent, contentLen) = assetManager.open(securityFileName!!).use { inputStream ->
            val content = ByteArray(inputStream.available())
            content to inputStream.read(content)
        }
        val packageArray = ByteArray(128)
        val initCode: Int = AKJniSecurity.initWithSecurityJpg(
            packageName,
            securityContent,
            contentLen,
            packageArray
        )
        AKSecurityLog.securityLogD("initWithSecurityJpg  ret : $initCode")
        if (initCode < 0) {
            throw RuntimeException("Illegal SDK code : $initCode")
        }
        // Kept local: security() rereads the asset and reinitializes native code on every call and
        // leaves both caches untouched.
        val appIdFromSecurityJpg: String? = AKJniSecurity.getAppIdFromSecurityJpg()
        AKSecurityLog.securityLogD(" appIdFromSecurityJpg : $appIdFromSecurityJpg")
        val byteSign = ByteArray(64)
        AKSecurityLog.securityLogD("toSign : $toSign")
        val signArray: ByteArray = toSign.toByteArray(StandardCharsets.UTF_8)
        val securityCode: Int = AKJniSecurity.signWithSecurityJpg(signArray, signArray.size, byteSign, byteSign.size)
        return if (securityCode < 0) {
            throw RuntimeException("Illegal params code :$securityCode")
        } else {
            AKSecurityInfo(String(byteSign, 0, securityCode), appIdFromSecurityJpg!!)
        }
    }
}
