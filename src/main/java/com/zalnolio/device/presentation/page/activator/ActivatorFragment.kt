/*
 * Runs device activation through AKThingActivator and shows its progress as a growing list of step
 * rows plus a progress bar. initData reads the config, product info and guide JSON from the
 * arguments, loads the icon, and then calls activatorAp, which registers a listener and starts
 * activation. Each listener callback switches to the main thread before it touches views or
 * navigates. State callbacks add to deviceStateConnectList in a fixed order, PIN and Wi-Fi
 * requests open dialogs owned by the activity, and success or failure navigates to a result page
 * with the data that page needs. The device info stored on success also decides how back presses
 * and the Use button behave.
 */
package com.zalnolio.device.presentation.page.activator

import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.text.TextUtils
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import com.zalnolio.base.app.GlobalApp
import com.zalnolio.base.ext.setOnThrottleClick
import com.zalnolio.base.model.NavLab
import com.zalnolio.base.presentation.base.BaseActivity
import com.zalnolio.base.presentation.base.BaseBindingFragment
import com.zalnolio.base.utils.ToastUtil
import com.zalnolio.device.R
import com.zalnolio.device.databinding.FragmentActivatorBinding
import com.zalnolio.device.databinding.ItemDeviceConnectStateListBinding
import com.zalnolio.device.domain.model.DeviceConnectStateItem
import com.zalnolio.device.domain.model.DeviceProductInfo
import com.zalnolio.device.presentation.page.dialog.PinCodeDialog
import com.zalnolio.device.presentation.page.dialog.SelectHotspotDialog
import com.zalnolio.rv.utils.bindingAdapter
import com.zalnolio.rv.utils.linear
import com.zalnolio.rv.utils.setup
import com.zalnolio.str.R.string
import com.zalnolio.res.R.drawable as resDrawable
import com.zalnolio.ui.dialog.BottomCommonTextDialog
import com.zalnolio.ui.helper.GlideHelper
import com.zenmerel.common.helper.AKGlobalCoroutine
import com.zenmerel.common.helper.AKInterval
import com.zenmerel.common.utils.AKNetworkUtil
import com.zenmerel.core.iot.model.thing.AKDeviceInfo
import com.zenmerel.log.AKLogUtil
import com.zenmerel.thing.activator.AKThingActivator
import com.zenmerel.thing.activator.link.callback.AKThingActivatorListener
import com.zenmerel.thing.activator.model.AKApActivatorConfig
import com.zenmerel.thing.activator.model.AKThingActivatorException
import com.zenmerel.thing.activator.model.AKThingActiveState
import wifi.WifiSettingLauncher
import java.util.concurrent.TimeUnit

class ActivatorFragment : BaseBindingFragment<FragmentActivatorBinding>(R.layout.fragment_activator) {

    /**
     * Set only by onActivatorSuccess and cleared when activation starts. When it is not null the
     * device is bound, which enables the Use button navigation and lets back go home without a
     * prompt.
     */
    private var mAKDeviceInfo: AKDeviceInfo? = null
    /**
     * Created by performCheckAp, where the null check stops a second poller from starting. It is
     * not cleared after cancel, so polling runs at most once per fragment instance.
     */
    private var mApInterval: AKInterval? = null
    private var mApConfig: AKApActivatorConfig? = null
    private var mPinCodeDialog: PinCodeDialog? = null
    private var mSelectHotspotDialog: SelectHotspotDialog? = null
    private var productInfo: DeviceProductInfo? = null
    /**
     * This value is only forwarded, unchanged, to the fail page.
     */
    private var fromAddDeviceFragment: Boolean? = false
    private var mConfigListJson: String? = null
    /**
     * Rows shown by the RecyclerView. connectStateChange adds at most three rows and reaches them
     * by index 0, 1 and 2, so the states must arrive in the order START, CONNECT_DEVICE,
     * CONNECTING_USER_WIFI, END.
     */
    private val deviceStateConnectList: MutableList<DeviceConnectStateItem> = ArrayList()
    /**
     * Starts at -1, so the first PIN request passes -1 and shows no error. Each request then
     * increments it, so the second request passes 0 and shows the wrong-PIN message.
     */
    private var mPinCodeCount = -1

    companion object {
        const val TAG = "ActivatorPage"
    }

