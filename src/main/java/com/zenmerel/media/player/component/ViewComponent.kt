/*
 * Gives components full-size layout params in both directions, reports them as preview views, and
 * adds a visibility switch for the view they build.
 */
package com.zenmerel.media.player.component

import android.view.View
import android.view.ViewGroup

abstract class ViewComponent : BaseComponent() {
    override fun getCoverType(): Int {
        return PREVIEW_VIEW
    }

    override fun getLayoutParams(): ViewGroup.LayoutParams {
        return ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
    }

    /**
     * 设置组件视图的可见性
     *
     * @param visibility 可见性
     */
    fun setComponentVisibility(visibility: Int) {
        // Applies to whatever initView returns, with values such as View.VISIBLE or View.GONE; a
        // null view is ignored.
        val view: View? = initView()
        if (view != null) {
            view.visibility = visibility
        }
    }
}
