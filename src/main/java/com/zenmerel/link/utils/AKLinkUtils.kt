/*
 * Builds access point SSIDs as the prefix, the product key with dots turned into dashes, an
 * underscore and a MAC. It parses such SSIDs back into a DevSsidInfo and derives a short
 * ap-prefixed suffix from a MAC string.
 */
package com.zenmerel.link.utils

import android.text.TextUtils

object AKLinkUtils {
    fun getAPSSid(productKey: String, addressMac: String): String {
        if (TextUtils.isEmpty(addressMac)) {
            return "aidlk-" + productKey.replace(".", "-") + "_"
        }
        return "aidlk-" + productKey.replace(".", "-") + "_" + addressMac
    }

    fun getAPSSid(addressMac: String): String {
        if (TextUtils.isEmpty(addressMac)) {
            return "aidlk-"
        }
        return "aidlk-$addressMac"
    }

    fun getPKMACForSSID(ssid: String): DevSsidInfo? {
        // Trailing empty parts are dropped, so "aidlk-pk_" splits to one part and returns null.
        val splits = ssid.split("_".toRegex(), 0).dropLastWhile {
            it.isEmpty()
        }.toTypedArray()
        if (splits.size < 2) {
            return null
        }
        // Example: "aidlk-a-b_112233445566" gives two parts, and its 12-character second part
        // becomes a mac-only DevSsidInfo. With three or more parts, the second becomes productKey
        // and the third becomes mac.
        if (splits.size == 2 && splits[1].length == 12) {
            return DevSsidInfo(splits[1])
        }
        return if (splits.size > 2) DevSsidInfo(splits[1], splits[2]) else null
    }

    fun getSubMacAddress(_addressMac: String): String {
        // Example: "AABBCCDDEEFF" gives "apEEFF"; empty strings and strings of four characters or
        // fewer give an empty string.
        return if (TextUtils.isEmpty(_addressMac) || _addressMac.length <= 4) "" else "ap" + _addressMac.substring(_addressMac.length - 4)
    }

    fun getSubMacAddressRaw(addressMac: String): String {
        return addressMac
    }

    class DevSsidInfo {
        var productKey: String? = null
        var mac: String

        constructor(productKey: String?, mac: String) {
            this.productKey = productKey
            this.mac = mac
        }

        constructor(mac: String) {
            this.mac = mac
        }
    }

    const val APS_SSID_PREFIX = "aidlk-"
}
