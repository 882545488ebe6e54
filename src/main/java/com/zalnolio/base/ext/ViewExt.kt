/*
 * Extension helpers for Android views. They look up views by id, either lazily or at once, on
 * activities, views, dialogs and IRootView. They also set layout size and visibility, show or hide
 * the keyboard, guard clicks, give SmartRefreshLayout a refresh timeout, render a view to a bitmap
 * and set ViewPager2 overscroll. The lazy id variants defer findViewById until first access, so
 * they must be read only after the layout exists. The refresh helper posts its timeout through the
 * shared GlobalApp.mHandler.
 */
package com.zalnolio.base.ext

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Bitmap
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.annotation.IdRes
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.zalnolio.base.app.GlobalApp
import com.zalnolio.base.presentation.base.IRootView
import com.zalnolio.base.utils.BitmapUtil
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import java.util.concurrent.TimeUnit

/**
 * Milliseconds after which setOnSmartRefreshListener finishes a refresh that is still running.
 */
private const val REFRESH_TIME_OUT: Long = 3000

/**
 * Returns a Lazy delegate: the lookup runs once on first access and the result is then cached, so
 * later layout changes are not seen.
 */
fun <T : View> Activity.id(@IdRes id: Int) =
    lazy { findViewById<T>(id) }

fun <T : View> Activity.bind(@IdRes id: Int): T =
    findViewById(id)

fun <T : View> View.id(@IdRes id: Int) =
    lazy { findViewById<T>(id) }

fun <T : View> View.bind(@IdRes id: Int): T =
    findViewById(id)

fun <T : View> Dialog.id(@IdRes id: Int) =
    lazy { findViewById<T>(id) }

fun <T : View> Dialog.bind(@IdRes id: Int): T =
    findViewById(id)

fun <T : View> IRootView.id(@IdRes id: Int) =
    lazy { rootView().findViewById<T>(id) }

/**
 * Writes into the existing layoutParams and assigns them back so the view requests a new layout;
 * the view must already have layoutParams, for example from its parent.
 */
fun View.setWidthAndHeight(width: Int, height: Int) {
    this.layoutParams.apply {
        this.width = width
        this.height = height
        layoutParams = this
    }
}

fun View.setWidth(width: Int) {
    this.layoutParams.apply {
        this.width = width
        layoutParams = this
    }
}

fun View.setHeight(height: Int) {
    this.layoutParams.apply {
        this.height = height
        layoutParams = this
    }
}

/**
 * Assigns only when the visibility differs, which skips a redundant set.
 */
fun View.setInvisible() {
    if (this.visibility != View.INVISIBLE)
        this.visibility = View.INVISIBLE
}

fun View.setGone() {
    if (this.visibility != View.GONE)
        this.visibility = View.GONE
}

fun View.setVisible() {
    if (this.visibility != View.VISIBLE)
        this.visibility = View.VISIBLE
}

fun View.isInvisible(): Boolean {
    return this.visibility == View.INVISIBLE
}

fun View.isGone(): Boolean {
    return this.visibility == View.GONE
}

fun View.isVisible(): Boolean {
    return this.visibility == View.VISIBLE
}

fun View.setPaddingEx(
    left: Int = 0,
    top: Int = 0,
    right: Int = 0,
    bottom: Int = 0,
) {
    this.setPadding(left, top, right, bottom)
}

/**
 * 隐藏键盘
 */
fun View.hideKeyboard() = run {
    this.clearFocus()
    val imm = this.context.getSystemService(Context.INPUT_METHOD_SERVICE)
            as? InputMethodManager
    imm?.hideSoftInputFromWindow(this.windowToken, 0) ?: false
}

/**
 * 显示键盘
 */
fun View.showKeyboard() = run {
    // Requests focus first so this view can receive input, then asks for the keyboard; returns
    // false when the manager is unavailable.
    this.requestFocus()
    val imm = this.context.getSystemService(Context.INPUT_METHOD_SERVICE)
            as? InputMethodManager
    imm?.showSoftInput(this, 0) ?: false
}

/**
 * 获取快速点击事件时间
 *
 * @return 默认500（milliseconds）
 */
const val clickEffectiveTime = 500L


/**
 * Installs a ThrottleClickListener built from interval, unit and block, replacing any earlier
 * click listener; the interval defaults to 500 milliseconds.
 */
fun View.setOnThrottleClick(
    interval: Long = clickEffectiveTime,
    unit: TimeUnit = TimeUnit.MILLISECONDS,
    block: (View) -> Unit,
) {
    val listener = ThrottleClickListener(interval, unit, block)
    setOnClickListener(listener)
}

/**
 * 双击事件处理时间控制
 *
 * @return 默认300（milliseconds）
 */
const val doubleClickTimeLimit: Long = 300
/**
 * lastClickTime is captured per call and updated on every click. With clicks at T, T+200 and T+350
 * ms, the second and third both fire, since each gap is under 300 ms.
 */
fun View.setDoubleClickListener(listener: () -> Unit) {
    var lastClickTime = 0L
    setOnClickListener {
        val currentClickTime = System.currentTimeMillis()
        if (currentClickTime - lastClickTime < doubleClickTimeLimit)
            listener.invoke()
        lastClickTime = currentClickTime
    }
}

/**
 * Each refresh runs listener, then removes and reposts the timeout. Only one timeout stays
 * pending, and the layout stops refreshing 3000 ms after the latest trigger if it is still
 * refreshing.
 */
fun SmartRefreshLayout.setOnSmartRefreshListener(listener: () -> Unit) {
    val timeout = Runnable {
        if (this.isRefreshing) {
            this.finishRefresh()
        }
    }
    this.setOnRefreshListener {
        listener.invoke()
        GlobalApp.mHandler.removeCallbacks(timeout)
        GlobalApp.mHandler.postDelayed(timeout, REFRESH_TIME_OUT)
    }
}

/**
 * 将View转换为Bitmap
 *
 * @return Bitmap
 *
 * @param scale 用于缩放的比例
 */
fun View.toBitmap(scale: Float = 1f): Bitmap? {
    return BitmapUtil.viewToBitmap(this, scale)
}

/**
 * Applies the mode only when the first child is a RecyclerView; otherwise nothing changes.
 */
fun ViewPager2.setOverScrollModeExt(overScrollMode: Int) {
    this.getChildAt(0)?.let {
        if (it is RecyclerView) {
            it.overScrollMode = overScrollMode
        }
    }
}
