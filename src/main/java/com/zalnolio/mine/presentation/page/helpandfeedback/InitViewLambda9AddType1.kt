/*
 * Ignores both arguments and returns the layout given at construction.
 */
package com.zalnolio.mine.presentation.page.helpandfeedback

class InitViewLambda9AddType1(private val layout: Int) : (Any, Int) -> Int {
    override fun invoke(p1: Any, p2: Int): Int {
        return layout
    }
}
