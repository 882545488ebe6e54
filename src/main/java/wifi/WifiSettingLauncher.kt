package wifi

import android.app.Activity
import android.content.Intent
import android.provider.Settings

/** Opens the system Wi-Fi settings (pairing pages, RN panels' startWIFISettingPage). */
object WifiSettingLauncher {
    @JvmStatic
    fun openWifiSettings(activity: Activity?) {
        val context = activity ?: return
        context.startActivity(Intent(Settings.ACTION_WIFI_SETTINGS))
    }
}
