/*
 * Shows a screen where the user enters a phone number and a country calling code to share a list
 * of devices, passed in the arguments, with that user. The country starts from the SIM's country
 * when CountryManager finds a match. Otherwise it stays at code 86 and abbreviation CN. The user
 * can change it on a country search page, whose choice comes back through a FlowBus event. The
 * current abbreviation decides the input length limit and how the number is checked before
 * sending. Tapping send calls the view model's batch share, and its success state shows a toast
 * and navigates to the share home page.
 */
package com.zalnolio.share.presentation.page.shareoperate

import android.content.Context
import android.net.Uri
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.inputmethod.InputMethodManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavDeepLinkRequest
import androidx.navigation.fragment.findNavController
import com.zalnolio.base.app.AppConfigManager
import com.zalnolio.base.app.Country
import com.zalnolio.base.app.CountryManager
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
import com.zalnolio.base.utils.keyboardUtils.PreventKeyboardBlockUtil
import com.zalnolio.share.R
import com.zalnolio.share.databinding.FragmentPhoneInvitationBinding
import com.zalnolio.str.R as StrR
import com.zenmerel.log.AKLogUtil
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

class PhoneInvitationFragment :
    BaseMviFragment<FragmentPhoneInvitationBinding, ShareOperateViewModel>(
        R.layout.fragment_phone_invitation, ShareOperateViewModel::class
    ) {

    /**
     * Calling code without the plus sign, kept paired with countryDomainAbbreviation; both change
     * together when the SIM lookup or a country event supplies a code.
     */
    private var countryCode = "86"
    private var countryDomainAbbreviation: String? = "CN"
    /**
     * Device ids from the iot_id_list argument, passed as they are to the batch share; stays null
     * when the argument is absent.
     */
    private var iotList: ArrayList<String>? = null
    /**
     * Set to false when the user closes the code selection hint, and set back to true only once
     * the phone field is emptied, so the hint can reappear for the next number.
     */
    private var showCodeSelect = true

    override fun initView() {
        super.initView()
        iotList = arguments?.getStringArrayList("iot_id_list")
        AKLogUtil.akLogI(TAG, "iotList===========" + iotList)

        // Registers the keyboard helper with the bottom button bar; onDestroy unregisters the
        // instance for the same activity, so the two calls stay paired.
        PreventKeyboardBlockUtil.getInstance(BaseActivity.getMainActivity(this))
            ?.setBtnView(b.llBottom)?.register()
    }

    override fun initData() {
        super.initData()
        getDefaultCountryCode()
    }

    override fun bindModel() {
    }

    override fun registerEvent() {
        lifecycleScope.launch {
            vm.loadUiStateFlow.flowWithLifecycle(lifecycle, Lifecycle.State.STARTED).collect {
                when (it) {
                    is LoadUiState.ShowMainView -> {

                    }

                    is LoadUiState.Loading -> {
                        // Each Loading state shows or hides the activity's progress dialog
                        // according to its isShow flag.
                        BaseActivity.getMainActivity(this@PhoneInvitationFragment).showProgressDialog(it.isShow)
                    }

                    is LoadUiState.Error -> {
                        PageErrorCodeHandleUtil.handlePageErrorCode(it.e)
                    }
                }
            }
        }

        lifecycleScope.launch {
            vm.uiStateFlow.flowOnSingleLifecycle(lifecycle, Lifecycle.State.STARTED)
                .map { it.shareOperateUIState }.collect {
                when (it) {
                    is ShareOperateUIState.INIT -> {

                    }

                    is ShareOperateUIState.GetRecentUserList -> {

                    }

                    is ShareOperateUIState.BatchShareDeviceToUser -> {
                        ToastUtil.shortToast(StrR.string.imi_share_success)
                        // Only the batch share result navigates away; the INIT and recent user
                        // list states change nothing on this page.
                        findNavController().navigate(R.id.action_phoneInvitationFragment_to_shareHomeFragment)
                    }
                }
            }
        }

        // Receives the country picked on the search page opened from tvCodeChoose.
        FlowBus.with<Country>("login_fragment_country_event")
            .register(this) {
                // If the event carries no code, both fields keep their old values, but the length
                // filter and label are still reapplied.
                it.code?.let { code ->
                    countryCode = code
                    countryDomainAbbreviation = it.domainAbbreviation
                }
                addEditMaxLength()
                b.tvCodeChoose.text = String.format("+%s", countryCode)
            }
    }

    override fun initListener() {
        super.initListener()
        b.etPhone.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                // Example: after the hint is closed, typing keeps it gone; clearing the field
                // resets the flag, so typing 1 then shows the hint again.
                if (s.isNullOrEmpty()) {
                    showCodeSelect = true
                }
                if (!s.isNullOrEmpty() && showCodeSelect) {
                    b.llCodeSelect.setVisible()
                } else {
                    b.llCodeSelect.setGone()
                }
                // For CN the send button enables only when the number matches the configured phone
                // pattern; for other countries any non-blank text enables it.
                if (countryDomainAbbreviation == "CN") {
                    b.tvRebind.isEnabled = PhoneUtil.isMobile(s.toString(), AppConfigManager.phonePattern)
                } else {
                    b.tvRebind.isEnabled = s.toString().trim().isNotEmpty()
                }
            }

        })

        b.tvRebind.setOnThrottleClick {
            val phone = b.etPhone.text.toString().trim()
            // The pattern is checked again at tap time because the country can change after a text
            // change last set the button state; non-CN numbers are sent without a pattern check.
            if (countryDomainAbbreviation == "CN") {
                //国内采用正则校验手机号码
                if (!PhoneUtil.isMobile(phone, AppConfigManager.phonePattern)) {
                    ToastUtil.shortToast(AppConfigManager.phoneRegularErrMsg)
                    return@setOnThrottleClick
                }
            }
            // Sends the trimmed number, the code without its plus sign, and the device id list,
            // which may be null.
            vm.batchShareDeviceToUser(phone, countryCode, iotIds = iotList)
        }

        b.ivCloseChoose.setOnClickListener {
            showCodeSelect = false
            b.llCodeSelect.setGone()
        }

        b.tvCodeChoose.setOnClickListener {
            // Puts the current abbreviation in the deep link path to the country search page; the
            // choice returns through the FlowBus event registered in registerEvent.
            findNavController().navigate(NavDeepLinkRequest.Builder.fromUri(
                Uri.parse("android-app://navigation/countryCodeSearchFragment/${countryDomainAbbreviation}")
            ).build())
        }
    }

    override fun onResume() {
        super.onResume()
        BaseActivity.getMainActivity(this).setPageTitle(StrR.string.imi_phone_invitation)
        // The 200 ms delay lets the view settle before it takes focus.
        b.etPhone.postDelayed({
            b.etPhone.requestFocus()
            val inputManager = BaseActivity.getMainActivity(this)
                .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inputManager.showSoftInput(b.etPhone, InputMethodManager.SHOW_IMPLICIT)
        }, 200)
    }

    override fun onDestroy() {
        // Unregisters the helper instance obtained for the same activity as in initView.
        PreventKeyboardBlockUtil.getInstance(BaseActivity.getMainActivity(this))?.unRegister()
        super.onDestroy()
    }

    /**
     * 获取默认的国家区号
     */
    private fun getDefaultCountryCode() {
        // Example: a SIM country that CountryManager maps to code 44 with a non-CN abbreviation
        // sets the label to +44 and skips the 11-character limit; an empty or unmatched value
        // keeps 86 and CN.
        val simCountryIso = SimCardUtils.getSimCountryIso()
        AKLogUtil.akLogI(TAG, "getSimCountryIso======$simCountryIso")
        if (!simCountryIso.isNullOrEmpty()) {
            CountryManager.getBeanByAbbreviation(simCountryIso)?.let {
                //找到对应国家时，更新默认国家码
                countryCode = it.code ?: "86"
                countryDomainAbbreviation = it.domainAbbreviation ?: "CN"
            }
        }
        // Runs whether or not the lookup matched, so the filter and label follow the current field
        // values.
        addEditMaxLength()
        b.tvCodeChoose.text = String.format("+%s", countryCode)
    }

    /**
     * 添加输入框的最大长度
     */
    private fun addEditMaxLength() {
        // CN numbers are limited to 11 characters; for any other abbreviation, including null,
        // clearFilters is called instead of setting that limit.
        if (countryDomainAbbreviation == "CN") {
            b.etPhone.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(11))
        } else {
            b.etPhone.clearFilters()
        }
    }

    companion object {
        const val TAG = "ShareOperateFragment"
    }
}
