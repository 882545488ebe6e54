/*
 * Drives phone-number registration: the fields, the agreement checkbox and the country-code picker
 * feed two validation paths, one that requests a verification code and one that submits the
 * account. Sending a code is a chain: performSendCode asks the view model for a pre-check, the
 * SendCodePreCheckSuccess state triggers showCaptcha, and SendCodeSuccess starts the countdown.
 * countryCode and countryDomainAbbreviation are shared by both paths, by the phone length filter
 * and by the "+code" label, and they change only on startup or when the picker sends back a
 * Country. Unchecked agreement opens a dialog whose confirm button ticks the box and reruns the
 * request that was blocked.
 */
package com.zalnolio.account.presentation.page.register

import android.text.Editable
import android.text.InputFilter
import android.text.Spannable
import android.text.SpannableStringBuilder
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
import androidx.navigation.fragment.findNavController

import com.zalnolio.account.constant.AccountConstants
import com.zalnolio.account.databinding.FragmentRegisterBinding
import com.zalnolio.base.app.AppConfigManager
import com.zalnolio.base.app.Country
import com.zalnolio.base.app.CountryManager
import com.zalnolio.base.app.GlobalApp
import com.zalnolio.base.ext.flowOnSingleLifecycle
import com.zalnolio.base.ext.isPasswdLegal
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
import com.zalnolio.str.R
import com.zalnolio.ui.dialog.BottomCommonTextDialog
import com.zenmerel.auth.api.IAkUserManagerApi.AKAccountType
import com.zenmerel.auth.api.IAkUserManagerApi.AKCaptchaType
import com.zenmerel.common.utils.AKRegexUtil

import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

class RegisterFragment : BaseMviFragment<FragmentRegisterBinding, RegisterViewModel>(com.zalnolio.account.R.layout.fragment_register, RegisterViewModel::class) {
    /**
     * Phone number from the "phoneNumber" argument, read in initView and written into the phone
     * field in initListener; it is set only if initView has already run.
     */
    private var mobile:String? = null
    /**
     * A non-empty thirdLoginId sends a successful login to the associated-account page instead of
     * home, passing this id and thirdType along.
     */
    var thirdLoginId: String? = null
    var thirdType: String? = null
    /**
     * Stays false after the user closes the country-code popup, and becomes true again only once
     * the phone field is emptied.
     */
    private var showCodeSelect = true
    /**
     * Default dialing code, shown as "+86" until a SIM country or a picked Country replaces it.
     */
    private var countryCode = "86"
    /**
     * Nullable because the picker may return a Country with a null abbreviation; any value other
     * than "CN", null included, turns off the length filter and the phone pattern check.
     */
    private var countryDomainAbbreviation: String? = "CN"

    /**
     * Only "CN" gets an 11-character cap; every other region goes through clearFilters, so
     * switching from CN to another region lifts the earlier cap.
     */
    private fun addEditMaxLength() {
        if (countryDomainAbbreviation == "CN") {
            b.etPhone.filters = arrayOf(InputFilter.LengthFilter(11))
        } else {
            b.etPhone.clearFilters()
        }
    }

    /**
     * 获取默认国家区号
     */
    private fun getDefaultCountryCode() {
        // With no SIM country, or none that CountryManager knows, the "86"/"CN" field defaults
        // stay as they are.
        val countryIsoCode = SimCardUtils.getSimCountryIso()
        if (!countryIsoCode.isNullOrEmpty()) {
            val bean = CountryManager.getBeanByAbbreviation(countryIsoCode)
            if (bean != null) {
                countryCode = bean.code ?: "86"
                countryDomainAbbreviation = bean.domainAbbreviation ?: "CN"
            }
        }
        // Runs on every path, so the length filter and the label match whichever code was chosen.
        addEditMaxLength()
        b.tvCodeChoose.text = String.format("+%s", countryCode)
    }

