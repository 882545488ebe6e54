package com.zenmerel.common.utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.wifi.WifiManager
import com.zenmerel.core.application.AKGlobalApp

/**
 * Network state of the device, read from the system services.
 */
object AKNetworkUtil {

    @Suppress("DEPRECATION")
    private fun activeNetwork(): NetworkInfo? =
        (AKGlobalApp.getContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).activeNetworkInfo

    /**
     * True when the device has a connected network.
     */
    @Suppress("DEPRECATION")
    @JvmStatic
    fun isNetworkAvailable(): Boolean = activeNetwork()?.isConnected == true

    /**
     * True when the active network is a cellular one.
     */
    @Suppress("DEPRECATION")
    @JvmStatic
    fun isMobile(): Boolean = activeNetwork()?.type == ConnectivityManager.TYPE_MOBILE

    /**
     * SSID of the Wi-Fi the device is on, without the quotes the system adds; null when unknown.
     */
    @Suppress("DEPRECATION")
    @JvmStatic
    fun getSSID(): String? {
        val wifi = AKGlobalApp.getContext().applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
        val ssid = wifi.connectionInfo?.ssid ?: return null
        return if (ssid == WifiManager.UNKNOWN_SSID) null else ssid.removeSurrounding("\"")
    }
}
