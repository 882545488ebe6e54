/*
 * Mutable record of a view's path and context; the scrollable flag defaults to false.
 */
package com.zenmerel.buried.monitor.model

data class ViewPath(
    var path: String? = null,
    var viewContainer: ViewContainer? = null,
    var webUrl: String? = null,
    var listInfo: String? = null,
    var inScrollableContainer: Boolean = false
)