    /**
     * Checks run in a fixed order and stop at the first failure with one toast: phone, code, both
     * passwords, match, then agreement. Because the agreement comes last, its dialog opens only
     * when every field is already valid.
     */
    private fun performRegister() {
        val mobile = b.etPhone.text.toString().trim()
        val code = b.etCode.text.toString().trim()
        val password = b.etPassword.text.toString().trim()
        val againPassword = b.etAgainPassword.text.toString().trim()

        if (mobile.isEmpty()) {
            toast(R.string.imi_login_phone_edit_hint)
            return
        }

        // Only CN numbers are matched against the configured phone pattern; other regions only
        // need a non-empty number.
        if (countryDomainAbbreviation == "CN") {
            if (!PhoneUtil.isMobile(mobile, AppConfigManager.phonePattern)) {
                toast(AppConfigManager.getPhoneRegularErrMsg())
                return
            }
        }

        if (code.isEmpty() || code.length != AccountConstants.CODE_LENGTH) {
            toast(R.string.imi_login_code_illegal_hint)
            return
        }

        // A configured password pattern replaces the built-in isPasswdLegal rule. Both entries are
        // checked on their own first, so the mismatch toast only shows when both passwords are
        // valid.
        if (!AppConfigManager.passwdPattern.isNullOrEmpty()) {
            if (!AKRegexUtil.checkWithRegex(password, AppConfigManager.passwdPattern!!)) {
                toast(AppConfigManager.getPwdRegularErrMsg())
                return
            }
            if (!AKRegexUtil.checkWithRegex(againPassword, AppConfigManager.passwdPattern!!)) {
                toast(AppConfigManager.getPwdRegularErrMsg())
                return
            }
        } else {
            if (!password.isPasswdLegal() || !againPassword.isPasswdLegal()) {
                toast(R.string.imi_login_password_illegal_hint)
                return
            }
        }


        if (password != againPassword) {
            toast(R.string.imi_login_password_different_illegal_hint)
            return
        }
        // The dialog's confirm button ticks the box before calling performRegister again, so the
        // second pass gets past this check instead of opening another dialog.
        if (!b.checkbox.isChecked) {
            showDialog(false)
            return
        }

        // The code sent is the dialing code (for example "86"), not the region abbreviation.
        vm.registerAccount(mobile, code, password, countryCode)
    }

    /**
     * 发送验证码之前先要检验是否能发送验证码
     */
    private fun performSendCode() {
        // Does the same phone checks as performRegister but ignores the code and password fields,
        // so a code can be requested before they are filled in.
        val mobile = b.etPhone.text.toString().trim()

        if (mobile.isEmpty()) {
            ToastUtil.shortToast(R.string.imi_login_phone_edit_hint)
            return
        }

        if (countryDomainAbbreviation == "CN") {
            if (!PhoneUtil.isMobile(mobile, AppConfigManager.phonePattern)) {
                toast(AppConfigManager.getPhoneRegularErrMsg())
                return
            }
        }

        if (!b.checkbox.isChecked) {
            showDialog(true)
            return
        }

        // Does not send a code directly; a SendCodePreCheckSuccess state from the view model later
        // leads to showCaptcha.
        vm.sendCodePreCheck(AKCaptchaType.REGISTER.value, mobile, countryCode)
    }

    /**
     * Called from the SendCodePreCheckSuccess branch in registerEvent. It reads the phone field
     * again at that moment, so an edit made since performSendCode is what gets used.
     */
    fun showCaptcha() {
        vm.showCaptcha(
            getMainActivity(),
            b.etPhone.text.toString().trim(),
            AKCaptchaType.REGISTER.value,
            AKAccountType.PHONE.value,
            countryCode,
            b.etPhone.text.toString().trim()
        )
    }

    /**
     * isSendCode picks which action the confirm button replays, so the blocked request goes ahead
     * without a second tap.
     */
    private fun showDialog(isSendCode: Boolean) {
        val dialog =
            BottomCommonTextDialog(getMainActivity(), BottomCommonTextDialog.BottomButtonOrientation.VERTICAL)
        dialog.setBottomTitle(ContextCompat.getString(GlobalApp.appContext, R.string.imi_agreement_dialog_title))
        dialog.setMessage(ContextCompat.getString(GlobalApp.appContext, R.string.imi_agreement_dialog_content))
        dialog.setNegativeText(ContextCompat.getString(GlobalApp.appContext, R.string.imi_cancel))
        dialog.setPositiveText(ContextCompat.getString(GlobalApp.appContext, R.string.imi_agreement_dialog_positive_text))
        dialog.setClickListener(object : BottomCommonTextDialog.IBottomClickListener {
            override fun onNegativeClick() {
                super.onNegativeClick()
            }

            // Ticking the box first is what stops the replayed action from reopening this dialog.
            override fun onPositiveClick() {
                b.checkbox.isChecked = true
                if (isSendCode) {
                    performSendCode()
                } else {
                    performRegister()
                }
            }
        })
        dialog.show()
    }

