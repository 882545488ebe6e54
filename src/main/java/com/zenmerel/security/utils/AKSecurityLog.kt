/*
 * Sends debug, error and info messages to the Android log, all under one shared tag.
 */
package com.zenmerel.security.utils

import android.util.Log

object AKSecurityLog {

/**
 * Security 侧的可用日志
 */

private const val TAG = "AKSecurity"

fun securityLogD(s: String) {
    Log.d(TAG, s)
}

fun securityLogE(s: String) {
    Log.e(TAG, s)
}

fun securityLogI(s: String) {
    Log.i(TAG, s)
}
}
