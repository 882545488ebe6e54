/*
 * Sets the status bar icon style, background color and top spacing for an Activity's window.
 * setStatusTextColor picks one vendor path per call: Flyme is detected by reflection on Build,
 * MIUI through AKOSUtil, OPPO by manufacturer name, and all other devices get the standard system
 * UI flags. The Flyme path edits the window's layout attributes through reflection. The other
 * paths write the decor view's systemUiVisibility. getToolBarHeight supplies the status bar height
 * that setToolbarHeight adds to a view.
 */
package com.zenmerel.rn.core.utils

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.os.Build
import android.view.View
import android.view.Window
import androidx.annotation.RequiresApi

object AKToolbarUtils {

    private const val KEY_MIUI_VERSION_CODE = "ro.miui.ui.version.code"
    private const val KEY_MIUI_VERSION_NAME = "ro.miui.ui.version.name"
    private const val KEY_MIUI_INTERNAL_STORAGE = "ro.miui.internal.storage"

    private const val SYSTEM_UI_FLAG_OP_STATUS_BAR_TINT = 0x00000010

    /**
     * 梅周是否开启flyme模式
     */
    private val isFlyme: Boolean
        get() {
            // getMethod throws when Build has no hasSmartBar method, so reaching the return means
            // the method exists; any exception falls through to false.
            try {
                val method = Build::class.java.getMethod("hasSmartBar")
                return method!= null
            } catch (e: Exception) {

            }
            return false
        }


    /**
     * 小米系统是否开启MIUI模式
     */
    private val isMIUI: Boolean
        get() = AKOSUtil.isMiui()

