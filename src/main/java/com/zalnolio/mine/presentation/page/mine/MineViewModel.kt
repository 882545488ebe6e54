/*
 * Fetches user data and device counts from UserInfoRepository and writes each result as one
 * MineUserInfoUiState case into the first property of MineState. The four request methods report
 * failures as LoadUiState.Error, and the exception passed may be null. Every success writes to
 * that same property, so it keeps only the most recently sent result.
 */
package com.zalnolio.mine.presentation.page.mine

import com.zalnolio.base.presentation.mvi.BaseMviViewModel
import com.zalnolio.base.presentation.mvi.LoadUiState
import com.zalnolio.mine.presentation.repository.UserInfoRepository
import com.zenmerel.core.exception.AKException

class MineViewModel: BaseMviViewModel<MineState, MineSingleUiState>() {
    
    /**
     * Created on first use and then shared by all five methods.
     */
    private val userInfoRepository by lazy {
        UserInfoRepository()
    }
    
    /**
     * Starts at INIT so the page has a state before any request returns.
     */
    override fun initUiState(): MineState =
        MineState(MineUserInfoUiState.INIT)
    
    /**
     * 获取固件更新状态为 0 或 1 的设备数量
     */
    fun getCheckUpdateDeviceCount() {
        // Counts only devices whose firmware status is 0 or 1. For statuses [0, 1, 2, null] the
        // count is 2, and a null item or null firmware info never matches.
        requestDataWithFlow(
            false,
            { userInfoRepository.getDeviceCheckUpdateList() },
            { deviceList ->
                sendUiState { copy(
                    MineUserInfoUiState.GetCheckUpdateDeviceCount(
                        deviceList.filter { item ->
                            item
                                ?.deviceFirmwareInfo
                                ?.status == 0 ||
                                    item
                                        ?.deviceFirmwareInfo
                                        ?.status == 1
                        }.size
                    )
                ) }
            },
            { ex: AKException? ->
                sendLoadUiState(LoadUiState.Error(ex))
            }
        )
    }
    
    /**
     * 获取设备数量
     */
    fun getDeviceCount() {
        // Only the list size is kept, so an empty list sends a count of 0.
        requestDataWithFlow(
            false,
            { userInfoRepository.getDeviceCount() },
            { deviceList ->
                sendUiState { copy(MineUserInfoUiState.GetDeviceCount(deviceList.size)) }
            },
            { ex: AKException? ->
                sendLoadUiState(LoadUiState.Error(ex))
            }
        )
    }
    
    /**
     * 获取接收到的共享设备数量
     */
    fun getDeviceSharedReceivedCount() {
        requestDataWithFlow(
            false,
            { userInfoRepository.getDeviceSharedReceivedCount() },
            { count -> sendUiState { copy(MineUserInfoUiState.GetDeviceSharedReceivedCount(count)) } },
            { ex: AKException? ->
                sendLoadUiState(LoadUiState.Error(ex))
            }
        )
    }
    
    /**
     * 获取仓库中已有的用户数据
     */
    fun getUserInfo() {
        // Reads what the repository already holds, with no request. If nothing is held, no state
        // is sent and the current one stays.
        val userInfo = userInfoRepository.getUserInfo()
        if (userInfo == null) return
        sendUiState {
            copy(MineUserInfoUiState.SUCCESS(userInfo)) 
        }
    }
    
    /**
     * 刷新用户信息
     */
    fun refreshUserInfo() {
        // On success, the fetched user info replaces whatever case the property held, including
        // any device count.
        requestDataWithFlow(
            false,
            { userInfoRepository.refreshUserInfo() },
            { userInfo ->
                sendUiState { copy(
                    MineUserInfoUiState.SUCCESS(
                        userInfo
                    )
                ) } },
            { ex: AKException? ->
                sendLoadUiState(LoadUiState.Error(ex))
            }
        )
    }
}
