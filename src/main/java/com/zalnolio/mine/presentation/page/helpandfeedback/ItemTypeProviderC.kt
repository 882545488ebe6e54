/*
 * Supplies one fixed layout value for every item, whatever the arguments.
 */
package com.zalnolio.mine.presentation.page.helpandfeedback

internal class ItemTypeProviderC(private val layout: Int) : (Any, Int) -> Int {
    override fun invoke(p1: Any, p2: Int): Int = layout
}
