/*
 * Turns UI states into actions on the all-device page. A device list ends the refresh and feeds
 * the list. A rename shows a toast, toggles the adapter and refreshes. An unbind drops MQTT
 * subscriptions, notifies the home room event channel and refreshes later.
 */
package com.zalnolio.home.presentation.page.roomdevice

import androidx.lifecycle.lifecycleScope
import com.zalnolio.base.app.AkMqttSubscriberManager
import com.zalnolio.base.utils.FlowBus
import com.zalnolio.base.utils.ToastUtil
import com.zalnolio.rv.utils.bindingAdapter
import com.zalnolio.str.R
import com.zenmerel.log.AKLogUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

class HomeDeviceUiStateCollector<T> constructor(
    private val scope: CoroutineScope,
    private val fragment: AllDeviceFragment
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // The cast is unchecked. If T is anything other than HomeDeviceUiState, it throws
        // ClassCastException.
        when (val state = value as HomeDeviceUiState) {
            is HomeDeviceUiState.INIT -> {

            }

            is HomeDeviceUiState.GetAllDeviceList -> {
                AKLogUtil.akLogI("AllDevicePage", "GetAllDeviceList: " + state.deviceList)
                // If listener is null, the safe call skips it and the list still updates.
                fragment.listener?.onFinishRefresh()
                fragment.performRefreshData(state.deviceList)
            }

            is HomeDeviceUiState.DeviceRename -> {
                ToastUtil.shortToast(R.string.imi_device_rename_success)
                fragment.b.rvDevice.bindingAdapter.toggle()
                fragment.refreshData()
            }
            is HomeDeviceUiState.UnbindDevices -> {
                // Each unbound iot id has its MQTT subscriber removed, so no further messages are
                // handled for it.
                state.iotIds.forEach {
                    AkMqttSubscriberManager.removeDeviceSubscriber(it)
                }
                FlowBus.with<String>("home_fragment_room_event").post(
                    fragment.lifecycleScope,
                    "update_pop_room",
                )
                fragment.b.rvDevice.bindingAdapter.toggle()
                // The refresh waits 500 ms and runs on the view's handler.
                fragment.b.rvDevice.postDelayed({ fragment.refreshData() }, 500)
            }
            else -> {}
        }
    }
}
