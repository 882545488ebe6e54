package com.zalnolio.ui.imilab.scroll

import com.zalnolio.ui.imilab.items.ListItem

/** Gives the list rows that can become active, by adapter position. */
interface ItemsProvider {
    /** The row at [position], or null when it is not on screen or cannot be active. */
    fun getListItem(position: Int): ListItem?

    fun listItemSize(): Int
}
