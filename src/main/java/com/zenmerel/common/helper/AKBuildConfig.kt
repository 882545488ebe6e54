@file:JvmName("AKBuildConfig")

package com.zenmerel.common.helper

import android.os.Build

/**
 * Is it android_10 or above
 */
fun hasQ() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
