/*
 * Receives player events and errors as integer codes with optional Bundles.
 */
package com.zenmerel.media.player.component.handle

import android.os.Bundle

interface IReceiver {
    fun onPlayerEvent(eventCode: Int, bundle: Bundle?)

    fun onErrorEvent(errorCode: Int, bundle: Bundle?)
}
