/*
 * Shows the products that can be added as devices, grouped under category titles in a three-column
 * grid, and routes the user on from a scan screen. initData asks the view model for the category
 * list, registerEvent collects its states, and each category-list state refills deviceGroupList,
 * the same list instance that initRev handed to the RecyclerView adapter. Tapping a product that
 * lists AP pairing stores it in selectDeviceProduct and launches ArgusCaptureActivity. The capture
 * result code then picks the next step: build an AP activator config from the scanned text, open
 * the device nav graph with the stored product, or open the common-problem page.
 */
package com.zalnolio.home.presentation.page.addDevice

import com.zenmerel.core.iot.model.AKWifiInfo
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.os.bundleOf
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavDeepLinkRequest
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import com.zalnolio.base.app.GlobalApp
import com.zalnolio.base.ext.flowOnSingleLifecycle
import com.zalnolio.base.ext.setOnThrottleClick
import com.zalnolio.base.helper.PermissionHelper
import com.zalnolio.base.model.NavLab
import com.zalnolio.base.presentation.base.BaseActivity
import com.zalnolio.base.presentation.mvi.BaseMviFragment
import com.zalnolio.base.presentation.mvi.LoadUiState
import com.zalnolio.base.utils.PageErrorCodeHandleUtil
import com.zalnolio.base.utils.ToastUtil
import com.zalnolio.device.domain.model.DeviceGroupInfo
import com.zalnolio.device.domain.model.DeviceProductInfo
import com.zalnolio.device.presentation.page.qr.ArgusCaptureActivity
import com.zalnolio.home.R
import com.zalnolio.home.databinding.FragmentAddDeviceBinding
import com.zalnolio.home.databinding.ItemAddDeviceListBinding
import com.zalnolio.home.databinding.ItemAddDeviceListGroupTitleBinding
import com.zalnolio.res.R.dimen
import com.zalnolio.rv.annotaion.DividerOrientation
import com.zalnolio.rv.layoutmanager.HoverGridLayoutManager
import com.zalnolio.rv.utils.bindingAdapter
import com.zalnolio.rv.utils.dividerSpace
import com.zalnolio.rv.utils.getBindingAdapter
import com.zalnolio.rv.utils.setup
import com.zalnolio.str.R.string
import com.zalnolio.ui.helper.GlideHelper
import com.zenmerel.common.ext.toMap
import com.zenmerel.core.iot.model.AKLinkType
import com.zenmerel.core.iot.model.thing.AKDeviceInfo
import com.zenmerel.log.AKLogUtil
import com.zenmerel.thing.activator.model.AKApActivatorConfig
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach

