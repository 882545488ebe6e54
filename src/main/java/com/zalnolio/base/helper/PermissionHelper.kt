/*
 * Runs Android runtime-permission requests through PermissionX for location, audio, camera, media
 * or storage, and camera combined with photos or location, then reports the result to
 * caller-supplied onGranted or onDenied lambdas. Each request builds its permission list, asks
 * PermissionX to explain the reason before the system prompt, and on denial usually shows a toast
 * before calling onDenied. On MIUI, the location flows check that precise location is active after
 * the grant; if it is not, they show a settings dialog instead of calling onGranted. Media flows
 * choose permissions by API level and accept a partial photo selection on API 34 and above. Two
 * LocationManager queries report whether a GPS provider exists and whether it is enabled.
 */
package com.zalnolio.base.helper

import android.Manifest
import android.content.Context
import android.content.Intent
import android.location.LocationManager
import android.net.Uri
import android.os.Build
import android.provider.Settings

import androidx.appcompat.app.AppCompatActivity

import com.zalnolio.base.app.GlobalApp
import com.zalnolio.base.presentation.base.BaseActivity
import com.zalnolio.base.utils.LocationUtils
import com.zalnolio.base.utils.ToastUtil
import com.zalnolio.str.R
import com.zalnolio.ui.dialog.BottomCommonTextDialog
import com.zenmerel.common.helper.AKGlobalCoroutine
import com.zenmerel.rn.core.utils.AKOSUtil

import com.permissionx.guolindev.PermissionX

/**
 * Holds no state: each call builds a new PermissionX request bound to the given activity, so calls
 * can come from any screen in any order.
 */
object PermissionHelper {

    /**
     * 获取定位权限
     *
     * @param activity
     * @param onGranted 权限允许
     * @param onDenied 权限拒绝
     */
    fun requestLocationPermission(activity: BaseActivity, onGranted: () -> Unit = {}, onDenied: (permissions: List<String>) -> Unit = {}) {
        // Fine and coarse location go in one request, so allGranted is true only when the user
        // grants both.
        PermissionX.init(activity)
            .permissions(
                mutableListOf<String>().apply {
                    add(Manifest.permission.ACCESS_FINE_LOCATION)
                    add(Manifest.permission.ACCESS_COARSE_LOCATION)
                }
            ).explainReasonBeforeRequest()
            .onExplainRequestReason { scope, deniedList, beforeRequest ->
                if (beforeRequest) {
                    // With this three-argument callback, beforeRequest is true only for the
                    // explanation shown ahead of the system prompt, so this reason dialog appears
                    // once, before the prompt.
                    scope.showRequestReasonDialog(
                        deniedList,
                        GlobalApp.getString(R.string.imi_location_permission_tips),
                        GlobalApp.getString(R.string.imi_confirm),
                        GlobalApp.getString(R.string.imi_refuse)
                    )
                } else {
                    // Runs when PermissionX asks again after a denial; the user gets only a toast,
                    // and the request result then comes back through the request callback.
                    ToastUtil.shortToast(R.string.imi_location_permission_denied)
                }
            }
            .request { allGranted, _, deniedList ->
                if (allGranted) {
                    // On MIUI a granted result does not yet mean precise location is active; when
                    // LocationUtils reports it inactive, the dialog below is shown instead of
                    // calling onGranted.
                    if (AKOSUtil.isMiui()) {
                        if (!LocationUtils.isPreciseLocationActive()) {
                            AKGlobalCoroutine.runOnMain {
                                val dialog = BottomCommonTextDialog(activity)
                                dialog.apply {
                                    // Back key and outside taps do not cancel the dialog, so it
                                    // closes only through its buttons.
                                    setCancelable(false)
                                    setCanceledOnTouchOutside(false)
                                    setBottomTitle(R.string.imi_tips)
                                    setMessage(R.string.imi_check_permission_tips)
                                    hideNegativeText()
                                    setPositiveText(R.string.imi_ok)
                                    setClickListener(object : BottomCommonTextDialog.IBottomClickListener {
                                        override fun onPositiveClick() {
                                            super.onPositiveClick()

                                            // 前往开启权限
                                            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                                            // The "package" scheme URI with this app's package
                                            // name makes the settings intent open this app's
                                            // details page.
                                            intent.data = Uri.fromParts("package", dialog.context.packageName, null)
                                            activity.startActivity(intent)
                                        }

                                        override fun onNegativeClick() {
                                            super.onNegativeClick()
                                        }
                                    })
                                    if (!isShowing) {
                                        show()
                                    }
                                }

                            }
                            // Leaves the request lambda without calling onGranted or onDenied, so
                            // in this path the caller gets no callback at all.
                            return@request
                        }
                    }
                    // Reached when not on MIUI, or when precise location is already active.
                    onGranted()
                } else {
                    ToastUtil.shortToast(R.string.imi_location_permission_denied)
                    // deniedList holds only the permissions still refused, for example just
                    // ACCESS_FINE_LOCATION when the user allowed approximate location only.
                    onDenied(deniedList)
                }
            }
    }

