/*
 * Lets the user set a password after a phone check, using the ticket, phone number, country code
 * and optional third-party login data passed in the fragment arguments. initView reads those
 * arguments and picks the page title. Every edit in either password field sends both trimmed texts
 * to the view model, and its ButtonClickable state turns the submit button on or off. Tapping
 * submit checks the phone, country code, password rule and match locally, then calls
 * vm.forgetPassword. Results come back through two flows collected in registerEvent: load state
 * drives the progress dialog and error text, and UI state drives toasts and navigation.
 */
package com.zalnolio.account.presentation.page.forgetpassword

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.zalnolio.account.databinding.FragmentPasswordSettingBinding
import com.zalnolio.base.app.AppConfigManager
import com.zalnolio.base.app.GlobalApp
import com.zalnolio.base.ext.flowOnSingleLifecycle
import com.zalnolio.base.ext.isPasswdLegal
import com.zalnolio.base.ext.setOnThrottleClick
import com.zalnolio.base.ext.toast
import com.zalnolio.base.model.NavLab
import com.zalnolio.base.presentation.base.BaseActivity
import com.zalnolio.base.presentation.mvi.BaseMviFragment
import com.zalnolio.base.presentation.mvi.LoadUiState
import com.zalnolio.base.utils.PageErrorCodeHandleUtil
import com.zalnolio.base.utils.PhoneUtil
import com.zalnolio.base.utils.ToastUtil
import com.zalnolio.str.R
import com.zenmerel.common.utils.AKRegexUtil
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import com.zalnolio.account.R as AccountR

