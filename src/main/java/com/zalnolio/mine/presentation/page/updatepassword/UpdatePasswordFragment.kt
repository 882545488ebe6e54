/*
 * Runs the password-change screen: it checks the phone account, the SMS code and the new password
 * locally, then asks the view model to send a code or update the password. account and countryCode
 * are shared mutable state read by every check. initView fills them from the "userInfo" argument,
 * and getDefaultCountryCode can fill countryCode from the SIM. View model output reaches the
 * screen through three flows, each collected only while the fragment is at least STARTED.
 */
package com.zalnolio.mine.presentation.page.updatepassword

import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.zalnolio.base.app.AppConfigManager
import com.zalnolio.base.app.CountryManager
import com.zalnolio.base.app.GlobalApp
import com.zalnolio.base.ext.isPasswdLegal
import com.zalnolio.base.ext.toast
import com.zalnolio.base.presentation.base.BaseActivity
import com.zalnolio.base.presentation.mvi.BaseMviFragment
import com.zalnolio.base.presentation.mvi.LoadUiState
import com.zalnolio.base.utils.PhoneUtil
import com.zalnolio.base.utils.SimCardUtils
import com.zalnolio.base.utils.ToastUtil
import com.zalnolio.mine.R
import com.zalnolio.mine.databinding.FragmentUpdatePasswordBinding
import com.zalnolio.str.R.string
import com.zalnolio.ui.dialog.BottomCommonTextDialog
import com.zalnolio.ui.dialog.BottomCommonTextDialog.IBottomClickListener as IButtonClickListener
import com.zenmerel.auth.api.IAkUserManagerApi
import com.zenmerel.common.helper.AKGlobalCoroutine
import com.zenmerel.common.utils.AKRegexUtil
import com.zenmerel.core.iot.model.AKUserInfo
import com.zenmerel.log.AKLogUtil
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class UpdatePasswordFragment : BaseMviFragment<FragmentUpdatePasswordBinding, UpdatePasswordViewModel>(R.layout.fragment_update_password, UpdatePasswordViewModel::class) {

    val CODEOVERERRORCODE = 502131 //验证码过期错误码

    /**
     * Phone number used by every check and request; null until taken from the userInfo argument.
     */
    var account: String? = null
    /**
     * Dialing code; null until set from the userInfo argument or from the SIM country.
     */
    var countryCode: String? = null

    /**
     * When no user arrives in the arguments, initData asks the view model to fetch one.
     */
    var userInfo: AKUserInfo? = null

    private var countryDomainAbbreviation: String? = null//国家简称


    /**
     * Set in initDialog; calling showDialog before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var dialog: BottomCommonTextDialog


    /**
     * Acts only when no code is set yet. A SIM ISO that CountryManager cannot map leaves both
     * fields unchanged, so countryCode can remain null.
     */
    fun getDefaultCountryCode() {
        if (countryCode.isNullOrEmpty()) {
            val simCountryIso = SimCardUtils.getSimCountryIso()
            AKLogUtil.akLogI(TAG, "getSimCountryIso======$simCountryIso")
            if (!simCountryIso.isNullOrEmpty()) {
                CountryManager.getBeanByAbbreviation(simCountryIso)?.let {
                    // Null bean fields fall back to "86" and "CN".
                    countryCode = it.code ?: "86"
                    countryDomainAbbreviation = it.domainAbbreviation ?: "CN"
                }
            }
        }
        AKLogUtil.akLogI(TAG, "countryCode======${countryCode}")
    }

    /**
     * The property is copied to a local val so that the null check smart-casts it for the vm call.
     * The account is passed twice, as account and as the last argument.
     */
    fun showCaptcha() {
        val countryCode = countryCode
        if (account == null) {
            ToastUtil.shortToast(string.imi_login_phone_edit_hint)
            return
        }
        if (countryCode == null) {
            ToastUtil.shortToast(string.imi_please_select_area)
            return
        }
        // Only numbers under code 86 are matched against the configured phone pattern. Other codes
        // pass with no format check.
        if (countryCode == "86") {
            if (!PhoneUtil.isMobile(account, AppConfigManager.phonePattern)) {
                toast(AppConfigManager.phoneRegularErrMsg)
                return
            }
        }

        vm.showCaptcha(
            BaseActivity.getMainActivity(this), account!!,
            IAkUserManagerApi.AKCaptchaType.MODIFY_PASSWORD.value,
            IAkUserManagerApi.AKAccountType.PHONE.value,
            countryCode, account!!
        )

    }

    fun showDialog(content:String){
        dialog.setMessage(content)
        dialog.show()
    }

    /**
     * Builds a one-button dialog whose click listener overrides nothing, so it relies on the
     * interface's own members.
     */
    private fun initDialog() {
        dialog = BaseActivity.getMainActivity(this).run {
            BottomCommonTextDialog(this, BottomCommonTextDialog.BottomButtonOrientation.VERTICAL).apply {
                hideBottomTitle()
                hideNegativeText()
                setPositiveText(GlobalApp.getString(string.imi_i_see))
                setClickListener(object : IButtonClickListener {})
            }
        }
    }


    override fun bindModel() {
        b.viewModel = vm
    }

    override fun getStatusOwnerView(): View? = b.rootLayout

    override fun initData() {
        super.initData()
        AKGlobalCoroutine.runOnIO { }
        BaseActivity.getMainActivity(this).setPageTitle("")
        getDefaultCountryCode()
        // Fetches the user only when none came in the arguments.
        if (userInfo == null) {
            vm.getUserInfo()
        }
    }

    override fun initListener() {
        super.initListener()
        // Runs the same checks as showCaptcha but shows a fixed illegal-phone message and calls
        // sendCodePreCheck instead of opening the captcha.
        b.captchaSendView.setOnClickListener {
            if (account == null) {
                ToastUtil.shortToast(string.imi_login_phone_edit_hint)
                return@setOnClickListener
            }
            if (countryCode == null) {
                ToastUtil.shortToast(string.imi_please_select_area)
                return@setOnClickListener
            }
            if (countryCode == "86" && !PhoneUtil.isMobile(account, AppConfigManager.phonePattern)) {
                ToastUtil.shortToast(string.imi_login_phone_illegal_hint)
                return@setOnClickListener
            }
            vm.sendCodePreCheck(IAkUserManagerApi.AKCaptchaType.MODIFY_PASSWORD.value, account!!, countryCode!!)
        }

        // Checks run in this order: account present, code of exactly six characters, both
        // passwords non-empty, format, then equality. The first failure shows a toast and stops
        // the click.
        b.nextTextView.setOnClickListener {
            val code = b.captchaEditText.text.toString()
            val password = b.newPasswordEditText.text.toString()
            val passwordAgain = b.newPasswordConfirmEditText.text.toString()

            if (!account.isNullOrEmpty()) {
                // Only the length is compared, so a code such as "12ab56" passes this step.
                if (code.length == 6) {
                    if (password.isEmpty()) {
                        toast(getString(string.imi_login_password_edit_hint))
                        return@setOnClickListener
                    }

                    if (passwordAgain.isEmpty()) {
                        toast(getString(string.imi_login_password_again_edit_hint))
                        return@setOnClickListener
                    }

                    val appConfigManager = AppConfigManager
                    // When AppConfigManager provides a regex, it replaces the built-in
                    // isPasswdLegal rule.
                    if (!appConfigManager.passwdPattern.isNullOrEmpty()) {
                        if (!AKRegexUtil.checkWithRegex(passwordAgain, appConfigManager.passwdPattern!!)) {
                            toast(appConfigManager.pwdRegularErrMsg)
                            return@setOnClickListener
                        }

                        if (!AKRegexUtil.checkWithRegex(passwordAgain, appConfigManager.passwdPattern!!)) {
                            toast(appConfigManager.pwdRegularErrMsg)
                            return@setOnClickListener
                        }
                    } else {
                        if (!password.isPasswdLegal() || !password.isPasswdLegal()) {
                            toast(string.imi_login_password_illegal_hint)
                            return@setOnClickListener
                        }
                    }

                    //判断两次密码是否一致
                    if (password != passwordAgain) {
                        toast(getString(string.imi_login_password_different_illegal_hint))
                        return@setOnClickListener
                    }

                    // countryCode may still be null here; it is passed on as is.
                    vm.updatePassword(account!!, IAkUserManagerApi.AKAccountType.PHONE.value, code, password, countryCode)
                } else {
                    toast(getString(string.imi_login_code_illegal_hint))
                }
            } else {
                toast(getString(string.imi_login_phone_edit_hint))
            }
        }
    }

    override fun initView() {
        super.initView()
        // When the argument is present, it supplies countryCode and account and prefills the
        // account field.
        userInfo = arguments?.getParcelable("userInfo")
        userInfo?.let {
            countryCode = it.countryCode
            account = userInfo?.phone
            b.accountEditText.setText(account)
        }
        b.captchaSendView.setTotalTime(60)
        b.captchaSendView.setIsAppendRecordText(false)
        // Must run before any showDialog call.
        initDialog()
    }

    /**
     * Each flow gets its own coroutine. flowWithLifecycle stops collecting below STARTED and
     * starts again when the fragment returns to STARTED, so events emitted while stopped are not
     * collected by these coroutines.
     */
    override fun registerEvent() {
        val loadUiStateFlow: Flow<LoadUiState> = vm.loadUiStateFlow
        val state = Lifecycle.State.STARTED
        lifecycleScope.launch {
            // Load states such as progress and errors are handled by UpdatePasswordStateCollector.
            loadUiStateFlow.flowWithLifecycle(lifecycle, state).collect(UpdatePasswordStateCollector(this, this@UpdatePasswordFragment))
        }
        val sUiStateFlow: Flow<UpdatePasswordSingleUiState> = vm.sUiStateFlow
        lifecycleScope.launch {
            // One-shot events go to SingleUiStateToastCollector.
            sUiStateFlow.flowWithLifecycle(lifecycle, state).collect(SingleUiStateToastCollector(this))
        }
        val uiStateFlow: StateFlow<UpdatePasswordState> = vm.uiStateFlow
        lifecycleScope.launch {
            // The StateFlow and the STARTED threshold are passed to collectUpdatePasswordUiState,
            // together with UpdatePasswordUiStateProperty.
            collectUpdatePasswordUiState(this, uiStateFlow, this@UpdatePasswordFragment, state, UpdatePasswordUiStateProperty)
        }
    }

    companion object {
        const val TAG = "UpdatePasswordFragment"
    }
}