    /**
     * 录音权限
     *
     * @param activity
     * @param onGranted 权限允许
     * @param onDenied 权限拒绝
     */
    fun requestAudioPermission(activity: BaseActivity, onGranted: () -> Unit = {}, onDenied: (permissions: List<String>) -> Unit = {}) {
        // The two-argument explain callback has no before-request flag, so the same reason dialog
        // is used both before the system prompt and after a denial that can still be explained.
        PermissionX.init(activity)
            .permissions(
                mutableListOf<String>().apply {
                    add(Manifest.permission.RECORD_AUDIO)
                }
            ).explainReasonBeforeRequest()
            .onExplainRequestReason { scope, deniedList ->
                scope.showRequestReasonDialog(
                    deniedList,
                    GlobalApp.getString(R.string.imi_audio_permission_tips),
                    GlobalApp.getString(R.string.imi_confirm),
                    GlobalApp.getString(R.string.imi_refuse)
                )
            }
            .request { allGranted, _, deniedList ->
                if (allGranted) {
                    onGranted()
                } else {
                    ToastUtil.shortToast(R.string.imi_audio_record_permission_denied)
                    onDenied(deniedList)
                }
            }
    }

    /**
     * Asks for the same two location permissions as requestLocationPermission, but shows a
     * different reason text and skips the MIUI precise-location check, so any full grant goes
     * straight to onGranted.
     */
    fun requestDevicePermission(activity: BaseActivity, onGranted: () -> Unit = {}, onDenied: (permissions: List<String>) -> Unit = {}) {
        PermissionX.init(activity)
            .permissions(
                mutableListOf<String>().apply {
                    add(Manifest.permission.ACCESS_FINE_LOCATION)
                    add(Manifest.permission.ACCESS_COARSE_LOCATION)
                }
            ).explainReasonBeforeRequest()
            .onExplainRequestReason { scope, deniedList ->
                scope.showRequestReasonDialog(
                    deniedList,
                    GlobalApp.getString(R.string.imi_accuracy_location_tip),
                    GlobalApp.getString(R.string.imi_confirm),
                    GlobalApp.getString(R.string.imi_refuse)
                )
            }.request { allGranted, _, deniedList ->
                if (allGranted) {
                    onGranted()
                } else {
                    ToastUtil.shortToast(R.string.imi_local_permission_denied)
                    onDenied(deniedList)
                }
            }
    }

    /**
     * Accepts any AppCompatActivity rather than BaseActivity, because this flow uses nothing
     * beyond what PermissionX needs.
     */
    fun requestCameraPermission(activity: AppCompatActivity, onGranted: () -> Unit = {}, onDenied: (permissions: List<String>) -> Unit = {}) {
        PermissionX.init(activity)
            .permissions(
                mutableListOf<String>().apply {
                    add(Manifest.permission.CAMERA)
                }
            ).explainReasonBeforeRequest()
            .onExplainRequestReason { scope, deniedList, beforeRequest ->
                if (beforeRequest) {
                    scope.showRequestReasonDialog(
                        deniedList,
                        GlobalApp.getString(R.string.imi_camera_permission_tips),
                        GlobalApp.getString(R.string.imi_confirm),
                        GlobalApp.getString(R.string.imi_refuse)
                    )
                } else {
                    ToastUtil.shortToast(R.string.imi_camera_permission_denied)
                }
            }
            .request { allGranted, _, deniedList ->
                if (allGranted) {
                    onGranted()
                } else {
                    ToastUtil.shortToast(R.string.imi_camera_permission_denied)
                    onDenied(deniedList)
                }
            }
    }

