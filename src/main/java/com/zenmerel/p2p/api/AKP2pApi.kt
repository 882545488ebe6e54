/*
 * Fetches ICE server information for P2P connections. getIceServers reads a stored user-info JSON
 * string from the app's DataStore, extracts its userId, and POSTs it to the ICE scheduling
 * endpoint through AKHttp, returning the response parsed as AKIceServerResult. The DataStore read
 * must finish before the request is built, because the uid parameter depends on it.
 */
package com.zenmerel.p2p.api

import android.util.ArrayMap
import android.util.Log

import androidx.datastore.preferences.core.emptyPreferences
import androidx.datastore.preferences.core.stringPreferencesKey

import com.zenmerel.common.utils.AKDataStoreUtil
import com.zenmerel.common.utils.AKJsonUtils
import com.zenmerel.core.application.AKGlobalApp
import com.zenmerel.http.AKHttp
import com.zenmerel.http.model.AKHttpMethod
import com.zenmerel.http.model.AKRequestOptions
import com.zenmerel.p2p.model.AKIceServerResult

import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

import java.io.IOException

object AKP2pApi {

    //获取P2P服务器ICE地址
    private const val SCHEDULE_ICE_SERVERS = "/v1.0/imilab-01/rtc/schedule-ice/servers"

    /**
     * 获取P2P ICE地址
     * @return ICE服务器信息
     */
    suspend fun getIceServers(): AKIceServerResult? {
        // 读取本地保存的用户信息，读取失败时按空配置处理
        val userinfoString = run {
            // first() suspends until the DataStore emits once, so the call uses only the current
            // snapshot and does not watch later changes.
            AKDataStoreUtil.getDataStore(AKGlobalApp.getContext()).data
                .catch { exception ->
                    if (exception !is IOException) {
                        // Only IOException is absorbed; every other exception, including coroutine
                        // cancellation, propagates out of getIceServers.
                        throw exception
                    }
                    Log.e("AKDataStoreUtil", "Error reading preferences.", exception)
                    // Emitting empty preferences turns a read error into a missing key, which the
                    // map step below turns into an empty string.
                    emit(emptyPreferences())
                }
                .map { preferences -> preferences[stringPreferencesKey("argus_userinfo")] ?: "" }
                .first()
        }
        return AKHttp.request(
            AKRequestOptions.Builder()
                .setRequestMethod(AKHttpMethod.POST)
                .setUrl(SCHEDULE_ICE_SERVERS)
                .setParams(ArrayMap<String, Any>().apply {
                    // On a read error or a missing key, the userId is parsed from an empty string.
                    put("uid", AKJsonUtils.parseResultString(userinfoString, "userId"))
                    // appIp is always this fixed literal and is not read from the device.
                    put("appIp", "0.0.0.0")
                })
                .build(), AKIceServerResult::class.java
        )
    }
}