class PasswordSettingFragment :
    BaseMviFragment<FragmentPasswordSettingBinding, PasswordSettingViewModel>(
        AccountR.layout.fragment_password_setting,
        PasswordSettingViewModel::class
    ) {

    /**
     * Set only in initView from the fragment arguments and sent with the password request.
     */
    private var ticket: String? = null
    private var phoneNumber: String? = null
    private var countryCode: String? = null
    /**
     * Only true selects the new-password title, so null and false both show the set-password
     * title.
     */
    private var isRetrievePassword: Boolean? = false
    /**
     * When non-empty, a successful login leads to the associated-account confirmation page instead
     * of home, and thirdType is passed along with it.
     */
    var thirdLoginId: String? = null
    var thirdType: String? = null
    /**
     * Sends both trimmed texts so the view model can decide whether the submit button is enabled;
     * the watchers call it after every change in either field.
     */
    private fun performEditChange() {
        vm.changeEditContent(
            b.etFirstPassword.text.toString().trim(),
            b.etSecondPassword.text.toString().trim()
        )
    }

    /**
     * Checks run in order and stop at the first failure: missing phone, missing country code,
     * password rule, then equality. For example, with no passwdPattern configured, "abc" in the
     * first field fails isPasswdLegal, a toast appears and nothing is sent.
     */
    private fun performUpdatePassword() {
        val firstPassword = b.etFirstPassword.text.toString().trim()
        val secondPassword = b.etSecondPassword.text.toString().trim()
        if (phoneNumber == null) {
            toast(R.string.imi_login_phone_edit_hint)
            return
        }
        // A null countryCode falls into the run block and returns; a non-null code gets the
        // mobile-format check only when it equals "86".
        countryCode?.let {
            if (it == "86") {
                // An invalid mainland number only shows a hint; the request still goes on
                if (!PhoneUtil.isMobile(
                        phoneNumber,
                        AppConfigManager.phonePattern
                    )
                ) {
                    toast(AppConfigManager.getPhoneRegularErrMsg())
                }
            }
        } ?: kotlin.run {
            toast(R.string.imi_please_select_area)
            return
        }
        // An empty or missing configured pattern falls back to the built-in isPasswdLegal rule;
        // otherwise each field is checked in turn against the configured regex, each failure
        // showing the configured error message.
        if (AppConfigManager.passwdPattern.isNullOrEmpty()) {
            if (!firstPassword.isPasswdLegal() || !secondPassword.isPasswdLegal()) {
                toast(R.string.imi_login_password_illegal_hint)
                return
            }
        } else {
            if (!AKRegexUtil.checkWithRegex(
                    firstPassword,
                    AppConfigManager.passwdPattern!!
                )
            ) {
                toast(AppConfigManager.getPwdRegularErrMsg())
                return
            }
            if (!AKRegexUtil.checkWithRegex(
                    secondPassword,
                    AppConfigManager.passwdPattern!!
                )
            ) {
                toast(AppConfigManager.getPwdRegularErrMsg())
                return
            }
        }
        // A mismatch is shown inline in tvErrorMessage rather than as a toast; server error codes
        // are written to the same view.
        if (firstPassword != secondPassword) {
            b.tvErrorMessage.text =
                ContextCompat.getString(GlobalApp.appContext, R.string.imi_login_password_different_illegal_hint)
            return
        }
        // phoneNumber and countryCode were checked for null above; only the first password is sent
        // because both fields are equal at this point.
        vm.forgetPassword(phoneNumber!!, ticket!!, firstPassword, countryCode!!)
    }



    override fun initView() {
        super.initView()
        ticket = arguments?.getString("ticket")
        phoneNumber = arguments?.getString("phoneNumber")
        countryCode = arguments?.getString("countryCode")
        // getBoolean gives false for a missing key, so isRetrievePassword is null only when there
        // are no arguments at all.
        isRetrievePassword = arguments?.getBoolean("retrievePassword")
        thirdLoginId = arguments?.getString("thirdLoginId")
        thirdType = arguments?.getString("thirdType")
        if (isRetrievePassword == true) {
            b.tvPasswordSetTitle.text = ContextCompat.getString(GlobalApp.appContext, R.string.imi_set_new_login_password)
        } else {
            b.tvPasswordSetTitle.text = ContextCompat.getString(GlobalApp.appContext, R.string.imi_set_login_password)
        }
    }

    override fun initListener() {
        super.initListener()
        b.etFirstPassword.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
            }

            // Runs after each edit is applied, so the view model receives the current contents of
            // both fields.
            override fun afterTextChanged(s: Editable?) {
                performEditChange()
            }

        })
        b.etSecondPassword.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
            }

            override fun afterTextChanged(s: Editable?) {
                performEditChange()
            }

        })
        b.btSetComplete.setOnThrottleClick {
            performUpdatePassword()
        }
    }

    override fun bindModel() {

    }

    override fun registerEvent() {
        // Collected only while the fragment is at least STARTED; Loading shows or hides the main
        // activity's progress dialog, and Error renders the exception into tvErrorMessage.
        lifecycleScope.launch {
            vm.loadUiStateFlow.flowWithLifecycle(
                lifecycle, Lifecycle.State.STARTED
            ).collect {
                when (it) {
                    is LoadUiState.Loading -> {
                        BaseActivity.getMainActivity(this@PasswordSettingFragment).showProgressDialog(it.isShow)
                    }

                    is LoadUiState.Error -> {
                        PageErrorCodeHandleUtil.performPageErrorCode(
                            it.e,
                            b.tvErrorMessage
                        )
                    }

                    is LoadUiState.ShowMainView -> {

                    }
                }
            }

        }
        lifecycleScope.launch {
            // Only the passwordSettingUiState part of the full UI state is mapped out and handled
            // here.
            vm.uiStateFlow
                .flowOnSingleLifecycle(lifecycle, Lifecycle.State.STARTED)
                .map { it.passwordSettingUiState }
                .collect {
                    when (it) {
                        is PasswordSettingViewModel.PasswordSettingUiState.INIT -> {

                        }

                        is PasswordSettingViewModel.PasswordSettingUiState.ButtonClickable -> {
                            b.btSetComplete.isEnabled = it.clickAble
                        }

                        is PasswordSettingViewModel.PasswordSettingUiState.LoginSuccess -> {
                            // A null or empty thirdLoginId means a plain login: toast and go to
                            // home. Otherwise the third-party id and type are forwarded as
                            // navigation arguments.
                            if (TextUtils.isEmpty(thirdLoginId)) {
                                ToastUtil.shortToast(R.string.imi_login_success)
                                navigationNav(NavLab.HOME)
                            } else {
                                findNavController().navigate(AccountR.id.action_loginFragment_to_confirmAssociatedAccountFragment, bundleOf("thirdLoginId" to thirdLoginId, "thirdType" to thirdType))
                            }
                        }

                        is PasswordSettingViewModel.PasswordSettingUiState.LoginFail -> {
                            // This branch shows the update-password string and navigates to the
                            // password login page.
                            ToastUtil.shortToast(R.string.imi_update_password_success)
                            findNavController().navigate(AccountR.id.action_RetrievePasswordFragment_to_PasswordLoginFragment)
                        }

                        is PasswordSettingViewModel.PasswordSettingUiState.SUCCESS -> {

                        }
                    }
                }
        }
    }



}
