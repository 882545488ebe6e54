/*
 * Drives a phone-and-password login page. It checks the entered number and password, requires the
 * agreement box b.d to be checked, and hands the request to vm. initData picks a default country
 * from the SIM, initListener wires the clicks and text watchers, and initView builds the clickable
 * agreement text and sets visibility by whether a thirdLoginId argument was passed. registerEvent
 * collects the load and login states, and a successful login leads to account association instead
 * of home when thirdLoginId is present. The country fields are shared state: the SIM lookup or the
 * FlowBus country event sets them, and validation, the input length filter and navigation
 * arguments read them.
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
import androidx.navigation.findNavController
import androidx.navigation.fragment.findNavController
import com.zalnolio.account.R
import com.zalnolio.account.constant.AccountConstants
import com.zalnolio.account.databinding.FragmentPasswordLoginBinding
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
import com.zalnolio.base.utils.CacheManageUtil
import com.zalnolio.base.utils.ExperiencePrivacyUtils
import com.zalnolio.base.utils.FlowBus
import com.zalnolio.base.utils.PageErrorCodeHandleUtil
import com.zalnolio.base.utils.PhoneUtil
import com.zalnolio.base.utils.SimCardUtils
import com.zalnolio.base.utils.ToastUtil
import com.zalnolio.base.utils.ToolbarUtils
import com.zalnolio.res.R.color
import com.zalnolio.str.R.string
import com.zalnolio.ui.dialog.BottomCommonTextDialog
import com.zenmerel.common.utils.AKJsonUtils
import com.zenmerel.log.AKLogUtil
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

/**
 *  手机密码登录
 */
