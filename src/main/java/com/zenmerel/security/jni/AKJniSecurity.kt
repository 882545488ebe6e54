/*
 * Declares the native calls, backed by the aksecurity library, that initialize from a security
 * image, sign bytes, read the app id and hide a message in a copy of an image.
 */
package com.zenmerel.security.jni

object AKJniSecurity {

    init {
        // This runs once, on first use of the object, so each external call below finds the
        // library already loaded.
        System.loadLibrary("aksecurity")
    }


    external fun initWithSecurityJpg(appName: String?, secureJpgBytes: ByteArray?, jpgSize: Int, appIdBuf: ByteArray?): Int

    external fun signWithSecurityJpg(
        toSign: ByteArray?,
        size: Int,
        signatureBuffer: ByteArray?,
        bufSize: Int
    ): Int

    external fun getAppIdFromSecurityJpg(): String?

    /**
     * @param srcJpg    源身份认证图片（security.jpg）
     * @param targetJpg 修改后的新图片保存的路径
     * @param message   此内容可以是原始数组，也可以是加密后的数据，需要您自己做加减密处理
     */
    external fun hideWithMessageToJpg(srcJpg: String?, targetJpg: String?, message: ByteArray?): Int
}
