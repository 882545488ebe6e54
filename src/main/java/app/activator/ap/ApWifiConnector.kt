/*
 * Asks the platform for one Wi-Fi network, picked by SSID and not required to reach the internet,
 * and lets the given listener receive the outcome. connect files the request and records that it
 * is pending. stop withdraws it only while one is pending, so stop before connect, or twice in a
 * row, does nothing.
 */
package app.activator.ap

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.net.wifi.ScanResult
import android.net.wifi.WifiNetworkSpecifier
import com.zenmerel.core.application.AKGlobalApp
import com.zenmerel.log.AKLogUtil
import network.NetworkCallbackListener

/**
 * Joins the device's open access point (ssid "aidlk-...") with a Wi-Fi network request; the
 * outcome reaches the given callback (onAvailable / onUnavailable / onLost).
 */
class ApWifiConnector(private val callback: NetworkCallbackListener) {

    /**
     * True between a connect whose request was filed and the next stop, because unregistering a
     * callback that is not registered throws.
     */
    private var requested = false

    private val connectivityManager: ConnectivityManager
        get() = AKGlobalApp.getContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    fun connect(ssid: String, result: ScanResult?) {
        AKLogUtil.akLogI(TAG, "connect ssid:$ssid bssid:${result?.BSSID}")
        try {
            val specifier = WifiNetworkSpecifier.Builder().setSsid(ssid).build()
            // Dropping the internet capability lets the request match an access point with no
            // uplink, which a default request would not match.
            val request = NetworkRequest.Builder()
                .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                .removeCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                .setNetworkSpecifier(specifier)
                .build()
            // If no match is found within 60 seconds, the platform ends the request as
            // unavailable.
            connectivityManager.requestNetwork(request, callback, CONNECT_TIMEOUT_MS)
            requested = true
        } catch (e: Exception) {
            AKLogUtil.akLogE(TAG, "connect failed: $e")
            callback.onFailed()
        }
    }

    fun stop() {
        if (!requested) return
        requested = false
        try {
            connectivityManager.unregisterNetworkCallback(callback)
        } catch (e: Exception) {
            AKLogUtil.akLogW(TAG, "stop: $e")
        }
    }

    companion object {
        private const val TAG = "ApWifiConnector"
        private const val CONNECT_TIMEOUT_MS = 60_000
    }
}
