package com.zalnolio.ui.statelayout

import android.view.View
import androidx.annotation.LayoutRes

/**
 * App-wide layouts for the empty, error and loading states of pages that show a state instead of
 * their content (PageRefreshLayout). The application sets them once at start.
 */
object StateConfig {
    private var empty = View.NO_ID
    private var error = View.NO_ID
    private var loading = View.NO_ID

    @JvmStatic
    val emptyLayout: Int get() = empty

    @JvmStatic
    val errorLayout: Int get() = error

    @JvmStatic
    val loadingLayout: Int get() = loading

    @JvmStatic
    fun setEmptyLayout(@LayoutRes layout: Int) {
        empty = layout
    }

    @JvmStatic
    fun setErrorLayout(@LayoutRes layout: Int) {
        error = layout
    }

    @JvmStatic
    fun setLoadingLayout(@LayoutRes layout: Int) {
        loading = layout
    }
}
