package network

import android.net.ConnectivityManager

/**
 * Network callback of a Wi-Fi connect request (ApWifiConnector): the Android callbacks plus
 * onNetworkReady (the requested network can be used) and onFailed (the request could not be made).
 */
abstract class NetworkCallbackListener : ConnectivityManager.NetworkCallback() {
    abstract fun onNetworkReady()

    open fun onFailed() {}
}
