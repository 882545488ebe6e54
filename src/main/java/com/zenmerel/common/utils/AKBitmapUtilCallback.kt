/*
 * Receives the outcome of an image save and any IOException raised.
 */
package com.zenmerel.common.utils

interface AKBitmapUtilCallback {

    // 保存图片
    fun completed(result: Boolean, exception: java.lang.Exception?)

}
