/*
 * Shows the firmware update state of each device and the app's own update status, and lets the
 * user start device upgrades one at a time or in a batch. initData asks the view model for the
 * device list and the app update info, and the results come back later through the flows collected
 * in registerEvent. Each result goes to a perform method or an inline branch that updates the
 * views and the shared mDeviceCheckUpdateList. The RecyclerView adapter reads that same list
 * object. Progress updates are merged into it in place by iotId instead of replacing it, and
 * onDestroy stops the view model's progress loop.
 */
package com.zalnolio.mine.presentation.page.checkupdates

import android.annotation.SuppressLint
import android.view.View
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.zalnolio.base.app.GlobalApp
import com.zalnolio.base.ext.flowOnSingleLifecycle
import com.zalnolio.base.ext.setGone
import com.zalnolio.base.ext.setOnThrottleClick
import com.zalnolio.base.ext.setVisible
import com.zalnolio.base.presentation.base.BaseActivity
import com.zalnolio.base.presentation.mvi.BaseMviFragment
import com.zalnolio.base.presentation.mvi.LoadUiState
import com.zalnolio.base.utils.AppUtil
import com.zalnolio.base.utils.PageErrorCodeHandleUtil
import com.zalnolio.independent.helper.AppUpdateManager
import com.zalnolio.independent.model.AppUpdateInfo
import com.zalnolio.mine.R
import com.zalnolio.mine.databinding.FragmentCheckUpdateBinding
import com.zalnolio.mine.databinding.ItemDeviceUpdateListBinding
import com.zalnolio.mine.presentation.model.DeviceCheckUpdateModel
import com.zalnolio.res.R.drawable
import com.zalnolio.rv.utils.bindingAdapter
import com.zalnolio.rv.utils.linear
import com.zalnolio.rv.utils.setup
import com.zalnolio.str.R.string
import com.zalnolio.ui.helper.GlideHelper
import com.zalnolio.ui.utils.CameraUtils
import com.zenmerel.log.AKLogUtil
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

/**
 * 检查更新
 */
