package com.zalnolio.device.presentation.page.activator

/** Returns the same layout for every item, whatever its position. */
class ConstantLayoutType6(
    private val layout: Int
) : Function2<Any, Int, Int> {
    /**
     * Usable wherever an (item, position) to layout function is required.
     */
    override fun invoke(p1: Any, p2: Int): Int = layout
}