class PasswordLoginFragment : BaseMviFragment<FragmentPasswordLoginBinding, PasswordLoginViewModel>(
    R.layout.fragment_password_login, PasswordLoginViewModel::class
) {

    /**
     * COUNTS, DURATION and mHits form a tap detector: mHits keeps the uptime of the last COUNTS
     * taps on b.j, oldest first, and DURATION is 3 * 2000 = 6000 ms.
     */
    private val COUNTS = 5
    private val DURATION: Long = 3 * 2000 //规定在6s内点击COUNTS次
    private var mHits = LongArray(COUNTS)

    /**
     * Whether b.m may show while b.g has text; a click on b.i clears it, and it is set again only
     * when b.g becomes empty.
     */
    private var showCodeSelect = true
    /**
     * Defaults used when the SIM gives no country or the lookup fails; countryCode is sent with
     * the login request and shown on b.q as "+86".
     */
    private var countryCode: String = "86"
    private var countryDomainAbbreviation: String? = "CN"
    /**
     * Read from the arguments in initView; a non-empty thirdLoginId switches the page into the
     * association flow and is forwarded to each destination that takes it.
     */
    private var thirdLoginId: String? = null
    private var thirdType: String? = null

    override fun bindModel() {

    }

    override fun initData() {
        super.initData()
        CacheManageUtil.clearCache()
        getDefaultCountryCode()
    }

    override fun initListener() {
        super.initListener()
        b.h.setOnThrottleClick {
            this.findNavController().navigateUp()
        }

        b.p.setOnClickListener {
            b.d.isChecked = !b.d.isChecked
        }

        b.b.setOnThrottleClick {
            performLogin()
        }
        // Carries the typed number, both country values and the third-party fields to
        // LoginFragment, so that page starts from the same input.
        b.c.setOnThrottleClick {
            this.findNavController().navigate(
                R.id.action_PasswordLoginFragment_to_LoginFragment,
                bundleOf(
                    "phoneNumber" to b.g.text.toString(),
                    "countryCode" to countryCode, "key_country_domain_abbreviation" to countryDomainAbbreviation,
                    "thirdLoginId" to thirdLoginId, "thirdType" to thirdType
                )
            )
        }
        b.g.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            // Example: typing "1" while showCodeSelect is true shows b.m; after b.i is clicked,
            // b.m stays hidden while typing until the field is emptied, which sets showCodeSelect
            // back to true.
            override fun afterTextChanged(s: Editable?) {
                if (s == null || s.isEmpty()) {
                    showCodeSelect = true
                }
                if (s != null && s.isNotEmpty() && showCodeSelect) {
                    b.m.setVisible()
                } else {
                    b.m.setGone()
                }
                // Both watchers report every change, so vm always receives the current trimmed
                // pair of values.
                performEditChange()
            }
        })
        b.f.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                performEditChange()
            }
        })

        b.i.setOnClickListener {
            showCodeSelect = false
            b.m.setGone()
        }
        // The bundle names "login_fragment_country_event" as the event key; registerEvent listens
        // on the same FlowBus key, so the two strings must match for a chosen country to come
        // back.
        b.q.setOnClickListener {
            navigationTo(
                R.id.action_LoginFragment_to_CountryCodeSearchFragment,
                bundleOf("key_country_domain_abbreviation" to countryDomainAbbreviation, "country_search_flow_bus_event" to "login_fragment_country_event")
            )
        }

        b.u.setOnClickListener {
            findNavController().navigate(
                R.id.action_PasswordLoginFragment_to_RegisterFragment,
                bundleOf("thirdLoginId" to thirdLoginId, "thirdType" to thirdType)
            )
        }

        b.s.setOnClickListener {
            // Password retrieval is blocked until the agreement is accepted; unlike login, no
            // dialog is offered here, only a toast.
            if (!b.d.isChecked) {
                ToastUtil.shortToast(string.imi_login_agreement_illegal_hint)
                return@setOnClickListener
            }
            findNavController().navigate(
                R.id.action_login_to_retrievePasswordFragment,
                bundleOf("thirdLoginId" to thirdLoginId, "thirdType" to thirdType)
            )

        }

        b.j.setOnClickListener {
            // Shifting left drops the oldest tap so the last slot can take the newest. With taps
            // at 1000, 2000, 3000, 4000 and 5000 ms, the check gives 5000 - 1000 = 4000 ≤ 6000 and
            // navigates.
            System.arraycopy(mHits, 1, mHits, 0, mHits.size - 1)
            //实现左移，然后最后一个位置更新距离开机的时间，如果最后一个时间和最开始时间小于DURATION，即连续5次点击
            mHits[mHits.size - 1] = SystemClock.uptimeMillis()
            if (SystemClock.uptimeMillis() - mHits[0] <= DURATION) {
                // Resetting the array means a sixth quick tap starts a fresh count instead of
                // triggering again at once.
                mHits = LongArray(COUNTS) //重新初始化数组
                val parseUri: Uri = Uri.parse("android-app://navigation/developerOptionsFragment")
                val request = NavDeepLinkRequest.Builder
                    .fromUri(parseUri)
                    .build()

                findNavController().navigate(request)
            }
        }
        b.k.setOnThrottleClick {
            // Uses the same agreement gate as password login, but here the dialog's confirm starts
            // vm.wxLogin.
            if (!b.d.isChecked) {
                showAgreementDialog(true)
            } else {
                vm.wxLogin(getMainActivity())
            }
        }
    }

    /**
     * Checks run in a fixed order and stop at the first failure with a toast. The agreement check
     * comes last, so the dialog appears only once the input itself has passed.
     */
    private fun performLogin() {
        val phone = b.g.text.toString().trim()
        val password = b.f.text.toString().trim()
        if (phone.isEmpty()) {
            ToastUtil.shortToast(string.imi_login_phone_edit_hint)
            return
        }
        // The pattern check applies only to CN; for other countries any non-empty number passes.
        if (countryDomainAbbreviation == "CN" && !PhoneUtil.isMobile(phone, AppConfigManager.phonePattern)) {
            toast((AppConfigManager.getPhoneRegularErrMsg()))
            return
        }
        if (password.isEmpty()) {
            ToastUtil.shortToast(string.imi_login_password_edit_hint)
            return
        }
        if (!password.isPasswdLegal()) {
            ToastUtil.shortToast(string.imi_login_password_illegal_hint)
            return
        }

        if (countryCode == null) {
            ToastUtil.shortToast(string.imi_please_select_area)
            return
        }
        // Confirming the dialog checks b.d and calls performLogin again, so every check reruns and
        // this gate then passes.
        if (!b.d.isChecked) {
            showAgreementDialog(false)
            return
        }
        vm.passwordLogin(phone, password, countryCode)
    }

    /**
     * isWxLogin selects which login the confirm button resumes; only a positive-click handler is
     * set here.
     */
    private fun showAgreementDialog(isWxLogin: Boolean) {
        BottomCommonTextDialog(getMainActivity(), BottomCommonTextDialog.BottomButtonOrientation.VERTICAL).apply {
            setBottomTitle(
                ContextCompat.getString(
                    GlobalApp.getAppContext(),
                    string.imi_agreement_dialog_title
                )
            )
            setMessage(ContextCompat.getString(GlobalApp.getAppContext(), string.imi_agreement_dialog_content))
            setNegativeText(ContextCompat.getString(GlobalApp.getAppContext(), string.imi_cancel))
            setPositiveText(ContextCompat.getString(GlobalApp.getAppContext(), string.imi_agreement_dialog_positive_text))
            setClickListener(object : BottomCommonTextDialog.IBottomClickListener {
                override fun onPositiveClick() {
                    b.d.isChecked = true
                    if (isWxLogin) {
                        vm.wxLogin(getMainActivity())
                    } else {
                        performLogin()
                    }
                }
            })
        }.show()
    }

    override fun initView() {
        super.initView()
        thirdLoginId = arguments?.getString("thirdLoginId")
        thirdType = arguments?.getString("thirdType")
        ToolbarUtils.setToolbarHeight(GlobalApp.getAppContext(), b.o)
        val content: String = ContextCompat.getString(GlobalApp.getAppContext(), string.imi_login_agreement_content)
        val spannableStringBuilder: SpannableStringBuilder = SpannableStringBuilder(content)

        val serviceAgreement: String = ContextCompat.getString(GlobalApp.getAppContext(), string.imi_login_service_agreement)
        val privacyPolicy: String = ContextCompat.getString(GlobalApp.getAppContext(), string.imi_login_privacy_policy)

        // Spans cover the first occurrence of each phrase in content. Each phrase must appear in
        // content, since a missing one makes indexOf return -1 and gives an invalid span range.
        spannableStringBuilder.setSpan(
            ForegroundColorSpan(ContextCompat.getColor(GlobalApp.getAppContext(), color.main_color)),
            content.indexOf(serviceAgreement),
            content.indexOf(serviceAgreement) + serviceAgreement.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        spannableStringBuilder.setSpan(
            ForegroundColorSpan(ContextCompat.getColor(GlobalApp.getAppContext(), color.main_color)),
            content.indexOf(privacyPolicy),
            content.indexOf(privacyPolicy) + privacyPolicy.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        // The clickable spans reuse those ranges, so the coloured words are also the tap targets.
        // updateDrawState keeps the colour but removes the underline.
        spannableStringBuilder.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                ExperiencePrivacyUtils.startLicenseActivity(
                    getMainActivity(),
                    GlobalApp.getString(string.imi_service_agreement)
                )
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.isUnderlineText = false // 去除超链接的下划线
            }
        }, content.indexOf(serviceAgreement), content.indexOf(serviceAgreement) + serviceAgreement.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        spannableStringBuilder.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                ExperiencePrivacyUtils.startPrivacyActivity(getMainActivity(), GlobalApp.getString(string.imi_privacy_policy))
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.isUnderlineText = false // 去除超链接的下划线
            }
        }, content.indexOf(privacyPolicy), content.indexOf(privacyPolicy) + privacyPolicy.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        // LinkMovementMethod is what lets b.p deliver taps to the ClickableSpans; the transparent
        // highlight hides the selection tint after a tap.
        b.p.movementMethod = LinkMovementMethod.getInstance()

        b.p.text = spannableStringBuilder
        b.p.highlightColor = ContextCompat.getColor(GlobalApp.getAppContext(), color.transparent)

        // With thirdLoginId, b.k, b.u and b.v are hidden and b.h is shown; without it the reverse
        // holds.
        if (!TextUtils.isEmpty(thirdLoginId)) {
            b.k.visibility = View.GONE
            b.u.visibility = View.GONE
            b.v.visibility = View.GONE
            b.h.visibility = View.VISIBLE
        } else {
            b.k.visibility = View.VISIBLE
            b.u.visibility = View.VISIBLE
            b.v.visibility = View.VISIBLE
            b.h.visibility = View.GONE
        }
    }

    override fun onResume() {
        super.onResume()
    }

    private fun addEditMaxLength() {
        // CN numbers are limited to 11 characters; for other countries clearFilters is called on
        // b.g. This runs again whenever the country changes.
        if (countryDomainAbbreviation == "CN") {
            val filters: Array<InputFilter> = arrayOf(InputFilter.LengthFilter(11))
            b.g.filters = filters
        } else {
            b.g.clearFilters()
        }
    }

    /**
     * 获取默认的国家区号
     */
    private fun getDefaultCountryCode() {
        // If the ISO is empty or CountryManager finds no match, both defaults stay. A match with a
        // null code or abbreviation falls back to "86" or "CN", field by field.
        val simCountryIso: String? = SimCardUtils.getSimCountryIso()
        AKLogUtil.akLogI("loginFragment", "getSimCountryIso======$simCountryIso")
        if (!simCountryIso.isNullOrEmpty()) {
            CountryManager.getBeanByAbbreviation(simCountryIso)?.apply {
                countryCode = this.code ?: "86"
                countryDomainAbbreviation = this.domainAbbreviation ?: "CN"
            }
        }
        addEditMaxLength()
        // Example: a match with code "44" shows "+44".
        b.q.text = String.format("+%s", countryCode)
    }

    private fun performEditChange() {
        // Nothing returned by changeEditContent is read here; b.b.isEnabled is set only from
        // ButtonClickable states collected in registerEvent.
        vm.changeEditContent(b.g.text.toString().trim(), b.f.text.toString().trim())
    }

    override fun performBack(): Boolean {
        // In the association flow, back goes up one destination and returns true, so the base
        // handling is skipped.
        if (!TextUtils.isEmpty(thirdLoginId)) {
            findNavController().navigateUp()
            return true
        }
        return super.performBack()
    }

    override fun registerEvent() {

        val uiStateFlow = vm.loadUiStateFlow
        val currentState = Lifecycle.State.STARTED
        // Collects load states only while the lifecycle is at least STARTED, and restarts when it
        // returns there.
        lifecycleScope.launch {
            uiStateFlow.flowWithLifecycle(lifecycle, currentState).collect {
                when (it) {

                    is LoadUiState.Error -> {
                        // 手机号未关联第三方账号时，跳转到关联页面
                        if (it.e?.subCode == AccountConstants.USER_NOT_BIND_ERROR_CODE) {
                            // info is parsed as JSON, and its "result" string is parsed again for
                            // wechatLoginId and thirdType. Navigation happens only when both are
                            // non-empty; otherwise this error shows nothing.
                            if (it.e?.info?.isNotEmpty() == true && it.e?.info?.contains("result") == true) {
                                val result: String? = AKJsonUtils.parseResultString(it.e?.info, "result")
                                if (!result.isNullOrEmpty()) {
                                    val wechatLoginId: String? = AKJsonUtils.parseResultString(result, "wechatLoginId")
                                    // This local thirdType hides the field only inside this block;
                                    // the register dialog below still uses the field.
                                    val thirdType: String? = AKJsonUtils.parseResultString(result, "thirdType")
                                    if (!wechatLoginId.isNullOrEmpty() && !thirdType.isNullOrEmpty()) {
                                        findNavController().navigate(
                                            R.id.action_loginFragment_to_thirdLoginRelateAccountFragment,
                                            bundleOf("thirdLoginId" to wechatLoginId, "thirdType" to thirdType)
                                        )
                                    }
                                }
                            }
                        } else {
                            // Every other error goes to PageErrorCodeHandleUtil with b.r. The
                            // not-exist and unregister codes also offer a dialog whose confirm
                            // opens registration with the trimmed number.
                            PageErrorCodeHandleUtil.performPageErrorCode(it.e, b.r)

                            if (it.e?.subCode == AccountConstants.USER_NOT_EXIST_ERROR_CODE || it.e?.subCode == AccountConstants.USER_UNREGISTER_ERROR_CODE) {
                                getMainActivity().showCommonDialog(GlobalApp.getString(string.imi_tips),
                                    GlobalApp.getString(string.imi_not_register_tips),
                                    GlobalApp.getString(string.imi_cancel),
                                    GlobalApp.getString(string.imi_register),
                                    object : BottomCommonTextDialog.IBottomClickListener {
                                        override fun onPositiveClick() {
                                            findNavController().navigate(
                                                R.id.action_PasswordLoginFragment_to_RegisterFragment,
                                                bundleOf(
                                                    "phoneNumber" to b.g.text.toString().trim(),
                                                    "thirdLoginId" to thirdLoginId,
                                                    "thirdType" to thirdType
                                                )
                                            )
                                        }
                                    })
                            }
                        }
                    }

                    is LoadUiState.Loading -> {
                        // isShow decides whether the progress dialog is shown or hidden.
                        getMainActivity().showProgressDialog(it.isShow)
                    }

                    else -> {}
                }
            }
        }

        lifecycleScope.launch {
            // Only the passwordLoginUiState part of each UI state is handed on.
            vm.uiStateFlow.flowOnSingleLifecycle(lifecycle, currentState).map {
                it.passwordLoginUiState
            }.collect {
                when (it) {
                    is PasswordLoginViewModel.PasswordLoginUiState.INIT -> {
                        //需要初始化时实现
                    }

                    is PasswordLoginViewModel.PasswordLoginUiState.ButtonClickable -> {
                        b.b.isEnabled = it.clickAble
                    }

                    is PasswordLoginViewModel.PasswordLoginUiState.SUCCESS -> {
                        // A successful login with thirdLoginId goes to the association
                        // confirmation instead of home.
                        if (!TextUtils.isEmpty(thirdLoginId)) {
                            findNavController().navigate(
                                R.id.action_loginFragment_to_confirmAssociatedAccountFragment,
                                bundleOf("thirdLoginId" to thirdLoginId, "thirdType" to thirdType)
                            )
                        } else {
                            ToastUtil.shortToast(string.imi_login_success)
                            navigationNav(NavLab.HOME)
                        }
                    }

                    else -> {
                        ToastUtil.shortToast(string.imi_login_success)
                        navigationNav(NavLab.HOME)
                    }
                }
            }
        }

        // Registered with this fragment as owner. A Country with a null code leaves both fields
        // unchanged, but the filter and label are still reapplied.
        FlowBus.with<Country>("login_fragment_country_event").register(this) { country ->
            country.apply {
                if (this.code != null) {
                    countryCode = this.code.toString()
                    countryDomainAbbreviation = domainAbbreviation
                }
                addEditMaxLength()
                b.q.text = String.format("+%s", countryCode)
            }
        }
    }
}
