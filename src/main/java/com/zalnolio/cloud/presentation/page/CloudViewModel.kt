/*
 * Loads the cloud page's device VIP status list for a logged-in user. On a first load it shows a
 * loading state, then on an IO coroutine it publishes any list cached as JSON in DataStore. After
 * that it requests a fresh list from the repository. The cached and fresh lists are both published
 * as GetAllDeviceVipStatusList, each stamped with the current time, so the network result follows
 * the cached one.
 */
package com.zalnolio.cloud.presentation.page

import androidx.datastore.preferences.core.PreferencesKeys
import androidx.lifecycle.viewModelScope
import com.zalnolio.base.presentation.mvi.BaseMviViewModel
import com.zalnolio.base.presentation.mvi.LoadUiState
import com.zalnolio.base.presentation.mvi.SingleUiState
import com.zalnolio.cloud.data.repository.CloudRepositoryImpl
import com.zalnolio.cloud.domain.model.CloudDeviceVipStatusModel
import com.zenmerel.auth.AKAuth
import com.zenmerel.common.helper.AKGlobalCoroutine
import com.zenmerel.common.utils.AKDataStoreUtil
import com.zenmerel.core.application.AKGlobalApp
import com.zenmerel.log.AKLogUtil
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import org.koin.java.KoinJavaComponent

/**
 * Description 云管理主页 ( CloudViewModel 用于托管云页面的业务数据和状态管理 )
 */
class CloudViewModel : BaseMviViewModel<CloudState, SingleUiState>() {

    /**
     * Resolved from Koin lazily, on first access inside the request lambda.
     */
    private val cloudRepository: CloudRepositoryImpl by KoinJavaComponent.inject(CloudRepositoryImpl::class.java)
    override fun initUiState(): CloudState {
        // The page starts in INIT until a list or an error is published.
        return CloudState(CloudUiState.INIT)
    }

    /**
     * Pass true for a refresh, which skips the loading indicator.
     */
    fun getAllDeviceVipStatusList(isRefresh: Boolean) {
        // Without a login the method returns before any state is sent.
        if (AKAuth.isLogin().not()) {
            AKLogUtil.akLogD("TAG", "token isEmpty")
            return
        }

        if (isRefresh.not()) {
            sendLoadUiState(LoadUiState.Loading(true))
        }

        AKGlobalCoroutine.runOnIO {

            // 读缓存
            val cacheDeviceVipStatusList =
                AKDataStoreUtil.getDataStore( AKGlobalApp.getContext())
                    .data.map { it[PreferencesKeys.stringKey("cache_cloud_device_vip_status_list")] ?: "" }
                    .first()
            AKLogUtil.akLogI("CloudRepositoryImpl", "cacheDeviceVipStatusList=====${cacheDeviceVipStatusList}")
            // A missing key maps to an empty string, so with no cache this step is skipped and
            // only the network result is shown.
            if (cacheDeviceVipStatusList.isNotEmpty()) {
                val list =
                    Gson().fromJson<List<CloudDeviceVipStatusModel>>(
                        cacheDeviceVipStatusList,
                        object : TypeToken<List<CloudDeviceVipStatusModel>>() {}.type
                    )
                AKLogUtil.akLogI("CloudRepositoryImpl", "deviceVipStatusList=====${list}")
                sendUiState { copy(CloudUiState.GetAllDeviceVipStatusList(System.currentTimeMillis(), list)) }
            }

            // 请求数据
            viewModelScope.launch {
                // On failure, Loading(false) is sent first and then the Error, so the indicator is
                // cleared before the error is shown.
                requestDataWithFlow(
                    request = {
                        cloudRepository.getAllDeviceVipStatusList()
                    },
                    successCallback = {
                        // 更新 UI 数据
                        sendUiState { copy(CloudUiState.GetAllDeviceVipStatusList(System.currentTimeMillis(), it)) }
                    },
                    errorCallback = {
                        sendLoadUiState(LoadUiState.Loading(false))
                        sendLoadUiState(LoadUiState.Error(it))
                    },
                 )
            }
        }
    }
}