    /**
     * 梅周设置主题
     */
    private fun processFlyMe(isLightStatusBar: Boolean, activity: Activity) {
        val value: Int
        val attributes = activity.window.attributes
        // The flag bit and the current meizuFlags are both read by reflection from this window's
        // attributes. A light bar ORs the bit in; otherwise it is masked out, and the other bits
        // stay untouched. A missing class or field only prints a stack trace.
        try {
            val instance = Class.forName("android.view.WindowManager\$LayoutParams")
            val darkFlag = instance.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON")
            val meizuFlags = instance.getDeclaredField("meizuFlags")
            meizuFlags.isAccessible = true
            val bit = darkFlag.getInt(attributes)
            value = meizuFlags.getInt(attributes)
            if (isLightStatusBar) {
                meizuFlags.set(attributes, value or bit)
            } else {
                meizuFlags.set(attributes, value and bit.inv())
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * 小米设置主题
     */
    private fun processMIUI(lightStatusBar: Boolean, activity: Activity) {
        val cls: Class<out Window> = activity.window.javaClass
        try {
            val layoutParams = Class.forName("android.view.MiuiWindowManager\$LayoutParams")
            val field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE")
            val darkModeFlag = field.getInt(layoutParams)
            val extraFlagField = cls.getMethod("setExtraFlags", Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
            extraFlagField.invoke(activity.window, if (lightStatusBar) darkModeFlag else 0, darkModeFlag)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * 设置状态栏字体颜色
     * SYSTEM_UI_FLAG_LAYOUT_STABLE	保持全屏之前的尺寸布局
     * SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN	    Activity全屏显示，状态栏被隐藏覆盖在Activity上
     */
    private fun setMIUIStatusTextColor(activity: Activity, useDart: Boolean) {
        // Replaces every systemUiVisibility flag with one of two fixed values instead of combining
        // them with the current flags.
        if (useDart) {
            //白底黑字
            activity.window.decorView.systemUiVisibility = 9216
        } else {
            //黑底白字
            activity.window.decorView.systemUiVisibility = 1280
        }
    }

    /**
     * OPPO设置主题
     */
    private fun setOPPOStatusTextColor(lightStatusBar: Boolean,activity: Activity) {
        val window = activity.window
        window.addFlags(Int.MIN_VALUE)
        // Read-modify-write: only SYSTEM_UI_FLAG_LIGHT_STATUS_BAR changes, so other visibility
        // flags already on the decor view survive.
        val systemUiVisibility = window.decorView.systemUiVisibility
        var newSystemUiVisibility = systemUiVisibility
        newSystemUiVisibility = if (lightStatusBar) {
            newSystemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        } else {
            //把适配状态栏隐藏反掉，这样就能去除亮色的状态栏颜色了
            newSystemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
        }
        window.decorView.systemUiVisibility = newSystemUiVisibility
    }
    private fun setOtherStatusTextColor(activity: Activity, useDart: Boolean) {
        // Unlike the OPPO path, this assigns the whole flag set, so any flags set elsewhere are
        // cleared. The branches differ in the light-status-bar bit, which requests dark icons.
        if (useDart) {
            //白底黑字
            activity.window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        } else {
            //黑底白字
            activity.window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        }
    }



    /**
     * 状态栏高度
     */
    fun getToolBarHeight(mContext: Context): Int {
        //获取status_bar_height资源的ID
        var height = 0
        val resourceId = mContext.resources
                .getIdentifier("status_bar_height", "dimen", "android")
        if (resourceId > 0) {
            //根据资源ID获取响应的尺寸值
            height = mContext.resources
                    .getDimensionPixelSize(resourceId)
        } else {
            // Fallback is 30dp rounded to pixels: at density 2.75, 30 * 2.75 + 0.5 = 83.0, giving
            // 83.
            height = (mContext.resources.displayMetrics.density * 30 + 0.5f).toInt()
        }
        return height
    }

    /**
     * When withoutUseStatusBarColor is false, only the visibility flags are replaced and the bar
     * color is left unchanged. When it is true, a different flag value is written and the bar
     * turns white if useThemestatusBarColor is set, otherwise transparent.
     */
    fun setStatusBar(activity: Activity, useThemestatusBarColor: Boolean, withoutUseStatusBarColor: Boolean) {
        if (!withoutUseStatusBarColor) {
            activity.window.decorView.systemUiVisibility = 9216
        } else {
            //修改statusBar背景色等相关设置
            val window = activity.window
            window.decorView.systemUiVisibility = 1280
            if (useThemestatusBarColor) {
                activity.window.statusBarColor = Color.WHITE
            } else {
                activity.window.statusBarColor = Color.TRANSPARENT
            }
        }
    }


    /**
     * 设置状态栏图标为深色和魅族特定的文字风格
     * @param useDart 是否白色底部 true白底黑字 false黑底白字
     * @param activity 传入Activity
     */
    @RequiresApi(Build.VERSION_CODES.JELLY_BEAN)
    fun setStatusTextColor(useDart:Boolean, activity: Activity) {
        // Branches are tried in order and only the first match runs, so a Flyme device never
        // reaches the MIUI or OPPO checks.
        when {
            isFlyme -> processFlyMe(useDart, activity)
            isMIUI -> setMIUIStatusTextColor(activity,useDart)
            Build.MANUFACTURER.equals("OPPO", ignoreCase = true) -> setOPPOStatusTextColor(useDart,activity)
            else -> setOtherStatusTextColor(activity, useDart)
        }
    }

    /**
     * 顶部状态栏高度，重新设置防止沉浸式布局
     */
    fun setToolbarHeight(context: Context, view: View) {
        val statusBarHeight = getToolBarHeight(context)
        // Only an explicit pixel height (0 or more) is grown; MATCH_PARENT and WRAP_CONTENT are
        // negative and stay as they are. For example, 56px with an 83px bar becomes 139px, which
        // keeps 56px below the padding. Each call adds the height again.
        if (view.layoutParams.height >= 0) {
            view.layoutParams.height = view.layoutParams.height + statusBarHeight
        }
        // Left, right and bottom padding are reset to 0.
        view.setPadding(0, statusBarHeight, 0, 0)
        // Reassigning the same params object makes the view request layout, so the changed height
        // takes effect.
        view.layoutParams = view.layoutParams
    }


}
