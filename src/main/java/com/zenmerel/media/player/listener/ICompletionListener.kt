/*
 * Declared as a fun interface, so a Kotlin lambda can implement this completion callback.
 */
package com.zenmerel.media.player.listener

import com.zenmerel.media.player.IPlayer

fun interface ICompletionListener {
    fun onCompletion(mp: IPlayer?)
}
