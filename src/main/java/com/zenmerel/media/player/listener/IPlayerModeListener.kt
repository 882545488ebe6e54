/*
 * Reports a mode change as a nullable set of integer mode codes.
 */
package com.zenmerel.media.player.listener

interface IPlayerModeListener {

    fun onModeChange(modeSet: Set<Int>?)
}
