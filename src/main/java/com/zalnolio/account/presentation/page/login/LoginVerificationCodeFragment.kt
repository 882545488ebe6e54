/*
 * Runs the verification-code step for phone login and for password retrieval. onCreate copies the
 * phone number, country code, retrieve flag and third-party ids out of the fragment arguments.
 * initView masks the number, starts the countdown and labels the button. initListener routes code
 * entry, resend taps and login taps into the view model. A resend first runs sendCodePreCheck, and
 * its success state calls showCaptcha; a later SendCodeSuccess restarts the countdown.
 * registerEvent collects three view-model flows: loading and error state, login state (go home or
 * to account association) and a ticket flow that opens password setting.
 */
package com.zalnolio.account.presentation.page.login

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.zalnolio.account.R
import com.zalnolio.account.constant.AccountConstants
import com.zalnolio.account.databinding.FragmentLoginVerificationCodeBinding
import com.zalnolio.base.app.AppConfigManager
import com.zalnolio.base.app.GlobalApp
import com.zalnolio.base.ext.flowOnSingleLifecycle
import com.zalnolio.base.ext.setOnThrottleClick
import com.zalnolio.base.model.NavLab
import com.zalnolio.base.presentation.base.BaseActivity
import com.zalnolio.base.presentation.mvi.BaseMviFragment
import com.zalnolio.base.presentation.mvi.LoadUiState
import com.zalnolio.base.utils.PageErrorCodeHandleUtil
import com.zalnolio.base.utils.PhoneUtil
import com.zalnolio.base.utils.ToastUtil
import com.zalnolio.str.R as StrR
import com.zalnolio.ui.dialog.BottomCommonTextDialog
import com.zalnolio.ui.widget.VerificationCodeView
import com.zenmerel.auth.api.IAkUserManagerApi
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

