/*
 * Walks the user through the product's network-pairing guide steps before Wi-Fi setup, then
 * requests location permission and navigates on with the activator config, product info and guide
 * list in a bundle. initView pulls these values from the fragment arguments, and initData either
 * renders a guide list passed in as JSON or asks the view model to load one, using the product
 * list cached in DataStore when no product info was given. performPageInfo picks the step list
 * whose mode the product supports, and showStepPageInfo renders one step. The shared step field
 * and checkBoxMap tie the Next button, the checkbox and back navigation together, so each step
 * keeps its own checked state.
 */
package com.zalnolio.device.presentation.page.qr

import com.zalnolio.base.ext.flowOnSingleLifecycle
import kotlinx.coroutines.launch
import androidx.lifecycle.lifecycleScope
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.lifecycle.Lifecycle
import androidx.navigation.fragment.findNavController
import com.zalnolio.base.app.GlobalApp
import com.zalnolio.base.helper.PermissionHelper
import com.zalnolio.base.presentation.base.BaseActivity
import com.zalnolio.base.presentation.mvi.BaseMviFragment
import com.zalnolio.base.presentation.mvi.LoadUiState
import com.zalnolio.device.R
import com.zalnolio.device.databinding.FragmentAddDeivceGuideBinding
import com.zalnolio.device.domain.model.DevicePairingNetWayGuideModel
import com.zalnolio.device.domain.model.DeviceProductInfo
import com.zalnolio.device.domain.model.PairingNetWayGuideStepInfoModel
import com.zalnolio.res.R as ResR
import com.zalnolio.str.R as StrR
import com.zalnolio.ui.dialog.BottomCommonTextDialog
import com.zalnolio.ui.helper.GlideHelper
import com.zenmerel.common.helper.AKGlobalCoroutine
import com.zenmerel.common.utils.AKDataStoreUtil
import com.zenmerel.core.application.AKGlobalApp
import com.zenmerel.core.iot.model.thing.AKDeviceInfo
import com.zenmerel.log.AKLogUtil
import com.zenmerel.thing.activator.model.AKApActivatorConfig
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

