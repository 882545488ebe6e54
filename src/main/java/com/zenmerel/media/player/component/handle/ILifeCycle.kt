/*
 * Declares five lifecycle callbacks and state codes numbered 0 to 4 in callback order.
 */
package com.zenmerel.media.player.component.handle

interface ILifeCycle {

    /**
     * 生命周期总控制执行体
     * onStart -> onResume -> onPause -> onStop -> onDestroy
     */
    fun onStart()

    fun onResume()

    fun onPause()

    fun onStop()

    fun onDestroy()

    companion object {
        // Values rise with call order, so later states compare larger.
        const val STATE_ON_START: Int = 0

        const val STATE_ON_RESUME: Int = 1

        const val STATE_ON_PAUSE: Int = 2

        const val STATE_ON_STOP: Int = 3

        const val STATE_ON_DESTROY: Int = 4
    }
}
