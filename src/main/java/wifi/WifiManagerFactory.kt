package wifi

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.wifi.WifiManager
import com.zenmerel.link.wifi.BaseWifiManager

/** Builds the Wi-Fi watcher of the pairing page. */
object WifiManagerFactory {

    /** A watcher that reports the current scan at once and again after every new scan. */
    @JvmStatic
    fun createFastRole(context: Context): BaseWifiManager = FastWifiManager(context.applicationContext)
}

/**
 * Scan results and the connected network come from the system [WifiManager]; the connected
 * network is marked by its BSSID and listed even when the scan does not hold it.
 */
@SuppressLint("MissingPermission")
private class FastWifiManager(context: Context) : BaseWifiManager(context) {

    private val wifiManager = context.getSystemService(Context.WIFI_SERVICE) as WifiManager
    private var registered = false

    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(c: Context?, intent: Intent?) = report()
    }

    override fun isWifiEnabled(): Boolean = wifiManager.isWifiEnabled

    override fun startMonitor() {
        if (!registered) {
            registered = true
            val filter = IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION).apply {
                addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION)
            }
            context.registerReceiver(receiver, filter)
        }
        report()
        @Suppress("DEPRECATION")
        wifiManager.startScan()
    }

    override fun stopMonitor() {
        if (registered) {
            registered = false
            context.unregisterReceiver(receiver)
        }
    }

    private fun report() {
        @Suppress("DEPRECATION")
        val connection = wifiManager.connectionInfo
        val connectedBssid = connection?.bssid?.takeIf { connection.networkId != -1 }
        val items = wifiManager.scanResults.orEmpty().map {
            WifiItem(it.SSID, it.BSSID, it.frequency, it.BSSID == connectedBssid)
        }.toMutableList()
        if (connectedBssid != null && items.none { it.isConnected() }) {
            @Suppress("DEPRECATION")
            items.add(WifiItem(connection.ssid?.removeSurrounding("\""), connectedBssid, connection.frequency, true))
        }
        notifyWifiChanged(items)
    }
}
