/*
 * Builds a user-agent string from device id, OS release, model, app version and time-zone region,
 * with defaults when the release or app version is missing.
 */
package com.zenmerel.http.utils

import android.os.Build
import com.zenmerel.common.utils.AKTimeZoneUtils
import com.zenmerel.core.ArgusSdk
import com.zenmerel.log.utils.Utils

object AKHttpUtil {

fun generateZenmeRelUserAgent(): String {
    val deviceId = Utils.deviceIdInner
    var osVersion = Build.VERSION.RELEASE
    if (osVersion.isEmpty()) {
        osVersion = "1.0"
    }

    // Model is only included when the codename is REL; otherwise that segment stays empty.
    val model = if (Build.VERSION.CODENAME == "REL") {
        if (Build.MODEL.isNotEmpty()) Build.MODEL else ""
    } else {
        ""
    }

    val version = ArgusSdk.appVersion ?: "1.0.0"
    return String.format("%s_Android%s_%s_%s_%s_android", *arrayOf<Any>(deviceId, osVersion, model,
        version, AKTimeZoneUtils.getTimeZoneRegion()
    ))
}
}
