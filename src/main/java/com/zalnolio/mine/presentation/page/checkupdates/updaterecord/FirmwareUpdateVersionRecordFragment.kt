/*
 * Shows a device's firmware upgrade history as a paged list with pull-to-refresh and load-more.
 * The fragment reads the device id from its arguments, requests page 1, and resets or advances
 * pageIndex in the refresh layout callbacks before requesting again. Three lifecycle-bound
 * collectors react: the loading flow drives the progress dialog and, on error, rolls pageIndex
 * back to the last page that arrived; sUiStateFlow only stops the spinners; the history state
 * replaces or appends rows and toggles load-more and the empty text. pageIndex and loadedPageIndex
 * are shared between listeners and collectors, and a page counts as loaded only once its result is
 * handled.
 */
package com.zalnolio.mine.presentation.page.checkupdates.updaterecord

import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.zalnolio.base.app.GlobalApp
import com.zalnolio.base.ext.flowOnSingleLifecycle
import com.zalnolio.base.ext.setOnSmartRefreshListener
import com.zalnolio.base.presentation.base.BaseActivity
import com.zalnolio.base.presentation.mvi.BaseMviFragment
import com.zalnolio.base.presentation.mvi.LoadUiState
import com.zalnolio.base.utils.PageErrorCodeHandleUtil
import com.zalnolio.mine.R
import com.zalnolio.mine.databinding.FragmentFirmwareUpdateVersionRecordBinding
import com.zalnolio.mine.databinding.ItemFirmwareUpdateVersionRecordListBinding
import com.zalnolio.rv.utils.bindingAdapter
import com.zalnolio.rv.utils.linear
import com.zalnolio.rv.utils.setup
import com.zalnolio.str.R.string
import com.zenmerel.core.iot.model.thing.manager.AKDeviceFirmwareInfo
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

