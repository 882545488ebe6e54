/*
 * Holds string keys for link parameters such as signature, public key, region, time zone and Wi-Fi
 * credentials.
 */
package com.zenmerel.link.constant

object AKLinkConstant {
    const val SIGNATURE = "signature"
    const val APP_PUBLIC_KEY = "appPublicKey"
    const val REGION = "region"
    const val TZ = "tz"
    const val WIFI_SSID = "wifissid"
    const val WIFI_BSSID = "wifibssid"
    const val WIFI_PWD = "wifipwd"
}
