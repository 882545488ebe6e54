/*
 * Connects the active-item calculator to list items. Activation forwards the view and position to
 * setActive, deactivation forwards them to deactivate, and a null item makes either call do
 * nothing.
 */
package com.zalnolio.ui.imilab.calculator

import android.view.View

import com.zalnolio.ui.imilab.items.ListItem

class DefaultSingleItemCalculatorCallback: SingleListViewItemActiveCalculator.Callback<ListItem> {
    override fun activateNewCurrentItem(
        newListItem: ListItem?,
        currentView: View?,
        position: Int
    ) {
        newListItem?.setActive(currentView,position)
    }

    override fun deactivateCurrentItem(
        listItemToDeactivate: ListItem?,
        view: View?,
        position: Int
    ) {
        listItemToDeactivate?.deactivate(view,position)
    }

}
