/*
 * Shows each device's cloud-storage plan status in a list and four fixed benefit cards in a grid.
 * Device data is requested from the view model in onResume and on pull-to-refresh. registerEvent
 * collects the result, orders it with a chain of stable sorts and stores the full list in
 * mDeviceList. The adapter then receives either the whole list or only its first three rows, and
 * the more toggle switches between the two. calendar holds a moment seven days ahead; both the row
 * binder and the sort use it to flag in-use plans that end before that moment.
 */
package com.zalnolio.cloud.presentation.page

import android.annotation.SuppressLint
import android.graphics.Color
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.zalnolio.base.app.GlobalApp
import com.zalnolio.base.ext.flowOnSingleLifecycle
import com.zalnolio.base.ext.setGone
import com.zalnolio.base.ext.setOnSmartRefreshListener
import com.zalnolio.base.ext.setOnThrottleClick
import com.zalnolio.base.ext.setVisible
import com.zalnolio.base.presentation.base.BaseActivity
import com.zalnolio.base.presentation.mvi.BaseMviFragment
import com.zalnolio.base.presentation.mvi.LoadUiState
import com.zalnolio.base.utils.PageErrorCodeHandleUtil
import com.zalnolio.base.utils.ResUtil
import com.zalnolio.base.utils.TimeUtil
import com.zalnolio.base.utils.ToolbarUtils
import com.zalnolio.cloud.R
import com.zalnolio.cloud.databinding.FragmentCloudBinding
import com.zalnolio.cloud.databinding.ItemCloudStorageDeviceListBinding
import com.zalnolio.cloud.databinding.ItemRightsListBinding
import com.zalnolio.cloud.domain.model.CloudDeviceVipStatusModel
import com.zalnolio.cloud.domain.model.CloudStorageRightsModel
import com.zalnolio.rv.annotaion.DividerOrientation
import com.zalnolio.rv.utils.dividerSpace
import com.zalnolio.rv.utils.getBindingAdapter
import com.zalnolio.rv.utils.grid
import com.zalnolio.rv.utils.linear
import com.zalnolio.rv.utils.setup
import com.zalnolio.ui.helper.GlideHelper
import com.zalnolio.ui.utils.CameraUtils
import com.zenmerel.log.AKLogUtil
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

