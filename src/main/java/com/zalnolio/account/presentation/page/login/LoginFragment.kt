/*
 * Runs the phone-number login screen. It fills the country code from the launch arguments, the SIM
 * country or the country search page, and checks the number and the agreement box before asking
 * the view model to pre-check sending a code. When the pre-check succeeds it opens the captcha,
 * and when a code is sent it moves to the verification-code page. countryCode and
 * countryDomainAbbreviation are shared state: getDefaultCountryCode and the FlowBus handler write
 * them, and sending, captcha and navigation read them. The screen also offers WeChat login and
 * opens a hidden developer page after five quick taps on the logo.
 */
package com.zalnolio.account.presentation.page.login

import android.net.Uri
import android.os.SystemClock
import android.text.Editable
import android.text.InputFilter
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View

import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavDeepLinkRequest
import androidx.navigation.fragment.findNavController

import com.zalnolio.account.R
import com.zalnolio.account.constant.AccountConstants
import com.zalnolio.account.databinding.FragmentLoginBinding
import com.zalnolio.base.app.AppConfigManager
import com.zalnolio.base.app.Country
import com.zalnolio.base.app.CountryManager
import com.zalnolio.base.app.GlobalApp
import com.zalnolio.base.ext.flowOnSingleLifecycle
import com.zalnolio.base.ext.setGone
import com.zalnolio.base.ext.setOnThrottleClick
import com.zalnolio.base.ext.setVisible
import com.zalnolio.base.ext.toast
import com.zalnolio.base.model.NavLab
import com.zalnolio.base.presentation.base.BaseActivity.Companion.getMainActivity
import com.zalnolio.base.presentation.mvi.BaseMviFragment
import com.zalnolio.base.presentation.mvi.LoadUiState
import com.zalnolio.base.utils.ExperiencePrivacyUtils
import com.zalnolio.base.utils.FlowBus
import com.zalnolio.base.utils.PageErrorCodeHandleUtil
import com.zalnolio.base.utils.PhoneUtil
import com.zalnolio.base.utils.SimCardUtils
import com.zalnolio.base.utils.ToastUtil
import com.zalnolio.str.R as StringR
import com.zalnolio.ui.dialog.BottomCommonTextDialog
import com.zenmerel.auth.api.IAkUserManagerApi
import com.zenmerel.common.utils.AKJsonUtils

import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

