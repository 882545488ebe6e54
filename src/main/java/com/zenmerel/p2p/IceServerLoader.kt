/*
 * Makes sure ICE servers are available before the WebRTC config is built. If none are held in
 * memory, it fetches them from the API and caches their JSON in DataStore, then falls back to that
 * cached copy when anything in the fetch path throws. Each branch ends with
 * AKP2pClient.initWebrtcConfig() followed by onResult(true).
 */
package com.zenmerel.p2p

import androidx.datastore.preferences.core.stringPreferencesKey
import com.zenmerel.common.utils.AKDataStoreUtil
import com.zenmerel.common.utils.AKJsonUtils
import com.zenmerel.core.application.AKGlobalApp
import com.zenmerel.log.AKLogUtil
import com.zenmerel.p2p.api.AKP2pApi
import com.zenmerel.p2p.helper.AKP2pHelper
import com.zenmerel.p2p.model.AKIceServerResult
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

suspend fun loadIceServers(onResult: (Boolean) -> Unit) {
    // Only an empty in-memory list triggers a network fetch, so once servers are set, later calls
    // go straight to config initialisation.
    if (AKP2pHelper.mIceServers.isEmpty()) {
        try {
            val iceServerResult = AKP2pApi.getIceServers()
            val iceServerResultStr = AKJsonUtils.safe2Json(iceServerResult)
            // The catch block reads back this same key, so the JSON saved here is what a later
            // failed request falls back to.
            AKDataStoreUtil.saveAsyncData("argus_ice_server", iceServerResultStr)
            AKP2pHelper.setIceServers(iceServerResult)
            AKP2pClient.initWebrtcConfig()
            onResult(true)
        } catch (e: Exception) {
            AKLogUtil.akLogE("AKP2pClient", "getIceServers: $e")
            // 请求失败时读取本地缓存的ice server
            val iceServerStr: String? = AKDataStoreUtil
                .getDataStore(AKGlobalApp.getContext())
                .data
                .map { it[stringPreferencesKey("argus_ice_server")] }
                .first() as String?
            val iceServerResult: AKIceServerResult? =
                iceServerStr?.let { AKJsonUtils.fromJson(it, AKIceServerResult::class.java) }
            AKLogUtil.akLogI("AKP2pClient", "performP2pConnect iceServerResult:$iceServerResult")
            // If nothing was ever cached, iceServerStr is null, so iceServerResult is null and
            // null is passed to setIceServers.
            AKP2pHelper.setIceServers(iceServerResult)
            AKP2pClient.initWebrtcConfig()
            onResult(true)
        }
    } else {
        AKP2pClient.initWebrtcConfig()
        onResult(true)
    }
}