class FirmwareUpdateVersionRecordFragment : BaseMviFragment<FragmentFirmwareUpdateVersionRecordBinding, UpdateHistoryRecordViewModel>(
    R.layout.fragment_firmware_update_version_record,
    UpdateHistoryRecordViewModel::class
) {

    private var iotId: String? = null
    private val pageSize = 10
    var pageIndex = 1
    /**
     * Last page whose records were handled; restored into pageIndex on failure, so a failed
     * load-more from page 2 to 3 asks for page 3 again next time instead of jumping to 4.
     */
    private var loadedPageIndex = 1

    override fun bindModel() {

    }

    override fun initData() {
        super.initData()
        iotId = arguments?.getString("iotId")
        vm.getUpgradeRecordHistory(iotId, pageIndex = pageIndex, pageSize = pageSize)
    }

    override fun initListener() {
        super.initListener()
        b.refreshLayout.setOnSmartRefreshListener {
            // Restarting at page 1 makes the result handler replace the list instead of appending
            // to it.
            pageIndex = 1
            vm.getUpgradeRecordHistory(iotId, pageIndex = pageIndex, pageSize = pageSize, true)
        }

        b.refreshLayout.setOnLoadMoreListener {
            // Advanced before the request so the result handler knows which page it got; the Error
            // branch undoes this if the request fails.
            pageIndex++
            vm.getUpgradeRecordHistory(iotId, pageIndex = pageIndex, pageSize = pageSize, true)
        }
    }

    override fun initView() {
        super.initView()
        // One formatter is made per view setup and captured by the bind lambda; dates show
        // year-month-day in the device locale.
        val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())

        BaseActivity.getMainActivity(this).setPageTitle(string.imi_firmware_update_version_record)

        // The adapter starts with an empty list, so the append branch always has a list to extend.
        b.rvRecord.linear().setup {
            addType<AKDeviceFirmwareInfo>(R.layout.item_firmware_update_version_record_list)
            onBind {
                val itemBinding = getBinding<ItemFirmwareUpdateVersionRecordListBinding>()
                val model = getModel<AKDeviceFirmwareInfo>()

                itemBinding.versionText.text = model.versionName
                // upgradeTime goes to Date(long), so it is read as milliseconds since the epoch.
                itemBinding.updateTimeText.text = dateFormat.format(Date(model.upgradeTime))
                itemBinding.updateTypeText.text = getUpdateType(model.confirmType)

                itemBinding.updateContentText.text = model.copywriting

                /** 判断 这是否是最后一个 item，如果是最后一个，底下的分割线就不显示 */
                if (!this@setup.models.isNullOrEmpty() && this@setup.models?.size != layoutPosition + 1) {
                    // With three rows, positions 0 and 1 show the divider and position 2 hides it.
                    itemBinding.viewLine.visibility = View.VISIBLE
                } else {
                    itemBinding.viewLine.visibility = View.GONE
                }
            }
        }.models = emptyList()
    }

    override fun registerEvent() {
        lifecycleScope.launch {
            vm.loadUiStateFlow
                .flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
                .collect {
                    when (it) {
                        is LoadUiState.Loading -> {
                            BaseActivity.getMainActivity(this@FirmwareUpdateVersionRecordFragment).showProgressDialog(it.isShow)
                        }
                        is LoadUiState.Error -> {
                            b.refreshLayout.finishRefresh()
                            b.refreshLayout.finishLoadMore()
                            // Undoes the increment from load-more so the page index matches what
                            // is on screen.
                            pageIndex = loadedPageIndex
                            PageErrorCodeHandleUtil.handlePageErrorCode(it.e)

                        }
                        is LoadUiState.ShowMainView  -> {

                        }
                    }
                }
        }
        lifecycleScope.launch {
            vm.sUiStateFlow
                .flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
                .collect {
                    // Any emission here ends both the refresh and load-more spinners, whatever its
                    // value.
                    b.refreshLayout.finishRefresh()
                    b.refreshLayout.finishLoadMore()
                }

        }
        lifecycleScope.launch {
            vm.uiStateFlow
                .flowOnSingleLifecycle(lifecycle, Lifecycle.State.STARTED)
                .map { it.updateHistoryRecordUiState }
                .collect {
                    when(it) {
                        // A null state means no history result yet, so nothing changes.
                        null -> Unit
                        UpdateHistoryRecordUiState.INIT -> {

                        }
                        // 获取升级记录
                        is UpdateHistoryRecordUiState.GetUpgradeRecord -> {

                        }
                        // 获取升级记录历史
                        is UpdateHistoryRecordUiState.GetUpgradeRecordHistory -> {
                            b.refreshLayout.finishRefresh()
                            b.refreshLayout.finishLoadMore()
                            // Marks the requested page as loaded; from now on an error rolls back
                            // only to this page.
                            loadedPageIndex = pageIndex
                            if (pageIndex == 1) {
                                // Page 1 replaces every row; null records give an empty list,
                                // which then shows the empty text.
                                b.rvRecord.bindingAdapter.models = it.mPageDeviceFirmwareInfo.records ?: emptyList()
                            } else {

                                // The current rows are cast to a mutable list, extended in place
                                // with the new page, and assigned back to the adapter.
                                val models = b.rvRecord.bindingAdapter.models as MutableList<AKDeviceFirmwareInfo?>
                                it.mPageDeviceFirmwareInfo.records?.let { records -> models.addAll(records) }
                                b.rvRecord.bindingAdapter.models = models

                            }
                            // Load-more stays on until shown rows reach the reported total; e.g.
                            // total 23 with pageSize 10: 20 rows after page 2 keep it on, 23 after
                            // page 3 turn it off.
                            if (b.rvRecord.bindingAdapter.models?.size!! >= it.mPageDeviceFirmwareInfo.total!!){
                                b.refreshLayout.setEnableLoadMore(false)
                            } else {
                                b.refreshLayout.setEnableLoadMore(true)
                            }
                            if (b.rvRecord.bindingAdapter.models?.isEmpty() == true) {
                                b.emptyText.visibility = View.VISIBLE
                            } else{
                                b.emptyText.visibility = View.GONE
                            }
                        }
                    }
                }
        }
    }

    /**
     * confirmType 1, 2 and 3 map to the manual, automatic and test labels; any other value, null
     * included, gives an empty string.
     */
    private fun getUpdateType (type: Int?):String{
        return when(type) {
            1-> { GlobalApp.getString(string.imi_manual_update_operate) }
            2 -> { GlobalApp.getString(string.imi_auto_update_operate) }
            3-> { GlobalApp.getString(string.imi_test_update_operate) }
            else-> {""}
        }
    }

}
