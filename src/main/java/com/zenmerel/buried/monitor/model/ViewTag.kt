/*
 * @JvmOverloads lets Java callers omit append, which defaults to true.
 */
package com.zenmerel.buried.monitor.model

data class ViewTag @JvmOverloads constructor(
    var tagId: Int,
    var tagSymbol: String,
    var append: Boolean = true
)
