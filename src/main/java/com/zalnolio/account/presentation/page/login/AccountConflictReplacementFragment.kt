/*
 * Shows a conflict screen for linking a third-party login to an account, and lets the user either
 * replace the existing binding or keep it. The conflict JSON arrives as a navigation argument and
 * is parsed in initData to fill in the two avatar and text columns. The confirm button asks the
 * view model to bind. registerEvent collects its loading, error and success states. A binding
 * error carrying one of the two conflict codes and a payload re-renders the screen through the
 * same parser, and success returns to home.
 */
package com.zalnolio.account.presentation.page.login

import android.text.TextUtils
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.findNavController
import androidx.navigation.fragment.findNavController
import com.zalnolio.account.R.layout
import com.zalnolio.account.constant.AccountConstants
import com.zalnolio.account.databinding.FragmentAccountConflictReplacementBinding
import com.zalnolio.base.app.GlobalApp
import com.zalnolio.base.ext.flowOnSingleLifecycle
import com.zalnolio.base.ext.setOnThrottleClick
import com.zalnolio.base.model.NavLab
import com.zalnolio.base.presentation.base.BaseActivity.Companion.getMainActivity
import com.zalnolio.base.presentation.mvi.BaseMviFragment
import com.zalnolio.base.presentation.mvi.LoadUiState
import com.zalnolio.base.utils.PageErrorCodeHandleUtil
import com.zalnolio.base.utils.PhoneUtil
import com.zalnolio.base.utils.ToastUtil
import com.zalnolio.res.R.drawable
import com.zalnolio.str.R.string
import com.zalnolio.ui.helper.GlideHelper
import com.zenmerel.common.utils.AKJsonUtils
import com.zenmerel.log.AKLogUtil
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

