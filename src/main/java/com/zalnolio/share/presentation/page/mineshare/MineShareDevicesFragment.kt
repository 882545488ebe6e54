/*
 * Shows the devices the user can share, each with how many people it is shared with, and opens a
 * device's share detail when its row is tapped. The view model loads the list when the page
 * starts, on pull-to-refresh, and when a "remove_share_user" event arrives on the bus. Results
 * come back through three view-model flows collected in registerEvent. The pull-refresh spinner is
 * stopped by an error, by any sUiStateFlow emission, or by a delivered list. The adapter built in
 * initView must exist before a list state is collected, because that state is written straight
 * into bindingAdapter.models.
 */
package com.zalnolio.share.presentation.page.mineshare

import android.annotation.SuppressLint
import android.view.View
import androidx.core.os.bundleOf
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.zalnolio.base.app.GlobalApp
import com.zalnolio.base.ext.flowOnSingleLifecycle
import com.zalnolio.base.ext.setOnSmartRefreshListener
import com.zalnolio.base.presentation.base.BaseActivity
import com.zalnolio.base.presentation.mvi.BaseMviFragment
import com.zalnolio.base.presentation.mvi.LoadUiState
import com.zalnolio.base.utils.FlowBus
import com.zalnolio.base.utils.PageErrorCodeHandleUtil
import com.zalnolio.rv.utils.bindingAdapter
import com.zalnolio.rv.utils.linear
import com.zalnolio.rv.utils.setup
import com.zalnolio.share.R
import com.zalnolio.share.databinding.FragmentMineShareDevicesBinding
import com.zalnolio.share.databinding.ItemMineShareDeviceListBinding
import com.zalnolio.str.R.string
import com.zalnolio.ui.helper.GlideHelper
import com.zalnolio.ui.utils.CameraUtils
import com.zenmerel.core.iot.model.thing.AKDeviceInfo
import com.zenmerel.log.AKLogUtil
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.map

class MineShareDevicesFragment :
    BaseMviFragment<FragmentMineShareDevicesBinding, MineShareDevicesViewModel>(
        R.layout.fragment_mine_share_devices, MineShareDevicesViewModel::class
    ) {

    companion object {
        const val TAG = "MineShareDevicesFragment"
    }

    /**
     * The default of false is used for the first load and for bus-triggered reloads. Only the
     * pull-to-refresh listener passes true.
     */
    private fun getCanShareDeviceList(isRefresh: Boolean = false) {
        vm.getCanShareDeviceList(isRefresh)
    }

    override fun bindModel() {

    }

    override fun initData() {
        super.initData()
        getCanShareDeviceList()
    }

    override fun initListener() {
        super.initListener()
        // Load-more is off, so the list is only ever replaced whole and never appended.
        b.refreshLayout.setEnableLoadMore(false)
        b.refreshLayout.setOnSmartRefreshListener {
            getCanShareDeviceList(true)
        }
        // Strings on this channel are logged. Only "remove_share_user" triggers a reload, and any
        // other value is ignored.
        FlowBus.with<String>("share_fragment_share_event").register(this) {
            AKLogUtil.akLogI(TAG, "receive event it:${it}")
            if (it == "remove_share_user") {
                getCanShareDeviceList()
            }
        }
    }

    @SuppressLint("SetTextI18n")
    override fun initView() {
        super.initView()
        b.rvDevice.linear().setup {
            addType<AKDeviceInfo>(R.layout.item_mine_share_device_list)
            onBind {
                // Bind the item view once and cache the binding on the holder
                val itemBinding = if (viewBinding == null) {
                    (ItemMineShareDeviceListBinding::class.java.getMethod("bind", View::class.java)
                        .invoke(null, itemView) as ItemMineShareDeviceListBinding).also { viewBinding = it }
                } else {
                    viewBinding as ItemMineShareDeviceListBinding
                }
                val data = getModel<AKDeviceInfo>()

                // Nothing here hides the arrow, so every row shows it.
                itemBinding.arrowIcon.visibility = View.VISIBLE

                itemBinding.deviceNameText.text = CameraUtils.getDeviceName(data)
                GlideHelper.loadPicture(data.icon, itemBinding.deviceIcon)

                // A count of 0 or less reads as not shared; 3 shows the shared-with label, then 3, then
                // the people label.
                if (data.shareCount > 0) {
                    // The plural resource is picked by shareCount, so the people label agrees with
                    // the number. No separator is added between the three joined pieces.
                    itemBinding.shareCountText.text = GlobalApp.getString(string.imi_shared_with) +
                            data.shareCount + GlobalApp.getAppContext().resources.getQuantityString(com.zalnolio.str.R.plurals.imi_plural_people, data.shareCount)
                } else {
                    itemBinding.shareCountText.text = GlobalApp.getString(string.imi_not_shared)
                }
            }

            // The tapped row's iotId is passed to the detail screen under the key "iotId".
            onClick(R.id.cl_item) {
                findNavController().navigate(
                    R.id.action_shareHomeFragment_to_shareDeviceDetailFragment,
                    bundleOf("iotId" to getModel<AKDeviceInfo>().iotId)
                )
            }
        }
    }

    override fun registerEvent() {
        lifecycleScope.launch {
            // flowWithLifecycle collects only while the fragment is at least STARTED. It restarts
            // collection each time the fragment returns to that state.
            vm.loadUiStateFlow.flowWithLifecycle(
                this@MineShareDevicesFragment.lifecycle, Lifecycle.State.STARTED
            ).collect { uiState ->
                when (uiState) {
                    is LoadUiState.Error -> {
                        // The spinner is stopped before the error goes to the shared handler, so a
                        // failed refresh does not keep spinning.
                        b.refreshLayout.finishRefresh()
                        PageErrorCodeHandleUtil.handlePageErrorCode(uiState.e)
                    }

                    is LoadUiState.ShowMainView -> {
                    }

                    is LoadUiState.Loading -> {
                        // isShow decides whether the host activity's progress dialog is shown or
                        // dismissed.
                        BaseActivity.getMainActivity(this@MineShareDevicesFragment).showProgressDialog(uiState.isShow)
                    }
                }
            }
        }

        lifecycleScope.launch {
            vm.sUiStateFlow.flowWithLifecycle(
                this@MineShareDevicesFragment.lifecycle, Lifecycle.State.STARTED
            ).collect {
                // Every emission ends the refresh, whatever its value.
                b.refreshLayout.finishRefresh()
            }
        }

        lifecycleScope.launch {
            vm.uiStateFlow.flowOnSingleLifecycle(
                this@MineShareDevicesFragment.lifecycle,
                Lifecycle.State.STARTED
            )
                .map {
                    it.mineShareDevicesUiState
                }
                .collect {
                    // INIT leaves the view as it is.
                    when (it) {
                        is MineShareDevicesUiState.INIT -> {

                        }

                        is MineShareDevicesUiState.GetCanShareDeviceList -> {
                            b.refreshLayout.finishRefresh()
                            // An empty list still goes on to assign models, so old rows are
                            // cleared while tvEmpty shows. For example, after the last shared
                            // device is gone, the list becomes empty and only the empty text
                            // remains.
                            if (it.deviceList.isEmpty()) {
                                b.tvEmpty.visibility = View.VISIBLE
                            } else {
                                b.tvEmpty.visibility = View.GONE
                            }
                            b.rvDevice.bindingAdapter.models = it.deviceList
                        }
                    }
                }
        }

    }
}
