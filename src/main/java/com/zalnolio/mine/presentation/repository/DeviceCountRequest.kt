package com.zalnolio.mine.presentation.repository

import androidx.datastore.preferences.core.stringPreferencesKey
import com.zenmerel.common.http.AKBaseData
import com.zenmerel.common.utils.AKDataStoreUtil
import com.zenmerel.core.application.AKGlobalApp
import com.zenmerel.core.iot.model.thing.AKDeviceInfo
import com.zenmerel.thing.manager.AKThingManager
import kotlin.coroutines.Continuation
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

/**
 * 读取当前家庭 id，并查询该家庭下的全部设备。
 */
internal class DeviceCountRequest(
    private val continuation: Continuation<AKBaseData<List<AKDeviceInfo>>>
) {
    suspend operator fun invoke() {
        val dataStore = AKDataStoreUtil.getDataStore(AKGlobalApp.getContext())
        // Only the first stored preferences snapshot is read. If no home id is saved, the null id is
        // passed on and the callback reports what the request returns, an error included.
        val homeId = dataStore.data
            .map { preferences -> preferences[stringPreferencesKey("home_id")] }
            .first() as String?

        // This function does not resume the continuation; the callback resumes it once the home
        // device list call reports back.
        AKThingManager.getHomeAllDeviceList(
            homeId,
            DeviceCountCallback(continuation)
        )
    }
}
