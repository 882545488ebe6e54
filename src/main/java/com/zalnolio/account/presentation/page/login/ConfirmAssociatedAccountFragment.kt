/*
 * Shows a page that asks the user to link a third-party login to an account they already have.
 * initData reads the third-party login id and type from the fragment arguments, and the confirm
 * button passes them to the view model's accreditBindLoggedIn. registerEvent starts two
 * collectors. The first drives the progress dialog and handles errors, sending bind-conflict
 * errors to the conflict replacement page. The second shows a success toast and goes home after a
 * successful bind.
 */
package com.zalnolio.account.presentation.page.login

import android.view.View
import androidx.core.os.bundleOf
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.zalnolio.account.R
import com.zalnolio.account.constant.AccountConstants
import com.zalnolio.account.databinding.FragmentConfirmAssociatedAccountBinding
import com.zalnolio.base.app.GlobalApp
import com.zalnolio.base.ext.flowOnSingleLifecycle
import com.zalnolio.base.ext.setOnThrottleClick
import com.zalnolio.base.model.NavLab
import com.zalnolio.base.presentation.base.BaseActivity
import com.zalnolio.base.presentation.mvi.BaseMviFragment
import com.zalnolio.base.presentation.mvi.LoadUiState
import com.zalnolio.base.utils.PageErrorCodeHandleUtil
import com.zalnolio.base.utils.ToastUtil
import com.zalnolio.str.R.string
import com.zenmerel.log.AKLogUtil
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

/**
 * 确认关联已有账号
*/
class ConfirmAssociatedAccountFragment : BaseMviFragment<FragmentConfirmAssociatedAccountBinding, ConfirmAssociatedAccountViewModel>(R.layout.fragment_confirm_associated_account, ConfirmAssociatedAccountViewModel::class) {

    /**
     * Stays null when the arguments are absent or lack the key, and is then passed on as null to
     * the view model and to the conflict page.
     */
    private var thirdLoginId: String? = null
    private var thirdType: String? = null

    override fun bindModel() {
    }

    override fun initData() {
        super.initData()
        thirdLoginId = arguments?.getString("thirdLoginId")
        thirdType = arguments?.getString("thirdType")

        // Hides the change-WeChat layout and shows the logo and title text for this page.
        b.changeWxLayout.visibility = View.GONE
        b.logoImage.visibility = View.VISIBLE
        b.loginTitleText.visibility = View.VISIBLE

        b.btConfirmAssociatedAccount.text = GlobalApp.getString(string.imi_confirm_associated_account)
        b.btCancel.text = GlobalApp.getString(string.imi_cancel)

    }

    override fun initListener() {
        super.initListener()
        b.btConfirmAssociatedAccount.setOnThrottleClick {
            // Only the third-party id and type come from this page; the first and fourth arguments
            // are null and the last is false.
            vm.accreditBindLoggedIn(null, thirdLoginId, thirdType, null, false)
        }
        b.btCancel.setOnThrottleClick {
            // Cancel skips binding entirely and returns to the home destination.
            navigationNav(NavLab.HOME)
        }
    }

    override fun initView() {
        super.initView()
        // The app name and the third-party name are filled into each formatted string's
        // placeholders.
        b.contentText.text = GlobalApp.getAppContext().getString(string.imi_account_already_bound_wechat, GlobalApp.getString(string.imi_app_name), GlobalApp.getString(string.imi_third_wechat))
        b.loginTitleText.text = GlobalApp.getAppContext().getString(string.imi_quickly_login_using_wechat, GlobalApp.getString(string.imi_third_wechat), GlobalApp.getString(string.imi_app_name))
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the title and the hidden left icon are set again whenever this
        // page becomes visible.
        BaseActivity.getMainActivity(this).hideTitleLeftIcon()
        BaseActivity.getMainActivity(this).setPageTitle(string.imi_confirm_associated_account)
    }

    override fun performBack(): Boolean {
        return true
    }

    override fun registerEvent() {
        lifecycleScope.launch {
            vm.loadUiStateFlow
                .flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
                .collect {
                when (it) {
                    is LoadUiState.Error -> {
                        AKLogUtil.akLogI("ConfirmAssociatedAccountFragment", "Error=${it.e}")
                        // Both bind-exists codes are handled alike; if info is null, empty or
                        // lacks "result", nothing is shown and no navigation happens.
                        when (it.e?.subCode) {
                            AccountConstants.USER_THIRD_BIND_EXISTS_ERROR_CODE,
                            AccountConstants.USER_ARGUS_BIND_EXISTS_ERROR_CODE->{
                                if(!it.e!!.info.isNullOrEmpty() && it.e!!.info!!.contains("result")){
                                    // Passes the raw error info as "resultInfo", together with
                                    // this page's third-party type, id and its own name as
                                    // "fromFragment".
                                    navigationTo(R.id.action_confirmAssociatedAccountFragment_to_accountConflictReplacementFragment, bundleOf("resultInfo" to it.e?.info, "thirdType" to thirdType, "thirdLoginId" to thirdLoginId, "fromFragment" to "ConfirmAssociatedAccountFragment"))
                                }
                            }
                            else->{
                                // Every other sub-code goes to the shared page error handler, as
                                // does a null error or a null sub-code.
                                PageErrorCodeHandleUtil.handlePageErrorCode(it.e)
                            }
                        }
                    }
                    is LoadUiState.ShowMainView -> Unit
                    is LoadUiState.Loading -> {
                        // isShow decides whether the progress dialog is shown or dismissed.
                        BaseActivity.getMainActivity(this@ConfirmAssociatedAccountFragment).showProgressDialog(it.isShow)
                    }
                }
            }
        }

        lifecycleScope.launch {
            vm.uiStateFlow
                .flowOnSingleLifecycle(lifecycle, Lifecycle.State.STARTED)
                .map { it.confirmAssociatedAccountUiState }
                .collect {
                    // INIT is ignored; only a successful bind reacts.
                    when (it) {
                        is ConfirmAssociatedAccountViewModel.ConfirmAssociatedAccountUiState.INIT -> {}
                        is ConfirmAssociatedAccountViewModel.ConfirmAssociatedAccountUiState.AccreditBindLoggedInSuccess -> {
                            // Success shows a toast first, then navigates home.
                            ToastUtil.shortToast(string.imi_associated_account_success)
                            navigationNav(NavLab.HOME)
                        }
                    }
                }
        }
    }

}
