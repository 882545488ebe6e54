/*
 * Holds an item's text content plus a mutable selection flag, false by default.
 */
package com.zalnolio.ui.adapter.model

data class ItemData(
    val content: String,
    var isSelected: Boolean = false)