    override fun bindModel() {
    }

    /**
     * Loads the default country once, before the user can pick another one.
     */
    override fun initData() {
        super.initData()
        getDefaultCountryCode()
    }

    override fun initListener() {
        super.initListener()

        // Tapping the agreement text toggles the box, so the text works like a label for the
        // checkbox.
        b.tvAgreementContent.setOnClickListener {
            b.checkbox.isChecked = !b.checkbox.isChecked
        }

        // Both actions use throttled clicks, which limits repeated submits or code requests from
        // fast taps.
        b.btRegister.setOnThrottleClick {
            performRegister()
        }

        //发送验证码
        b.countdownView.setOnThrottleClick {
            performSendCode()
        }

        b.etPhone.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            // Trace: typing "1" shows the popup; closing it clears showCodeSelect, so typing "2"
            // keeps it hidden; clearing the field sets the flag again, so typing "3" shows it once
            // more.
            override fun afterTextChanged(s: Editable?) {
                if (s == null || s.isEmpty()) showCodeSelect = true
                if (s != null && s.isNotEmpty() && showCodeSelect) {
                    b.llCodeSelect.setVisible()
                } else {
                    b.llCodeSelect.setGone()
                }
            }
        })
        //关闭当前悬浮窗口
        b.ivCloseChoose.setOnClickListener {
            showCodeSelect = false
            b.llCodeSelect.setGone()
        }
        //区号选择
        b.tvCodeChoose.setOnClickListener {
            // The picker gets the current region to start from and the FlowBus key that the
            // handler in registerEvent listens on; the two key strings must stay the same.
            navigationTo(
                com.zalnolio.account.R.id.action_LoginFragment_to_CountryCodeSearchFragment, bundleOf(
                    "key_country_domain_abbreviation" to countryDomainAbbreviation,
                    "country_search_flow_bus_event" to "register_fragment_country_event"
                )
            )
        }

        //设置原来输入的值
        mobile?.let {
            // setText fires the TextWatcher above, so a prefilled number makes the country-code
            // popup visible.
            b.etPhone.setText(it)
        }
    }

    /**
     * Reads arguments here, so thirdLoginId and thirdType are set before any state is collected.
     */
    override fun initView() {
        super.initView()
        mobile = arguments?.getString("phoneNumber")
        thirdLoginId = arguments?.getString("thirdLoginId")
        thirdType = arguments?.getString("thirdType")
        b.btRegister.isEnabled = true
        // The agreement text must contain both the service and privacy strings: indexOf gives -1
        // for a missing one, and setSpan rejects a negative start. Only the first match of each
        // gets a span.
        val content = ContextCompat.getString(GlobalApp.appContext, R.string.imi_login_agreement_content)
        val spannableStringBuilder = SpannableStringBuilder(content)
        val service = ContextCompat.getString(GlobalApp.appContext, R.string.imi_login_service_agreement)
        val privacy = ContextCompat.getString(GlobalApp.appContext, R.string.imi_login_privacy_policy)
        spannableStringBuilder.setSpan(
            ForegroundColorSpan(ContextCompat.getColor(GlobalApp.appContext, com.zalnolio.res.R.color.main_color)),
            content.indexOf(service), content.indexOf(service) + service.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        spannableStringBuilder.setSpan(
            ForegroundColorSpan(ContextCompat.getColor(GlobalApp.appContext, com.zalnolio.res.R.color.main_color)),
            content.indexOf(privacy), content.indexOf(privacy) + privacy.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        spannableStringBuilder.setSpan(
            object : ClickableSpan() {
                override fun onClick(widget: View) {
                    ExperiencePrivacyUtils.startLicenseActivity(
                        getMainActivity(),
                        GlobalApp.getString(R.string.imi_service_agreement)
                    );
                }

                // super applies the standard link look, then the underline is removed so the link
                // is shown by the colour span only.
                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.isUnderlineText = false
                }
            },
            content.indexOf(service),
            content.indexOf(service) + service.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        spannableStringBuilder.setSpan(
            object : ClickableSpan() {
                override fun onClick(widget: View) {
                    ExperiencePrivacyUtils.startPrivacyActivity(
                        getMainActivity(),
                        GlobalApp.getString(R.string.imi_privacy_policy)
                    );
                }

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.isUnderlineText = false
                }
            },
            content.indexOf(privacy),
            content.indexOf(privacy) + privacy.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        // ClickableSpan gets taps only through LinkMovementMethod; the transparent highlight stops
        // the tapped link from flashing a background.
        b.tvAgreementContent.movementMethod = LinkMovementMethod.getInstance()
        b.tvAgreementContent.text = spannableStringBuilder
        b.tvAgreementContent.highlightColor =
            ContextCompat.getColor(GlobalApp.appContext, com.zalnolio.res.R.color.transparent);
    }

    override fun registerEvent() {
        // Collected only while the fragment is at least STARTED: errors go into tvErrorMessage and
        // Loading shows or hides the activity's progress dialog.
        lifecycleScope.launch {
            vm.loadUiStateFlow.flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
                .collect {
                    when (it) {
                        is LoadUiState.ShowMainView -> {
                        }

                        is LoadUiState.Error -> {
                            PageErrorCodeHandleUtil.performPageErrorCode(it.e, b.tvErrorMessage)
                        }

                        is LoadUiState.Loading -> {
                            getMainActivity().showProgressDialog(it.isShow)
                        }
                    }
                }
        }

        // Only registerUiState is read from the combined UI state; each branch handles one step of
        // the send-code or register flow.
        lifecycleScope.launch {
            vm.uiStateFlow.flowOnSingleLifecycle(lifecycle, Lifecycle.State.STARTED)
                .map {
                    it.registerUiState
                }
                .collect { state ->
                    when (state) {
                        is RegisterViewModel.RegisterUiState.LoginSuccess -> {
                            // An empty or null thirdLoginId means a plain registration: stop the
                            // countdown and go home. Otherwise the result goes to account
                            // association.
                            if (TextUtils.isEmpty(thirdLoginId)) {
                                ToastUtil.shortToast(R.string.imi_login_success)
                                //登录成功后倒计时暂停
                                b.countdownView.stop()
                                getMainActivity().navigation(NavLab.HOME)
                            } else {
                                findNavController().navigate(
                                    com.zalnolio.account.R.id.action_loginFragment_to_confirmAssociatedAccountFragment, bundleOf(
                                        "thirdLoginId" to thirdLoginId,
                                        "thirdType" to thirdType
                                    )
                                )
                            }
                        }

                        is RegisterViewModel.RegisterUiState.LoginFail -> {
                            //注册成功,返回登录界面
                            ToastUtil.shortToast(R.string.imi_register_success)
                            //注册成功后倒计时暂停
                            b.countdownView.stop()
                            findNavController().navigateUp()
                        }

                        is RegisterViewModel.RegisterUiState.INIT -> {
                        }

                        is RegisterViewModel.RegisterUiState.SendCodeSuccess -> {
                            // Clears any earlier error before the countdown starts, so stale text
                            // is not left next to a running timer.
                            b.tvErrorMessage.text = ""
                            b.countdownView.start()
                            ToastUtil.shortToast(R.string.imi_send_code_success)
                        }

                        is RegisterViewModel.RegisterUiState.SendCodePreCheckSuccess -> {
                            // Second step of sending a code, reached only after the pre-check
                            // started in performSendCode succeeds.
                            showCaptcha()
                        }
                    }
                }
        }

        // Receives the Country picked on the search page. A null code keeps the previous code and
        // region, but the filter and label are still refreshed. A non-null code with a null
        // abbreviation falls back to the non-CN rules.
        FlowBus.with<Country>("register_fragment_country_event").register(this){
            val code = it.code
            if (code != null) {
                countryCode = code
                countryDomainAbbreviation = it.domainAbbreviation
            }
            addEditMaxLength()
            b.tvCodeChoose.text = String.format("+%s", countryCode)
        }
    }
}
