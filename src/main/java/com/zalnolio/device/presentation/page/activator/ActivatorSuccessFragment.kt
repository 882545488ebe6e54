/*
 * Last pairing page for a new device. It shows the device name taken from the fragment arguments
 * and lists the current home's rooms in a three-column grid, with an add-room tag as the footer.
 * User actions go to ActivatorSuccessViewModel. Checking a room stores its id in roomId, and the
 * done button hands homeId, roomId and the device's iotId to addRoomDevice. Load states and page
 * states come back through two flows collected in registerEvent.
 */
package com.zalnolio.device.presentation.page.activator

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import com.zalnolio.base.presentation.base.BaseActivity
import com.zalnolio.base.presentation.mvi.BaseMviFragment
import com.zalnolio.base.utils.FlowBus
import com.zalnolio.base.ext.setOnThrottleClick
import com.zalnolio.device.R
import com.zalnolio.device.databinding.FragmentActivatorSuccessBinding
import com.zalnolio.device.databinding.ItemRoomTagBinding
import com.zalnolio.device.domain.model.AddRoomModel
import com.zalnolio.device.domain.model.RoomTagModel
import com.zalnolio.independent.helper.IndependentHelper
import com.zalnolio.rv.utils.bindingAdapter
import com.zalnolio.rv.utils.grid
import com.zalnolio.rv.utils.setup
import com.zalnolio.ui.utils.CameraUtils
import com.zenmerel.common.utils.AKDataStoreUtil
import com.zenmerel.core.iot.model.thing.AKDeviceInfo
import com.zenmerel.media.utils.AKBundlePool
import kotlinx.coroutines.launch

/**
 * Pairing finished: the new device gets its name and a room of the current home. The rooms come
 * from [ActivatorSuccessViewModel.getRoomList] (the first one, or the one just created, is
 * checked); the add-room tag creates a room, the edit icon renames the device, and the done button
 * puts the device into the checked room, then opens its panel.
 */
class ActivatorSuccessFragment : BaseMviFragment<FragmentActivatorSuccessBinding, ActivatorSuccessViewModel>(
    R.layout.fragment_activator_success,
    ActivatorSuccessViewModel::class
) {

    internal val roomTagModelList = mutableListOf<RoomTagModel>()
    /**
     * Set only when a tag becomes checked. Unchecking leaves the last id in place, and the value
     * stays null until the first check.
     */
    internal var roomId: String? = null
    /**
     * Read from the data store in initData; it may be null.
     */
    internal var homeId: String? = null
    /**
     * Taken from the "device_info" argument. It is null when the argument is absent, and then the
     * iotId passed on is null too.
     */
    internal var deviceInfo: AKDeviceInfo? = null

    override fun bindModel() {
    }

    override fun initView() {
        super.initView()
        // Must be read here because the name text below and the later view-model calls use it.
        deviceInfo = arguments?.getParcelable("device_info")
        b.tvDeviceName.text = CameraUtils.getDeviceName(deviceInfo)
        // With three columns, six rooms fill two rows and the add-room footer starts a third.
        b.rvRoom.grid(3).setup {
            addType<RoomTagModel>(R.layout.item_room_tag)
            addType<AddRoomModel>(R.layout.item_add_room_tag)
            onBind {
                // Only room tags need data; the add-room tag has fixed content.
                if (itemViewType == R.layout.item_room_tag) {
                    val model = getModel<RoomTagModel>()
                    getBinding<ItemRoomTagBinding>().tvRoomName.apply {
                        text = model.roomInfo?.name
                        // isSelected drives the tag's selected look, so it must follow isChecked
                        // on every bind.
                        isSelected = model.isChecked
                    }
                }
            }
            // Keeps the model and roomId in step with the check state.
            onChecked { position, checked, _ ->
                val model = getModel<RoomTagModel>(position)
                model.isChecked = checked
                if (checked) roomId = model.roomInfo?.roomId
                // Rebinds the row so that onBind sets isSelected from the new isChecked.
                notifyItemChanged(position)
            }
            singleMode = true
            // layoutPosition is the row's current position, so the check lands on the tag that was
            // clicked.
            onClick(R.id.tv_room_name) { setChecked(layoutPosition, true) }
            onClick(R.id.tv_add_room) {
                // Opens an edit dialog with 20 passed through unchanged. The entered name goes to
                // createRoom for homeId, with roomTagModelList.size as the third argument.
                BaseActivity.getMainActivity(this@ActivatorSuccessFragment).showCommonEditDialog(
                    com.zalnolio.str.R.string.imi_room_add, com.zalnolio.str.R.string.imi_room_name_hint, 20
                ) { name -> vm.createRoom(homeId, name, roomTagModelList.size) }
            }
        }
        // Added after setup, so the add-room tag sits after the room models.
        b.rvRoom.bindingAdapter.addFooter(AddRoomModel())
    }

    override fun initData() {
        super.initData()
        // Read before getRoomList so the home id can be passed on; it is null if the store has no
        // value.
        homeId = AKDataStoreUtil.getData<String>("home_id")
        // Asks for the rooms of the current home with a null second argument; nothing is returned
        // here.
        vm.getRoomList(homeId, null)
    }

    override fun initListener() {
        super.initListener()
        // The dialog is prefilled with the current name text, and the entered name goes to
        // editDeviceNickname together with the device's iotId.
        b.ivEditName.setOnThrottleClick {
            BaseActivity.getMainActivity(this).showCommonEditDialog(
                com.zalnolio.str.R.string.imi_device_name_edit, com.zalnolio.str.R.string.imi_device_name_hint, 20,
                b.tvDeviceName.text.toString()
            ) { name -> vm.editDeviceNickname(deviceInfo?.iotId, name) }
        }
        b.tvActivator.setOnThrottleClick {
            // homeId and roomId are read at tap time, so a tap before any room is checked passes a
            // null roomId.
            vm.addRoomDevice(homeId, roomId, deviceInfo?.iotId)
        }
    }

    override fun registerEvent() {
        // Each collection suspends, so the two flows need separate coroutines to be collected at
        // the same time.
        lifecycleScope.launch {
            // Collects load states only while the fragment is at least STARTED.
            LoadStateLifecycleCollector(vm.loadUiStateFlow, this@ActivatorSuccessFragment, Lifecycle.State.STARTED, this@ActivatorSuccessFragment)
                .collectIn(this)
        }
        lifecycleScope.launch {
            // Page states are read through the activatorSuccessState property of
            // ActivatorSuccessState, collected while STARTED.
            registerEventFlow(vm.uiStateFlow, this@ActivatorSuccessFragment, Lifecycle.State.STARTED, ActivatorSuccessState::activatorSuccessState)
        }
    }

    /** The device is in its room: the home page reloads, and the device's panel opens. */
    internal fun gotoReactNative() {
        // Posts "update_room" on the "home_fragment_room_event" channel before navigating, in
        // lifecycleScope.
        FlowBus.with<String>("home_fragment_room_event").post(lifecycleScope, "update_room")
        // Returns to the home fragment, which sits beneath the device page opened next.
        BaseActivity.getMainActivity(this).navigationToHomeFragment()
        // Opens the device page for deviceInfo with the "LAUNCHER" label and a bundle obtained
        // from AKBundlePool.
        IndependentHelper.startDevicePage(requireActivity(), deviceInfo, "LAUNCHER", AKBundlePool.obtain())
    }
}
