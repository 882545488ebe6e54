/*
 * Returns the same stored layout for any item and position.
 */
package com.zalnolio.home.presentation.page.room

private class AddTypeLayout3(private val layout: Int) : (Any, Int) -> Int {
    override fun invoke(m: Any, i: Int): Int = layout
}
