/*
 * Runs the phone-number step of password retrieval: the user types a number, can pick a country
 * code on a search page, and the code is checked before being sent to the view model. The chosen
 * country lives in countryCode and countryDomainAbbreviation. A SIM lookup sets them at start, the
 * FlowBus result from the search page overwrites them, and they drive the input length limit, the
 * "+code" label, the send calls and the navigation bundle. Sending runs in stages: local check,
 * view-model pre-check, captcha, then a success state that opens the verification-code page.
 * Errors go either to a shared bottom dialog or to the generic page error handler.
 */
package com.zalnolio.account.presentation.page.forgetpassword

import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.zalnolio.account.R
import com.zalnolio.account.constant.AccountConstants
import com.zalnolio.account.databinding.FragmentRetrievePasswordBinding
import com.zalnolio.base.app.AppConfigManager
import com.zalnolio.base.app.Country
import com.zalnolio.base.app.CountryManager
import com.zalnolio.base.app.GlobalApp
import com.zalnolio.base.ext.flowOnSingleLifecycle
import com.zalnolio.base.ext.setGone
import com.zalnolio.base.ext.setOnThrottleClick
import com.zalnolio.base.ext.setVisible
import com.zalnolio.base.presentation.base.BaseActivity
import com.zalnolio.base.presentation.mvi.BaseMviFragment
import com.zalnolio.base.presentation.mvi.LoadUiState
import com.zalnolio.base.utils.FlowBus
import com.zalnolio.base.utils.PageErrorCodeHandleUtil
import com.zalnolio.base.utils.PhoneUtil
import com.zalnolio.base.utils.SimCardUtils
import com.zalnolio.base.utils.ToastUtil
import com.zalnolio.str.R as StringR
import com.zalnolio.ui.dialog.BottomCommonTextDialog
import com.zenmerel.auth.api.IAkUserManagerApi
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

