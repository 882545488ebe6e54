/*
 * Loads network configuration from the "/endpoints" HTTP request and caches it in the shared info
 * field, then lists the environments of regions coded "CN", either as codes or as full entries.
 * initConfig starts the load in the background, and each getter loads on demand while info is
 * still null. A failed load logs and leaves info null, so the next getter call tries again.
 */
package com.zalnolio.base.app

import com.zalnolio.base.bean.NetConfigModel
import com.zalnolio.base.bean.NetEnv
import com.zenmerel.common.helper.AKGlobalCoroutine
import com.zenmerel.http.AKHttp
import com.zenmerel.http.model.AKHttpMethod
import com.zenmerel.http.model.AKRequestOptions
import com.zenmerel.log.AKLogUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext

object NetConfigManager {

    const val TAG = "NetConfigManager"
    var info: NetConfigModel? = null

    /**
     * Any exception becomes null, which callers read as not loaded.
     */
    private suspend fun getNetConfigInfo(): NetConfigModel? = try {
        val request = AKRequestOptions.Builder()
            .setRequestMethod(AKHttpMethod.GET)
            .setUrl("/endpoints")
            .build()
        AKHttp.request(request, NetConfigModel::class.java)
    } catch (e: Exception) {
        AKLogUtil.akLogE(TAG, "getNetConfigInfo exception=$e")
        null
    }

    fun initConfig() {
        AKGlobalCoroutine.runOnIO {
            info = getNetConfigInfo()
        }
    }

    suspend fun getServerEnVList(): List<String> = coroutineScope {
        try {
            if (info == null) {
                info = async { withContext(Dispatchers.IO) { getNetConfigInfo() } }.await()
            }

            val serverEnVList = ArrayList<String>()
            // Only regions coded exactly "CN" count: one such region with envs A and B gives ["A",
            // "B"], and none gives an empty list.
            info?.region?.filter { region -> "CN" == region.code }?.forEach { region ->
                region.env.forEach { env -> serverEnVList.add(env.code) }
            }
            serverEnVList
        } catch (e: Exception) {
            AKLogUtil.akLogI(TAG, "getServerEnVList-exception=$e")
            emptyList()
        }
    }

    /**
     * Returns the env entries themselves in a new list on each call, and errors give an empty
     * list.
     */
    suspend fun getServerUrlList(): MutableList<NetEnv> = coroutineScope {
        try {
            if (info == null) {
                info = async { withContext(Dispatchers.IO) { getNetConfigInfo() } }.await()
            }
            val serverEnVList = ArrayList<NetEnv>()
            info?.region?.filter { region -> "CN" == region.code }?.forEach { region ->
                serverEnVList.addAll(region.env)
            }
            serverEnVList
        } catch (e: Exception) {
            AKLogUtil.akLogI(TAG, "getServerUrlList-exception=$e")
            mutableListOf()
        }
    }
}
