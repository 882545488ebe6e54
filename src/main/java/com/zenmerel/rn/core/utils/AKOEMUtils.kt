package com.zenmerel.rn.core.utils

import com.zenmerel.core.application.AKGlobalApp
import org.json.JSONObject

/**
 * OEM configuration of the app, read from a JSON file in the assets (AKHostModule: "oemConfig.json").
 * getCommonAppInfo() is the config's "commonAppInfo" entry as JSON text, null when the file or entry is absent.
 */
class AKOEMUtils private constructor() {
    private var config: JSONObject? = null

    fun initOEMConfig(assetName: String) {
        config = try {
            AKGlobalApp.getContext().assets.open(assetName).bufferedReader().use { JSONObject(it.readText()) }
        } catch (e: Exception) {
            null
        }
    }

    fun getCommonAppInfo(): String? = config?.opt("commonAppInfo")?.toString()

    companion object {
        private val INSTANCE by lazy { AKOEMUtils() }

        @JvmStatic
        fun getInstance(): AKOEMUtils = INSTANCE

        @JvmStatic
        fun getOemUtils(): AKOEMUtils = INSTANCE
    }
}