    override fun initData() {
        // getBoolean returns false when the key is missing, but a null arguments bundle leaves
        // this null.
        fromAddDeviceFragment = arguments?.getBoolean("ap_intent_add_device_fragment")
        mApConfig = arguments?.getParcelable("ap_activator_config")
        productInfo = arguments?.getParcelable("ap_product_info")
        mConfigListJson = arguments?.getString("product_guide_config_list")
        // The product icon loads first. A non-empty icon in the config's device info then replaces
        // it on the same view, so the config icon wins when both exist.
        productInfo?.let {
            GlideHelper.loadRoundPicture(it.icon,b.ivStateImage,resDrawable.icon_thumbnail_default)
        }
        mApConfig?.let {
            val deviceInfo = it.deviceInfo
            if (!TextUtils.isEmpty(deviceInfo?.icon)) {
                GlideHelper.loadRoundPicture(deviceInfo?.icon,b.ivStateImage,resDrawable.icon_thumbnail_default)
            }
        }
        // Activation starts only after the arguments are read, because activatorAp passes
        // mApConfig to the activator.
        activatorAp()
    }

    override fun initListener() {
        b.tvUse.setOnThrottleClick {
            // Does nothing until success. onActivatorSuccess makes the same navigation on its own.
            if (mAKDeviceInfo != null) {
                findNavController().navigate(R.id.action_activatorFragment_to_activatorSuccessFragment, bundleOf("device_info" to mAKDeviceInfo))
            }
        }
    }

    override fun initView() {
        super.initView()
        BaseActivity.getMainActivity(this@ActivatorFragment).hidePageTitle()
        b.rvDeviceConnectState.linear().setup {
            addType<DeviceConnectStateItem>(R.layout.item_device_connect_state_list)
            // All rows of this adapter share one animator, so binding a new loading row ends the
            // previous spin. Only the most recently bound incomplete row keeps rotating.
            var animator: ObjectAnimator? = null
            fun stopAnimation(){
                if (animator != null && animator!!.isRunning){
                    animator?.end()
                }
            }
            fun initAnimation(view: ImageView){
                animator =  ObjectAnimator.ofFloat(view, "rotation",0f,360f).setDuration(1000L)
                animator?.interpolator = LinearInterpolator()
                // -1 is ValueAnimator.INFINITE, so the icon turns once per second until
                // stopAnimation ends it.
                animator?.repeatCount = -1
                animator?.start()
            }
            onBind {
                val model = getModel<DeviceConnectStateItem>()
                val binding = getBinding<ItemDeviceConnectStateListBinding>()
                binding.tvStateContent.text = model.stateContent
                // Rows rebind when models is reassigned, so a completed row switches to the
                // success icon and also ends the shared animator.
                if(model.isComplete){
                    binding.ivStateImage.setImageResource(R.drawable.icon_connect_success)
                    stopAnimation()
                }else{
                    binding.ivStateImage.setImageResource(R.drawable.icon_connect_loading)
                    stopAnimation()
                    initAnimation(binding.ivStateImage)
                }
            }
        }.models = deviceStateConnectList

        // Progress starts at zero, and connectStateChange raises it to 33, 66 and then 100.
        b.progressBar.setProgress(0,false)
    }

    private fun activatorAp() {
        // Cleared before starting, so a back press during this run asks for confirmation before
        // exiting.
        mAKDeviceInfo = null
        AKLogUtil.akLogI(TAG, "mApConfig: $mApConfig")
        AKThingActivator.init(mApConfig, object : AKThingActivatorListener {
            @SuppressLint("SetTextI18n")
            override fun onActivatorState(state: AKThingActiveState) {
                AKLogUtil.akLogI(TAG, "activatorAp state:$state")
                // Callbacks are moved to the main thread because connectStateChange changes the
                // list, the adapter and the progress bar.
                AKGlobalCoroutine.runOnMain {
                    connectStateChange(state)
                }
            }

            override fun onActivatorSuccess(deviceInfo: AKDeviceInfo?) {
                // Stored before the switch to the main thread, so performBack and the Use button
                // see success even before navigation happens.
                mAKDeviceInfo = deviceInfo
                AKLogUtil.akLogI(TAG, "activatorAp deviceInfo:$deviceInfo")
                // Activation is stopped as soon as the device is reported, before the page is
                // left.
                AKThingActivator.stopActive()
                AKGlobalCoroutine.runOnMain {
                    b.tvUse.visibility = View.VISIBLE
                    AKLogUtil.akLogI(TAG, "onActivatorSuccess_deviceInfo=$deviceInfo")
                    findNavController().navigate(R.id.action_activatorFragment_to_activatorSuccessFragment, bundleOf("device_info" to deviceInfo))
                }
            }

            override fun onFailed(e: AKThingActivatorException?) {
                AKLogUtil.akLogE(TAG, "activatorAp error:$e")
                AKGlobalCoroutine.runOnMain {
                    // The toast joins the localized failure text, the exception message and the
                    // subCode in brackets. When e is null, both parts print as the text null.
                    ToastUtil.shortToast("${GlobalApp.getString(string.imi_device_activating_fail)}${e?.message}(${e?.subCode})")
                    performActivatorError()
                }
            }

            override fun onInputPinCode() {
                AKGlobalCoroutine.runOnMain {
                    // The current count is passed before the increment. The first call passes -1
                    // and shows the plain prompt; later calls pass 0, 1 and so on and show the
                    // error.
                    showPinCodeDialog(mPinCodeCount)
                    mPinCodeCount++
                }
            }

            override fun onSetUpWifi() {
                AKGlobalCoroutine.runOnMain {
                    showSelectHotspotDialog()
                }
            }
        })
        AKThingActivator.startActive()
    }

