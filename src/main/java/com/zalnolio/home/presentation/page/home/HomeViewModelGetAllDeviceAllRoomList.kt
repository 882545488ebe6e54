/*
 * Loads the room-and-device table for a home, optionally showing a cached copy first and then
 * always requesting fresh data. The cache hit and the request's success both push a
 * GetAllDeviceAllRoomList state and clear loading, and a failed request sends an error state.
 */
package com.zalnolio.home.presentation.page.home

import androidx.datastore.preferences.core.stringPreferencesKey
import com.zalnolio.base.presentation.mvi.LoadUiState
import com.zalnolio.home.domain.model.TableRoomDeviceModel
import com.zenmerel.common.utils.AKDataStoreUtil
import com.zenmerel.common.utils.AKJsonUtils
import com.zenmerel.core.application.AKGlobalApp
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

internal suspend fun HomeViewModel.getAllDeviceAllRoomList(
    loadCache: Boolean,
    homeId: String?,
    showLoading: Boolean
) {
    if (loadCache) {
        // 从缓存拿
        val asyncData = AKDataStoreUtil.getDataStore(AKGlobalApp.getContext()).data
            .map { it[stringPreferencesKey("room_info_list")] ?: "" }
            .first()

        // An absent key maps to an empty string, so a missing cache is skipped here.
        if (asyncData.isNotEmpty()) {
            val model = AKJsonUtils.fromJson(asyncData, TableRoomDeviceModel::class.java)
            // A null parse result or cached data for a different home is ignored, so another
            // home's rooms are never shown.
            if (model != null && model.homeId == homeId) {
                sendUiState {
                    copy(
                        HomeUiState.GetAllDeviceAllRoomList(model)
                    )
                }
                sendLoadUiState(LoadUiState.Loading(false))
            }
        }
    }

    // Runs even after a cache hit, so the repository result later replaces the cached view.
    requestDataWithFlow(
        showLoading,
        { homeRepository.getTableRoomList(homeId) },
        { data ->
            // 更新UI
            sendUiState {
                copy(
                    HomeUiState.GetAllDeviceAllRoomList(data)
                )
            }
            sendLoadUiState(LoadUiState.Loading(false))
        },
        {
            sendLoadUiState(LoadUiState.Error(it))
        }
    )
}