class AccountConflictReplacementFragment : BaseMviFragment<FragmentAccountConflictReplacementBinding, AccountConflictReplacementViewModel>(
    layout.fragment_account_conflict_replacement,
    AccountConflictReplacementViewModel::class
) {

    private var resultInfo: String? = null

    private var thirdType: String? = null

    private var fromFragment: String? = null

    private var thirdLoginId: String? = null

    /**
     * Reads "code" from the top level, and the avatar, nickname and phone from the nested "result"
     * object. Only the two conflict codes change the views; any other code leaves them as they
     * are. With the third-party-bound code, the right column shows the third-party avatar and
     * masked phone. With the account-bound code, the left column shows the masked phone and the
     * right column shows the masked nickname.
     */
    private fun parseJsonInfo(resultInfo: String?){
        if (TextUtils.isEmpty(resultInfo))return
        val code = AKJsonUtils.parseJsonInt(resultInfo, "code")
        val result = AKJsonUtils.parseResultString(resultInfo, "result")
        val avatarUrl = AKJsonUtils.parseResultString(result, "avatarUrl")
        val wechatNickname = AKJsonUtils.parseResultString(result, "wechatNickname")
        val phone = AKJsonUtils.parseResultString(result, "phone")
        AKLogUtil.akLogI("ConfirmAssociatedAccountFragment","avatarUrl="+avatarUrl + "--wechatNickname="+wechatNickname + "--phone="+phone + "--thirdLoginId="+thirdLoginId)
        if (code == AccountConstants.USER_THIRD_BIND_EXISTS_ERROR_CODE) {
            //微信已绑定过账号
            b.leftHeadImage.setImageResource(drawable.icon_default_head)
            GlideHelper.loadRoundPicture(avatarUrl, b.rightHeadImage, drawable.icon_default_head)
            b.contentText.text = GlobalApp.getAppContext().getString(string.imi_wechat_already_bound_account, GlobalApp.getString(string.imi_third_wechat), GlobalApp.getString(string.imi_app_name))
            b.leftContentText.text = ""
            b.rightContentText.text = PhoneUtil.desensitizationPhoneNumber(phone)
        }else if (code == AccountConstants.USER_ARGUS_BIND_EXISTS_ERROR_CODE){
            //账号已绑定过微信
            b.rightHeadImage.setImageResource(drawable.icon_default_head)
            b.leftHeadImage.setImageResource(drawable.icon_default_head)
            b.contentText.text = GlobalApp.getAppContext().getString(string.imi_account_already_bound_wechat, GlobalApp.getString(string.imi_app_name), GlobalApp.getString(string.imi_third_wechat))
            b.leftContentText.text = PhoneUtil.desensitizationPhoneNumber(phone)
            b.rightContentText.text = PhoneUtil.desensitizationNiceName(wechatNickname)

        }
    }

    override fun bindModel() {
    }

    /**
     * The arguments must be read before parsing, because thirdLoginId and thirdType are needed
     * later by the confirm button and fromFragment by navigation and the title.
     */
    override fun initData() {
        super.initData()
        resultInfo = arguments?.getString("resultInfo")
        thirdType = arguments?.getString("thirdType")
        thirdLoginId = arguments?.getString("thirdLoginId")
        fromFragment = arguments?.getString("fromFragment")
        AKLogUtil.akLogI("ConfirmAssociatedAccountFragment","resultInfo=$resultInfo")
        parseJsonInfo(resultInfo)
    }

    override fun initListener() {
        super.initListener()
        b.btConfirmReplacement.setOnThrottleClick {
            // Sends thirdLoginId and thirdType with null in the first and fourth positions and
            // true last; the result arrives through the flows collected in registerEvent.
            vm.accreditBindLoggedIn(null, thirdLoginId, thirdType, null, true)
        }

        // Coming from UserInfoFragment, this pops back one screen; every other origin goes
        // straight to home.
        b.btMaintainOriginalBinding.setOnThrottleClick {
            //返回上一页或跳转到首页
            if (fromFragment == "UserInfoFragment") {
                findNavController().navigateUp()
            }else {
                navigationNav(NavLab.HOME)
            }
        }
    }

    /**
     * This runs on each resume so the title bar is set again after returning from other pages. A
     * back icon is shown only when the page was opened from UserInfoFragment.
     */
    override fun onResume() {
        super.onResume()
        if (fromFragment == "UserInfoFragment") {
            getMainActivity(this).setTitleLeftIcon(drawable.ic_imi_back)
        }else {
            getMainActivity(this).hideTitleLeftIcon()
        }
        getMainActivity(this).setPageTitle(string.imi_confirm_associated_account)
    }

    override fun performBack(): Boolean {
        // Returns false only when fromFragment is "UserInfoFragment"; any other value, including
        // null, returns true.
        return fromFragment != "UserInfoFragment"
    }

    override fun registerEvent() {
        lifecycleScope.launch {
            // Collection pauses while the fragment is below STARTED, so views are not touched when
            // it is not visible.
            vm.loadUiStateFlow.flowWithLifecycle(this@AccountConflictReplacementFragment.lifecycle, Lifecycle.State.STARTED).collect {
                when (it) {
                    is LoadUiState.Loading -> getMainActivity(this@AccountConflictReplacementFragment).showProgressDialog(it.isShow)
                    is LoadUiState.ShowMainView -> {}
                    is LoadUiState.Error -> {

                        // The two conflict codes are not shown as general errors; the screen
                        // refreshes with the new conflict details instead.
                        if (it.e?.subCode == AccountConstants.USER_THIRD_BIND_EXISTS_ERROR_CODE ||it.e?.subCode == AccountConstants.USER_ARGUS_BIND_EXISTS_ERROR_CODE) {
                            // Parses only when info is non-empty and contains "result". The null
                            // check runs before the length check, so the !! there cannot throw on
                            // a null info.
                            if (it.e?.info != null && it.e?.info?.length!! > 0 && it.e?.info?.contains("result") == true){
                                parseJsonInfo(it.e?.info)
                            }
                        }else {
                            PageErrorCodeHandleUtil.handlePageErrorCode(it.e)
                        }
                    }

                }
            }
        }

        lifecycleScope.launch {
            // Only the fragment's own sub-state is mapped out of the full UI state. INIT does
            // nothing, and success shows a toast and then navigates home.
            vm.uiStateFlow.flowOnSingleLifecycle(this@AccountConflictReplacementFragment.lifecycle, Lifecycle.State.STARTED).map {
                it.accountConflictReplacementUiState
            }.collect {
                when (it) {
                    is AccountConflictReplacementViewModel.AccountConflictReplacementUiState.INIT -> {}
                    is AccountConflictReplacementViewModel.AccountConflictReplacementUiState.AccountReplacementSuccess -> {
                        ToastUtil.shortToast(string.imi_associated_account_success)
                        navigationNav(NavLab.HOME)
                    }
                }
            }
        }
    }
}
