/*
 * Null-or-empty checks for collections, maps and arrays, plus main-thread and non-null guards that
 * throw when they fail.
 */
package com.zenmerel.common.utils

import android.os.Looper

object AKCheckUtils {

/**
 * 检查集合是否为空
 */
@JvmStatic
fun isEmpty(col: Collection<*>?): Boolean {
    return null == col || col.isEmpty()
}

/**
 * 检查Map是否为空
 */
@JvmStatic
fun isEmpty(col: Map<*, *>?): Boolean {
    return null == col || col.isEmpty()
}

/**
 * 检查数组是否为空
 */
@JvmStatic
fun isEmpty(array: Array<*>?): Boolean {
    return null == array || array.isEmpty()
}

/**
 * 检查是否为主线程
 */
fun checkMainThread() {
    // Throws IllegalStateException on any thread other than the main Looper's thread.
    if (!isMainThread()) {
        throw IllegalStateException("mainThread is required.")
    }
}

/**
 * 判断当前线程是否为主线程
 */
fun isMainThread(): Boolean {
    return Thread.currentThread() === Looper.getMainLooper().thread
}

/**
 * 检查非空
 */
fun <T> checkNotNull(reference: T, message: String?): T {
    // A null reference throws NullPointerException carrying message, which may itself be null, and
    // otherwise the same reference is returned.
    if (reference == null) {
        throw NullPointerException(message)
    }
    return reference
}
}
