/*
 * Shows a main auto-update switch and a per-device list, sending switch changes to the view model
 * and redrawing from the states it emits. initData asks for the user switch, and the GetUserSwitch
 * state sets the checkbox; a value change fires its listener, which calls updateMainSwitch with
 * the iotIds of the listed devices. An UpdateMainSwitch state that is on requests the device list,
 * and the list state fills the adapter. A row tap asks for the opposite of that row's flag, and
 * the UpdateDeviceSwitch reply writes the flag back and redraws that row.
 */
package com.zalnolio.mine.presentation.page.checkupdates.autoupdate

import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.zalnolio.base.ext.flowOnSingleLifecycle
import com.zalnolio.base.presentation.base.BaseActivity.Companion.mainActivity
import com.zalnolio.base.presentation.mvi.BaseMviFragment
import com.zalnolio.base.presentation.mvi.LoadUiState
import com.zalnolio.base.utils.PageErrorCodeHandleUtil
import com.zalnolio.mine.R
import com.zalnolio.mine.databinding.FragmentAutoUpdateBinding
import com.zalnolio.mine.databinding.ItemAutoUpdateListBinding
import com.zalnolio.mine.presentation.model.AutoUpdateDeviceModel
import com.zalnolio.rv.utils.getBindingAdapter
import com.zalnolio.rv.utils.linear
import com.zalnolio.rv.utils.setup
import com.zalnolio.str.R.string
import com.zalnolio.ui.helper.GlideHelper
import com.zalnolio.ui.utils.CameraUtils
import com.zenmerel.log.AKLogUtil
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

/**
 * The <AutoUpdateFragment> is used to process UI and interaction of auto update
 */
