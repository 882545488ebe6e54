package com.zalnolio.base.presentation.base

import android.app.Activity
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow

/**
 * PopupWindow built through [PopupWindowBuilder]: content view, size, focus, outside touch and a
 * background alpha that dims the activity's window while the popup shows (restored on dismiss).
 */
class CustomPopWindow private constructor(private val context: Context) {

    private var width = ViewGroup.LayoutParams.WRAP_CONTENT
    private var height = ViewGroup.LayoutParams.WRAP_CONTENT
    private var focusable = true
    private var outsideTouchable = true
    private var bgAlpha = 1f
    private var contentView: View? = null

    var popupWindow: PopupWindow? = null
        private set

    private fun build(): CustomPopWindow {
        val view = contentView ?: throw IllegalStateException("CustomPopWindow needs a content view")
        popupWindow = PopupWindow(view, width, height, focusable).apply {
            isOutsideTouchable = outsideTouchable
            // A background is needed for outside touches to dismiss the window.
            setBackgroundDrawable(ColorDrawable(0))
            setOnDismissListener { setWindowAlpha(1f) }
        }
        return this
    }

    private fun setWindowAlpha(alpha: Float) {
        val window = (context as? Activity)?.window ?: return
        val params = window.attributes
        params.alpha = alpha
        window.attributes = params
    }

    fun showAtLocation(parent: View, gravity: Int, x: Int, y: Int): CustomPopWindow {
        if (bgAlpha < 1f) setWindowAlpha(bgAlpha)
        popupWindow?.showAtLocation(parent, gravity, x, y)
        return this
    }

    fun dissmiss() {
        popupWindow?.dismiss()
    }

    class PopupWindowBuilder(context: Context) {
        private val window = CustomPopWindow(context)

        fun size(width: Int, height: Int) = apply {
            window.width = width
            window.height = height
        }

        fun setFocusable(focusable: Boolean) = apply { window.focusable = focusable }

        fun setOutsideTouchable(touchable: Boolean) = apply { window.outsideTouchable = touchable }

        /** Alpha of the activity's window while the popup shows, 0..1. */
        fun setBGAlpha(alpha: Float) = apply { window.bgAlpha = alpha }

        fun setView(view: View) = apply { window.contentView = view }

        fun create(): CustomPopWindow = window.build()
    }
}
