package wifi

/** One network of a Wi-Fi scan, as the pairing page reads it. */
class WifiItem(
    private val ssid: String?,
    private val bssid: String?,
    private val frequency: Int,
    private val connected: Boolean,
) {
    fun name(): String? = ssid

    fun bssid(): String? = bssid

    fun is5Ghz(): Boolean = frequency in 4900..5900

    fun isConnected(): Boolean = connected

    override fun toString(): String = "WifiItem(ssid=$ssid, bssid=$bssid, frequency=$frequency, connected=$connected)"
}