    private fun connectStateChange(state: AKThingActiveState) {
        when(state){
            AKThingActiveState.START ->{
                // START opens row 0 as an incomplete connecting step.
                deviceStateConnectList.add(DeviceConnectStateItem(GlobalApp.getString(string.imi_scan_add_device_connecting_devices),false))
            }
            AKThingActiveState.CONNECT_DEVICE  ->{
                // Marks row 0 done and adds row 1. The contains check relies on how
                // DeviceConnectStateItem defines equality, and it stops a repeated CONNECT_DEVICE
                // from adding a second send-info row.
                deviceStateConnectList[0].stateContent = GlobalApp.getString(string.imi_scan_add_device_connect_devices_success)
                deviceStateConnectList[0].isComplete = true
                val deviceConnectStateItem = DeviceConnectStateItem(GlobalApp.getString(string.imi_scan_add_device_send_info),false)
                if(!deviceStateConnectList.contains(deviceConnectStateItem)){
                    deviceStateConnectList.add(deviceConnectStateItem)
                }
                b.progressBar.setProgress(33,true)
            }
            AKThingActiveState.CONNECTING_USER_WIFI ->{
                // Expects row 1, which only the CONNECT_DEVICE branch adds. Marks it done and adds
                // row 2 for the network step, with no duplicate check here.
                deviceStateConnectList[1].stateContent = GlobalApp.getString(string.imi_scan_add_device_done_info)
                deviceStateConnectList[1].isComplete = true
                deviceStateConnectList.add(DeviceConnectStateItem(GlobalApp.getString(string.imi_scan_add_device_connecting_devices_network),false))
                b.progressBar.setProgress(66,true)
            }
            AKThingActiveState.END ->{
                // END completes row 2 and fills the bar. Other states leave the list unchanged but
                // still reassign models below.
                deviceStateConnectList[2].stateContent = GlobalApp.getString(string.imi_scan_add_device_bind_devices_success)
                deviceStateConnectList[2].isComplete = true
                b.progressBar.setProgress(100,true)
            }
            else ->{}
        }
        // Reassigning the same list instance hands it back to the adapter, so the rows rebind with
        // their changed fields.
        b.rvDeviceConnectState.bindingAdapter.models = deviceStateConnectList
    }

    private fun performActivatorError() {
        AKLogUtil.akLogI(TAG, "performActivatorError")
        // Activation is stopped before leaving, the same step taken on success, on the exit to
        // home and on destroy.
        AKThingActivator.stopActive()
        // The PIN dialog belongs to the activity, so it is closed here or it would stay over the
        // fail page.
        mPinCodeDialog?.dismiss()
        // The fail page receives a fixed error type plus the original config, product info and
        // entry flag. The guide JSON is added only when it is neither null nor empty.
        findNavController().navigate(R.id.action_activatorFragment_to_activatorFailFragment, bundleOf("ap_device_connect_error_type" to "network_connect_timeout_error", "ap_activator_config" to mApConfig, "ap_product_info" to productInfo, "ap_intent_add_device_fragment" to fromAddDeviceFragment)
            .apply {
                if (!TextUtils.isEmpty(mConfigListJson)) {
                    putString("product_guide_config_list", mConfigListJson)
                }
            })
    }

    private fun performCheckAp() {
        AKLogUtil.akLogI(TAG, "perform check ap")
        if (mApInterval == null) {
            // Poll the connected SSID every 2 seconds until it matches the device hotspot prefix
            mApInterval = AKInterval(-1, 2, TimeUnit.SECONDS)
            // Each tick reads the current SSID. When it starts with the prefix, the tick closes
            // the hotspot dialog and cancels further ticks; a null SSID just waits for the next
            // tick.
            mApInterval!!.start().subscribe {
                val ssid = AKNetworkUtil.getSSID()
                if (ssid?.startsWith("aidlk-") == true) {
                    AKLogUtil.akLogI(TAG, "get target ssid: $ssid")
                    mSelectHotspotDialog?.dismiss()
                    mApInterval?.cancel()
                }
            }
        }
    }

