/*
 * Extends SmartRefreshLayout so its content can be swapped for an empty or error view inside the
 * same refresh layout. After inflation, the first child that is not a RefreshComponent moves into
 * stateFrame, which takes that child's place and layout params. State views are inflated into the
 * same frame on first use and cached by layout id. showEmpty and showError hide the content and
 * every other cached state view, and showContent reverses that.
 */
package com.zalnolio.rv

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshComponent
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.zalnolio.res.R
import com.zalnolio.ui.statelayout.StateConfig

/**
 * Pull-to-refresh layout whose content can be swapped for an empty or error view. The content
 * child is put into a frame that also holds the state views. The layouts come from the
 * empty_layout / error_layout attributes, else from [StateConfig]. Finishing a refresh shows the
 * content again.
 */
open class PageRefreshLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : SmartRefreshLayout(context, attrs) {

    /**
     * Holds the content child and every inflated state view stacked over one another.
     */
    private val stateFrame = FrameLayout(context)
    private var contentView: View? = null
    /**
     * Inflated state views keyed by layout resource id, so each layout is inflated at most once
     * per instance.
     */
    private val stateViews = HashMap<Int, View>()

    /**
     * View.NO_ID means the attribute was not set; showEmpty and showError then fall back to
     * StateConfig.
     */
    var emptyLayout: Int = View.NO_ID
    var errorLayout: Int = View.NO_ID

    init {
        context.obtainStyledAttributes(attrs, R.styleable.PageRefreshLayout).apply {
            emptyLayout = getResourceId(R.styleable.PageRefreshLayout_empty_layout, View.NO_ID)
            errorLayout = getResourceId(R.styleable.PageRefreshLayout_error_layout, View.NO_ID)
            recycle()
        }
    }

    override fun onFinishInflate() {
        // Only the first non-RefreshComponent child is wrapped, and the loop breaks right after,
        // so removeViewAt never shifts indices still to be visited.
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child !is RefreshComponent) {
                val params = child.layoutParams
                removeViewAt(i)
                stateFrame.addView(child, FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
                // The frame returns at the same index with the child's original params, placed
                // before super.onFinishInflate runs, so the parent sees the frame where the
                // content was.
                addView(stateFrame, i, params)
                contentView = child
                break
            }
        }
        super.onFinishInflate()
    }

    fun onRefresh(block: PageRefreshLayout.() -> Unit): PageRefreshLayout {
        // The listener's RefreshLayout argument is ignored; block runs on this layout, and
        // returning this lets onRefresh and onLoadMore be chained.
        setOnRefreshListener { block() }
        return this
    }

    fun onLoadMore(block: PageRefreshLayout.() -> Unit): PageRefreshLayout {
        setOnLoadMoreListener { block() }
        return this
    }

    fun showEmpty() = showState(if (emptyLayout != View.NO_ID) emptyLayout else StateConfig.emptyLayout)

    fun showError() = showState(if (errorLayout != View.NO_ID) errorLayout else StateConfig.errorLayout)

    fun showContent() {
        stateViews.values.forEach { it.visibility = View.GONE }
        contentView?.visibility = View.VISIBLE
    }

    private fun showState(layout: Int) {
        // When neither the attribute nor StateConfig gives a layout, nothing changes.
        if (layout == View.NO_ID) return
        val view = stateViews.getOrPut(layout) {
            // Inflated against stateFrame for its layout params, then added explicitly because
            // attachToRoot is false.
            LayoutInflater.from(context).inflate(layout, stateFrame, false).also { stateFrame.addView(it) }
        }
        stateViews.values.forEach { it.visibility = if (it === view) View.VISIBLE else View.GONE }
        // contentView stays null when no non-RefreshComponent child existed, and then only the
        // state views switch.
        contentView?.visibility = View.GONE
    }

    override fun finishRefresh(): RefreshLayout {
        // Runs before super, so finishing a refresh through this overload brings the content back
        // even when an empty or error view was showing.
        showContent()
        return super.finishRefresh()
    }
}
