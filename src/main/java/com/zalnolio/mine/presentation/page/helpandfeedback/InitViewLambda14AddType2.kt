/*
 * Ignores both arguments and always returns the layout it was built with.
 */
package com.zalnolio.mine.presentation.page.helpandfeedback

class InitViewLambda14AddType2(private val layout: Int) : (Any, Int) -> Int {
    override fun invoke(p1: Any, p2: Int): Int {
        return layout
    }
}
