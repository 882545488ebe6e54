/*
 * Runs a consent-withdrawal screen where the user must tick a checkbox to enable the action
 * button, then confirm in a bottom dialog that calls vm.removeAccount(). registerEvent collects
 * three view-model flows. The load state drives error handling, the status view and the progress
 * dialog. Messages from sUiStateFlow become toasts. withdrawConsentUiState decides the outcome:
 * SUCCESS goes home, clears the cache and logs out. writeOffDialog is lateinit, so initDialog must
 * run before the action button is clicked.
 */
package com.zalnolio.mine.presentation.page.withdrawconsent

import android.annotation.SuppressLint
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.zalnolio.base.app.GlobalApp
import com.zalnolio.base.ext.flowOnSingleLifecycle
import com.zalnolio.base.ext.toast
import com.zalnolio.base.model.NavLab
import com.zalnolio.base.presentation.base.BaseActivity
import com.zalnolio.base.presentation.mvi.BaseMviFragment
import com.zalnolio.base.presentation.mvi.LoadUiState
import com.zalnolio.base.utils.CacheManageUtil
import com.zalnolio.base.utils.PageErrorCodeHandleUtil
import com.zalnolio.base.utils.ToastUtil
import com.zalnolio.independent.helper.LoginIndependentHelper
import com.zalnolio.mine.R
import com.zalnolio.mine.databinding.FragmentWithdrawConsentBinding
import com.zalnolio.str.R as StrR
import com.zalnolio.ui.dialog.BottomCommonTextDialog
import com.zenmerel.log.AKLogUtil
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

class WithdrawConsentFragment :
    BaseMviFragment<FragmentWithdrawConsentBinding, WithdrawConsentViewModel>(
        R.layout.fragment_withdraw_consent,
        WithdrawConsentViewModel::class
    ) {

    private fun initDialog() {
        // The dialog is attached to the main activity, and HORIZONTAL lays its two buttons side by
        // side.
        writeOffDialog = BottomCommonTextDialog(
            BaseActivity.getMainActivity(this),
            BottomCommonTextDialog.BottomButtonOrientation.HORIZONTAL
        )
        writeOffDialog.setMessage(GlobalApp.getString(StrR.string.imi_write_off_confirm_warning))
        writeOffDialog.setPositiveText(GlobalApp.getString(StrR.string.imi_confirm))
        writeOffDialog.setNegativeText(GlobalApp.getString(StrR.string.imi_cancel))
        writeOffDialog.setClickListener(object : BottomCommonTextDialog.IBottomClickListener {
            override fun onPositiveClick() {
                super.onPositiveClick()
                // The removal result is not returned here; it arrives later through
                // withdrawConsentUiState in uiStateFlow.
                vm.removeAccount()
            }
        })
    }

    /**
     * Reading this before initDialog assigns it throws UninitializedPropertyAccessException.
     */
    private lateinit var writeOffDialog: BottomCommonTextDialog

    override fun bindModel() {
        b.setViewModel(vm)
    }

    override fun getStatusOwnerView(): View {
        return b.withdrawConsentContent
    }

    override fun initData() {
        super.initData()
        BaseActivity.getMainActivity(this).setPageTitle(StrR.string.imi_withdraw_consent)
    }

    override fun initListener() {
        super.initListener()
        b.titleView.setOnClickListener { navigationBack() }
        b.actionTextView.setOnClickListener {
            writeOffDialog.show()
        }
        b.consentCheckBox.setOnClickListener {
            AKLogUtil.akLogI("checkbox click",b.consentCheckBox.isChecked.toString())
            // Each click copies the checkbox state to the button, so unticking disables the button
            // again.
            b.actionTextView.isEnabled = b.consentCheckBox.isChecked
        }
    }

    @SuppressLint("SetTextI18n")
    override fun initView() {
        super.initView()
        // Starting disabled means the dialog can only be opened after the checkbox has been ticked
        // at least once.
        b.actionTextView.isEnabled = false
        initDialog()
    }

    override fun registerEvent() {
        // flowWithLifecycle cancels collection below STARTED and restarts it when the fragment is
        // started again.
        lifecycleScope.launch {
            //页面错误状态
            vm.loadUiStateFlow
                .flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
                .collect {
                    when (it) {
                        is LoadUiState.Error -> {
                            PageErrorCodeHandleUtil.handlePageErrorCode(it.e)
                        }
                        is LoadUiState.ShowMainView -> {
                            mStatusViewUtil.showMainView()
                        }
                        is LoadUiState.Loading -> {
                            // The same branch both shows and hides the activity-level progress
                            // dialog, depending on isShow.
                            BaseActivity.getMainActivity(this@WithdrawConsentFragment).showProgressDialog(it.isShow)
                        }
                    }
                }
        }
        lifecycleScope.launch {
            // Each emitted state is shown as a short toast of its message.
            vm.sUiStateFlow
                .flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
                .collect {
                    ToastUtil.shortToast(it.message)
                }
        }
        lifecycleScope.launch {
            // Only the nested withdrawConsentUiState is taken from the full UI state.
            vm.uiStateFlow
                .flowOnSingleLifecycle(lifecycle, Lifecycle.State.STARTED)
                .map { it.withdrawConsentUiState }
                .collect {
                    when (it) {
                        is WithdrawConsentUiState.INIT -> {
                        }

                        is WithdrawConsentUiState.SUCCESS -> {
                            // On each SUCCESS emission, navigation happens first, then the cache
                            // is cleared, then logout runs.
                            navigationNav(NavLab.HOME)
                            CacheManageUtil.clearCache()
                            LoginIndependentHelper.performLogout()
                        }

                        else -> {
                            // This branch covers every state other than INIT and SUCCESS.
                            toast("write off failed!")
                        }
                    }
                }
        }
    }
}
