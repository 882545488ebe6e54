/*
 * Holds only an item's text content, with no selection state.
 */
package com.zalnolio.ui.adapter.model

data class SimpleItemData(
    val content: String)
