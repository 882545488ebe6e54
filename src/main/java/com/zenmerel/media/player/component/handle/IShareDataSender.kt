/*
 * Sends an event code and optional Bundle, addressed by a nullable name.
 */
package com.zenmerel.media.player.component.handle

import android.os.Bundle

interface IShareDataSender {

    fun sendEvent(name: String?, eventCode: Int, bundle: Bundle?)
}
