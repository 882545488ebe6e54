/*
 * Ignores both arguments and always returns its constructor's layout value.
 */
package com.zalnolio.mine.presentation.page.helpandfeedback

class InitViewLambda17AddType1(private val layout: Int) : (Any, Int) -> Int {
    override fun invoke(p1: Any, p2: Int): Int {
        return layout
    }
}
