package com.zalnolio.ui.imilab.calculator

import android.view.View
import com.zalnolio.ui.imilab.items.ListItem

/** Decides which single row of a list is the active one; [Callback] is told of the changes. */
interface SingleListViewItemActiveCalculator {

    interface Callback<T : ListItem> {
        fun activateNewCurrentItem(newListItem: T?, currentView: View?, position: Int)

        fun deactivateCurrentItem(listItemToDeactivate: T?, view: View?, position: Int)
    }
}