class AddDeviceFragment : BaseMviFragment<FragmentAddDeviceBinding, AddDeviceViewModel>(
    R.layout.fragment_add_device,
    AddDeviceViewModel::class,
) {

    companion object {
        const val TAG = "AddDevicePage"
    }

    /**
     * Set only when a tapped product supports AP pairing, just before the scanner launches; the
     * result-code-3 branch passes it to the device nav graph, and it stays null until a product is
     * tapped.
     */
    private var selectDeviceProduct: DeviceProductInfo? = null

    /**
     * One list instance is shared with the adapter. registerEvent clears and refills it instead of
     * replacing it, so the adapter keeps the same reference that initRev gave it.
     */
    private val deviceGroupList: MutableList<DeviceGroupInfo> = mutableListOf()

    /**
     * Registered in a field initializer so the launcher exists before the fragment starts, as the
     * Activity Result API requires; the result code chooses one of three branches, and any other
     * code does nothing.
     */
    private val qrScanForResult =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == 1) {
                // Mode stays 0 unless the scanned text lacks an ssid or mac value.
                var mode = 0
                val code = result.data?.extras?.getString("result_data")
                AKLogUtil.akLogI(TAG, "qrScanForResult result data: $code")
                var action: String? = result.data?.extras?.getString("result_data")
                if (action.isNullOrEmpty()) {
                    ToastUtil.shortToast(string.imi_qr_code_failed)
                } else {
                    // The scanned string is split into a key map; key "O" is read as the ssid, "p"
                    // as the product id and "m" as the mac.
                    val params: Map<String, String?> = action.toMap()
                    AKLogUtil.akLogD(TAG, "qrScanForResult params: $params")
                    val ssid = params["O"]
                    val productId = params["p"]
                    val mac = params["m"]
                    // For example, text with "O" and "p" set but no "m" leaves mac empty, so mode
                    // becomes 1 and the config still carries the ssid and product id.
                    if (TextUtils.isEmpty(ssid) || TextUtils.isEmpty(mac)) {
                        mode = 1
                    }
                    // The main activity navigates to the device section with the parcelled config;
                    // the ssid value goes into the wifi info's bssid field.
                    BaseActivity.getMainActivity(this@AddDeviceFragment).navigation(
                        NavLab.DEVICE,
                        Bundle().apply {
                            putParcelable(
                                "ap_activator_config",
                                AKApActivatorConfig(
                                    mode = mode,
                                    wifiInfo = AKWifiInfo(bssid = ssid),
                                    deviceInfo = AKDeviceInfo().apply {
                                        this.productId = productId
                                        this.mac = mac
                                    },
                                )
                            )
                            // Lets the destination tell that it was opened from this page's QR
                            // flow.
                            putBoolean("home_qr", true)
                        }
                    )
                }
            } else if (result.resultCode == 3) {
                // Uses the product stored at tap time, so this branch depends on
                // selectDeviceProduct having been set before the scanner launched.
                findNavController().navigate(
                    com.zalnolio.device.R.id.deviceNavGraph,
                    bundleOf(
                        "ap_intent_add_device_fragment" to true,
                        "ap_product_info" to selectDeviceProduct
                    )
                )
            } else if (result.resultCode == 4) {
                // Builds the same common-problem deep link that performRightTvClick uses, with the
                // device-bind string as both problem name and model.
                val deepLinkRequest = NavDeepLinkRequest.Builder
                    .fromUri(Uri.parse("android-app://navigation/commonProblemFragment?problemType=2&problemName=${GlobalApp.getString(string.imi_device_bind)}&problemModel=${GlobalApp.getString(string.imi_device_bind)}&urlModel=SBBD"))
                    .build()
                findNavController().navigate(deepLinkRequest)
            }
        }

    override fun onResume() {
        super.onResume()
        // Title and right text are set on every resume, so they are restored when the user comes
        // back from another page that changed them.
        BaseActivity.getMainActivity(this).setPageTitle(string.imi_add_device)
        BaseActivity.getMainActivity(this).setPageRightText(string.imi_qr_code_common_problem)
    }

    override fun performRightTvClick() {
        super.performRightTvClick()
        val deepLinkRequest = NavDeepLinkRequest.Builder
            .fromUri(Uri.parse("android-app://navigation/commonProblemFragment?problemType=2&problemName=${GlobalApp.getString(string.imi_device_bind)}&problemModel=${GlobalApp.getString(string.imi_device_bind)}&urlModel=SBBD"))
            .build()
        findNavController().navigate(deepLinkRequest)
    }

    override fun bindModel() {
    }

    override fun initData() {
        super.initData()
        // Starts the category load; its outcome arrives through the flows collected in
        // registerEvent.
        vm.getDeviceCategoryList()
    }

    override fun initListener() {
        // The pincode view gets a throttled click handler that does nothing.
        b.tvPincode.setOnThrottleClick { }
    }

    override fun initView() {
        super.initView()


        // 请求权限
        PermissionHelper.requestLocationPermission(
            BaseActivity.getMainActivity(this@AddDeviceFragment),
            {},
            {
                // The success callback is empty; this third callback only logs its argument under
                // the tag CapturePage.
                AKLogUtil.akLogE("CapturePage", "toAddDevice:$it")
            })

        initRev();
    }

    private fun initRev() {
        // Three spans per row, so product tiles fill three to a row.
        var hoverGridLayoutManager = HoverGridLayoutManager(
            BaseActivity.getMainActivity(this@AddDeviceFragment),
            3,
        )
        hoverGridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // A negative position falls back to one span and never queries the adapter.
                return if (position < 0) {
                    1
                } else {
                    // The layout id serves as the view type. A title takes all 3 spans, so a
                    // category with 5 products renders a full-width title row, then a row of 3 and
                    // a row of 2.
                    when (b.rvDevice.bindingAdapter.getItemViewType(position)) {
                        R.layout.item_add_device_list -> 1 // 每个item占1个Span，排成一行3个
                        else -> 3 // 占满一行
                    }
                }
            }
        }
        b.rvDevice.layoutManager = hoverGridLayoutManager

        b.rvDevice.dividerSpace(
            GlobalApp.getAppContext().resources.getDimension(dimen.dp_8).toInt(),
            DividerOrientation.GRID
        ).setup {
            // Maps each model class to its layout; this id is the itemViewType checked in onBind
            // and in getSpanSize.
            addType<DeviceGroupInfo>(R.layout.item_add_device_list_group_title)
            addType<DeviceProductInfo>(R.layout.item_add_device_list)
            onBind {
                when (itemViewType) {
                    R.layout.item_add_device_list_group_title -> {
                        val itemViewBinding = getBinding<ItemAddDeviceListGroupTitleBinding>()
                        itemViewBinding.groupTitleText.text = getModel<DeviceGroupInfo>().categoryInfo.categoryName
                    }
                    R.layout.item_add_device_list -> {
                        val itemViewBinding = getBinding<ItemAddDeviceListBinding>()
                        // Binds the product name and loads its icon into the tile through
                        // GlideHelper.
                        when (val product = getModel<DeviceProductInfo>()) {
                            is DeviceProductInfo -> {
                                itemViewBinding.deviceNameText.text = product.productName
                                GlideHelper.loadPicture(product.icon, itemViewBinding.deviceImage)
                            }
                        }
                    }
                }
            }
            // Only clicks on the cl_device_item view inside a product tile reach this handler.
            onClick(R.id.cl_device_item) {
                val pairingNetWays = getModel<DeviceProductInfo>().pairingNetWays
                if (pairingNetWays != null) {
                    // The scanner opens only when pairingNetWays contains the AP link type's info
                    // value; a null list or one without it shows the not-supported toast.
                    if (pairingNetWays.contains(AKLinkType.AP.info())) {
                        // Stored before launch so the result callback can still read the product
                        // after returning from the capture activity.
                        selectDeviceProduct = getModel()
                        qrScanForResult.launch(
                            ArgusCaptureActivity.createIntent(
                                requireActivity(),
                                getModel()
                            )
                        )
                    } else {
                        ToastUtil.shortToast(string.imi_not_support)
                    }
                } else {
                    ToastUtil.shortToast(string.imi_not_support)
                }
            }
        }.models = deviceGroupList

    }

    override fun registerEvent() {
        // Loading states are collected only while the view is at least STARTED; errors go to the
        // shared error-code handler and loading toggles the progress dialog.
        vm.loadUiStateFlow
            .flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
            .onEach {
                when (it) {
                    is LoadUiState.Error -> {
                        PageErrorCodeHandleUtil.handlePageErrorCode(it.e)
                    }

                    is LoadUiState.Loading -> {
                        BaseActivity.getMainActivity(this@AddDeviceFragment).showProgressDialog(it.isShow)
                    }

                    is LoadUiState.ShowMainView -> {
                    }
                }
            }
            .launchIn(lifecycleScope)


        // Maps each UI state to its add-device part; INIT is ignored and a category-list state
        // refills the shared list.
        vm.uiStateFlow.flowOnSingleLifecycle(lifecycle, Lifecycle.State.STARTED)
            .map { it.addDeviceUiState }
            .onEach {
                when (it) {
                    is AddDeviceUiState.INIT -> {
                    }
                    is AddDeviceUiState.GetDeviceCategoryList -> {
                        deviceGroupList.clear()
                        deviceGroupList.addAll(it.deviceList)
                        // Assigns the refilled list back to the adapter's models so the grid shows
                        // the new categories.
                        b.rvDevice.bindingAdapter.models = deviceGroupList
                    }
                }
            }.launchIn(lifecycleScope)

    }
}
