package com.zalnolio.base.presentation.base

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.zalnolio.base.R

/**
 * Shows the empty or error layout in place of a page's status owner view (the view the page
 * names through its getStatusOwnerView), and the owner again on showMainView. A page without an
 * owner view (or one not yet in a parent) is left as it is.
 */
class StatusViewUtil(private val owner: () -> View?) : IStatusView {

    private var stateView: View? = null

    override fun showEmptyView() {
        show(R.layout.layout_empty, null)
    }

    override fun showErrorView(errMsg: String?) {
        show(R.layout.layout_error, errMsg)
    }

    override fun showMainView() {
        removeState()
        owner()?.visibility = View.VISIBLE
    }

    private fun show(layout: Int, message: String?) {
        val view = owner() ?: return
        val parent = view.parent as? ViewGroup ?: return
        removeState()
        val state = LayoutInflater.from(view.context).inflate(layout, parent, false)
        if (message != null) {
            (state as? ViewGroup)?.let { firstText(it) }?.text = message
        }
        parent.addView(state, parent.indexOfChild(view) + 1, view.layoutParams)
        view.visibility = View.GONE
        stateView = state
    }

    private fun firstText(group: ViewGroup): TextView? {
        for (i in 0 until group.childCount) {
            when (val child = group.getChildAt(i)) {
                is TextView -> return child
                is ViewGroup -> firstText(child)?.let { return it }
            }
        }
        return null
    }

    private fun removeState() {
        stateView?.let { (it.parent as? ViewGroup)?.removeView(it) }
        stateView = null
    }
}
