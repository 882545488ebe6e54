package com.zalnolio.independent.helper

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import com.zalnolio.independent.model.AppUpdateInfo
import com.zenmerel.common.helper.AKGlobalCoroutine
import com.zenmerel.core.callback.IAKCallback
import com.zenmerel.core.exception.AKException
import com.zenmerel.http.AKHttp
import com.zenmerel.http.exception.AKHttpException
import com.zenmerel.http.model.AKHttpMethod
import com.zenmerel.http.model.AKRequestOptions
import com.zenmerel.log.AKLogUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Latest published version of this app (from the cloud's app management), and the way to the
 * store to install it.
 */
object AppUpdateManager {
    private const val TAG = "AppUpdateManager"
    private const val GET_LAST_VERSION = "/v1.0/imilab-01/appmanage/lastVersion"

    /** The last answer, so the store link can fall back to its download address. */
    private var lastInfo: AppUpdateInfo? = null

    /**
     * Asks for the latest version; the answer (null when none is published) or the failure is
     * delivered on the main thread.
     */
    fun getLastVersion(callback: IAKCallback<AppUpdateInfo?>) {
        AKGlobalCoroutine.runOnIO {
            try {
                val options = AKRequestOptions.Builder()
                    .setRequestMethod(AKHttpMethod.GET)
                    .setUrl(GET_LAST_VERSION)
                    .build()
                val info: AppUpdateInfo? = AKHttp.request(options, AppUpdateInfo::class.java)
                lastInfo = info
                withContext(Dispatchers.Main) { callback.onSuccess(info) }
            } catch (e: Exception) {
                AKLogUtil.akLogE(TAG, "getLastVersion failed: $e")
                val exception = if (e is AKHttpException) {
                    AKException(e.errCode ?: e.statusCode, e.errMsg)
                } else {
                    AKException(20300, e.message)
                }
                withContext(Dispatchers.Main) { callback.onFailed(exception) }
            }
        }
    }

    /**
     * Opens this app's page in the phone's app store; without a store app, the download address of
     * the last known version is opened instead.
     */
    fun openAppStore(activity: Activity) {
        val market = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.packageName))
        market.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            activity.startActivity(market)
        } catch (e: ActivityNotFoundException) {
            val url = lastInfo?.downloadUrl
            if (TextUtils.isEmpty(url)) {
                AKLogUtil.akLogE(TAG, "openAppStore: no store and no download url")
                return
            }
            try {
                activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
            } catch (e2: ActivityNotFoundException) {
                AKLogUtil.akLogE(TAG, "openAppStore: nothing opens $url")
            }
        }
    }
}