class LoginFragment :
    BaseMviFragment<FragmentLoginBinding, LoginViewModel>(R.layout.fragment_login, LoginViewModel::class) {
    companion object {
        const val TAG = "loginFragment"
    }

    /**
     * Number of logo taps that must fall inside the DURATION window to open the developer page.
     */
    private val COUNTS = 5 // 连续点击次数
    /**
     * Window of 6000 ms between the oldest and newest of the last COUNTS taps.
     */
    private val DURATION: Long = 3 * 2000 // 规定有效时间
    /**
     * Uptime stamps of the last COUNTS logo taps, oldest at index 0. Zero entries stand for taps
     * not yet made since the last reset.
     */
    private var mHits = LongArray(COUNTS)

    /**
     * Whether the country-code row may appear while the phone field has text. Closing the row
     * clears this flag, and it is set again only when the field becomes empty.
     */
    private var showCodeSelect = true
    /**
     * Compared with "CN" to decide the phone length limit and whether the phone pattern is
     * checked.
     */
    private var countryDomainAbbreviation: String? = null
    /**
     * Dialling code without the leading "+". A null value blocks sending a code and opening the
     * captcha.
     */
    private var countryCode: String? = null
    private var mobile: String? = null
    /**
     * A third-party login id and type received as arguments. They are passed on to the register
     * and verification pages, and a non-empty id hides the WeChat button.
     */
    private var thirdLoginId: String? = null
    private var thirdType: String? = null

    /**
     * Built once in initDialog from initView, so showCodeOverLimitDialog must not run before
     * initView.
     */
    private lateinit var codeOverLimitDialog: BottomCommonTextDialog

    /**
     * For "CN" the phone field is capped at 11 characters. For any other value, including null,
     * clearFilters is called instead, so switching countries through FlowBus also goes through
     * this method.
     */
    private fun addEditMaxLength() {
        if (countryDomainAbbreviation == "CN") {
            val filters = arrayOf<InputFilter>(InputFilter.LengthFilter(11))
            b.etPhone.filters = filters
        } else {
            b.etPhone.clearFilters()
        }
    }

    /**
     * The argument code wins when present. Otherwise the SIM country ISO is looked up, and a found
     * bean's missing code or abbreviation falls back to "86" and "CN". If there is no SIM ISO or
     * no match, countryCode stays null and performSendCode will ask for an area.
     */
    private fun getDefaultCountryCode() {
        // Argument values take precedence over the SIM lookup only if initView has already read
        // the arguments when this runs.
        if (countryCode != null) {
            addEditMaxLength()
            b.codeChooseText.text = "+${countryCode}"
            return
        }
        val countryCodeStr = SimCardUtils.getSimCountryIso()
        if (!countryCodeStr.isNullOrEmpty()) {
            val bean = CountryManager.getBeanByAbbreviation(countryCodeStr)
            if (bean != null) {
                countryCode = bean.code ?: "86"
                countryDomainAbbreviation = bean.domainAbbreviation ?: "CN"
            }
        }
        addEditMaxLength()
        b.codeChooseText.text = "+${countryCode}"
    }

    override fun initData() {
        super.initData()
        getDefaultCountryCode()
    }

    /**
     * Reusable dialog for the code-rate-limit error, with only an acknowledge button whose click
     * does nothing beyond what the dialog itself does.
     */
    private fun initDialog() {
        codeOverLimitDialog = BottomCommonTextDialog(
            getMainActivity(),
            BottomCommonTextDialog.BottomButtonOrientation.VERTICAL
        )
        codeOverLimitDialog.hideBottomTitle()
        codeOverLimitDialog.hideNegativeText()
        codeOverLimitDialog.setPositiveText(
            ContextCompat.getString(
                GlobalApp.getAppContext(),
                StringR.string.imi_i_see
            )
        )
        codeOverLimitDialog.setClickListener(object : BottomCommonTextDialog.IBottomClickListener {
            override fun onPositiveClick() {
            }
        })
    }

    override fun initView() {
        super.initView()
        // Argument keys must match the bundles built by the pages that navigate here, including
        // the "thirdLoginId"/"thirdType" pair this page forwards in turn.
        mobile = arguments?.getString("phoneNumber")
        countryCode = arguments?.getString("countryCode")
        countryDomainAbbreviation = arguments?.getString("key_country_domain_abbreviation")
        thirdLoginId = arguments?.getString("thirdLoginId")
        thirdType = arguments?.getString("thirdType")
        initDialog()
        // The agreement sentence gets colour and tap handling over the two phrase substrings found
        // with indexOf. The full string must contain both phrases, because a -1 index makes
        // setSpan throw.
        val agreementText =
            ContextCompat.getString(GlobalApp.getAppContext(), StringR.string.imi_login_agreement_content)
        val agreementTextSpan = SpannableStringBuilder(agreementText)
        val serviceAgreementStr =
            ContextCompat.getString(GlobalApp.getAppContext(), StringR.string.imi_login_service_agreement)
        val privacyPolicyStr =
            ContextCompat.getString(GlobalApp.getAppContext(), StringR.string.imi_login_privacy_policy)
        agreementTextSpan.setSpan(
            ForegroundColorSpan(
                ContextCompat.getColor(
                    GlobalApp.getAppContext(),
                    com.zalnolio.res.R.color.main_color
                )
            ),
            agreementText.indexOf(serviceAgreementStr),
            agreementText.indexOf(serviceAgreementStr) + serviceAgreementStr.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        agreementTextSpan.setSpan(
            ForegroundColorSpan(
                ContextCompat.getColor(
                    GlobalApp.getAppContext(),
                    com.zalnolio.res.R.color.main_color
                )
            ),
            agreementText.indexOf(privacyPolicyStr),
            agreementText.indexOf(privacyPolicyStr) + privacyPolicyStr.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        val userProtocolClickableSpan: ClickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                ExperiencePrivacyUtils.startLicenseActivity(
                    getMainActivity(),
                    GlobalApp.getString(StringR.string.imi_service_agreement)
                )
            }

            // Keeps the link drawing from super but turns off the underline, so the phrases show
            // only in main_color.
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.isUnderlineText = false
            }
        }
        agreementTextSpan.setSpan(
            userProtocolClickableSpan,
            agreementText.indexOf(serviceAgreementStr),
            agreementText.indexOf(serviceAgreementStr) + serviceAgreementStr.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        val privacyPolicyClickableSpan: ClickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                ExperiencePrivacyUtils.startPrivacyActivity(
                    getMainActivity(),
                    GlobalApp.getString(StringR.string.imi_privacy_policy)
                )
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.isUnderlineText = false
            }
        }
        agreementTextSpan.setSpan(
            privacyPolicyClickableSpan,
            agreementText.indexOf(privacyPolicyStr),
            agreementText.indexOf(privacyPolicyStr) + privacyPolicyStr.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // ClickableSpan taps are delivered only with LinkMovementMethod set. A transparent
        // highlight hides the press highlight over the phrases.
        b.agreementText.movementMethod = LinkMovementMethod.getInstance()
        b.agreementText.text = agreementTextSpan
        b.agreementText.highlightColor = ContextCompat.getColor(
            GlobalApp.getAppContext(),
            com.zalnolio.res.R.color.transparent
        )

        // With a third-party id already present, the user is linking that account, so WeChat login
        // is hidden.
        if (!TextUtils.isEmpty(thirdLoginId)) {
            b.ivWxLogin.visibility = View.GONE
        } else {
            b.ivWxLogin.visibility = View.VISIBLE
        }
    }

    /**
     * Left empty because all observation is set up in registerEvent.
     */
    override fun bindModel() {
    }

    override fun initListener() {
        super.initListener()
        b.logoImage.setOnClickListener {
            // Shifts the tap stamps one step left so the newest tap can go in the last slot.
            // Example: taps at 1000, 2000, 3000, 4000 and 5000 ms give an array of [1000..5000].
            // Since 5000 - 1000 = 4000 <= 6000, the developer page opens.
            System.arraycopy(mHits, 1, mHits, 0, mHits.size - 1)
            //实现左移，然后最后一个位置更新距离开机的时间，如果最后一个时间和最开始时间小于DURATION，即连续5次点击
            mHits[mHits.size - 1] = SystemClock.uptimeMillis()
            if (SystemClock.uptimeMillis() - mHits[0] <= DURATION) {
                // Resetting to zeros means another full five taps are needed before the page opens
                // again.
                mHits = LongArray(COUNTS)//重新初始化数组
                var request = NavDeepLinkRequest.Builder
                    .Companion
                    .fromUri(Uri.parse("android-app://navigation/developerOptionsFragment"))
                    .build()
                findNavController().navigate(request)
            }
        }
        // Tapping the sentence toggles the checkbox.
        b.agreementText.setOnClickListener {
            b.agreementCheckBox.isChecked = !b.agreementCheckBox.isChecked
        }
        b.btSendCode.setOnThrottleClick {
            performSendCode()
        }
        b.btPasswordLogin.setOnThrottleClick {
            performPasswordLogin()
        }
        b.etPhone.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // An empty field resets showCodeSelect, so the row shows again once the user types
            // after clearing. The send button is enabled exactly when the text is non-empty.
            override fun afterTextChanged(s: Editable?) {
                if (s.isNullOrEmpty()) {
                    showCodeSelect = true
                }
                if (s != null && s.isNotEmpty() && showCodeSelect) {
                    b.llCodeSelect.setVisible()
                } else {
                    b.llCodeSelect.setGone()
                }
                if (s != null) {
                    if (s.length > 0) {
                        b.btSendCode.isEnabled = true
                    } else {
                        b.btSendCode.isEnabled = false
                    }
                }
            }
        })
        // Hides the row until the phone field is emptied again, through afterTextChanged.
        b.closeChooseImage.setOnClickListener {
            showCodeSelect = false
            b.llCodeSelect.setGone()
        }
        b.codeChooseText.setOnClickListener {
            // The event key sent here is the one the FlowBus registration in registerEvent listens
            // on, so the picked country comes back to this page.
            navigationTo(
                R.id.action_LoginFragment_to_CountryCodeSearchFragment,
                bundleOf(
                    "key_country_domain_abbreviation" to countryDomainAbbreviation,
                    "country_search_flow_bus_event" to "login_fragment_country_event"
                )
            )
        }
        b.ivWxLogin.setOnThrottleClick {
            // WeChat login needs the agreement. The dialog is told it came from WeChat so its
            // confirm button resumes WeChat login, not sending a code.
            if (!b.agreementCheckBox.isChecked) {
                showAgreementDialog(true)
                return@setOnThrottleClick
            }
            vm.wxLogin(getMainActivity())
        }
    }

    /**
     * Goes back to the previous destination instead of opening a new page.
     */
    private fun performPasswordLogin() {
        findNavController().navigateUp()
    }

    /**
     * Checks run in this order: empty number, the phone pattern (only for "CN"), a selected
     * country code, then the agreement. Each failure shows one message or dialog and stops.
     */
    private fun performSendCode() {
        val mobile = b.etPhone.text.toString().trim()
        if (mobile.isEmpty()) {
            ToastUtil.shortToast(com.zalnolio.str.R.string.imi_login_phone_edit_hint)
            return
        }
        // Numbers for other countries skip the pattern check entirely.
        if (countryDomainAbbreviation == "CN" && !PhoneUtil.isMobile(
                mobile,
                AppConfigManager.phonePattern
            )
        ) {
            toast(AppConfigManager.getPhoneRegularErrMsg())
            return
        }
        if (countryCode == null) {
            ToastUtil.shortToast(com.zalnolio.str.R.string.imi_please_select_area)
            return
        }
        if (!b.agreementCheckBox.isChecked) {
            showAgreementDialog(false)
            return
        }
        // Only asks the view model to pre-check. The captcha and the actual send follow from
        // SendCodePreCheckSuccess in registerEvent. countryCode is non-null here because of the
        // check above.
        vm.sendCodePreCheck(
            IAkUserManagerApi.AKCaptchaType.LOGIN.value,
            mobile,
            countryCode!!
        )
    }

    /**
     * Confirming ticks the checkbox and then retries the action that was blocked. Because the box
     * is now ticked, performSendCode passes its agreement check; cancelling leaves the box
     * unticked.
     */
    private fun showAgreementDialog(isWxLogin: Boolean) {
        val confirmDialog =
            BottomCommonTextDialog(getMainActivity(), BottomCommonTextDialog.BottomButtonOrientation.VERTICAL)
        confirmDialog.setBottomTitle(
            ContextCompat.getString(
                GlobalApp.getAppContext(),
                StringR.string.imi_agreement_dialog_title
            )
        )
        confirmDialog.setMessage(
            ContextCompat.getString(
                GlobalApp.getAppContext(),
                StringR.string.imi_agreement_dialog_content
            )
        )
        confirmDialog.setNegativeText(
            ContextCompat.getString(
                GlobalApp.getAppContext(),
                com.zalnolio.str.R.string.imi_cancel
            )
        )
        confirmDialog.setPositiveText(
            ContextCompat.getString(
                GlobalApp.getAppContext(),
                StringR.string.imi_agreement_dialog_positive_text
            )
        )
        confirmDialog.setClickListener(object : BottomCommonTextDialog.IBottomClickListener {
            override fun onPositiveClick() {
                b.agreementCheckBox.isChecked = true
                if (isWxLogin) {
                    vm.wxLogin(getMainActivity())
                } else {
                    performSendCode()
                }
            }
        })
        confirmDialog.show()
    }

    /**
     * Called after the pre-check succeeds. It checks countryCode again because the state can
     * arrive at any time, and it passes the trimmed field text in two argument positions.
     */
    fun showCaptcha() {
        if (countryCode == null) {
            ToastUtil.shortToast(com.zalnolio.str.R.string.imi_please_select_area)
            return
        }
        vm.showCaptcha(
            getMainActivity(),
            b.etPhone.text.toString().trim(),
            IAkUserManagerApi.AKCaptchaType.LOGIN.value,
            IAkUserManagerApi.AKAccountType.PHONE.value,
            countryCode!!,
            b.etPhone.text.toString().trim()
        )
    }

    /**
     * Reuses the single dialog built in initDialog, replacing only its message.
     */
    fun showCodeOverLimitDialog(message: String) {
        codeOverLimitDialog.setMessage(message)
        codeOverLimitDialog.show()
    }

    /**
     * Three collectors run only while the view is at least STARTED, plus one FlowBus listener for
     * the country picker.
     */
    override fun registerEvent() {
        lifecycleScope.launch {
            vm.loadUiStateFlow.flowWithLifecycle(lifecycle, Lifecycle.State.STARTED).collect {
                when (it) {
                    is LoadUiState.Error ->
                        it.e?.let { e ->
                            if (e.subCode == AccountConstants.CODE_OVER_ERROR_CODE) { // 发送验证码频繁
                                e.message?.let { message ->
                                    showCodeOverLimitDialog(message)
                                }
                            } else if (it.e?.subCode == AccountConstants.USER_NOT_BIND_ERROR_CODE) { // 微信未绑定手机号
                                it.e?.let {
                                    val info = it.info
                                    if (info.isNullOrEmpty() || info.isEmpty()) {
                                        return@let
                                    }
                                    // A plain substring check, used only to skip parsing when the
                                    // key cannot be present.
                                    if (!info.contains("result")) {
                                        return@let
                                    }
                                    val resultStr = AKJsonUtils.parseResultString(it.info ?: "", "result")
                                    if (!TextUtils.isEmpty(resultStr)) {
                                        val thirdLoginId = AKJsonUtils.parseResultString(resultStr, "wechatLoginId")
                                        val thirdType = AKJsonUtils.parseResultString(resultStr, "thirdType")
                                        if (!TextUtils.isEmpty(thirdLoginId) && !TextUtils.isEmpty(thirdType)) {
                                            findNavController().navigate(R.id.action_loginFragment_to_thirdLoginRelateAccountFragment, bundleOf(
                                                "thirdLoginId" to thirdLoginId,
                                                "thirdType" to thirdType
                                            ))
                                        }
                                    }
                                }
                            } else if (e.subCode == AccountConstants.USER_UNREGISTER_ERROR_CODE) {// 用户未注册
                                // Unregistered user: the dialog offers registration and carries
                                // the current field text and any third-party id to the register
                                // page.
                                getMainActivity().showCommonDialog(
                                    GlobalApp.getString(com.zalnolio.str.R.string.imi_tips),
                                    GlobalApp.getString(com.zalnolio.str.R.string.imi_not_register_tips),
                                    GlobalApp.getString(com.zalnolio.str.R.string.imi_cancel),
                                    GlobalApp.getString(com.zalnolio.str.R.string.imi_register),
                                    object : BottomCommonTextDialog.IBottomClickListener {
                                        override fun onPositiveClick() {
                                            findNavController().navigate(
                                                R.id.action_LoginFragment_to_RegisterFragment,
                                                bundleOf(
                                                    "phoneNumber" to b.etPhone.text.toString().trim(),
                                                    "thirdLoginId" to thirdLoginId,
                                                    "thirdType" to thirdType
                                                )
                                            )
                                        }
                                    }
                                )
                            } else {
                                // Any other sub-code goes to the shared page error handler.
                                PageErrorCodeHandleUtil.handlePageErrorCode(e)
                            }
                        }
                    is LoadUiState.ShowMainView -> {}

                    is LoadUiState.Loading ->
                        getMainActivity().showProgressDialog(it.isShow)
                }
            }
        }
        lifecycleScope.launch {
            // Only the loginUiState part of the page state is observed.
            vm.uiStateFlow.flowOnSingleLifecycle(
                lifecycle,
                Lifecycle.State.STARTED
            ).map {
                it.loginUiState
            }.collect {
                when (it) {
                    is LoginViewModel.LoginUiState.INIT -> {}

                    is LoginViewModel.LoginUiState.SendCodeSuccess -> {
                        ToastUtil.shortToast(com.zalnolio.str.R.string.imi_send_code_success)
                        // The number comes from the state, not the field, so it matches what the
                        // code was sent to. retrievePassword false marks this as a login flow.
                        val bundle = bundleOf(
                            "phoneNumber" to it.mobile,
                            "retrievePassword" to false,
                            "countryCode" to countryCode,
                            "thirdLoginId" to thirdLoginId,
                            "thirdType" to thirdType
                        )
                        findNavController().navigate(R.id.action_LoginFragment_to_LoginVerificationCodeFragment, bundle)
                    }
                    is LoginViewModel.LoginUiState.SendCodePreCheckSuccess -> {
                        showCaptcha()
                    }

                    is LoginViewModel.LoginUiState.ThirdAccreditLoginSUCCESS -> {
                        // A bound WeChat account logs straight in to home. An unbound one goes to
                        // account linking with the id returned by the login.
                        if (it.info.wechatBind) {
                            ToastUtil.shortToast(com.zalnolio.str.R.string.imi_login_success)
                            navigationNav(NavLab.HOME)
                        } else {
                            findNavController().navigate(R.id.action_loginFragment_to_thirdLoginRelateAccountFragment, bundleOf(
                                "thirdLoginId" to it.info.wechatLoginId,
                                "thirdType" to it.thirdType
                            ))
                        }
                    }
                }
            }
        }

        lifecycleScope.launch {
            // A second send-success stream, where the message field carries the phone number. Its
            // bundle carries no third-party id, unlike the SendCodeSuccess path.
            vm.sUiStateFlow.flowWithLifecycle(lifecycle, Lifecycle.State.STARTED).collect {
                ToastUtil.shortToast(com.zalnolio.str.R.string.imi_send_code_success)
                val bundle = bundleOf(
                    "phoneNumber" to it.message,
                    "retrievePassword" to false,
                    "countryCode" to countryCode
                )
                findNavController().navigate(R.id.action_LoginFragment_to_LoginVerificationCodeFragment, bundle)
            }
        }
        // Receives the country picked on the search page. A null code keeps the previous country,
        // but the length filter and the "+code" label are still refreshed.
        FlowBus.with<Country>("login_fragment_country_event")
            .register(this) { bean ->
                val code = bean.code
                if (code != null) {
                    countryCode = code
                    countryDomainAbbreviation = bean.domainAbbreviation
                }
                addEditMaxLength()
                b.codeChooseText.text = "+${countryCode}"
            }
    }
}