    // 存储权限
    fun requestStoragePermission(activity: AppCompatActivity, onGranted: () -> Unit = {}, onDenied: (permissions: List<String>) -> Unit = {}) {
        PermissionX.init(activity)
            .permissions(
                mutableListOf<String>().apply {
                    // API 34 and above adds READ_MEDIA_VISUAL_USER_SELECTED so that a partial
                    // photo selection can count as granted. API 33 alone uses the two media
                    // permissions. API 32 and below falls back to the legacy external-storage
                    // pair.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                        add(Manifest.permission.READ_MEDIA_IMAGES)
                        add(Manifest.permission.READ_MEDIA_VIDEO)
                        add(Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED)
                    } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.TIRAMISU) {
                        add(Manifest.permission.READ_MEDIA_IMAGES)
                        add(Manifest.permission.READ_MEDIA_VIDEO)
                    } else {
                        add(Manifest.permission.READ_EXTERNAL_STORAGE)
                        add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    }
                }
            ).explainReasonBeforeRequest()
            .onExplainRequestReason { scope, deniedList, allDenied ->
                if (allDenied) {
                    // The third lambda parameter is PermissionX's before-request flag, so the
                    // reason dialog shows ahead of the system prompt and a toast follows later
                    // denials.
                    scope.showRequestReasonDialog(
                        deniedList,
                        GlobalApp.getString(R.string.imi_storage_permission_tips),
                        GlobalApp.getString(R.string.imi_confirm),
                        GlobalApp.getString(R.string.imi_refuse)
                    )
                } else {
                    ToastUtil.shortToast(R.string.imi_storage_permission_denied)
                }
            }
            .request { allGranted, grantedList, deniedList ->
                if (allGranted || isPartialMediaGranted(grantedList, deniedList)) {
                    // Also reached when, on API 34 and above, the user picked only some photos,
                    // which denies READ_MEDIA_IMAGES and READ_MEDIA_VIDEO but grants
                    // READ_MEDIA_VISUAL_USER_SELECTED.
                    onGranted()
                } else {
                    ToastUtil.shortToast(R.string.imi_storage_permission_denied)
                    onDenied(deniedList)
                }
            }
    }

    /**
     * Camera and media permissions go in one request, so denying any one of them fails the whole
     * call, except that partial media selection on API 34 and above counts as granted.
     */
    fun requestCameraAndPhotoPermission(activity: AppCompatActivity, onGranted: () -> Unit = {}, onDenied: (permissions: List<String>) -> Unit = {}) {
        // The media permissions here follow the same API-level choice as requestStoragePermission.
        PermissionX.init(activity)
            .permissions(
                mutableListOf<String>().apply {
                    add(Manifest.permission.CAMERA)
                    // 指定分区存储权限
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                        add(Manifest.permission.READ_MEDIA_IMAGES)
                        add(Manifest.permission.READ_MEDIA_VIDEO)
                        add(Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED)
                    } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.TIRAMISU) {
                        add(Manifest.permission.READ_MEDIA_IMAGES)
                        add(Manifest.permission.READ_MEDIA_VIDEO)
                    } else {
                        add(Manifest.permission.READ_EXTERNAL_STORAGE)
                        add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    }
                }
            ).explainReasonBeforeRequest()
            .onExplainRequestReason { scope, deniedList ->
                scope.showRequestReasonDialog(
                    deniedList,
                    GlobalApp.getString(R.string.imi_camera_and_photo_permission_tips),
                    GlobalApp.getString(R.string.imi_confirm),
                    GlobalApp.getString(R.string.imi_refuse)
                )
            }
            .request { allGranted, grantedList, deniedList ->
                if (allGranted || isPartialMediaGranted(grantedList, deniedList)) {
                    onGranted()
                } else {
                    ToastUtil.shortToast(R.string.imi_camera_and_photo_permission_denied)
                    onDenied(deniedList)
                }
            }
    }

    fun requestCameraAndLocationPermission(activity: BaseActivity, onGranted: () -> Unit = {}, onDenied: (permissions: List<String>) -> Unit = {}) {
        PermissionX.init(activity)
            .permissions(
                mutableListOf<String>().apply {
                    add(Manifest.permission.CAMERA)
                    add(Manifest.permission.ACCESS_FINE_LOCATION)
                    add(Manifest.permission.ACCESS_COARSE_LOCATION)
                }
            ).explainReasonBeforeRequest()
            .onExplainRequestReason { scope, deniedList ->
                scope.showRequestReasonDialog(
                    deniedList,
                    GlobalApp.getString(R.string.imi_camera_permission_tips),
                    GlobalApp.getString(R.string.imi_confirm),
                    GlobalApp.getString(R.string.imi_refuse)
                )
            }
            .request { allGranted, grantedList, deniedList ->
                if (allGranted) {
                    // The same MIUI precise-location dialog as in requestLocationPermission; when
                    // it shows, neither callback runs, even though the camera permission was
                    // granted.
                    if (AKOSUtil.isMiui()) {
                        if (!LocationUtils.isPreciseLocationActive()) {
                            AKGlobalCoroutine.runOnMain {
                                val dialog = BottomCommonTextDialog(activity)
                                dialog.apply {
                                    setCancelable(false)
                                    setCanceledOnTouchOutside(false)
                                    setBottomTitle(R.string.imi_tips)
                                    setMessage(R.string.imi_check_permission_tips)
                                    hideNegativeText()
                                    setPositiveText(R.string.imi_ok)
                                    setClickListener(object : BottomCommonTextDialog.IBottomClickListener {
                                        override fun onPositiveClick() {
                                            super.onPositiveClick()

                                            // 前往开启权限
                                            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                                            intent.data = Uri.fromParts("package", dialog.context.packageName, null)
                                            activity.startActivity(intent)
                                        }

                                        override fun onNegativeClick() {
                                            super.onNegativeClick()
                                        }
                                    })
                                    if (!isShowing) {
                                        show()
                                    }
                                }
                            }
                        } else {
                            onGranted()
                        }
                    } else {
                        onGranted()
                    }
                } else {
                    // The toast depends on how many permissions were refused. For example,
                    // deniedList [CAMERA] gives the camera toast, [ACCESS_FINE_LOCATION] gives the
                    // location toast, and any two entries give the combined toast.
                    if (deniedList.isNotEmpty()) {
                        if (deniedList.size > 1) {
                            ToastUtil.shortToast(R.string.imi_local_and_camera_permission_denied)
                        } else {
                            if (deniedList.contains(Manifest.permission.CAMERA)) {
                                ToastUtil.shortToast(R.string.imi_camera_permission_denied)
                            } else {
                                ToastUtil.shortToast(R.string.imi_local_permission_denied)
                            }
                        }
                    }
                    // Runs even when deniedList is empty and no toast was shown.
                    onDenied(deniedList)
                }
            }
    }

    /**
     * Decides only whether a GPS provider exists on the device, not whether it is switched on; use
     * isGpsEnabled for that.
     */
    fun hasGPSDevice(context: Context): Boolean {
        val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        val providers = locationManager.allProviders
        // A device with no location providers at all reports false here, without searching the
        // list.
        if (providers.isEmpty()) {
            return false
        }
        return providers.contains(LocationManager.GPS_PROVIDER)
    }

    /**
     * Reads whether the GPS provider is currently enabled in system settings, whether or not the
     * app holds location permission.
     */
    fun isGpsEnabled(context: Context): Boolean {
        val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
    }

    /**
     * Counts a partial media grant as success only on API 34 and above, when
     * READ_MEDIA_VISUAL_USER_SELECTED was granted and every denied entry is READ_MEDIA_IMAGES or
     * READ_MEDIA_VIDEO. For example, granted [CAMERA, READ_MEDIA_VISUAL_USER_SELECTED] with denied
     * [READ_MEDIA_IMAGES, READ_MEDIA_VIDEO] gives true. If CAMERA is also denied, the all() check
     * fails and the result is false. An empty deniedList passes all(), so the result then depends
     * only on the API level and the granted list.
     */
    private fun isPartialMediaGranted(grantedList: List<String>, deniedList: List<String>): Boolean {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE &&
            grantedList.contains(Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED) &&
            deniedList.all { it == Manifest.permission.READ_MEDIA_IMAGES || it == Manifest.permission.READ_MEDIA_VIDEO }
    }
}
