/**
 * 应用是否拥有指定权限判断
 */

package com.zenmerel.common.utils

import com.zenmerel.core.application.AKGlobalApp

object AKPermissionUtil {

/**
 * 应用是否拥有相册权限
 */
fun hasAlbumPermission() = hasPermission(android.Manifest.permission.READ_EXTERNAL_STORAGE)

/**
 * 应用是否拥有相机权限
 */
fun hasCameraPermission() = hasPermission(android.Manifest.permission.CAMERA)

/**
 * 应用是否拥有本地网络权限
 */
fun hasLocalNetworkPermission() =
    hasPermission(android.Manifest.permission.ACCESS_NETWORK_STATE)

/**
 * 应用是否拥有位置权限
 */
fun hasLocationPermission() =
    hasPermission(android.Manifest.permission.ACCESS_FINE_LOCATION)

/**
 * 应用是否拥有网络权限
 */
fun hasNetworkPermission() =
    hasPermission(android.Manifest.permission.INTERNET)

/**
 * 应用是否拥有录音权限
 */
fun hasRecordPermission() =
    hasPermission(android.Manifest.permission.RECORD_AUDIO)

/**
 * Lets Java callers write AKPermissionUtil.hasPermission(...) without going through INSTANCE.
 */
@JvmStatic
fun hasPermission(permission: String): Boolean {
    // checkCallingOrSelfPermission counts the permission as held if either this app or the caller
    // of a current IPC call holds it. Any result other than PERMISSION_GRANTED gives false.
    return AKGlobalApp.context.checkCallingOrSelfPermission(
        permission
    ) == android.content.pm.PackageManager.PERMISSION_GRANTED
}
}
