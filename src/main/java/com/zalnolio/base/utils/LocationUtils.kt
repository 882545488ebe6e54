/*
 * Answers location and Wi-Fi questions through the application context: whether a GPS or network
 * provider is on, whether location permissions are granted, and which Wi-Fi network is joined.
 * isPreciseLocationActive combines the other checks, and every call queries system services again,
 * so no state is kept between calls.
 */
package com.zalnolio.base.utils

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.location.LocationManager
import android.net.wifi.WifiManager
import android.text.TextUtils

import androidx.core.content.ContextCompat

import com.zalnolio.base.app.GlobalApp
import com.zenmerel.common.utils.AKNetworkUtil
import com.zenmerel.log.AKLogUtil

object LocationUtils {

const val L_TAG = "LocationUtils"

/**
 * 是否开启定位服务
 */
fun isLocationEnabled(): Boolean {
    val locationManager =
        GlobalApp.getAppContext()
            .getSystemService(Context.LOCATION_SERVICE) as LocationManager
    // True if either provider is enabled; location services count as off only when both are off.
    return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) || locationManager.isProviderEnabled(
        LocationManager.NETWORK_PROVIDER
    )
}

fun getConnectedWifiSSID(): String? {
    val wifiManager =
        GlobalApp.getAppContext().getSystemService(Context.WIFI_SERVICE) as WifiManager
    val wifiInfo = wifiManager.connectionInfo
    var ssid: String? = null
    // A networkId of -1 means the device is not associated with any network, so the SSID is read
    // only when Wi-Fi is on and joined.
    if (wifiManager.isWifiEnabled && wifiInfo.networkId != -1) {
        val wifiSsid = wifiInfo.ssid
        AKLogUtil.akLogI(L_TAG, "isPreciseLocationActive ssid = $wifiSsid")
        // The platform reports "<unknown ssid>" when the name is not available; that value and
        // blank names leave the result null.
        if (!wifiSsid!!.isBlank() && wifiSsid != "<unknown ssid>") {
            // Readable SSIDs come back wrapped in double quotes, so a quoted Office becomes
            // Office.
            ssid = wifiSsid.removeSurrounding("\"")
        }
    }
    return ssid
}

/**
 * 是否允许定位权限
 */
fun hasFineLocationPermission(): Boolean {
    return ContextCompat.checkSelfPermission(
        GlobalApp.getAppContext(),
        Manifest.permission.ACCESS_FINE_LOCATION
    ) == PackageManager.PERMISSION_GRANTED
}

/**
 * 是否允许粗略位置信息
 */
@SuppressLint("MissingPermission")
fun hasCoarseLocationPermission(): Boolean {
    // Without coarse permission the result is false before any location lookup is made.
    if (ContextCompat.checkSelfPermission(
            GlobalApp.getAppContext(),
            Manifest.permission.ACCESS_COARSE_LOCATION
        )
        != PackageManager.PERMISSION_GRANTED
    ) {
        return false
    }
    val locationManager =
        GlobalApp.getAppContext().getSystemService(Context.LOCATION_SERVICE) as? LocationManager
    return locationManager == null || locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER) != null
}

/**
 * 是否允许获取精准位置信息
 */
fun isPreciseLocationActive(): Boolean {
    // When not on mobile data, a readable Wi-Fi SSID is also required; on mobile data only
    // location services and fine permission count.
    return if (!AKNetworkUtil.isMobile()) {
        isLocationEnabled() && hasFineLocationPermission() && !TextUtils.isEmpty(
            getConnectedWifiSSID()
        )
    } else {
        isLocationEnabled() && hasFineLocationPermission()
    }
}
}
