package com.zalnolio.ui.utils

import android.app.Activity
import android.graphics.Color
import android.view.View
import android.view.WindowManager
import com.zalnolio.base.app.GlobalApp
import com.zenmerel.rn.core.utils.AKToolbarUtils

/** Immersive (draw-under-status-bar) title bars. */
object TitleBarUtil {

    /** Status bar height, the padding a title bar drawn under it needs. */
    @JvmStatic
    fun getTopPadding(): Int = AKToolbarUtils.getToolBarHeight(GlobalApp.getAppContext())

    /** Transparent status bar with the layout drawn under it. */
    @JvmStatic
    fun enableTranslucentStatus(activity: Activity) {
        val window = activity.window
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.decorView.systemUiVisibility = window.decorView.systemUiVisibility or
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        window.statusBarColor = Color.TRANSPARENT
    }

    /** Moves the title bar's content below the status bar. */
    @JvmStatic
    fun setTitleBarPadding(view: View?) {
        if (view == null) return
        view.setPadding(view.paddingLeft, getTopPadding(), view.paddingRight, view.paddingBottom)
    }

    /** Translucent status bar over [titleBar], with dark status icons when [dark]. */
    @JvmStatic
    fun immersive(activity: Activity, titleBar: View, dark: Boolean) {
        enableTranslucentStatus(activity)
        AKToolbarUtils.setStatusTextColor(dark, activity)
        setTitleBarPadding(titleBar)
    }

    @JvmStatic
    fun hideStatusBar(activity: Activity) {
        activity.window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
    }
}
