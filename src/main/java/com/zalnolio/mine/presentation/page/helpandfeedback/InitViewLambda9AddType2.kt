/*
 * Always returns the stored layout integer and ignores both input arguments.
 */
package com.zalnolio.mine.presentation.page.helpandfeedback

class InitViewLambda9AddType2(private val layout: Int) : (Any, Int) -> Int {
    override fun invoke(p1: Any, p2: Int): Int {
        return layout
    }
}