class CloudFragment : BaseMviFragment<FragmentCloudBinding, CloudViewModel>(
    R.layout.fragment_cloud, CloudViewModel::class
) {

    companion object {
        const val TAG = "CloudFragment"
    }


    /**
     * Formats vipEndTime, which is treated as epoch milliseconds through Date(it), as a
     * year/month/day string in the device's default locale.
     */
    private val dateFormat = SimpleDateFormat("yyyy/MM/dd", Locale.getDefault())

    // 当前时间加7天，用于判断使用中的套餐是否即将到期
    private var calendar: Calendar ?= null

    override fun initData() {
        super.initData()
        // The threshold is captured once and not updated on later refreshes: if the page opened at
        // noon on day 10, plans ending before noon on day 17 stay flagged even when the list is
        // refreshed a day later.
        calendar = Calendar.getInstance()
        calendar?.add(Calendar.DATE, 7)
    }

    override fun initListener() {
        super.initListener()
        val toolbarHeight = ToolbarUtils.getToolBarHeight(GlobalApp.getAppContext())
        // Switches the status bar to white once the scroll offset reaches the toolbar height, so
        // content scrolled under it stays readable.
        b.scrollView.setOnScrollChangeListener(View.OnScrollChangeListener { _, _, scrollY, _, oldScrollY ->
            AKLogUtil.akLogD(TAG, "scrollY=$scrollY---oldScrollY=$oldScrollY")
            if (scrollY >= toolbarHeight) {
                BaseActivity.getMainActivity(this).window.statusBarColor =
                    ResUtil.getColor(com.zalnolio.res.R.color.white)
            } else {
                // A color value of 0 is fully transparent ARGB, which lets the page background
                // show through while the top of the page is visible.
                BaseActivity.getMainActivity(this).window.statusBarColor = 0
            }
        })
        // The refresh spinner is stopped later in registerEvent, either when the device list
        // arrives or when an Error state is received.
        b.refreshLayout.setOnSmartRefreshListener({
            vm.getAllDeviceVipStatusList(true)
        })
        b.llMore.setOnThrottleClick {
            changeMoreOperate()
        }
    }

    @SuppressLint("SetTextI18n")
    override fun initView() {
        super.initView()
        // The whole device list comes from one request, so only pull-to-refresh is enabled.
        b.refreshLayout.setEnableLoadMore(false)
        // 初始化设备列表RecyclerView
        b.rvDevice.linear().dividerSpace(
            GlobalApp.getAppContext().resources.getDimension(com.zalnolio.res.R.dimen.dp_10).toInt(),
            DividerOrientation.HORIZONTAL
        ).setup {
            addType<CloudDeviceVipStatusModel>(R.layout.item_cloud_storage_device_list)

            onBind {
                val cloudListBinding = getBinding<ItemCloudStorageDeviceListBinding>()
                val item = getModel<CloudDeviceVipStatusModel>()
                cloudListBinding.tvDeviceName.text = CameraUtils.getDeviceName(item.deviceInfo)

                GlideHelper.loadPicture(item.deviceInfo?.icon, cloudListBinding.ivDeviceIcon)
                // 是否可以自动领取免费
                if (item.vipStatus?.isAllowReceiveFreePackage == true) {
                    cloudListBinding.ivFree.setVisible()
                } else {
                    cloudListBinding.ivFree.setGone()
                }
                // A null vipStatus or an unknown status code falls into the else branch. That
                // branch hides the date and package and blanks the status text but leaves the
                // previous text color.
                when (item.vipStatus?.status) {
                    // 0未激活、1使用中、2已过期
                    0 -> {
                        cloudListBinding.tvEffectiveDate.setGone()
                        cloudListBinding.tvEffectiveStoragePackage.setGone()
                        cloudListBinding.tvVipStatus.setTextColor(GlobalApp.getColor(com.zalnolio.res.R.color.black_40_transparent))
                        cloudListBinding.tvVipStatus.text =
                            GlobalApp.getString(com.zalnolio.str.R.string.imi_cloud_vip_not_activated)
                    }
                    // 使用中
                    1 -> {
                        cloudListBinding.tvEffectiveDate.setVisible()
                        cloudListBinding.tvEffectiveStoragePackage.setVisible()
                        cloudListBinding.tvEffectiveStoragePackage.text =
                            item.vipStatus?.spuName + item.vipStatus?.skuName
                        item.vipStatus?.vipEndTime?.let {
                            cloudListBinding.tvEffectiveDate.text = getString(com.zalnolio.str.R.string.imi_cloud_vip_expiration_date,dateFormat.format(Date(it)))
                        }
                        // 判断到期日期是否在7天内
                        calendar?.let {
                            item.vipStatus?.vipEndTime?.let { vipTime ->
                                if (vipTime < it.timeInMillis) {
                                    // 红色
                                    cloudListBinding.tvVipStatus.setTextColor(Color.RED)
                                    cloudListBinding.tvVipStatus.text =
                                        GlobalApp.getString(com.zalnolio.str.R.string.imi_cloud_vip_approaching_expiration)
                                } else {
                                    cloudListBinding.tvVipStatus.setTextColor(GlobalApp.getColor(com.zalnolio.res.R.color.black_40_transparent))
                                    cloudListBinding.tvVipStatus.text =
                                        GlobalApp.getString(com.zalnolio.str.R.string.imi_cloud_vip_in_use)
                                }
                            }
                        }
                    }
                    // 已过期
                    2 -> {
                        // Status 2 shows the same package and end-date fields as status 1, but the
                        // status label is always red with the expired text.
                        cloudListBinding.tvEffectiveDate.setVisible()
                        cloudListBinding.tvEffectiveStoragePackage.setVisible()
                        cloudListBinding.tvEffectiveStoragePackage.text =
                            item.vipStatus?.spuName + item.vipStatus?.skuName
                        item.vipStatus?.vipEndTime?.let {
                            cloudListBinding.tvEffectiveDate.text = getString(com.zalnolio.str.R.string.imi_cloud_vip_expiration_date,dateFormat.format(Date(it)))
                        }
                        cloudListBinding.tvVipStatus.setTextColor(Color.RED)
                        cloudListBinding.tvVipStatus.text =
                            GlobalApp.getString(com.zalnolio.str.R.string.imi_cloud_vip_expired)
                    }

                    else -> {
                        cloudListBinding.tvEffectiveDate.setGone()
                        cloudListBinding.tvEffectiveStoragePackage.setGone()
                        cloudListBinding.tvVipStatus.text = ""
                    }
                }
            }

            // Tapping a row opens the purchase browser for that row's device, using the main
            // activity as the launching context.
            onClick(R.id.cl_item) {

                val device = getModel<CloudDeviceVipStatusModel>().deviceInfo
                startActivity(
                    CloudBuyBrowserActivity.createIntent(
                        BaseActivity.getMainActivity(this@CloudFragment),
                        device
                    )
                )
            }
        }.models = listOf()

        // 初始化权益列表RecyclerView
        rightsList.add(
            CloudStorageRightsModel(
                R.drawable.s_icon_vip1,
                GlobalApp.getString(com.zalnolio.str.R.string.imi_device_cloud_vip1_title),
                GlobalApp.getString(com.zalnolio.str.R.string.imi_device_cloud_vip1_content)
            )
        )
        // Cards are shown in the order they are added here.
        rightsList.add(
            CloudStorageRightsModel(
                R.drawable.s_icon_vip2,
                GlobalApp.getString(com.zalnolio.str.R.string.imi_device_cloud_vip2_title),
                GlobalApp.getString(com.zalnolio.str.R.string.imi_device_cloud_vip2_content)
            )
        )
        rightsList.add(
            CloudStorageRightsModel(
                R.drawable.s_icon_vip3,
                GlobalApp.getString(com.zalnolio.str.R.string.imi_device_cloud_vip3_title),
                GlobalApp.getString(com.zalnolio.str.R.string.imi_device_cloud_vip3_content)
            )
        )
        rightsList.add(
            CloudStorageRightsModel(
                R.drawable.s_icon_vip4,
                GlobalApp.getString(com.zalnolio.str.R.string.imi_device_cloud_vip4_title),
                GlobalApp.getString(com.zalnolio.str.R.string.imi_device_cloud_vip4_content)
            )
        )

        // Two columns lay the four cards out as a 2x2 grid.
        b.rvRights.grid(2).dividerSpace(
            GlobalApp.getAppContext().resources.getDimension(com.zalnolio.res.R.dimen.dp_10).toInt(),
            DividerOrientation.GRID
        ).setup {
            addType<CloudStorageRightsModel>(R.layout.item_rights_list)
            onBind {
                val rightsBinding = getBinding<ItemRightsListBinding>()
                val item = getModel<CloudStorageRightsModel>()
                rightsBinding.ivIcon.setImageResource(item.imageIcon)
                rightsBinding.tvRightsTitle.text = item.rightsTitle
                rightsBinding.tvRightsContent.text = item.rightsContent
            }
        }.models = rightsList
    }

    /**
     * Property initializers run at construction, so this list already exists when initView fills
     * it even though it is declared further down.
     */
    private val rightsList: MutableList<CloudStorageRightsModel> = mutableListOf()

    /**
     * Holds the complete sorted device list; the adapter may hold only its first three entries,
     * and changeMoreOperate rebuilds from here.
     */
    val mDeviceList: MutableList<CloudDeviceVipStatusModel> = mutableListOf()

    override fun bindModel() {

    }

    @SuppressLint("SetTextI18n")
    override fun registerEvent() {
        lifecycleScope.launch {
            // Collected only while the fragment is at least STARTED. Loading drives the shared
            // progress dialog, and Error ends the refresh animation before the error code is
            // handled.
            vm.loadUiStateFlow.flowWithLifecycle(lifecycle, Lifecycle.State.STARTED).collect { loadUiState ->
                when (loadUiState) {
                    is LoadUiState.ShowMainView -> {

                    }
                    is LoadUiState.Loading -> {
                        BaseActivity.getMainActivity(this@CloudFragment)
                            .showProgressDialog(loadUiState.isShow)
                    }
                    is LoadUiState.Error -> {
                        b.refreshLayout.finishRefresh()
                        PageErrorCodeHandleUtil.handlePageErrorCode(loadUiState.e)
                    }

                }
            }
        }

        lifecycleScope.launch {
            // Only the cloud part of the combined UI state is forwarded. INIT is ignored; the list
            // state both stops the spinner and hides the progress dialog.
            vm.uiStateFlow.flowOnSingleLifecycle(lifecycle, Lifecycle.State.STARTED).map { it.cloudUiState }
                .collect { uiState ->
                    when (uiState) {
                        is CloudUiState.INIT -> {

                        }

                        is CloudUiState.GetAllDeviceVipStatusList -> {
                            b.refreshLayout.finishRefresh()
                            BaseActivity.getMainActivity(this@CloudFragment)
                                .showProgressDialog(false)
                            AKLogUtil.akLogI(TAG, "GetAllDeviceVipStatusList-----" + uiState.deviceVipStatusList)
                            // 按照latestCreateTime降序
                            val sorted = uiState.deviceVipStatusList.sortedByDescending { model ->
                                model?.deviceInfo?.latestCreateTime?.let { TimeUtil.convertStringToDate(it)?.time }
                            }
                            // 已过期
                            .sortedByDescending { model -> model?.vipStatus?.status ?: 0 == 2 }
                            // 未激活且不可领取免费
                            .sortedByDescending { model -> model?.vipStatus?.let { it.status == 0 && !it.isAllowReceiveFreePackage } ?: false }
                            // 使用中
                            .sortedByDescending { model -> model?.vipStatus?.status ?: 0 == 1 }
                            // 使用中且vipEndTime早于7天后
                            .sortedByDescending { model -> model?.vipStatus?.let { it.status ?: 0 == 1 && it.vipEndTime?.let { end -> calendar?.let { c -> end < c.timeInMillis } } == true } ?: false }
                            // 可以自动领取的
                            .sortedByDescending { model -> model?.vipStatus?.isAllowReceiveFreePackage }
                            // sortedByDescending is stable, so the last sort in the chain has the
                            // highest priority and earlier sorts only break ties. True sorts
                            // before false, and null keys sort last. Resulting order: free package
                            // claimable first, then in-use plans ending before calendar, then
                            // other in-use plans, then unactivated and not claimable, then
                            // expired, then newest latestCreateTime. Example: A in use ending in 3
                            // days, B expired, C claimable gives C, A, B. The title count uses the
                            // full list, not the rows shown.
                            b.tvDeviceManage.text = GlobalApp.getString(com.zalnolio.str.R.string.imi_device_cloud_storage_manage) + "(" + sorted.size + ")"
                            mDeviceList.clear()
                            mDeviceList.addAll(sorted)
                            // Lists longer than three start collapsed. Five devices show three
                            // rows with the load-more label and down arrow; three or fewer show
                            // every row and hide the toggle.
                            if (mDeviceList.isNotEmpty() && mDeviceList.size > 3) {
                                b.llMore.setVisible()
                                b.tvMoreOperate.text = GlobalApp.getString(com.zalnolio.str.R.string.imi_load_more)
                                b.ivMore.setImageResource(com.zalnolio.res.R.drawable.icon_green_down_arrow)
                                b.rvDevice.getBindingAdapter().setModels(mDeviceList.filterIndexed { index, _ -> index < 3 })
                            } else {
                                b.llMore.setGone()
                                b.rvDevice.getBindingAdapter().setModels(mDeviceList)
                            }
                            // The empty hint follows what the adapter actually holds, so it also
                            // shows when the models are null.
                            b.rvDevice.getBindingAdapter().models.run {
                                if (isNullOrEmpty()) {
                                    b.tvEmpty.setVisible()
                                } else {
                                    b.tvEmpty.setGone()
                                }
                            }
                        }
                    }
                }
        }

    }

    override fun onResume() {
        super.onResume()
        // Reloading on every resume refreshes the statuses after returning from the purchase page.
        vm.getAllDeviceVipStatusList(true)
    }

    /**
     * The label text itself is the expanded/collapsed state: matching the load-more string means
     * collapsed, so the full list is shown. Collapsing happens only when there are more than three
     * devices; with three or fewer the tap changes nothing.
     */
    private fun changeMoreOperate(){
        if (b.tvMoreOperate.text.toString() == GlobalApp.getString(com.zalnolio.str.R.string.imi_load_more)) {
            // 展开
            b.rvDevice.getBindingAdapter().setModels(mDeviceList)
            b.tvMoreOperate.text = GlobalApp.getString(com.zalnolio.str.R.string.imi_put_away)
            b.ivMore.setImageResource(com.zalnolio.res.R.drawable.icon_green_up_arrow)
        } else {
            if (mDeviceList.size > 3) {
                // 收起
                b.rvDevice.getBindingAdapter().setModels(mDeviceList.filterIndexed { index, _ -> index < 3 })
                b.tvMoreOperate.text = GlobalApp.getString(com.zalnolio.str.R.string.imi_load_more)
                b.ivMore.setImageResource(com.zalnolio.res.R.drawable.icon_green_down_arrow)
            }
        }
    }
}
