/*
 * Lets JavaScript request Android runtime permissions by short name and get back one integer
 * through a callback: 0 when every requested permission is granted, and -1 otherwise or on an
 * exception. Both bridge methods normalize the names by prefixing each with android.permission.
 * From Android 13 they also swap READ_EXTERNAL_STORAGE for the two media-read permissions. The
 * list then goes to the shared checkPermission, which takes the current activity and launches the
 * PermissionX request from the module's main-thread coroutine scope. The callback therefore fires
 * later, after the user answers.
 */
package com.zenmerel.rn.core.akutil

import android.os.Build
import android.text.TextUtils
import android.util.Log
import androidx.fragment.app.FragmentActivity
import com.zenmerel.log.AKLogUtil
import com.facebook.react.bridge.Callback
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableArray
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import com.permissionx.guolindev.PermissionX as PermissionRequester

/**
 * 权限操作管理
 *
 */
class AKRCTPermissionManager(reactContext: ReactApplicationContext?) :
    ReactContextBaseJavaModule(reactContext), CoroutineScope by MainScope() {

    companion object {
        const val MODULE_NAME = "AKRCTPermissionManager"
        const val CALLBACK_FAIL = -1
        const val CALLBACK_SUCCESS = 0
        /**
         * Prepended to each short name to form the full permission string, so CAMERA becomes
         * android.permission.CAMERA.
         */
        private const val PERMISSION_PREF = "android.permission."
    }

    override fun getName(): String {
        return MODULE_NAME
    }

    /**
     * 请求权限 返回 权限成功或失败
     *
     * android 13 及以上：READ_EXTERNAL_STORAGE 改为请求 READ_MEDIA_IMAGES 和 READ_MEDIA_VIDEO 权限，
     * WRITE_EXTERNAL_STORAGE 直接返回成功
     *
     * @param permission 权限名称（去除PERMISSION_PREF相同前缀） 如 "WRITE_EXTERNAL_STORAGE"
     */
    @ReactMethod
    fun startCheckPermission(permission: String, callBack: Callback?) {
        try {
            Log.d(MODULE_NAME, "startCheckPermission permission: $permission")
            // On API 33 and above, a READ_EXTERNAL_STORAGE request asks for READ_MEDIA_IMAGES and
            // READ_MEDIA_VIDEO together and succeeds only if both are granted.
            if (TextUtils.equals(permission, "READ_EXTERNAL_STORAGE") && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                val permissionList = mutableListOf<String>().apply {
                    add("READ_MEDIA_IMAGES")
                    add("READ_MEDIA_VIDEO")
                }
                val permissions: MutableList<String> = ArrayList()
                for (i in permissionList.indices) {
                    permissions.add(PERMISSION_PREF + permissionList[i])
                }
                checkPermission(callBack, permissions)
            } else if (TextUtils.equals(
                    permission, "WRITE_EXTERNAL_STORAGE"
                ) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
            ) {
                // On API 33 and above, WRITE_EXTERNAL_STORAGE reports success at once without
                // prompting the user.
                callBack?.invoke(CALLBACK_SUCCESS)
            } else {
                val permissionList =
                    mutableListOf<String>().apply { add(PERMISSION_PREF + permission) }
                checkPermission(callBack, permissionList)
            }
        } catch (e: Exception) {
            Log.e(MODULE_NAME, "startCheckPermission: $e")
            // Any exception thrown before the request is launched reports -1, including one raised
            // while obtaining the activity.
            callBack?.invoke(CALLBACK_FAIL)
        }
    }

    /**
     * 请求权限 返回 权限成功或失败
     *
     * android 13 及以上：READ_EXTERNAL_STORAGE 改为请求 READ_MEDIA_IMAGES 和 READ_MEDIA_VIDEO 权限
     *
     * @param permission 权限名称（去除PERMISSION_PREF相同前缀） 如 "WRITE_EXTERNAL_STORAGE"
     */
    @ReactMethod
    fun startCheckPermissionList(permission: ReadableArray, callBack: Callback?) {
        try {
            val permissionList = permission.toArrayList()
            Log.d(MODULE_NAME, "startCheckPermissionList permission: $permissionList")
            // Only the first READ_EXTERNAL_STORAGE entry is removed, and the two media permissions
            // are appended at the end of the list. Other names pass through unchanged. For
            // example, [CAMERA, READ_EXTERNAL_STORAGE] on API 33 becomes CAMERA, READ_MEDIA_IMAGES
            // and READ_MEDIA_VIDEO, each then prefixed.
            if (permissionList.contains("READ_EXTERNAL_STORAGE") && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                permissionList.remove("READ_EXTERNAL_STORAGE")
                permissionList.add("READ_MEDIA_IMAGES")
                permissionList.add("READ_MEDIA_VIDEO")
            }
            val permissions: MutableList<String> = ArrayList()
            for (i in permissionList.indices) {
                permissions.add(PERMISSION_PREF + permissionList[i])
            }
            checkPermission(callBack, permissions)
        } catch (e: Exception) {
            Log.e(MODULE_NAME, "startCheckPermissionList: $e")
            callBack?.invoke(CALLBACK_FAIL)
        }
    }

    /**
     * 自动获取ActivityContext
     */
    private fun checkPermission(callback: Callback?, permissions: List<String>) {
        // Requires the current activity to be a FragmentActivity. A null or different activity
        // makes the cast throw, and both callers turn that into -1.
        checkPermission(callback, currentActivity as FragmentActivity, permissions)
    }

    private fun checkPermission(
        callback: Callback?, activity: FragmentActivity, permissions: List<String>,
    ) {
        // Launching on MainScope runs the request on the main thread, whatever thread the bridge
        // calls from. Only allGranted decides the code; the granted and denied lists are only
        // logged.
        launch {
            PermissionRequester
                .init(activity)
                .permissions(permissions)
                .request { allGranted, grantedList, deniedList ->
                    if (allGranted) {
                        AKLogUtil.akLogI(
                            MODULE_NAME,
                            "onGranted获取权限成功:$grantedList"
                        )
                        callback?.invoke(CALLBACK_SUCCESS)
                    } else {
                        callback?.invoke(CALLBACK_FAIL)
                        AKLogUtil.akLogE(
                            MODULE_NAME, "onDenied: 权限获取失败:$deniedList"
                        )
                    }
                }
        }
    }

}
