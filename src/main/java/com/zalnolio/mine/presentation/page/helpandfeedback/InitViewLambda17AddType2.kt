/*
 * Returns the constructor's layout integer regardless of the item or position arguments.
 */
package com.zalnolio.mine.presentation.page.helpandfeedback

class InitViewLambda17AddType2(private val layout: Int) : (Any, Int) -> Int {
    override fun invoke(p1: Any, p2: Int): Int {
        return layout
    }
}
