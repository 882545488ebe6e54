/*
 * Reads network and SIM operator details from TelephonyManager for diagnostics. Each getter looks
 * the service up again with a nullable cast, so a missing service yields null rather than an
 * exception. toString calls all six getters to build one summary string.
 */
package com.zalnolio.base.utils

import android.content.Context
import android.telephony.TelephonyManager

import com.zalnolio.base.app.GlobalApp

object SimCardUtils {

    /**
     * 获取网络 MCC 和 MNC 字符串标识
     */
    fun getNetworkOperator(): String? {
        val manager =
            GlobalApp.getAppContext().getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager?
        return manager?.networkOperator
    }

    /**
     * 获取网络 ISO 国家代码
     */
    fun getNetworkCountryIso(): String? {
        val manager =
            GlobalApp.getAppContext().getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager?
        return manager?.networkCountryIso
    }

    /**
     * 获取网络运营商的名称
     */
    fun getNetworkOperatorName(): String? {
        val manager =
            GlobalApp.getAppContext().getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager?
        return manager?.networkOperatorName
    }

    /**
     * 获取 SIM 卡的 MCC 和 MNC 字符串标识
     */
    fun getSimOperator(): String? {
        val manager =
            GlobalApp.getAppContext().getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager?
        return manager?.simOperator
    }

    /**
     * 获取 SIM 卡的 ISO 国家代码
     */
    fun getSimCountryIso(): String? {
        val manager =
            GlobalApp.getAppContext().getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager?
        return manager?.simCountryIso
    }

    /**
     * 获取服务提供商的名称
     */
    fun getSimOperatorName(context: Context): String? {
        // Unlike the other getters, this one uses the caller's Context; toString passes it the
        // application context.
        val manager =
            context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager?
        return manager?.simOperatorName
    }

    override fun toString(): String {
        // A line break separates the network fields from the SIM fields, and a null value prints
        // as the text null.
        return (("[ NetworkOperator :" + getNetworkOperator() + " NetworkOperatorName :"
                + getNetworkOperatorName()) + " NetworkCountryIso :" + getNetworkCountryIso() + "\n"
                + " SimOperator :" + getSimOperator() + " SimOperatorName :" + getSimOperatorName(
            GlobalApp.getAppContext()
        )) + " SimCountryIso :" + getSimCountryIso() + "]"
    }
}
