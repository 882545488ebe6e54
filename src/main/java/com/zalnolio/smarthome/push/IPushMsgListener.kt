/*
 * Callback that hands a tapped push message's payload string to the app.
 */
package com.zalnolio.smarthome.push

interface IPushMsgListener {
    fun onClickMsg(msg: String)
}