class AddDeviceGuideFragment :
    BaseMviFragment<FragmentAddDeivceGuideBinding, AddDeviceGuideViewModel>(
        R.layout.fragment_add_deivce_guide,
        AddDeviceGuideViewModel::class
    ) {
    /**
     * Nullable because it is read from arguments, which may be absent; it decides whether Wi-Fi
     * setup gets a freshly built activator config or the one passed in.
     */
    private var fromAddDeviceFragment: Boolean? = false
    private var mApConfig: AKApActivatorConfig? = null
    private var productInfo: DeviceProductInfo? = null
    /**
     * Fixed language code, sent with every guide and product request and used to pick which
     * localized step content is shown.
     */
    private var language = "zh-cn"
    private var mConfigList: List<DevicePairingNetWayGuideModel?>? = null
    private var stepList: List<PairingNetWayGuideStepInfoModel>? = null
    /**
     * Holds the step number of the step on screen, not its list index; 0 before any step has been
     * shown.
     */
    private var step = 0
    private var productId: String? = null
    private var mConfigListJson: String? = null
    companion object {
        const val TAG = "AddDeviceGuideFragment"
    }
    /**
     * Checked state per step number, so going back restores a step's checkbox and going forward
     * starts unchecked.
     */
    private var checkBoxMap = mutableMapOf<Int, Boolean>()

    /**
     * 检测字符串是否为图片URL
     * @param url 待检测的字符串
     * @return 是否为图片URL
     */
    private fun isImage(url: String?): Boolean {
        // The check is a case-sensitive substring match anywhere in the string, so "a.png?w=1"
        // counts as an image but "A.PNG" does not.
        if (url.isNullOrEmpty()) return false

        // 图片扩展名
        val imageExtensions = listOf(
            ".png", ".jpg", ".jpeg",  ".gif", ".svg", ".webp", ".bmp"
        )

        // 检查URL是否包含图片扩展名
        return imageExtensions.any { url.contains(it) }

    }

    /**
     * Reads the fields initView fills from the arguments and tries three sources in turn: the
     * guide list passed in as JSON, a request using the given product info, then the DataStore
     * product cache by productId.
     */
    override fun initData() {
        super.initData()
        if (!TextUtils.isEmpty(mConfigListJson)) {
            val modelList: List<DevicePairingNetWayGuideModel>? =
                Gson().fromJson(mConfigListJson, object : TypeToken<List<DevicePairingNetWayGuideModel>>() {}.type)
            // An empty parsed list or a missing productInfo falls through to the loading paths
            // below instead of rendering.
            if (modelList.isNullOrEmpty() || productInfo == null){

            }else{
                performPageInfo(productInfo!!,modelList)
                return
            }
        }
        // With product info in hand, only the first pairing way is sent along with the fixed
        // version string.
        productInfo?.apply {
            vm.getGuideConfig(
                this,
                productId,
                pairingNetWays?.get(0),
                language,
                "1.0.0",
            )
        } ?: AKGlobalCoroutine.runOnIO {
            // Reads the cached product group list once from DataStore on the IO coroutine.
            val groupInfo = AKDataStoreUtil.getDataStore(AKGlobalApp.getContext()).data
                .map { it[stringPreferencesKey("device_group_list")] }.first()
            AKLogUtil.akLogI(TAG, "groupInfo=====" + groupInfo)
            if (!groupInfo.isNullOrEmpty() && groupInfo.isNotEmpty()) {
                val productInfoList: List<DeviceProductInfo> =
                    Gson().fromJson(groupInfo, object : TypeToken<List<DeviceProductInfo>>() {}.type)
                AKLogUtil.akLogI(TAG, "productInfoList=====" + productInfoList)
                var isEqualProductId = false
                // There is no break, so every cached entry with a matching productId triggers its
                // own guide request.
                for (productInfo in productInfoList) {
                    if (productInfo.productId == productId) {
                        isEqualProductId = true
                        vm.getGuideConfig(
                            productInfo,
                            productInfo.productId,
                            productInfo.pairingNetWays?.get(0),
                            language,
                            "1.0.0"
                        )
                    }
                }
                // Only when the cache has no matching product is the product info fetched by id.
                if (! isEqualProductId){
                    AKLogUtil.akLogI(TAG, "缓存没有" + productId)
                    productId?.apply {
                        vm.getDeviceProductInfo(language,this)
                    }
                }
            } else {
                AKLogUtil.akLogI(TAG, "productId=====" + productId)
                productId?.apply {
                    vm.getDeviceProductInfo(language, this)
                }
            }
        }
    }



    /**
     * Later assignments win: productId comes from the argument, then from productInfo, then from
     * the activator config's device info when each is present.
     */
    override fun initView() {
        super.initView()
        mApConfig =
            arguments?.getParcelable<AKApActivatorConfig>("ap_activator_config")
        productInfo =
            arguments?.getParcelable<DeviceProductInfo>("ap_product_info")
        mConfigListJson = arguments?.getString("product_guide_config_list")
        fromAddDeviceFragment =
            arguments?.getBoolean("ap_intent_add_device_fragment")
        productId = arguments?.getString("productId")
        // A bare productId argument is treated like an entry from the add-device page, so Next
        // will build a new activator config.
        if (productId != null){
            fromAddDeviceFragment = true
        }
        if (productInfo != null) {
            productId = productInfo?.productId
        }
        if (mApConfig != null) {
            productId = mApConfig?.deviceInfo?.productId
        }

    }

    override fun initListener() {
        super.initListener()
        b.tvAgreementContent.setOnClickListener {
            b.checkbox.isChecked = true
        }
        // Records the state under the current step number and gates Next on it.
        b.checkbox.setOnCheckedChangeListener { _, isChecked ->
            checkBoxMap[step] = isChecked
            b.btNext.isEnabled = isChecked
        }
        // Steps are numbered from 1, so stepList[step] is the next step; with three steps at step
        // 1, 3 > 1 shows index 1 (step 2), and at step 3 the guide is over and Wi-Fi setup begins.
        b.btNext.setOnClickListener {
            stepList?.apply {
                if (size > step) {
                    // Clears the next step's box before it is shown, so moving forward always
                    // needs a fresh check.
                    checkBoxMap[step+1] = false
                    showStepPageInfo(stepList!![step])
                    return@setOnClickListener
                }
            }
            // Navigation happens only in the granted callback; a denial is just logged and the
            // user stays on the last step.
            PermissionHelper.requestLocationPermission(
                BaseActivity.getMainActivity(this@AddDeviceGuideFragment),
                {
                    findNavController().navigate(
                        R.id.action_AddDeviceGuideFragment_to_ConfigWifiFragment,
                        Bundle().apply {
                            // From the add-device path there is no incoming config, so one is
                            // built from productInfo's id, icon and name.
                            if (fromAddDeviceFragment == true) {
                                putParcelable(
                                    "ap_activator_config",
                                    AKApActivatorConfig(
                                        1,
                                        deviceInfo = AKDeviceInfo().apply {
                                            productId = productInfo?.productId
                                            icon = productInfo?.icon
                                            name = productInfo?.productName
                                        }
                                    )
                                )
                            } else {
                                putParcelable("ap_activator_config", mApConfig)
                            }
                            putParcelable("ap_product_info", productInfo)
                            // The guide list is passed on under the same key initView reads,
                            // letting a later visit to this page render without reloading.
                            if (!mConfigList.isNullOrEmpty()) {
                                putString(
                                    "product_guide_config_list",
                                    Gson().toJson(mConfigList)
                                )
                            }
                            putBoolean(
                                "ap_intent_add_device_fragment",
                                fromAddDeviceFragment ?: false
                            )
                        })
                }, { deniedList ->
                    AKLogUtil.akLogE(TAG, "requestLocationPermission:$deniedList")
                }
            )
        }
    }

    override fun bindModel() {
    }

    /**
     * Runs on every resume, so the prompt reappears each time the user returns while GPS is still
     * off.
     */
    override fun onResume() {
        super.onResume()
        BaseActivity.getMainActivity(this@AddDeviceGuideFragment)
            .setPageTitle(StrR.string.imi_add_device)
        //查看设备是否拥有gps
        AKLogUtil.akLogD(TAG,"hasGPS=====${PermissionHelper.hasGPSDevice(GlobalApp.getAppContext())}")
        // Devices without GPS hardware skip the prompt entirely.
        if (PermissionHelper.hasGPSDevice(GlobalApp.getAppContext())) {
            //判断gps是否打开
            if (!PermissionHelper.isGpsEnabled(GlobalApp.getAppContext())) {
                BaseActivity.getMainActivity(this)
                    .showCommonDialog(StrR.string.imi_tips,
                        StrR.string.imi_location_permission,
                        GlobalApp.getString(StrR.string.imi_cancel),
                        GlobalApp.getString(
                            StrR.string.imi_go_to_setting
                        ), object : BottomCommonTextDialog.IBottomClickListener {
                            override fun onPositiveClick() {
                                super.onPositiveClick()
                                val intent =
                                    Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS)
                                startActivity(intent)
                            }
                        })

            }
        }
    }

    /**
     * 处理返回按钮事件
     * @return true - 消费事件，不再向上传递；false - 不消费事件，继续向上传递
     */
    override fun performBack(): Boolean {
        // The step is lowered first; from step 3 it becomes 2 and stepList[1] (step 2) is shown,
        // while from step 1 it becomes 0 and the default back handling runs.
        step--
        if (step >0){
            if (stepList != null) {
                showStepPageInfo(stepList!![step-1])
            }
            return true
        }
        return super.performBack()
    }

    override fun registerEvent() {
        // Both collectors run in the fragment's lifecycleScope; the second only reads the
        // addDeviceGuideUIState part of the UI state.
        lifecycleScope.launch {
            LoadStateCollectingLambda(vm.loadUiStateFlow, this@AddDeviceGuideFragment, Lifecycle.State.STARTED, this@AddDeviceGuideFragment)(this)
        }
        lifecycleScope.launch {
            UiStatePropertyFlow(vm.uiStateFlow.flowOnSingleLifecycle(lifecycle, Lifecycle.State.STARTED), AddDeviceGuideState::addDeviceGuideUIState)
                .collect(UiStateCollector(this, this@AddDeviceGuideFragment))
        }
    }

    /**
     * Keeps an existing productInfo, but the name and icon shown come from the productInfo
     * argument.
     */
    fun performPageInfo(productInfo: DeviceProductInfo,configList: List<DevicePairingNetWayGuideModel?>) {
        mConfigList = configList
            if (this.productInfo == null) {
                this.productInfo = productInfo
            }
            mApConfig?.deviceInfo?.icon = productInfo.icon

            b.tvDeviceName.text = productInfo.productName


            // If several configs match the product's pairing ways, the last match sets stepList
            // and its first step stays on screen.
            for (modelConfig in configList) {
                //匹配配网方式
                if (modelConfig != null && productInfo.pairingNetWays?.contains(modelConfig.mode) == true) {
                    stepList = modelConfig.stepList
                    stepList?.apply {
                        if (isNotEmpty()) {
                            val step = this[0]
                            showStepPageInfo(step)
                        }
                    }
                }
            }

    }

    /**
     * A null step is ignored and leaves the page as it was.
     */
    private fun showStepPageInfo(stepInfo: PairingNetWayGuideStepInfoModel?) {
        stepInfo?.apply {
            this@AddDeviceGuideFragment.step = stepInfo.step
            // Setting isChecked fires the checkbox listener, which writes this value back under
            // the new step and sets Next's enabled state.
            b.checkbox.isChecked = checkBoxMap[step] ?: false
            // Steps without a radio hide the agreement and always allow Next.
            if (displayRadio) {
                b.btNext.isEnabled = b.checkbox.isChecked
                b.checkbox.visibility = View.VISIBLE
                b.tvAgreementContent.visibility = View.VISIBLE
            } else {
                b.btNext.isEnabled=true
                b.checkbox.visibility = View.GONE
                b.tvAgreementContent.visibility = View.GONE
            }
            if (contentList != null) {
                for (content in contentList) {
                    // Only content in the fixed language is applied; if several entries match, the
                    // last one wins.
                    if (content?.lang == language) {
                        // 文案内容详情
                        b.tvAgreementContent.text= content.copywriting.radio?.text
                        b.tvGuide.text = content.copywriting.text
                        // A non-image URL leaves the previous step's picture in place.
                        if (isImage(content.copywriting.diagramUrl)){
                            GlideHelper.loadPicture(
                                content.copywriting.diagramUrl,
                                b.ivGuide,
                                ResR.drawable.comm_item_list_bg
                            )
                        }
                    }
                }
            }

        }
    }
}
