package com.zenmerel.link.wifi

import android.content.Context
import wifi.WifiItem

/**
 * Watches the phone's Wi-Fi for the pairing page: [startMonitor] starts scanning, and every scan
 * result reaches the listener set by [setOnWifiChangeListener] as a list of [WifiItem]s until
 * [stopMonitor].
 */
abstract class BaseWifiManager(protected val context: Context) {

    private var onWifiChange: ((List<WifiItem>) -> Unit)? = null

    fun setOnWifiChangeListener(listener: (List<WifiItem>) -> Unit) {
        onWifiChange = listener
    }

    protected fun notifyWifiChanged(items: List<WifiItem>) {
        onWifiChange?.invoke(items)
    }

    abstract fun isWifiEnabled(): Boolean

    abstract fun startMonitor()

    abstract fun stopMonitor()
}
