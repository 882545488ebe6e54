/*
 * Returns the layout given at construction, ignoring both the item and position arguments.
 */
package com.zalnolio.home.presentation.page.roomdevice

import kotlin.jvm.functions.Function2

private class LayoutTypeProvider1(private val layout: Int) :
    Function2<Any, Int, Int> {
    override fun invoke(p1: Any, p2: Int): Int {
        return layout
    }
}
