/*
 * Keeps process-wide app state. init stores the Application, sets the logging context and loads
 * country data. It defers the refresh-layout and state-layout defaults to the first idle moment,
 * then registers lifecycle callbacks. The callbacks count started activities to detect moves
 * between foreground and background, and each move posts a message to a main-looper handler: right
 * away on entering the foreground, after a delay on leaving it. When logged in, the handler then
 * starts or stops peer-to-peer pre-connection, using the foreground flag as it stands when the
 * message is handled. appContext needs init to have run first.
 */
package com.zalnolio.base.app

import android.app.Activity
import android.app.Application
import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper

import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

import com.zalnolio.base.R
import com.zalnolio.base.utils.ActivityStackUtil
import com.zalnolio.base.utils.ResUtil
import com.zalnolio.ui.statelayout.StateConfig
import com.zenmerel.core.ArgusSdk
import com.zenmerel.core.application.AKGlobalApp
import com.zenmerel.log.AKLogUtil
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.header.MaterialHeader
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout

import kotlin.jvm.JvmStatic

object GlobalApp {
    const val TAG = "GlobalApp"
    /**
     * Message code used both to schedule and to cancel pending pre-connect work; removing it
     * before each send keeps at most one queued.
     */
    private const val MSG_P2P_PRE_CONNECT = 0x208
    /**
     * Delay in milliseconds before a background move is acted on; if the app returns to the
     * foreground within 3000 ms, the pending message is removed and an immediate one replaces it.
     */
    private const val MSG_P2P_PRE_CONNECT_DELAY = 3000L

    /**
     * Assigned only in init; reading appContext or getAppContext before init throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mApplication: Application

    /**
     * Count of activities between onActivityStarted and onActivityStopped; 0 means no activity is
     * visible.
     */
    private var activityCount = 0

    /**
     * Written on each transition and read when the message is handled, so the decision follows the
     * latest state rather than the state at posting time.
     */
    @Volatile
    private var isAppInForeground = false

    @JvmStatic
    var mHandler: Handler = Handler(Looper.getMainLooper()) {
        // Only this message code is acted on; returning false lets the Handler go on to its own
        // handleMessage.
        if (it.what == MSG_P2P_PRE_CONNECT) {
            performP2pPreConnect()
        }
        false
    }

    @JvmStatic
    val appContext: Context
        @JvmName("appContext")
        get() = mApplication.applicationContext

    /** Same as [appContext], for callers that use the function form. */
    @JvmStatic
    fun getAppContext(): Context = mApplication.applicationContext

    @JvmStatic
    fun getString(@StringRes strId: Int): String {
        return ResUtil.getString(strId)
    }

    @JvmStatic
    fun getDimension(@DimenRes dimenId: Int): Float {
        return ResUtil.getDimen(dimenId)
    }

    @JvmStatic
    fun getColor(@ColorRes colorId: Int): Int {
        return ResUtil.getColor(colorId)
    }

    @JvmStatic
    fun getDrawable(@DrawableRes drawableId: Int): Drawable? {
        return ResUtil.getDrawable(drawableId)
    }

    @JvmStatic
    fun getVarargString(@StringRes strId: Int, vararg formatArgs: Any): String {
        return ResUtil.getString(strId, *formatArgs)
    }

    @JvmStatic
    fun getCurrentActivity(): Activity? {
        return ActivityStackUtil.getCurrentActivity()
    }

    @JvmStatic
    fun init(application: Application) {
        mApplication = application
        AKGlobalApp.context = application
        CountryManager.initCountryList()
        // Runs once, the next time the calling thread's message queue goes idle; returning false
        // removes the idle handler afterwards.
        Looper.myQueue().addIdleHandler {
            AKLogUtil.akLogI(TAG, "perform idle handler")
            initRv()
            return@addIdleHandler false
        }
        application.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                AKLogUtil.akLogD(TAG, "onActivityCreated---${activity::class.simpleName}---savedInstanceState=$savedInstanceState")
            }

            override fun onActivityDestroyed(activity: Activity) {
                AKLogUtil.akLogD(TAG, "onActivityDestroyed---${activity::class.simpleName}")
            }

            override fun onActivityPaused(activity: Activity) {
                AKLogUtil.akLogD(TAG, "onActivityPaused---${activity::class.simpleName}")
            }

            override fun onActivityResumed(activity: Activity) {
                AKLogUtil.akLogD(TAG, "onActivityResumed---${activity::class.simpleName}")
            }

            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
                AKLogUtil.akLogD(TAG, "onActivitySaveInstanceState---${activity::class.simpleName}--outState=$outState")
            }

            override fun onActivityStarted(activity: Activity) {
                AKLogUtil.akLogD(TAG, "onActivityStarted---${activity::class.simpleName}")
                // Example: A starts (0 to 1, foreground), B starts (1 to 2), A stops (2 to 1);
                // only a start from 0 or a stop down to 0 counts as a transition.
                if (activityCount == 0) {
                    onAppForeground()
                }
                activityCount++
            }

            override fun onActivityStopped(activity: Activity) {
                AKLogUtil.akLogD(TAG, "onActivityStopped---${activity::class.simpleName}")
                activityCount--
                if (activityCount == 0) {
                    onAppBackground()
                }
            }

        })
    }

    private fun initRv() {
        // The creators build views from appContext, not from the context passed in.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator { _: Context, _: RefreshLayout ->
            MaterialHeader(appContext)
        }
        SmartRefreshLayout.setDefaultRefreshFooterCreator { _: Context, _: RefreshLayout ->
            ClassicsFooter(appContext)
        }

        //设置状态布局
        StateConfig.setEmptyLayout(R.layout.layout_empty_list)
        StateConfig.setErrorLayout(R.layout.layout_error)
    }

    private fun onAppBackground() {
        AKLogUtil.akLogI(TAG, "onAppBackground.")
        isAppInForeground = false
        // Removing first cancels a foreground message still queued, so the later transition wins.
        mHandler.removeMessages(MSG_P2P_PRE_CONNECT)
        mHandler.sendEmptyMessageDelayed(MSG_P2P_PRE_CONNECT, MSG_P2P_PRE_CONNECT_DELAY)
    }

    private fun onAppForeground() {
        AKLogUtil.akLogI(TAG, "onAppForeground.")
        isAppInForeground = true
        mHandler.removeMessages(MSG_P2P_PRE_CONNECT)
        mHandler.sendEmptyMessage(MSG_P2P_PRE_CONNECT)
    }

    private fun performP2pPreConnect() {
        // When not logged in, nothing is started or stopped, whatever the foreground state.
        if (ArgusSdk.isLogin()) {
            if (isAppInForeground) {
                ArgusPreLoadManager.startP2pPreConnect()
            } else {
                ArgusPreLoadManager.stopP2pPreConnect()
            }
        }
    }
}
