/*
 * After a third-party sign-in, this screen lets the user pick between signing in to an existing
 * account and creating a new one. initData reads thirdLoginId and thirdType from the fragment
 * arguments. Each button passes those two values on, under the same keys, to the password-login or
 * register destination. The title text comes from a format string, and the page title is set again
 * on every resume.
 */
package com.zalnolio.account.presentation.page.login

import android.annotation.SuppressLint
import androidx.core.os.bundleOf
import androidx.navigation.findNavController
import com.zalnolio.account.R
import com.zalnolio.account.databinding.FragmentThirdLoginRelateAccountBinding
import com.zalnolio.base.app.GlobalApp
import com.zalnolio.base.ext.setOnThrottleClick
import com.zalnolio.base.presentation.base.BaseActivity
import com.zalnolio.base.presentation.base.BaseBindingFragment
import com.zalnolio.str.R.string

/**
 * 選擇以哪個帳號登入
 */
class ThirdLoginRelateAccountFragment :
    BaseBindingFragment<FragmentThirdLoginRelateAccountBinding>(R.layout.fragment_third_login_relate_account) {
    /**
     * This stays null if the arguments or the key are missing, and a null is put into the outgoing
     * bundle as it is.
     */
    private var thirdLoginId: String? = null
    private var thirdType: String? = null
    override fun initData() {
        super.initData()
        thirdLoginId = arguments?.getString("thirdLoginId")
        thirdType = arguments?.getString("thirdType")
    }

    override fun initListener() {
        super.initListener()
        b.btLoginExistingAccount.setOnThrottleClick {
            // The action is navigated by raw id with a hand-built bundle, so the keys must match
            // what the destination reads.
            it.findNavController().navigate(
                R.id.action_thirdLoginRelateAccountFragment_to_passwordLoginFragment,
                bundleOf("thirdLoginId" to thirdLoginId, "thirdType" to thirdType)
            )
        }

        b.btCreateNewAccount.setOnThrottleClick {
            it.findNavController().navigate(
                R.id.action_thirdLoginRelateAccountFragment_to_registerFragment,
                bundleOf("thirdLoginId" to thirdLoginId, "thirdType" to thirdType)
            )
        }
    }

    /**
     * This suppresses the lint check that matches format arguments to the placeholders in
     * imi_wx_unrelated_account.
     */
    @SuppressLint("StringFormatMatches")
    override fun initView() {
        super.initView()
        b.tvLoginTitle.text = GlobalApp.getAppContext().getString(
            string.imi_wx_unrelated_account,
            GlobalApp.getString(string.imi_third_wechat),
            GlobalApp.getString(string.imi_app_name)
        )
    }


    override fun onResume() {
        super.onResume()
        // This runs in onResume so the shared activity title is set again each time this page
        // comes back to the front.
        BaseActivity.getMainActivity(this).setPageTitle(string.imi_confirm_associated_account)
    }

}