    private fun showPinCodeDialog(pinCodeCount: Int) {
        AKLogUtil.akLogI(TAG, "showPinCodeDialog_pinCodeCount=$pinCodeCount")
        // Any earlier PIN dialog is closed first, so a repeated request replaces it instead of
        // stacking a second one.
        mPinCodeDialog?.dismiss()
        mPinCodeDialog = PinCodeDialog(BaseActivity.getMainActivity(this))
        mPinCodeDialog?.setBottomTitle(string.imi_input_pinCode)
        mPinCodeDialog?.setContent(string.imi_input_pinCode_tips)
        if (pinCodeCount >= 0) {
            mPinCodeDialog?.setErrorMessage(string.imi_pinCode_error)
        }
        mPinCodeDialog?.hidePositiveText()
        mPinCodeDialog?.setNegativeText(string.imi_cancel)
        mPinCodeDialog?.setClickListener(object : PinCodeDialog.IBottomClickListener {

            override fun onNegativeClick() {
                // Cancelling PIN entry counts as a failed activation and leads to the fail page.
                performActivatorError()
            }

            override fun onPositiveClick(codeContent: String) {
                // The entered code goes to the activator. This listener does not close the dialog;
                // the next showPinCodeDialog call or performActivatorError does.
                AKThingActivator.setPinCode(codeContent)
            }
        })
        mPinCodeDialog?.show()
    }

    private fun showSelectHotspotDialog() {
        AKLogUtil.akLogI(TAG, "showSelectHotspotDialog")
        // As with the PIN dialog, any earlier hotspot dialog is replaced rather than stacked.
        mSelectHotspotDialog?.dismiss()
        mSelectHotspotDialog = SelectHotspotDialog(BaseActivity.getMainActivity(this@ActivatorFragment))
        mSelectHotspotDialog?.setClickListener(object : SelectHotspotDialog.IDialogClickListener {
            override fun onNegativeClick() {
                super.onNegativeClick()
                // Declining the hotspot step asks for confirmation. Only Exit closes the dialog,
                // stops activation and goes home; Cancel runs just the default handler.
                BaseActivity.getMainActivity(this@ActivatorFragment).showCommonDialog(string.imi_tips, string.imi_connect_device_back_tips, GlobalApp.getString(string.imi_cancel), GlobalApp.getString(string.imi_exit), object : BottomCommonTextDialog.IBottomClickListener {
                    override fun onNegativeClick() {
                        super.onNegativeClick()
                    }

                    override fun onPositiveClick() {
                        super.onPositiveClick()
                        mSelectHotspotDialog?.dismiss()
                        AKThingActivator.stopActive()
                        navigationNav(NavLab.HOME)
                    }
                })
            }

            override fun onPositiveClick() {
                super.onPositiveClick()
                // Opens the system Wi-Fi settings, then starts polling, so the hotspot dialog
                // closes by itself once the phone joins a network with the expected SSID prefix.
                WifiSettingLauncher.openWifiSettings(BaseActivity.getMainActivity(this@ActivatorFragment))
                performCheckAp()
            }
        })
        mSelectHotspotDialog?.show()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops polling and activation and closes the dialogs so none outlives the fragment.
        mApInterval?.cancel()
        mSelectHotspotDialog?.dismiss()
        mPinCodeDialog?.dismiss()
        AKThingActivator.stopActive()
    }

    override fun performBack(): Boolean {

        // Before success, a back press needs confirmation, and Exit also stops activation. After
        // success, back goes home directly.
        if (mAKDeviceInfo == null) {
            BaseActivity.getMainActivity(this@ActivatorFragment).showCommonDialog(string.imi_tips, string.imi_connect_device_back_tips, GlobalApp.getString(string.imi_cancel), GlobalApp.getString(string.imi_exit), object : BottomCommonTextDialog.IBottomClickListener {
                override fun onNegativeClick() {
                    super.onNegativeClick()
                }

                override fun onPositiveClick() {
                    super.onPositiveClick()
                    AKThingActivator.stopActive()
                    navigationNav(NavLab.HOME)
                }
            })
        } else {
            BaseActivity.getMainActivity(this@ActivatorFragment).navigation(NavLab.HOME)
        }
        // Returning true marks the back press as handled, so the default back navigation does not
        // run.
        return true
    }
}
