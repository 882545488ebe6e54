/*
 * Applies each UI state from the room device flow to the fragment. A device list tells the
 * listener that refresh has finished and refreshes the list. A rename or unbind toggles the list
 * adapter and then reloads data. INIT and all other states are ignored.
 */
package com.zalnolio.home.presentation.page.roomdevice

import com.zalnolio.base.utils.FlowBus
import com.zalnolio.base.utils.ToastUtil
import com.zalnolio.base.app.AkMqttSubscriberManager
import com.zalnolio.rv.utils.getBindingAdapter
import com.zalnolio.str.R
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

class RoomDeviceUiStateCollector(
    private val scope: CoroutineScope,
    private val fragment: RoomDeviceFragment,
) : FlowCollector<HomeDeviceUiState> {
    override suspend fun emit(value: HomeDeviceUiState) {
        when (value) {
            is HomeDeviceUiState.INIT -> {

            }
            is HomeDeviceUiState.GetRoomDeviceList -> {
                // The listener is nullable, so when it is absent only the list refresh runs.
                fragment.listener?.onFinishRefresh()
                fragment.performRefreshRoomDeviceList(value.deviceList)
            }
            is HomeDeviceUiState.DeviceRename -> {
                ToastUtil.shortToast(R.string.imi_device_rename_success)
                fragment.b.rvDevice.getBindingAdapter().toggle()
                fragment.refreshData()
            }
            is HomeDeviceUiState.UnbindDevices -> {
                // Each unbound iotId is removed from AkMqttSubscriberManager before the fragment's
                // selection and play device are cleared.
                value.iotIds.forEach {
                    AkMqttSubscriberManager.removeDeviceSubscriber(it)
                }
                fragment.selectItemIotId = null
                fragment.model.mCurrentPlayDeviceInfo = null
                // Posts on the fragment's lifecycleScope, not on the scope given to this
                // collector.
                FlowBus.with<String>("home_fragment_room_event")
                    .post(fragment.lifecycleScope, "update_pop_room")
                fragment.b.rvDevice.getBindingAdapter().toggle()
                fragment.refreshData()
            }
            else -> {

            }
        }
    }
}
