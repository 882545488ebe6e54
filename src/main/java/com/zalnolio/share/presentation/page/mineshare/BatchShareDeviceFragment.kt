/*
 * Shows a checkable list of devices that can be shared, lets the user pick some or all of them,
 * and passes the chosen iot ids to the share operation page. initData asks the view model for the
 * list, and registerEvent collects the resulting UI state, wraps each device in a
 * BatchShareDeviceModel and hands the list to the recycler adapter. Each check change is copied
 * into the model's checked flag, redraws that row, and updates the host activity's title,
 * select-all icon and share button. onResume reapplies the title and icon from the adapter's
 * current checked state.
 */
package com.zalnolio.share.presentation.page.mineshare

import android.view.View
import androidx.core.os.bundleOf
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.zalnolio.base.app.GlobalApp
import com.zalnolio.base.ext.flowOnSingleLifecycle
import com.zalnolio.base.ext.setOnThrottleClick
import com.zalnolio.base.presentation.base.BaseActivity
import com.zalnolio.base.presentation.mvi.BaseMviFragment
import com.zalnolio.base.presentation.mvi.LoadUiState
import com.zalnolio.base.utils.PageErrorCodeHandleUtil
import com.zalnolio.rv.utils.bindingAdapter
import com.zalnolio.rv.utils.linear
import com.zalnolio.rv.utils.setup
import com.zalnolio.share.R
import com.zalnolio.share.databinding.FragmentBatchShareDeviceBinding
import com.zalnolio.share.databinding.ItemMineShareDeviceListBinding
import com.zalnolio.share.domain.model.BatchShareDeviceModel
import com.zalnolio.ui.helper.GlideHelper
import com.zalnolio.ui.utils.CameraUtils
import com.zenmerel.core.iot.model.thing.AKDeviceInfo
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