class RetrievePasswordFragment :
    BaseMviFragment<FragmentRetrievePasswordBinding, RetrievePasswordViewModel>(
        R.layout.fragment_retrieve_password,
        RetrievePasswordViewModel::class
    ) {

    /**
     * Once the user closes the country-code bar, this stays false, so the bar stays hidden until
     * the field is emptied again.
     */
    private var showCodeSelect = true
    /**
     * Defaults used when the SIM lookup gives no match; replaced by the SIM country or by a
     * search-page result.
     */
    private var countryCode: String = "86"
    private var countryDomainAbbreviation: String? = "CN"

    /**
     * Created in initView; showDialog before that would throw
     * UninitializedPropertyAccessException.
     */
    private lateinit var dialog: BottomCommonTextDialog

    /**
     * Read from the fragment arguments and only passed on unchanged in the navigation bundle.
     */
    private var thirdLoginId: String? = null
    private var thirdType: String? = null

    override fun initData() {
        super.initData()
        getDefaultCountryCode()
    }

    override fun bindModel() {
    }

    override fun initListener() {
        super.initListener()
        b.etPhone.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            // Example: typing "1" shows the bar, closing it hides it, further typing keeps it
            // hidden, and clearing the field resets the flag so the next digit shows it again.
            override fun afterTextChanged(s: Editable?) {
                if (s.isNullOrEmpty()) {
                    showCodeSelect = true
                }
                if (!s.isNullOrEmpty() && showCodeSelect) {
                    b.llCodeSelect.setVisible()
                } else {
                    b.llCodeSelect.setGone()
                }

                s?.let {
                    // An empty field disables Next; a null Editable leaves the button as it was.
                    b.btNext.isEnabled = it.isNotEmpty()
                }
            }

        })
        b.btNext.setOnThrottleClick {
            //本地校验手机号
            performSendCode()
        }

        b.ivCloseChoose.setOnClickListener {
            showCodeSelect = false
            b.llCodeSelect.setGone()
        }
        // The search page gets the current abbreviation and the event key; its answer comes back
        // through the FlowBus registration in registerEvent under the same key.
        b.tvCodeChoose.setOnClickListener {
            navigationTo(
                R.id.action_LoginFragment_to_CountryCodeSearchFragment,
                bundleOf(
                    "key_country_domain_abbreviation" to countryDomainAbbreviation,
                    "country_search_flow_bus_event" to "retrieve_password_fragment_country_event",
                )
            )
        }
    }

    override fun initView() {
        super.initView()
        // With no arguments, both third-party values stay null.
        arguments?.apply {
            thirdLoginId = getString("thirdLoginId")
            thirdType = getString("thirdType")
        }
        initDialog()
    }

    override fun registerEvent() {
        lifecycleScope.launch {
            // Loading states toggle the main activity's progress dialog; ShowMainView needs no
            // action here.
            vm.loadUiStateFlow.flowWithLifecycle(lifecycle, Lifecycle.State.STARTED).collect { state ->
                when (state) {
                    is LoadUiState.ShowMainView -> {

                    }

                    is LoadUiState.Loading -> {
                        BaseActivity.getMainActivity(this@RetrievePasswordFragment)
                            .showProgressDialog(state.isShow)

                    }

                    is LoadUiState.Error -> {
                        state.e?.let {
                            // Only a non -1 error whose subCode equals CODE_OVER_ERROR_CODE shows
                            // the server message in the dialog, and only if that message is
                            // non-null; every other error goes to the generic handler.
                            if (it.errCode == -1) {
                                PageErrorCodeHandleUtil.handlePageErrorCode(it)
                            } else if (it.subCode == AccountConstants.CODE_OVER_ERROR_CODE) {
                                it.message?.apply {
                                    showDialog(this)
                                }

                            } else {
                                PageErrorCodeHandleUtil.handlePageErrorCode(it)

                            }
                        }
                    }
                }
            }
        }

        lifecycleScope.launch {
            // Only the retrievePasswordUiState part is observed: INIT does nothing, a passed
            // pre-check opens the captcha, and a sent code shows a toast and navigates.
            vm.uiStateFlow.flowOnSingleLifecycle(lifecycle, Lifecycle.State.STARTED)
                .map { it.retrievePasswordUiState }
                .collect { retrievePasswordUiState ->
                    retrievePasswordUiState.apply {
                        if (this == RetrievePasswordViewModel.RetrievePasswordUiState.INIT) {

                        } else if (this is RetrievePasswordViewModel.RetrievePasswordUiState.SendCodePreCheckSuccess) {
                            showCaptcha()
                        } else if (this is RetrievePasswordViewModel.RetrievePasswordUiState.SendCodeSuccess) {
                            ToastUtil.shortToast(StringR.string.imi_send_code_success)
                            // The phone comes from the success state, not from the edit text,
                            // while the country code is the fragment's current value.
                            val bundle =
                                bundleOf(
                                    "phoneNumber" to this.mobile,
                                    "retrievePassword" to true,
                                    "countryCode" to countryCode,
                                    "thirdLoginId" to thirdLoginId,
                                    "thirdType" to thirdType
                                )
                            findNavController().navigate(
                                R.id.action_LoginFragment_to_LoginVerificationCodeFragment, bundle
                            )
                        }
                    }
                }
        }

        lifecycleScope.launch {
            // A second success path: here the phone number is taken from the emitted item's
            // message field.
            vm.sUiStateFlow.flowWithLifecycle(lifecycle, Lifecycle.State.STARTED).collect { sUi ->
                ToastUtil.shortToast(StringR.string.imi_send_code_success)
                val bundle =
                    bundleOf(
                        "phoneNumber" to sUi.message,
                        "retrievePassword" to true,
                        "countryCode" to countryCode,
                        "thirdLoginId" to thirdLoginId,
                        "thirdType" to thirdType
                    )
                findNavController().navigate(
                    R.id.action_LoginFragment_to_LoginVerificationCodeFragment, bundle
                )
            }
        }

        // A result with a null code keeps the old code and abbreviation, but the length filter and
        // the label are still applied again.
        FlowBus.with<Country>("retrieve_password_fragment_country_event")
            .register(this) { country ->
                country.code?.let {
                    countryCode = it
                    countryDomainAbbreviation = country.domainAbbreviation
                }
                addEditMaxLength()
                b.tvCodeChoose.text =
                    String.format("+%s", countryCode)
            }
    }

    //获取默认的 国家编码
    private fun getDefaultCountryCode() {
        // A missing SIM ISO or an unknown country keeps the defaults; a matched country with null
        // fields falls back to 86 and CN.
        val simCountryIso: String? = SimCardUtils.getSimCountryIso()
        if (!simCountryIso.isNullOrEmpty()) {
            val bean: Country? =
                CountryManager.getBeanByAbbreviation(simCountryIso)
            if (bean != null) {
                countryCode = bean.code ?: "86"
                countryDomainAbbreviation = bean.domainAbbreviation ?: "CN"
            }
        }
        // Runs on every start so the length limit and label match the chosen country, even when
        // the SIM lookup changed nothing.
        addEditMaxLength()
        b.tvCodeChoose.text = String.format("+%s", countryCode)
    }

    //添加最多字符
    private fun addEditMaxLength() {
        // Only CN numbers are capped at 11 characters; for any other country clearFilters is
        // called. A LengthFilter does not shorten text already in the field.
        if (countryDomainAbbreviation == "CN") {
            val arrays = arrayOfNulls<InputFilter>(1)
            arrays[0] = InputFilter.LengthFilter(11)
            b.etPhone.filters = arrays
        } else {
            b.etPhone.clearFilters()
        }
    }

    /**
     * Built once and reused; it shows only the message and a single positive button, and the click
     * callback does nothing.
     */
    private fun initDialog() {
        dialog =
            BottomCommonTextDialog(BaseActivity.getMainActivity(this),
                BottomCommonTextDialog.BottomButtonOrientation.VERTICAL)
        dialog.apply {
            hideBottomTitle()
            hideNegativeText()
            setPositiveText(
                ContextCompat.getString(
                    GlobalApp.getAppContext(), StringR.string.imi_i_see
                )
            )
            setClickListener(object : BottomCommonTextDialog.IBottomClickListener {
                override fun onPositiveClick() {
                }
            })
        }
    }

    /**
     * Uses the trimmed input. An empty number shows a hint toast and stops.
     */
    private fun performSendCode() {
        val phone = b.etPhone.text.toString().trim()
        if (phone.isEmpty()) {
            ToastUtil.shortToast(StringR.string.imi_login_phone_edit_hint)
            return
        }

        // Only CN numbers are checked against the configured phone pattern; other countries go to
        // the pre-check without a local format check.
        if (countryDomainAbbreviation == "CN") {
            if (!PhoneUtil.isMobile(phone, AppConfigManager.phonePattern)) {
                ToastUtil.shortToast(AppConfigManager.getPhoneRegularErrMsg())
                return
            }
        }

        // A passed pre-check comes back as SendCodePreCheckSuccess, which leads to showCaptcha.
        vm.sendCodePreCheck(
            IAkUserManagerApi.AKCaptchaType.FORGET_PASSWORD.value,
            phone,
            countryCode
        )

    }

    private fun showCaptcha() {
        if (countryCode == null) {
            ToastUtil.shortToast(StringR.string.imi_please_select_area)
            return
        }
        // The trimmed phone is read from the field again and passed twice, with the
        // forget-password captcha type and the phone account type.
        vm.showCaptcha(
            BaseActivity.getMainActivity(this@RetrievePasswordFragment),
            b.etPhone.text.toString().trim(),
            IAkUserManagerApi.AKCaptchaType.FORGET_PASSWORD.value,
            IAkUserManagerApi.AKAccountType.PHONE.value,
            countryCode,
            b.etPhone.text.toString().trim()
        )
    }

    /**
     * Replaces the message on the shared dialog before showing it, so repeated errors reuse one
     * dialog.
     */
    private fun showDialog(message: String) {
        dialog.setMessage(message)
        dialog.show()
    }
}
