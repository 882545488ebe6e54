/*
 * Has the same callback as ICompletionListener, but it is not a fun interface, so Kotlin lambdas
 * cannot implement it.
 */
package com.zenmerel.media.player.listener

import com.zenmerel.media.player.IPlayer

interface OnCompletionListener {
    fun onCompletion(mp: IPlayer?)
}
