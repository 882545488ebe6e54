/*
 * Forwards HTTP-layer log messages to AKLog under one shared tag, turning any object into text
 * with toString first.
 */
package com.zenmerel.http.utils

import com.zenmerel.log.AKLog

object AKHttpLog {

private const val TAG = "AKHttp"

fun httpLogD(message: Any) {
    AKLog.d(TAG, message.toString())
}

fun httpLogI(message: Any) {
    AKLog.i(TAG, message.toString())
}

fun httpLogW(message: Any) {
    AKLog.w(TAG, message.toString())
}

fun httpLogE(message: Any) {
    AKLog.e(TAG, message.toString())
}
}
