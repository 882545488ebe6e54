/*
 * Static helpers that find IP addresses: the first suitable address across the host's network
 * interfaces, the address a domain or URL resolves to, and a device address built from the local
 * address with its last octet set to 1. A non-empty value stored under KEY_AP_DEVICE_HOST replaces
 * that derived device address. Interface scans that find nothing return an empty string, domain
 * resolution falls back to DOMAIN_BAIDU, and URL resolution falls back to an empty string.
 */
package com.zenmerel.link.utils

import com.zenmerel.common.utils.AKDataStoreUtil

import com.zenmerel.common.utils.AKRegexUtil
import com.zenmerel.log.AKLogUtil
import java.net.Inet4Address
import java.net.InetAddress
import java.net.MalformedURLException
import java.net.NetworkInterface
import java.net.SocketException
import java.net.URL
import java.net.UnknownHostException
import java.util.Enumeration

object AKIPUtil {
    const val DOMAIN_BAIDU = "www.baidu.com"
    const val LOG_TAG = "IPUtil"
    const val KEY_AP_DEVICE_HOST = "ap_device_host"

    //获取本地ip地址
    @JvmStatic
    fun getIPAddress(): String? {
        // Interfaces and their addresses are scanned in enumeration order and the first match
        // wins, so with several active interfaces the result depends on that order.
        val enumeration: Enumeration<NetworkInterface> = NetworkInterface.getNetworkInterfaces()
        while (enumeration.hasMoreElements()) {
            //循环取下一个
            val networkInterface: NetworkInterface = enumeration.nextElement()
            val inetAddresses: Enumeration<InetAddress> = networkInterface.getInetAddresses()

            while (inetAddresses.hasMoreElements()) {
                val inetAddress: InetAddress = inetAddresses.nextElement()
                //不是回环地址 并为本地地址
                if (!inetAddress.isLoopbackAddress && inetAddress.isSiteLocalAddress) {
                    return inetAddress.hostAddress
                }
            }
        }
        // With no site-local address the result is an empty string rather than null.
        return "";
    }

    //根据域名获取ip地址
    @JvmStatic
    fun getIPAddress(domain: String?): String {
        AKLogUtil.akLogD(LOG_TAG, "domain:" + domain)
        try {
            // An IP literal is parsed here without a DNS query, so it is returned unchanged.
            val address = InetAddress.getByName(domain)
            AKLogUtil.akLogD(LOG_TAG, "hostAddress:" + address.hostAddress)
            return address.hostAddress ?: DOMAIN_BAIDU
        } catch (e: UnknownHostException) {
            e.printStackTrace()
            // On failure the host name constant itself is returned, not an IP, so callers can get
            // either form.
            return DOMAIN_BAIDU
        }
    }

    //获取设备地址：本机ip最后一段替换为1
    @JvmStatic
    fun getDevIPAddress(): String? {
        // A device address stored under "ap_device_host" (tests, start command) replaces the
        // derived one.
        val devHost: String = AKDataStoreUtil.getData(KEY_AP_DEVICE_HOST, "")
        if (devHost.isNotEmpty()) return devHost
        val ipAddress: String? = getIPAddress()
        // An empty or non-matching local address yields null instead of a derived device address.
        if (ipAddress == null || !AKRegexUtil.isIPAddress(ipAddress)) {
            return null
        }

        return run {
            val lastIndex = ipAddress?.lastIndexOf(".")
            //截取到最后一个点（含）
            val s: String? = if (ipAddress != null) {
                ipAddress.substring(0, lastIndex!! + 1)
            } else {
                null
            }
            //组装
            s+"1"
        }
    }

    //获取ip4地址
    @JvmStatic
    @Throws(SocketException::class)
    fun getIPAddress2(): String? {
        val enumeration: Enumeration<NetworkInterface> = NetworkInterface.getNetworkInterfaces()
        while (enumeration.hasMoreElements()) {
            //循环取下一个
            val networkInterface: NetworkInterface = enumeration.nextElement()
            val inetAddresses: Enumeration<InetAddress> = networkInterface.getInetAddresses()
            while (inetAddresses.hasMoreElements()) {
                val ipAddress: InetAddress = inetAddresses.nextElement()
                //不是回环地址 并为ip4地址
                if (!ipAddress.isLoopbackAddress) {
                    // Unlike getIPAddress(), any non-loopback IPv4 address qualifies, including
                    // public and link-local ones, and IPv6 addresses are skipped.
                    if (ipAddress is Inet4Address) {
                        return ipAddress.getHostAddress()
                    }
                }
            }
        }
        return ""
    }

    @JvmStatic
    @Throws(MalformedURLException::class)
    fun getIPAddressByUrl(url: String?): String {
        AKLogUtil.akLogD(LOG_TAG, "getIPAddressByUrl url:" + url)
        var host: String?
        try {
            // A malformed URL string throws MalformedURLException, which propagates to the caller
            // because only UnknownHostException is caught.
            val u = URL(url)
            host = u.host
            val address = InetAddress.getByName(host)
            AKLogUtil.akLogD(LOG_TAG, "hostAddress:" + address.hostAddress)
            return address.hostAddress ?: ""
        } catch (e: UnknownHostException) {
            e.printStackTrace()
            // An unresolvable host gives an empty string here, unlike getIPAddress(domain), which
            // falls back to DOMAIN_BAIDU.
            return ""
        }
    }
}