class AutoUpdateFragment :
    BaseMviFragment<FragmentAutoUpdateBinding, AutoUpdateViewModel>(
        R.layout.fragment_auto_update,
        AutoUpdateViewModel::class
    ) {
    override fun bindModel() {}

    override fun initData() {
        super.initData()
        // The result comes back as a GetUserSwitch state, handled in registerEvent.
        vm.getUserSwitch()
    }

    override fun initListener() {
        super.initListener()
        // This runs for user taps and also when GetUserSwitch changes isChecked in code, so before
        // the list loads it sends an empty id list.
        b.switchCheckBox.setOnCheckedChangeListener { _, isChecked ->
            val iotIdList = mutableListOf<String>()
            // Devices with no deviceInfo or no iotId are left out, so the id list can be shorter
            // than the row count.
            if (b.rvDevice.getBindingAdapter().models.isNullOrEmpty().not()) {
                @Suppress("UNCHECKED_CAST")
                (b.rvDevice.getBindingAdapter().models as List<AutoUpdateDeviceModel>).forEach {
                    it.deviceInfo?.iotId?.let { iotId -> iotIdList.add(iotId) }
                }
            }
            vm.updateMainSwitch(isChecked, iotIdList)
        }
    }

    override fun initView() {
        super.initView()
        // The adapter starts with an empty list, so models is set before any state arrives.
        b.rvDevice.linear().setup {
            addType<AutoUpdateDeviceModel>(R.layout.item_auto_update_list)
            onBind {
                getBinding<ItemAutoUpdateListBinding>().apply {
                    val deviceModel = getModel<AutoUpdateDeviceModel>()
                    deviceNameText.text = CameraUtils.getDeviceName(deviceModel.deviceInfo)
                    roomNameText.text = deviceModel.deviceInfo?.roomName
                    // The row's on or off look comes from the selected state, not a checked state.
                    cbSwitch.isSelected = deviceModel.checked
                    GlideHelper.loadPicture(deviceModel.deviceInfo?.icon, deviceImage)
                }
            }
            onClick(R.id.cl_item) {
                val autoUpdateModel = getModel<AutoUpdateDeviceModel>()
                // The model is not changed here. For a row with checked false, true is sent with
                // its position, and the row only changes when UpdateDeviceSwitch returns.
                vm.updateDeviceSwitch(
                    !autoUpdateModel.checked,
                    autoUpdateModel.deviceInfo?.iotId,
                    layoutPosition
                )
            }
        }.models = emptyList()
    }

    override fun onResume() {
        super.onResume()
        // The title and the right icon belong to the shared activity, so they are set again each
        // time this page resumes.
        mainActivity.setPageTitle(string.imi_auto_update)
        mainActivity.setTitleMoreIcon(R.drawable.icon_history_record)
    }

    override fun performPageIvRightClick() {
        super.performPageIvRightClick()
        navigationTo(R.id.action_CheckUpdateFragment_to_UpdateHistoryRecordFragment)
    }

    override fun registerEvent() {
        // Both collectors stop below STARTED and resume when the page is visible again.
        val minActiveState = Lifecycle.State.STARTED
        lifecycleScope.launch {
            vm.loadUiStateFlow.flowWithLifecycle(lifecycle, minActiveState)
                .collect { loadUiState ->
                    when (loadUiState) {
                        is LoadUiState.Error -> {
                            PageErrorCodeHandleUtil.handlePageErrorCode(loadUiState.e)
                        }

                        is LoadUiState.Loading -> {
                            // The same state both shows and hides the dialog, depending on isShow.
                            mainActivity.showProgressDialog(loadUiState.isShow)
                        }

                        is LoadUiState.ShowMainView -> {
                            // nothing to do
                        }
                    }
                }
        }

        lifecycleScope.launch {
            // Only the autoUpdateUiState part of the shared UI state is handled, and null is
            // ignored.
            vm.uiStateFlow
                .flowOnSingleLifecycle(lifecycle, minActiveState)
                .map { it.autoUpdateUiState }.collect { autoUpdateUiState ->
                    when (autoUpdateUiState) {
                        null -> Unit
                        AutoUpdateUiState.INIT -> Unit

                        is AutoUpdateUiState.GetUserSwitch -> {
                            b.switchCheckBox.isChecked =
                                autoUpdateUiState.info.mainSwitch
                        }

                        is AutoUpdateUiState.GetDeviceAutoUpdateList -> {
                            b.rvDevice.getBindingAdapter().models = autoUpdateUiState.deviceList
                            // Both conditions are needed. For example, three devices with the main
                            // switch off still show the empty text and hide the list.
                            if (b.rvDevice.getBindingAdapter().models.isNullOrEmpty()
                                    .not() && b.switchCheckBox.isChecked
                            ) {
                                b.rvDevice.isVisible = true
                                b.emptyTextView.isVisible = false
                            } else {
                                b.rvDevice.isVisible = false
                                b.emptyTextView.isVisible = true
                            }
                        }

                        is AutoUpdateUiState.UpdateDeviceSwitch -> {
                            AKLogUtil.akLogI(TAG, "UpdateDeviceSwitch")
                            // The position captured at the tap picks the model, and only that row
                            // is redrawn.
                            b.rvDevice.getBindingAdapter()
                                .getModel<AutoUpdateDeviceModel>(autoUpdateUiState.position).checked =
                                autoUpdateUiState.deviceSwitch
                            b.rvDevice.getBindingAdapter()
                                .notifyItemChanged(autoUpdateUiState.position)
                        }

                        is AutoUpdateUiState.UpdateMainSwitch -> {
                            AKLogUtil.akLogI(TAG, "UpdateMainSwitch")
                            // When the switch is on, reloading the list decides visibility. When
                            // it is off, the list is hidden, but its models are kept.
                            if (autoUpdateUiState.mainSwitch) {
                                vm.getDeviceAutoUpdateList()
                            } else {
                                b.rvDevice.isVisible = false
                                b.emptyTextView.isVisible = true
                            }
                        }
                    }
                }
        }
    }

    companion object {
        const val TAG = "AutoUpdateFragment"
    }
}
