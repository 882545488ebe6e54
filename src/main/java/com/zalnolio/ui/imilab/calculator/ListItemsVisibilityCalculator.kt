/*
 * Declares the scroll callbacks a visibility calculator handles: scroll state changes and the idle
 * state.
 */
package com.zalnolio.ui.imilab.calculator

interface ListItemsVisibilityCalculator {

    fun onScrolled(scrollState: Int)
    fun onScrollStateIdle()
}
