/*
 * Receives shared data as an integer event code with an optional Bundle.
 */
package com.zenmerel.media.player.component.handle

import android.os.Bundle

interface IShareDataReceiver {

    fun onReceiverData(eventCode: Int, bundle: Bundle?)
}
