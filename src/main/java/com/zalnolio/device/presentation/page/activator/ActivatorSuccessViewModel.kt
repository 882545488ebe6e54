/*
 * Backs the screen shown after a device is activated. Each public method sends one repository call
 * through requestDataWithFlow. On success it replaces activatorSuccessState with a variant naming
 * that request. A failure goes out as LoadUiState.Error and leaves the state unchanged.
 */
package com.zalnolio.device.presentation.page.activator

import com.zalnolio.base.presentation.mvi.BaseMviViewModel
import com.zalnolio.base.presentation.mvi.LoadUiState
import com.zalnolio.base.presentation.mvi.SingleUiState
import com.zalnolio.device.data.repository.DeviceRepositoryImpl
import org.koin.java.KoinJavaComponent.inject

class ActivatorSuccessViewModel : BaseMviViewModel<ActivatorSuccessState, SingleUiState>() {

    /**
     * Resolved lazily through Koin on first use, so a DeviceRepositoryImpl binding must be
     * registered before any request method runs.
     */
    private val mRepository: DeviceRepositoryImpl by inject(DeviceRepositoryImpl::class.java)

    override fun initUiState(): ActivatorSuccessState {
        // Starts at INIT so no result variant is shown before a request completes.
        return ActivatorSuccessState(
            activatorSuccessState = ActivatorSuccessUiState.INIT
        )
    }

    /**
     *  入组
     */
    fun addRoomDevice(homeId: String?, roomId: String?, iotId: String?) {
        // Only this request passes showLoading = true; the other three leave it to the default of
        // requestDataWithFlow.
        requestDataWithFlow(
            showLoading = true,
            request = {
                mRepository.addRoomDevice(homeId, roomId, iotId)
            }, successCallback = { resultStr ->
                sendUiState {
                    copy(activatorSuccessState = ActivatorSuccessUiState.AddRoomDeviceSuccess(resultStr))
                }
            }, errorCallback = {
                sendLoadUiState(LoadUiState.Error(it))
            }
        )
    }


    /**
     *  创建房间
     *  @param homeId 家庭Id
     *  @param roomName 房间名
     *  @param sort 排序
     */
    fun createRoom(homeId: String?, roomName: String, sort: Int) {
        requestDataWithFlow(
            request = {
                mRepository.createRoom(homeId, roomName, sort)
            }, successCallback = { resultStr ->
                sendUiState {
                    // Carries the submitted roomName rather than the server result, which is
                    // ignored here.
                    copy(activatorSuccessState = ActivatorSuccessUiState.AddRoomSuccess(roomName))
                }
            }, errorCallback = {
                sendLoadUiState(LoadUiState.Error(it))
            }
        )
    }


    /**
     *  修改设备昵称
     *  @param iotId 设备Id
     *  @param customName 自定义设备昵称
     */
    fun editDeviceNickname(iotId: String?, customName: String) {
        requestDataWithFlow(
            request = {
                mRepository.editDeviceNickname(iotId, customName)
            }, successCallback = {
                sendUiState {
                    // Echoes the submitted customName rather than anything returned by the
                    // request.
                    copy(activatorSuccessState = ActivatorSuccessUiState.EditDeviceNickNameSuccess(customName))
                }
            }, errorCallback = {
                sendLoadUiState(LoadUiState.Error(it))
            }
        )
    }


    /**
     *  获取房间列表
     */
    fun getRoomList(homeId: String?,niceName: String?){
        requestDataWithFlow(
            request = {
                mRepository.getRoomList(homeId)
            }, successCallback = {
                sendUiState {
                    // niceName is never sent to the repository; it only travels with the room list
                    // to the screen.
                    copy(activatorSuccessState = ActivatorSuccessUiState.GetRoomList(it,niceName))
                }
            }, errorCallback = {
                sendLoadUiState(LoadUiState.Error(it))
            }
        )
    }

}
