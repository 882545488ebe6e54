package com.zalnolio.device.presentation.page.activator

/** Returns the same layout for every item, whatever its position. */
class ConstantLayoutType3(
    private val layout: Int
) : Function2<Any, Int, Int> {
    /**
     * Implementing Function2 lets this pass where an (item, position) lambda is expected.
     */
    override fun invoke(p1: Any, p2: Int): Int = layout
}
