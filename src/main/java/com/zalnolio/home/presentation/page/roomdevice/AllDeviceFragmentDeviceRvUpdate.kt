package com.zalnolio.home.presentation.page.roomdevice

import android.view.View
import com.zalnolio.base.app.GlobalApp
import com.zalnolio.home.databinding.FragmentAllDeviceBinding
import com.zalnolio.home.domain.model.RoomDeviceItem
import com.zalnolio.independent.helper.DeviceManagerHelper
import com.zalnolio.rv.utils.getBindingAdapter
import com.zalnolio.str.R
import com.zenmerel.core.iot.model.thing.AKDeviceInfo

internal fun AllDeviceFragment.updateDeviceRv(roomDeviceList: List<RoomDeviceItem>,deviceList: List<AKDeviceInfo>) {
    binding.rvDevice.getBindingAdapter().setModels(roomDeviceList)
    // Counts roomDeviceList, not deviceList, so the two sizes may differ; three items show "3"
    // followed by the string, which starts with its own space ("3 devices").
    binding.tvDeviceCount.text = "${roomDeviceList.size}"+GlobalApp.getAppContext().resources.getQuantityString(R.plurals.imi_plural_devices, roomDeviceList.size)
    binding.llEmpty.visibility = View.GONE
    binding.rlDeviceNumber.visibility = View.VISIBLE
    DeviceManagerHelper.addAllDeviceList(deviceList)
}
