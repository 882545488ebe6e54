/*
 * Shows the FAQ web page for one problem category and lets the user go on to file feedback about
 * it. initView reads the navigation arguments, looks up the device by iotId when none was passed,
 * builds the FAQ address and loads it into the WebView. The feedback button forwards the problem
 * values and device to the feedback page. onResume titles the page with the problem name, and back
 * presses walk the WebView history before leaving the fragment.
 */
package com.zalnolio.mine.presentation.page.helpandfeedback

import androidx.core.os.bundleOf
import com.zalnolio.base.constant.KEY_H5_SERVICE
import com.zalnolio.base.ext.setOnThrottleClick
import com.zalnolio.base.presentation.base.BaseActivity
import com.zalnolio.base.presentation.base.BaseBindingFragment
import com.zalnolio.independent.helper.DeviceManagerHelper
import com.zalnolio.mine.R
import com.zalnolio.mine.databinding.FragmentCommonProblemBinding
import com.zenmerel.common.utils.AKDataStoreUtil
import com.zenmerel.core.iot.model.thing.AKDeviceInfo
import java.text.MessageFormat

class CommonProblemFragment :  BaseBindingFragment<FragmentCommonProblemBinding>(R.layout.fragment_common_problem) {

    /**
     * These stay null until initView fills them from arguments. iotId is used only to look up the
     * device and is not forwarded.
     */
    private var problemType: String? = null
    private var problemName: String? = null
    private var problemModel: String? = null
    private var iotId:String? = null
    private var deviceInfo: AKDeviceInfo? = null
    private var urlModel: String? = null

    companion object {
        const val FAQ_URL = "https://api.vendor.example/service/app/faq/index?model={0}&locale={1}"
    }

    override fun initListener() {
        super.initListener()
        b.tvFeedback.setOnThrottleClick {
            // urlModel and iotId are not passed on. Only the four values below reach the feedback
            // page, each possibly null.
            navigationTo(
                R.id.action_CommonProblemFragment_to_ProblemFeedbackFragment,
                bundleOf(
                    "problemType" to problemType,
                    "problemName" to problemName,
                    "problemModel" to problemModel,
                    "deviceInfo" to deviceInfo
                )
            )
        }
    }

    override fun initView() {
        super.initView()
        problemType = arguments?.getString("problemType")
        problemName = arguments?.getString("problemName")
        problemModel = arguments?.getString("problemModel")
        urlModel = arguments?.getString("urlModel")
        deviceInfo = arguments?.getParcelable("deviceInfo")
        iotId = arguments?.getString("iotId")
        // A device passed in arguments takes precedence. The lookup runs only when none came, and
        // iotId is non-empty and not the literal text "null".
        if(!iotId.isNullOrEmpty() && iotId != "null" && deviceInfo == null){
            deviceInfo = DeviceManagerHelper.getDev(iotId)
        }
        // MessageFormat fills {0} with the model and {1} with the locale. Without urlModel the
        // fixed default model is used, and the locale is always zh_cn. A configured H5 host
        // (h5_service) serves the FAQ page in place of the fixed one.
        val h5Host = AKDataStoreUtil.getData(KEY_H5_SERVICE, "")
        // Only the fixed host prefix is swapped, so the path and both placeholders stay in place
        // for the format call.
        val faqUrl = if (h5Host.isEmpty()) FAQ_URL else FAQ_URL.replace("https://api.vendor.example", h5Host)
        val url: String = MessageFormat.format(faqUrl, urlModel?:"imilab.ipc.Apk9",  "zh_cn")
        b.webView.loadUrl(url)
    }
    override fun onResume() {
        super.onResume()
        // Without a problem name, the title is left unchanged.
        problemName?.let {
            BaseActivity.getMainActivity(this@CommonProblemFragment).setPageTitle(it)
        }
    }

    override fun performBack(): Boolean {
        // Returning true consumes the back press, so back unwinds the web history page by page and
        // leaves the fragment only from the first page.
        if (b.webView.canGoBack()){
            b.webView.goBack()
            return true
        }
        return super.performBack()
    }

}
