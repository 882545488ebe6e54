/*
 * Drives the home page: loadHomeList takes the home list from a cached "home_info" entry when that
 * entry belongs to the signed-in user, or otherwise requests it, and then chains a fetch of all
 * devices and rooms for the chosen home. Each result becomes a HomeUiState variant sent through
 * sendUiState, and failures are sent as LoadUiState.Error or passed to the error handlers. Work
 * runs in AKGlobalCoroutine.runOn or viewModelScope.
 */
package com.zalnolio.home.presentation.page.home

import androidx.lifecycle.viewModelScope
import com.zalnolio.base.presentation.mvi.BaseMviViewModel
import com.zalnolio.base.presentation.mvi.LoadUiState
import com.zalnolio.base.presentation.mvi.SingleUiState
import com.zalnolio.home.data.repository.HomeRepositoryImpl
import com.zalnolio.home.domain.model.CacheHomeInfo
import com.zenmerel.auth.AKAuth
import com.zenmerel.common.helper.AKGlobalCoroutine
import com.zenmerel.common.utils.AKDataStoreUtil
import com.zenmerel.common.utils.AKJsonUtils
import com.zenmerel.core.application.AKGlobalApp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import org.koin.java.KoinJavaComponent.inject

class HomeViewModel : BaseMviViewModel<HomeState, SingleUiState>(), CoroutineScope by MainScope() {

    /**
     * Koin's inject is a lazy delegate, so the repository is resolved on first access.
     */
    internal val homeRepository: HomeRepositoryImpl by inject(HomeRepositoryImpl::class.java)

    override fun initUiState(): HomeState = HomeState(HomeUiState.INIT)

    /**
     * Used only on the cache path, so the home list is still refreshed after cached data was used.
     */
    private fun cacheHomeList() {
        requestDataWithFlow(false, {
            homeRepository.loadHomeList()
        }, { data ->
            sendUiState {
                copy(HomeUiState.GetHomeList(data))
            }
        }, {
            sendLoadUiState(LoadUiState.Error(it))
        })
    }

    fun getAllDeviceAllRoomList(
        homeId: String?,
        showLoading: Boolean = true,
        loadCache: Boolean = true
    ) {
        AKGlobalCoroutine.runOn {
            // The inner overload takes loadCache first, so the public parameter order (homeId,
            // showLoading, loadCache) is rearranged here.
            getAllDeviceAllRoomList(loadCache, homeId, showLoading)
        }
    }

    fun getAllDeviceList() {
        viewModelScope.launch {
            // showLoading is left at its default here
            requestDataWithFlow(request = {
                requestAllDeviceList()
            }, successCallback = { data ->
                sendUiState {
                    copy(HomeUiState.GetAllDeviceList(data))
                }
            }, errorCallback = {
                handleAllDeviceListError(it)
            })
        }
    }

    fun getPopRoomDeviceList(homeId: String?) {
        requestDataWithFlow(false, {
            homeRepository.getTableRoomList(homeId)
        }, { data ->
            sendUiState {
                copy(HomeUiState.GetPopRoomDeviceList(data))
            }
        }, {
            sendLoadUiState(LoadUiState.Error(it))
        })
    }

    fun loadHomeList(isRefresh: Boolean = true) {
        // A non-refresh load sets the loading state to Loading(true); a refresh does not.
        if (!isRefresh) {
            sendLoadUiState(LoadUiState.Loading(true))
        }
        AKGlobalCoroutine.runOn {
            val cache = AKDataStoreUtil.getAsyncData<String>("home_info")

            if (!cache.isNullOrEmpty()) {
                val account = AKJsonUtils.fromJson(cache, CacheHomeInfo::class.java)
                // The cache is used only if its mobile is non-null and equals the current user's
                // phone; a cache left by another account goes to the network path.
                if (account?.mobile != null && account.mobile == AKAuth.getUserInfo()?.phone) {
                    // 获取全部设备全部房间列表
                    getAllDeviceAllRoomList(account.homeInfo?.homeId, false, !isRefresh)
                    cacheHomeList()
                    // Returning here skips the network request below.
                    return@runOn
                }
            }
            requestDataWithFlow(false, {
                requestLoadHomeList()
            }, { data ->
                // 获取全部设备全部房间列表
                getAllDeviceAllRoomList(data.firstOrNull()?.homeId, false, !isRefresh)
                sendUiState {
                    copy(HomeUiState.GetHomeList(data))
                }
            }, {
                handleLoadHomeListError(it)
            })
        }
    }
}
