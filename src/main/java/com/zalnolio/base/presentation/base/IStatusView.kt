/*
 * Lets a screen switch among its empty, error and main states.
 */
package com.zalnolio.base.presentation.base

interface IStatusView {
    fun showEmptyView()
    fun showErrorView(errMsg: String?)
    fun showMainView()
}
