/*
 * Shows the screen for a failed device pairing and offers one retry button. initData reads the
 * pairing config, product info, guide config JSON and an error type from the fragment arguments.
 * It picks the failure message, tip and button text by whether the error type equals
 * NETWORK_CONNECT_TIMEOUT_ERROR. The retry button packs the same values back under the same keys.
 * It then opens the add-device guide after a timeout, or the activator screen for any other error.
 * Back goes straight to the home destination.
 */
package com.zalnolio.device.presentation.page.activator

import android.os.Bundle
import android.text.TextUtils
import com.zalnolio.base.app.GlobalApp
import com.zalnolio.base.ext.setOnThrottleClick
import com.zalnolio.base.model.NavLab
import com.zalnolio.base.presentation.base.BaseBindingFragment
import com.zalnolio.device.R
import com.zalnolio.device.databinding.FragmentActivatorFailBinding
import com.zalnolio.device.domain.model.DeviceProductInfo
import com.zalnolio.str.R as StrR
import com.zenmerel.thing.activator.model.AKApActivatorConfig

class ActivatorFailFragment : BaseBindingFragment<FragmentActivatorFailBinding>(R.layout.fragment_activator_fail) {

    /**
     * Null when the fragment has no arguments; the retry handler then forwards false.
     */
    private var fromAddDeviceFragment: Boolean? = false
    private var mApConfig: AKApActivatorConfig? = null
    private var productInfo: DeviceProductInfo? = null
    /**
     * Kept as the raw string from the arguments and forwarded only when it is non-empty.
     */
    private var mConfigListJson: String? = null
    private var errorType: String? = null


    override fun initData() {
        super.initData()
        // Bundle.getBoolean gives false for a missing key, so null here only means there were no
        // arguments at all.
        fromAddDeviceFragment = arguments?.getBoolean("ap_intent_add_device_fragment")
        mApConfig = arguments?.getParcelable("ap_activator_config")
        productInfo = arguments?.getParcelable("ap_product_info")
        mConfigListJson = arguments?.getString("product_guide_config_list")

        errorType = arguments?.getString("ap_device_connect_error_type")
        // Any other value, including null and TRANSMIT_INFORMATION_ERROR, takes the else branch.
        if (errorType == NETWORK_CONNECT_TIMEOUT_ERROR){
            //网络连接超时引起的配网失败
            b.tvFailMessage.text = GlobalApp.getString(StrR.string.imi_scan_add_device_connect_timeout)
            b.tvNetworkConnectTips.text = GlobalApp.getString(StrR.string.imi_scan_add_device_connect_timeout_tips)
            b.tvRebind.text = GlobalApp.getString(StrR.string.imi_rebind)
        } else {
            //其他原因引起的配网失败
            b.tvFailMessage.text = GlobalApp.getString(StrR.string.imi_scan_add_device_connect_devices_fail)
            b.tvRebind.text = GlobalApp.getString(StrR.string.imi_retry)
            // Cleared so that no timeout tip shows for failures of other kinds.
            b.tvNetworkConnectTips.text = ""
        }
    }


    override fun initListener() {
        super.initListener()
        with(b) {
            tvRebind.setOnThrottleClick {
                val bundle = Bundle()
                // The config is put only when present, while productInfo is put even when it is
                // null.
                if (mApConfig != null) {
                    bundle.putParcelable("ap_activator_config", mApConfig)
                }
                bundle.putParcelable("ap_product_info", productInfo)
                bundle.putBoolean("ap_intent_add_device_fragment", fromAddDeviceFragment ?: false)
                if (!TextUtils.isEmpty(mConfigListJson)) {
                    bundle.putString("product_guide_config_list", mConfigListJson)
                }
                // Uses the same check as initData, so the button label and the destination always
                // agree.
                if (errorType == NETWORK_CONNECT_TIMEOUT_ERROR){
                    //网络连接超时引起的配网失败, 跳转回添加设备引导界面
                    navigationTo(R.id.action_ActivatorFailFragment_to_AddDeviceGuideFragment, bundle)
                } else {
                    //其他原因引起的配网失败, 跳转回配网界面
                    navigationTo(R.id.action_ActivatorFailFragment_to_ActivatorFragment, bundle)
                }
            }
        }
    }

    /**
     * Jumps to the home destination instead of stepping back through the earlier pairing screens.
     */
    override fun performBack(): Boolean {
        navigationNav(NavLab.HOME)
        return true
    }

    /**
     * Values of the error-type argument; this class compares only against the timeout value.
     */
    companion object {
        //网络连接超时引起的配网失败
        const val NETWORK_CONNECT_TIMEOUT_ERROR = "network_connect_timeout_error"
        //信息传递失败引起的配网失败
        const val TRANSMIT_INFORMATION_ERROR = "transmit_information_error"
    }
}