internal class CheckUpdateFragment :
    BaseMviFragment<FragmentCheckUpdateBinding, CheckUpdateViewModel>(
        R.layout.fragment_check_update,
        CheckUpdateViewModel::class
    ) {

    companion object {
        /**
         * Log tag used by the AKLogUtil calls in registerEvent.
         */
        const val TAG = "CheckUpdateFragment"
    }

    /**
     * Expanded state of the app update detail panel, flipped by each llOperate click.
     */
    private var isShowDetail = false
    /**
     * Last app update info received from the view model, stored even when it is null.
     */
    private var mAppUpdateInfo: AppUpdateInfo? = null
    /**
     * The adapter's models are set to this same list object in performDeviceCheckUpdateList, so
     * merges done in place on its entries change what the rows bind. Null entries are allowed and
     * every loop below skips them.
     */
    var mDeviceCheckUpdateList: MutableList<DeviceCheckUpdateModel?> = mutableListOf()

    /**
     * Sets the row button label from the firmware status. Statuses 0 and 1 share the pending
     * label, and any value not listed, including null, gets the failure text. A null TextView
     * returns without doing anything.
     */
    private fun getStateText(state: Int?, percentage: Int?, tvState: TextView?) {
        if (tvState == null) {
            return
        }
        when (state) {
            // 待更新
            0, 1 -> {
                tvState.text = GlobalApp.getString(string.imi_update_immediately)
            }
            2 -> {
                // Status 2 always shows 0%, whatever the percentage is.
                tvState.text = "0%"

            }
            3 -> {
                // For example, status 3 with percentage 42 shows "42%". With a null percentage the
                // text is left as it was.
                percentage?.let {
                    tvState.text = "${it}%"
                }
            }
            // 安装中
            4 -> {
                tvState.text = GlobalApp.getString(string.imi_installation_in_progress)
            }
            // 更新完成
            5 -> {
                tvState.text = GlobalApp.getString(string.imi_complete)
            }
            // 更新失败
            else -> {
                tvState.text = GlobalApp.getString(string.imi_update_fail)
            }
        }
    }

    override fun bindModel() {
    }

    /**
     * The two requests do not depend on each other, and their answers arrive separately through
     * uiStateFlow.
     */
    override fun initData() {
        super.initData()

        // 获取支持更新的设备列表
        // 检测app更新
        vm.getDeviceCheckUpdateList()
        vm.getAppUpdateInfo()
    }

    override fun initListener() {
        super.initListener()

        // The batch upgrade sends only rows whose status is 0 or 1. If no row qualifies, the view
        // model is not called.
        b.tvUpdate.setOnThrottleClick {
            val updateDeviceList = mutableListOf<DeviceCheckUpdateModel>()
            for (model in mDeviceCheckUpdateList) {
                // 待更新
                if (model != null && model.deviceFirmwareInfo?.status.let {
                        it == 0 || it == 1
                    }) {
                    updateDeviceList.add(model)
                }
            }
            if (updateDeviceList.isNotEmpty()) {
                vm.confirmUpgradeFirmwareBatch(updateDeviceList)
            }
        }

        b.clAppAutoUpdate.setOnClickListener {
            navigationTo(R.id.action_CheckUpdateFragment_to_AutoUpdateFragment)
        }

        // The text and arrow icon are switched together with the panel so the header matches
        // whether the panel is open.
        b.llOperate.setOnClickListener {
            isShowDetail = !isShowDetail
            if (isShowDetail) {
                b.appUpdateDetailLayout.visibility = View.VISIBLE
                b.tvOperate.text = GlobalApp.getString(string.imi_put_away)
                b.ivArrow.setImageResource(drawable.icon_up_arrow)
            } else {
                b.appUpdateDetailLayout.visibility = View.GONE
                b.tvOperate.text = GlobalApp.getString(string.imi_details)
                b.ivArrow.setImageResource(drawable.icon_down_arrow)
            }
        }

        // The app itself is not updated here; the button hands off to the app store through the
        // main activity.
        b.btnAppUpdate.setOnClickListener {
            AppUpdateManager.openAppStore(BaseActivity.getMainActivity(this))
        }
    }

    @SuppressLint("SetTextI18n")
    override fun initView() {
        super.initView()

        // One item type, bound from DeviceCheckUpdateModel. The adapter starts with no models
        // until performDeviceCheckUpdateList supplies the list.
        b.rvDevice.linear().setup {

            addType<DeviceCheckUpdateModel>(R.layout.item_device_update_list)

            onBind {
                val binding = getBinding<ItemDeviceUpdateListBinding>()

                // 设备基础信息
                GlideHelper.loadPicture(
                    getModel<DeviceCheckUpdateModel>().deviceInfo?.icon,
                    binding.ivDevice
                )
                binding.tvDeviceName.text =
                    CameraUtils.getDeviceName(getModel<DeviceCheckUpdateModel>().deviceInfo)
                binding.tvBeforeUpdateVersionCode.text =
                    GlobalApp.getString(string.imi_current_version) +
                            getModel<DeviceCheckUpdateModel>().deviceFirmwareInfo?.currentVersionName
                binding.tvAfterUpdateVersionCode.text =
                    GlobalApp.getString(string.imi_latest_version) +
                            getModel<DeviceCheckUpdateModel>().deviceFirmwareInfo?.versionName

                // 更新描述
                binding.tvUpdateDescription.text =
                    getModel<DeviceCheckUpdateModel>().deviceFirmwareInfo?.copywriting

                // Progress bar by status: 0, 1, 2 and any unlisted value give 0, and 4 and 5 give
                // 100. Status 3 uses the percentage, for example 42 gives 42, and a null
                // percentage leaves the bar at its previous value.
                when (getModel<DeviceCheckUpdateModel>().deviceFirmwareInfo?.status) {
                    // 待更新
                    0, 1 -> {
                        binding.pbUpdate.progress = 0
                    }
                    2 -> {
                        binding.pbUpdate.progress = 0
                    }
                    3 -> {
                        if (getModel<DeviceCheckUpdateModel>().deviceFirmwareInfo?.percentage != null) {
                            binding.pbUpdate.progress =
                                getModel<DeviceCheckUpdateModel>().deviceFirmwareInfo?.percentage!!
                        }
                    }
                    // 安装中
                    4 -> {
                        binding.pbUpdate.progress = 100
                    }
                    // 更新完成
                    5 -> {
                        binding.pbUpdate.progress = 100
                    }
                    // 更新失败
                    else -> {
                        binding.pbUpdate.progress = 0
                    }
                }

                // The button label follows the same status rules through getStateText.
                getStateText(
                    getModel<DeviceCheckUpdateModel>().deviceFirmwareInfo?.status,
                    getModel<DeviceCheckUpdateModel>().deviceFirmwareInfo?.percentage,
                    binding.tvButton
                )

                // Whether the row is expanded is kept on the model, so it persists when the row is
                // bound again.
                if (getModel<DeviceCheckUpdateModel>().isShow) {
                    binding.llUpdateDetail.visibility = View.VISIBLE
                    binding.tvOperate.text = GlobalApp.getString(string.imi_put_away)
                    binding.ivArrow.setImageResource(drawable.icon_up_arrow)
                } else {
                    binding.llUpdateDetail.visibility = View.GONE
                    binding.tvOperate.text = GlobalApp.getString(string.imi_details)
                    binding.ivArrow.setImageResource(drawable.icon_down_arrow)
                }
            }

            // Clicks are handled only for these two child views, matched by view id.
            onClick(R.id.ll_operate, R.id.tv_button) {
                when (it) {
                    R.id.ll_operate -> {
                        // Toggling the model and then notifying only this position rebinds one
                        // row, and onBind then applies the new expanded state.
                        getModel<DeviceCheckUpdateModel>().isShow =
                            !getModel<DeviceCheckUpdateModel>().isShow
                        notifyItemChanged(layoutPosition)
                    }
                    // Only statuses 0 and 1 start an upgrade. Taps while the row is downloading,
                    // installing, done or failed do nothing.
                    R.id.tv_button -> {
                        // 待更新
                        if (getModel<DeviceCheckUpdateModel>().deviceFirmwareInfo?.status.let {
                                it == 0
                            }) {
                            vm.confirmUpgradeFirmware(getModel<DeviceCheckUpdateModel>())
                        } else if (getModel<DeviceCheckUpdateModel>().deviceFirmwareInfo?.status.let {
                                it == 1
                            }) {
                            vm.confirmUpgradeFirmware(getModel<DeviceCheckUpdateModel>())
                        }
                    }
                }
            }

        }.models = emptyList()
    }

    override fun onDestroy() {
        // The view model's progress loop is cancelled before super.onDestroy.
        vm.cancelLoopProgress()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()

        // The title and the history icon are set again on every resume.
        BaseActivity.getMainActivity(this).setPageTitle(string.imi_check_update)
        BaseActivity.getMainActivity(this)
            .setTitleMoreIcon(com.zalnolio.mine.R.drawable.icon_history_record)
        // The switch state is fetched again on each resume, including on return from the auto
        // update page, so the label reflects the current setting.
        vm.getUserSwitch()
    }

    /**
     * Replaces the contents of the shared list rather than the list object, then gives the adapter
     * that same object. An empty result shows the no-data view.
     */
    internal fun performDeviceCheckUpdateList(deviceCheckUpdateList: List<DeviceCheckUpdateModel?>) {
        // 设备进度列表
        mDeviceCheckUpdateList.clear()
        mDeviceCheckUpdateList.addAll(deviceCheckUpdateList)
        b.rvDevice.bindingAdapter.models = mDeviceCheckUpdateList
        if (mDeviceCheckUpdateList.isEmpty()) {
            b.rvNoData.visibility = View.VISIBLE
        } else {
            b.rvNoData.visibility = View.GONE
        }

        // The batch button is shown if at least one row is pending. For example, statuses [3, 1,
        // null] show it, and [5, 4] hide it.
        var isShowUpgradeFirmwareBtn = false
        for (model in mDeviceCheckUpdateList) {
            // 待更新
            if (model?.deviceFirmwareInfo?.status?.let {
                    it == 0 || it == 1
                } == true
            ) {
                isShowUpgradeFirmwareBtn = true
            }
        }
        if (isShowUpgradeFirmwareBtn) {
            b.tvUpdate.visibility = View.VISIBLE
        } else {
            b.tvUpdate.visibility = View.GONE
        }
    }

    @SuppressLint("SetTextI18n")
    internal fun performAppUpdateInfo(appUpdateInfo: AppUpdateInfo?) {
        mAppUpdateInfo = appUpdateInfo
        // A null result leaves every view unchanged, although it is still stored in
        // mAppUpdateInfo.
        appUpdateInfo?.let {
            isShowDetail = false
            // The server's version code is compared with the installed one. For example, 120
            // against 118 shows the update card, and an equal or lower code hides it. The version
            // texts below are set in either case.
            if (it.versionCode > AppUtil.getVersionCode(GlobalApp.getAppContext())) {
                b.tvAppUpdate.setVisible()
                b.clAppUpdate.setVisible()
            } else {
                b.tvAppUpdate.setGone()
                b.clAppUpdate.setGone()
            }
            b.tvAppBeforeUpdateVersionCode.text =
                GlobalApp.getString(string.imi_current_version) + AppUtil.getVersionName(GlobalApp.getAppContext())
            b.tvAppAfterUpdateVersionCode.text =
                GlobalApp.getString(string.imi_latest_version) + it.versionName
            b.tvAppUpdateDescription.text = it.buildUpdateDescription
        }
    }

    /**
     * The right title icon is the history icon set in onResume, and clicking it opens the update
     * history page.
     */
    override fun performPageIvRightClick() {
        super.performPageIvRightClick()

        navigationTo(R.id.action_CheckUpdateFragment_to_UpdateHistoryRecordFragment)
    }

    override fun registerEvent() {

        // Collected only while the fragment is at least STARTED. Loading toggles the progress
        // dialog, Error is passed to the page error handler, and any other subtype throws.
        lifecycleScope.launch {
            vm.loadUiStateFlow.flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
                .collect { loadUiState ->
                    when (loadUiState) {
                        // 显示 loading
                        is LoadUiState.Loading -> {
                            BaseActivity.getMainActivity(this@CheckUpdateFragment)
                                .showProgressDialog(loadUiState.isShow)
                        }
                        // 主页显示
                        is LoadUiState.ShowMainView -> {

                        }
                        // 页面错误码处理
                        is LoadUiState.Error -> {
                            PageErrorCodeHandleUtil.handlePageErrorCode(loadUiState.e)
                        }
                        else -> {
                            throw NoWhenBranchMatchedException()
                        }
                    }
                }
        }

        lifecycleScope.launch {
            // Only the checkUpdateUiState part of each emitted state is used, and a null value is
            // ignored.
            vm.uiStateFlow.flowOnSingleLifecycle(lifecycle, Lifecycle.State.STARTED)
                .map {
                    it.checkUpdateUiState
                }.collect { uiState ->
                    when (uiState) {
                        null -> Unit

                        is CheckUpdateUiState.GetAppUpdateInfo -> {
                            AKLogUtil.akLogI(TAG, "appUpdateInfo=${uiState.appUpdateInfo}")
                            performAppUpdateInfo(appUpdateInfo = uiState.appUpdateInfo)
                        }

                        is CheckUpdateUiState.GetUserSwitch -> {
                            if (uiState.userSwitchInfo?.mainSwitch == true) {
                                b.tvAutoUpdateState.text = GlobalApp.getString(string.imi_opened)
                            } else {
                                b.tvAutoUpdateState.text = GlobalApp.getString(string.imi_close)
                            }
                        }

                        // 显示设备列表
                        is CheckUpdateUiState.GetDeviceCheckUpdateList -> {
                            // The dialog is hidden before the list is rendered.
                            BaseActivity.getMainActivity(this@CheckUpdateFragment).showProgressDialog(false)
                            AKLogUtil.akLogI(
                                TAG,
                                "GetDeviceCheckUpdateList=${uiState.deviceCheckUpdateList}"
                            )
                            performDeviceCheckUpdateList(deviceCheckUpdateList = uiState.deviceCheckUpdateList)
                        }

                        // 确认进行升级 成功
                        is CheckUpdateUiState.ConfirmUpgradeFirmwareSuccess -> {}

                        // 更新设备进度列表
                        is CheckUpdateUiState.UpdateDeviceProgressList -> {
                            AKLogUtil.akLogI(
                                TAG,
                                "UpdateDeviceProgressList=====${uiState.deviceCheckUpdateList}"
                            )
                            // Each shown row takes the firmware info of every progress entry with
                            // the same iotId, and its position is notified. If several entries
                            // match, the last one wins. Because two null iotIds compare equal,
                            // rows without an iotId also take data from entries without one.
                            var isShowUpgradeFirmwareBtn = false
                            // If the progress list is empty, no merge happens, but the batch button
                            // still follows the rows with status 0 or 1 that are already shown.
                            if (mDeviceCheckUpdateList.isNotEmpty()) {
                                // For example, if row 2 has iotId "a" and the update holds "a" at
                                // status 3 with 60, row 2 becomes status 3 and is redrawn at 60%.
                                mDeviceCheckUpdateList.forEachIndexed { index, oldModel ->
                                    uiState.deviceCheckUpdateList.forEach { newModel ->
                                        if (oldModel?.deviceInfo?.iotId == newModel?.deviceInfo?.iotId) {
                                            oldModel?.deviceFirmwareInfo = newModel?.deviceFirmwareInfo
                                            b.rvDevice.bindingAdapter.notifyItemChanged(index)
                                        }
                                    }
                                    // 待更新
                                    if (oldModel?.deviceFirmwareInfo?.status.let {
                                            it == 0 || it == 1
                                        }) {
                                        isShowUpgradeFirmwareBtn = true
                                    }
                                }
                            }
                            if (isShowUpgradeFirmwareBtn) {
                                b.tvUpdate.visibility = View.VISIBLE
                            } else {
                                b.tvUpdate.visibility = View.GONE
                            }
                        }

                        is CheckUpdateUiState.INIT -> {
                        }
                    }
                }
        }
    }
}