class BatchShareDeviceFragment :
    BaseMviFragment<FragmentBatchShareDeviceBinding, MineShareDevicesViewModel>(
        R.layout.fragment_batch_share_device,
        MineShareDevicesViewModel::class
    ) {

    override fun bindModel() {
    }

    override fun initData() {
        super.initData()
        // The list is not returned here; it arrives later through uiStateFlow, collected in
        // registerEvent.
        vm.getCanShareDeviceList()
    }

    override fun initListener() {
        super.initListener()
        b.clShare.setOnThrottleClick {
            // Only ids are sent, and a checked model whose deviceInfo or iotId is null is skipped.
            // For example, three checked rows with one null iotId give a list of two.
            val list = mutableListOf<String>()
            // The cast holds because BatchShareDeviceModel is the only type registered with this
            // adapter in initView.
            b.rvDevice.bindingAdapter.getCheckedModels<Any>().forEach { model ->
                (model as BatchShareDeviceModel).deviceInfo?.iotId?.let {
                    list.add(it)
                }
            }
            // The ids travel under the key "iot_id_list", so the target page must read that exact
            // key.
            findNavController().navigate(
                R.id.action_batchDeleteInvitationFragment_to_shareOperateFragment,
                bundleOf("iot_id_list" to list)
            )
        }
    }

    override fun initView() {
        super.initView()
        // Models start as an empty list until the device list arrives.
        b.rvDevice.linear().setup {
            addType<BatchShareDeviceModel>(R.layout.item_mine_share_device_list)
            onBind {
                val binding = getBinding<ItemMineShareDeviceListBinding>()
                val deviceModel = getModel<BatchShareDeviceModel>()
                // The icon's selected state follows the model's checked flag, so a recycled row
                // shows its own row's state.
                binding.selectIcon.visibility = View.VISIBLE
                binding.selectIcon.isSelected = deviceModel.checked
                GlideHelper.loadPicture(
                    deviceModel.deviceInfo?.icon, binding.deviceIcon
                )
                binding.deviceNameText.text = CameraUtils.getDeviceName(deviceModel.deviceInfo)
                deviceModel.deviceInfo?.let {
                    // For example, a shareCount of 2 gives the shared-with text, then "2", then
                    // the plural form for two people.
                    if (it.shareCount > 0) {
                        binding.shareCountText.text =
                            GlobalApp.getString(com.zalnolio.str.R.string.imi_shared_with) + it.shareCount + GlobalApp.getAppContext().resources.getQuantityString(com.zalnolio.str.R.plurals.imi_plural_people, it.shareCount)
                    } else {
                        binding.shareCountText.text = GlobalApp.getString(com.zalnolio.str.R.string.imi_not_shared)
                    }
                }
            }
            // Every change of a row's check state ends up here, whether it comes from a row tap or
            // from checkedAll.
            onChecked { position, checked, allChecked ->
                getModel<BatchShareDeviceModel>(position).checked = checked
                notifyItemChanged(position)
                setPageTitle(checkedCount)
                setPageRightImage(allChecked)
            }
            onClick(R.id.cl_item) {
                val deviceModel = getModel<BatchShareDeviceModel>()
                // A tap anywhere on the row toggles it, and setChecked then goes through
                // onChecked.
                setChecked(layoutPosition, !deviceModel.checked)
            }
        }.models = listOf()
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, so the title bar colour is reapplied each time the page comes
        // back.
        BaseActivity.getMainActivity(this).setPageTitleBackgroundColor(com.zalnolio.res.R.color.color_F6F6F6);
        // Restores the title and icon from the adapter's state, for example after returning from
        // the share operation page.
        setPageTitle(b.rvDevice.bindingAdapter.checkedCount)
        setPageRightImage(b.rvDevice.bindingAdapter.isCheckedAll)
    }

    override fun performPageIvRightClick() {
        // Toggles between selecting all rows and clearing all of them; each row change then goes
        // through onChecked.
        if (b.rvDevice.bindingAdapter.isCheckedAll) {
            b.rvDevice.bindingAdapter.checkedAll(false)
        } else {
            b.rvDevice.bindingAdapter.checkedAll(true)
        }
    }

    override fun registerEvent() {
        lifecycleScope.launch {
            // Loading states are collected only while the page is at least STARTED.
            vm.loadUiStateFlow.flowWithLifecycle(
                lifecycle, Lifecycle.State.STARTED
            ).collect { loadState ->
                when (loadState) {
                    is LoadUiState.Loading -> BaseActivity.getMainActivity(this@BatchShareDeviceFragment)
                        .showProgressDialog(loadState.isShow)

                    is LoadUiState.ShowMainView -> {

                    }

                    is LoadUiState.Error -> PageErrorCodeHandleUtil.handlePageErrorCode(loadState.e)
                }
            }
        }

        lifecycleScope.launch {
            vm.uiStateFlow.flowOnSingleLifecycle(
                lifecycle, Lifecycle.State.STARTED
            ).map {
                it.mineShareDevicesUiState
            }.collect { state ->
                when (state) {
                    is MineShareDevicesUiState.INIT -> {

                    }

                    is MineShareDevicesUiState.GetCanShareDeviceList -> {
                        // An empty list shows the empty view, but the models are still replaced so
                        // that old rows are cleared.
                        if (state.deviceList.isEmpty()) {
                            b.tvEmpty.visibility = View.VISIBLE
                        } else {
                            b.tvEmpty.visibility = View.GONE
                        }
                        performShareDeviceList(state.deviceList)
                    }
                }
            }
        }
    }

    /**
     * A null list yields no models. Null entries are kept and wrapped, which is why onBind treats
     * deviceInfo as nullable.
     */
    private fun performShareDeviceList(deviceList: List<AKDeviceInfo?>?) {
        val models: MutableList<BatchShareDeviceModel> = ArrayList()
        if (deviceList != null) {
            for (device in deviceList) {
                models.add(BatchShareDeviceModel(device))
            }
        }
        b.rvDevice.bindingAdapter.models = models
    }

    private fun setPageRightImage(allChecked: Boolean) {
        // Requires a non-empty list, so an empty page never shows the all-selected icon.
        if (allChecked && b.rvDevice.bindingAdapter.models?.isNotEmpty() == true) {
            BaseActivity.getMainActivity(this)
                .setTitleMoreIcon(com.zalnolio.res.R.drawable.icon_batch_operate_all_select)
        } else {
            BaseActivity.getMainActivity(this)
                .setTitleMoreIcon(com.zalnolio.res.R.drawable.icon_batch_operate_not_all_select)
        }
    }

    private fun setPageTitle(checkedCount: Int) {
        // For example, three checked rows give the selected text, then "3", then the plural for
        // items. The share button is visible only when the count is above zero, so the share click
        // cannot navigate with nothing checked.
        if (checkedCount > 0) {
            BaseActivity.getMainActivity(this)
                .setPageTitle(GlobalApp.getString(com.zalnolio.str.R.string.imi_selected) + checkedCount + GlobalApp.getAppContext().resources.getQuantityString(com.zalnolio.str.R.plurals.imi_plural_items, checkedCount))
            b.clShare.visibility = View.VISIBLE;
        } else {
            BaseActivity.getMainActivity(this).setPageTitle(com.zalnolio.str.R.string.imi_please_select)
            b.clShare.visibility = View.GONE;
        }
    }
}