class LoginVerificationCodeFragment :
    BaseMviFragment<FragmentLoginVerificationCodeBinding, LoginVerificationCodeViewModel>(
        R.layout.fragment_login_verification_code,
        LoginVerificationCodeViewModel::class
    ) {
    /**
     * Starts empty but onCreate overwrites it with the argument value, which is null when the key
     * is absent; the validators then show the phone hint toast.
     */
    private var phoneNumber: String? = ""
    private var isRetrievePassword: Boolean? = false
    private var countryCode: String? = null
    private var thirdLoginId: String? = null
    private var thirdType: String? = null
    /**
     * Latest text from the code view, rewritten on every change and read only by performLogin.
     */
    private var code: String? = ""

    /**
     * Created by initDialog from initView; calling showDialog before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var dialog: BottomCommonTextDialog

    private fun initDialog() {
        dialog = BottomCommonTextDialog(
            BaseActivity.getMainActivity(this),
            BottomCommonTextDialog.BottomButtonOrientation.VERTICAL
        )
                .also {
                    it.hideBottomTitle()
                    it.hideNegativeText()
                    it.setPositiveText(ContextCompat.getString(GlobalApp.getAppContext(), StrR.string.imi_i_see))
                    it.setClickListener(
                        object : BottomCommonTextDialog.IBottomClickListener {
                            override fun onPositiveClick() {
                            }
                        }
                    )
                }
    }

    override fun bindModel() {
    }

    override fun initListener() {
        super.initListener()
        b.btLogin.setOnThrottleClick {
            performLogin()
        }
        b.verificationCodeView.setOnCodeFinishListener(object : VerificationCodeView.OnCodeFinishListener {
            override fun onComplete(view: View?, content: String?) {

            }

            // The login button is enabled only while the text is exactly CODE_LENGTH characters,
            // because onComplete is empty; deleting one character disables it again.
            override fun onTextChange(view: View?, content: String?) {
                code = content
                if (content == null || content.length != AccountConstants.CODE_LENGTH) {
                    b.btLogin.isEnabled = false
                } else {
                    b.btLogin.isEnabled = true
                }
            }

        })
        b.countdownView.setOnThrottleClick {
           performSendCode()
        }
    }

    /**
     * Checks run in a fixed order: phone present, country present, mobile pattern (only for "86"),
     * then code length. The first failure shows its toast and stops. The null checks above make
     * the later non-null assertions hold.
     */
    private fun performLogin() {
        if (phoneNumber == null) {
            ToastUtil.shortToast(StrR.string.imi_login_phone_edit_hint)
            return
        }

        if (countryCode == null) {
            ToastUtil.shortToast(StrR.string.imi_please_select_area)
            return
        }

        // Only country code "86" gets the configured pattern check; numbers with any other code
        // skip format validation.
        if (countryCode == "86") {
            if (!PhoneUtil.isMobile(phoneNumber, AppConfigManager.phonePattern)) {
                ToastUtil.shortToast(AppConfigManager.getPhoneRegularErrMsg())
                return
            }
        }


        if (code == null || code?.length != AccountConstants.CODE_LENGTH) {
            ToastUtil.shortToast(StrR.string.imi_login_code_illegal_hint)
            return
        }

        // The retrieve flow verifies the code to obtain a ticket (handled by the sUiStateFlow
        // collector). The normal flow logs in and reports through loginUiState.
        if (isRetrievePassword == true) {
            vm.verifyCaptcha(phoneNumber!!, code!!, countryCode!!)
        } else {
            vm.login(phoneNumber!!, code!!, countryCode!!)
        }
    }

    /**
     * Repeats the same phone and country checks, then asks the view model to pre-check the resend.
     * The real captcha step starts only when SendCodePreCheckSuccess arrives in registerEvent.
     */
    private fun performSendCode() {
        if (phoneNumber == null) {
            ToastUtil.shortToast(StrR.string.imi_login_phone_edit_hint)
            return
        }

        if (countryCode == null) {
            ToastUtil.shortToast(StrR.string.imi_please_select_area)
            return
        }

        if (countryCode == "86") {
            if (!PhoneUtil.isMobile(phoneNumber, AppConfigManager.phonePattern)) {
                ToastUtil.shortToast(AppConfigManager.getPhoneRegularErrMsg())
                return
            }
        }
        // The captcha type follows the flow: FORGET_PASSWORD when retrieving a password, LOGIN
        // otherwise.
        val type = if (isRetrievePassword == true) {
            IAkUserManagerApi.AKCaptchaType.FORGET_PASSWORD.value
        } else {
            IAkUserManagerApi.AKCaptchaType.LOGIN.value
        }

        vm.sendCodePreCheck(type, phoneNumber!!, countryCode!!)
    }

    /**
     * Called from the state collector, so it validates again rather than relying on
     * performSendCode. The phone number is passed both as the account and as the phone, with
     * account type PHONE.
     */
    internal fun showCaptcha() {
        if (phoneNumber == null) {
            ToastUtil.shortToast(StrR.string.imi_login_phone_edit_hint)
            return
        }
        if (countryCode == null) {
            ToastUtil.shortToast(StrR.string.imi_please_select_area)
            return
        }
        if (countryCode == "86") {
            if (!PhoneUtil.isMobile(phoneNumber, AppConfigManager.phonePattern)) {
                ToastUtil.shortToast(AppConfigManager.getPhoneRegularErrMsg())
                return
            }
        }
        val type = if (isRetrievePassword == true) {
            IAkUserManagerApi.AKCaptchaType.FORGET_PASSWORD.value
        } else {
            IAkUserManagerApi.AKCaptchaType.LOGIN.value
        }
        vm.showCaptcha(BaseActivity.getMainActivity(this), phoneNumber!!, type, IAkUserManagerApi.AKAccountType.PHONE.value, countryCode!!, phoneNumber!!)
    }

    @SuppressLint("SetTextI18n")
    override fun initView() {
        super.initView()
        // The countdown length is 60 units of whatever setTotalTime expects.
        b.countdownView.setTotalTime(60)
        b.countdownView.setIsAppendRecordText(true)
        // Text and countdown are set up only when a phone number was supplied; with a null number
        // the label stays as laid out and the countdown does not start.
        phoneNumber?.let {
            if (countryCode == "86" && PhoneUtil.isMobile(phoneNumber, AppConfigManager.phonePattern)) {
                // Masking applies only to "86" numbers that match the pattern: replaceRange(3, 7)
                // replaces indices 3 to 6, so 13812345678 shows as 138****5678. Other numbers are
                // shown in full.
                b.loginPhoneText.text = ContextCompat.getString(GlobalApp.getAppContext(), StrR.string.imi_login_code_send_to_phone) + phoneNumber?.replaceRange(3, 7, "****")
            } else {
                b.loginPhoneText.text = ContextCompat.getString(GlobalApp.getAppContext(), StrR.string.imi_login_code_send_to_phone) + phoneNumber
            }
            b.countdownView.start()
        }

        // getBoolean yields false for a missing key, so only an explicit retrievePassword=true
        // labels the button "next".
        if (isRetrievePassword!!) {
            b.btLogin.text = ContextCompat.getString(GlobalApp.getAppContext(), StrR.string.imi_next)
        } else {
            b.btLogin.text = ContextCompat.getString(GlobalApp.getAppContext(), StrR.string.imi_login_now)
        }
        initDialog()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // These argument keys must match what callers put in the bundle; the same keys are reused
        // when forwarding to password setting.
        phoneNumber = arguments?.getString("phoneNumber")
        isRetrievePassword = arguments?.getBoolean("retrievePassword")
        countryCode = arguments?.getString("countryCode")
        thirdLoginId = arguments?.getString("thirdLoginId")
        thirdType = arguments?.getString("thirdType")
    }

    /**
     * Starts three independent collectors in lifecycleScope; each one runs only while the
     * lifecycle is at least STARTED.
     */
    override fun registerEvent() {
        lifecycleScope.launch {
            vm.loadUiStateFlow.flowWithLifecycle(lifecycle, Lifecycle.State.STARTED).collect { loadUiState ->
                when (loadUiState) {
                    is LoadUiState.Loading -> {
                        BaseActivity.getMainActivity(this@LoginVerificationCodeFragment).showProgressDialog(loadUiState.isShow)
                    }
                    is LoadUiState.Error -> {
                        val e = loadUiState.e
                        e?.let {
                            // The over-limit subCode shows its message in the bottom dialog, and
                            // nothing is shown if that message is null. Every other error goes to
                            // PageErrorCodeHandleUtil together with the inline error text view.
                            if (e.subCode == AccountConstants.CODE_OVER_ERROR_CODE) {
                                e.message?.let {
                                    showDialog(it)
                                }
                            } else {
                                PageErrorCodeHandleUtil.performPageErrorCode(e, b.errorMessageText)
                            }
                        }

                    }
                    is LoadUiState.ShowMainView -> {
                    }
                }
            }
        }
        lifecycleScope.launch {
            // Only the loginUiState part of the combined UI state drives this collector.
            vm.uiStateFlow.flowOnSingleLifecycle(lifecycle, Lifecycle.State.STARTED).map {
                it.loginUiState
            }.collect { loginUiState ->
                when (loginUiState) {
                    is LoginVerificationCodeViewModel.LoginUiState.INIT -> {

                    }

                    is LoginVerificationCodeViewModel.LoginUiState.SendCodePreCheckSuccess -> {
                        showCaptcha()
                    }

                    is LoginVerificationCodeViewModel.LoginUiState.LoginSuccess -> {
                        // The countdown is stopped before leaving the page.
                        b.countdownView.stop()
                        // A null or empty thirdLoginId means a plain login, which goes home.
                        // Otherwise the third-party id and type are forwarded so the account can
                        // be associated.
                        if (TextUtils.isEmpty(thirdLoginId)) {
                            ToastUtil.shortToast(StrR.string.imi_login_success)
                            navigationNav(NavLab.HOME)
                        } else {
                            findNavController().navigate(R.id.action_loginFragment_to_confirmAssociatedAccountFragment, bundleOf("thirdLoginId" to thirdLoginId, "thirdType" to thirdType))
                        }

                    }

                    is LoginVerificationCodeViewModel.LoginUiState.SendCodeSuccess -> {
                        // Clears any earlier inline error before restarting the countdown for the
                        // newly sent code.
                        b.errorMessageText.text = ""
                        b.countdownView.start()
                        ToastUtil.shortToast(StrR.string.imi_send_code_success)
                    }
                }
            }
        }
        lifecycleScope.launch {
            vm.sUiStateFlow.flowWithLifecycle(lifecycle, Lifecycle.State.STARTED).collect {
                // A non-null ticket opens password setting with retrievePassword forced to true
                // and the original arguments carried along. A null ticket only shows a fixed
                // toast.
                if (it.ticket != null) {
                    val bundle = bundleOf(
                        "phoneNumber" to phoneNumber,
                        "retrievePassword" to true,
                        "ticket" to it.ticket,
                        "countryCode" to countryCode,
                        "thirdLoginId" to thirdLoginId,
                        "thirdType" to thirdType
                    )
                    findNavController().navigate(R.id.action_login_to_passwordSettingFragment, bundle)
                } else {
                    ToastUtil.shortToast("ticket为空")
                }
            }
        }
    }

    /**
     * Relies on initDialog having run in initView; it reuses the one dialog instance, replacing
     * its message on each call.
     */
    internal fun showDialog(message: String) {
        dialog.setMessage(message)
        dialog.show()
    }
}
