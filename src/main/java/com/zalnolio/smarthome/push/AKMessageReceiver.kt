/*
 * Receives callbacks from the push SDK and turns notification taps into app navigation, while the
 * other callbacks only write log lines. A tap on a notification that has an action either hands
 * its extras string to the listener held in the companion object or, when no listener is set,
 * starts SplashActivity with the extras under "ali_push_info". A tap with no action only brings up
 * the app's launch activity, and only when this process is neither foreground nor visible.
 * PopupPushActivity reads the same static listener and applies the same rule: use the listener if
 * there is one, otherwise launch an activity.
 */
package com.zalnolio.smarthome.push

import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import com.alibaba.sdk.android.push.MessageReceiver
import com.alibaba.sdk.android.push.notification.CPushMessage
import com.zalnolio.smarthome.presentation.SplashActivity
import com.zenmerel.log.AKLogUtil

class AKMessageReceiver : MessageReceiver() {

    companion object {
        const val TAG = "AKMessageReceiver"
        /**
         * Shared for the whole process. While it is non-null, opened notifications go to it
         * instead of starting an activity, both here and in PopupPushActivity.
         */
        var mPushMsgListener: IPushMsgListener? = null
    }

    override fun onNotification(context: Context?, title: String?, summary: String?, extraMap: MutableMap<String, String>?) {
        AKLogUtil.akLogD(TAG, "onNotification:$title, $summary, $extraMap")
    }

    override fun onMessage(context: Context?, message: CPushMessage?) {
        AKLogUtil.akLogD(TAG, "onMessage:${message?.title}, ${message?.content}")
    }

    override fun onNotificationOpened(context: Context?, title: String?, summary: String?, extras: String?) {
        AKLogUtil.akLogI(TAG, "onNotificationOpened:$title, $summary, $extras")
        // When a listener is present and the extras are null, nothing happens: the listener is not
        // called and no activity is started.
        if (mPushMsgListener != null) {
            if (extras != null) {
                AKLogUtil.akLogI(TAG, "onNotificationOpened:onClickMsg")
                mPushMsgListener?.onClickMsg(extras)
            }
        } else {
            AKLogUtil.akLogI(TAG, "onNotificationOpened:intent_SplashActivity")
            context?.let {
                val intent = Intent()
                // NEW_TASK is needed because the receiver's context is not an Activity, and
                // Android refuses to start an activity from such a context without this flag.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                // The extras are passed as the raw string and may be null, so the receiving
                // activity has to allow for a missing extra.
                intent.putExtra("ali_push_info", extras)
                intent.setClass(it, SplashActivity::class.java)
                it.startActivity(intent)
            }
        }
    }

    override fun onNotificationClickedWithNoAction(context: Context?, title: String?, summary: String?, extras: String?) {
        AKLogUtil.akLogD(TAG, "onNotificationClickedWithNoAction:$title, $summary, $extras")
        onNewIntent(context, extras)
    }

    override fun onNotificationRemoved(context: Context?, messageId: String?) {
        AKLogUtil.akLogD(TAG, "onNotificationRemoved:$messageId")
    }

    override fun onNotificationReceivedInApp(context: Context?, title: String?, summary: String?, map: MutableMap<String, String>?, openType: Int, openActivity: String?, openUrl: String?) {
        AKLogUtil.akLogD(TAG, "onNotificationReceivedInApp")
    }

    override fun showNotificationNow(context: Context?, map: MutableMap<String, String>?): Boolean {
        // Returns true for every message, whatever the map holds.
        return true
    }

    private fun onNewIntent(context: Context?, content: String?) {
        context?.let {
            startApplication(it)
        }
    }

    private fun startApplication(context: Context) {
        // If the app is already foreground or visible, it is left as it is, so only a backgrounded
        // app gets relaunched.
        if (foregrounded()) {
            return
        }
        if (isAppInstalled(context)) {
            // getLaunchIntentForPackage returns null when the package has no launcher activity,
            // and in that case nothing is started.
            context.packageManager.getLaunchIntentForPackage(context.packageName)?.let {
                it.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                context.startActivity(it)
            }
        }
    }

    /**
     * Queries this app's own package. A NameNotFoundException is logged and the method returns
     * false instead of throwing.
     */
    private fun isAppInstalled(context: Context): Boolean {
        val packageManager = context.packageManager
        try {
            packageManager.getPackageInfo(context.packageName, PackageManager.GET_ACTIVITIES)
            return true
        } catch (e: PackageManager.NameNotFoundException) {
            AKLogUtil.akLogE(TAG, "isAppInstalled()$e")
        }
        return false
    }

    private fun foregrounded(): Boolean {
        val appProcessInfo = ActivityManager.RunningAppProcessInfo()
        // getMyMemoryState fills the passed object with this process's current state, and
        // importance is then compared against the foreground and visible levels.
        ActivityManager.getMyMemoryState(appProcessInfo)
        return (appProcessInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND || appProcessInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE)
    }

}
