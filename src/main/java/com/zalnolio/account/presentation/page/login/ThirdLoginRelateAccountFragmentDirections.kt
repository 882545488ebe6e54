/*
 * These companion functions expose the account navigation graph's actions under this fragment's
 * class name, and each one simply delegates to AccountNavGraphDirections. The private constructor
 * means the class is never instantiated, and only the companion functions are used. The list
 * covers actions from other screens too, because it mirrors the whole graph and not just this
 * fragment's own exits. None of the functions takes a parameter, so a caller that needs to send
 * data must add it another way.
 */
package com.zalnolio.account.presentation.page.login

import androidx.navigation.NavDirections
import com.zalnolio.account.AccountNavGraphDirections

/**
 * The class holds no state, so each call returns a fresh NavDirections from the graph-level
 * object.
 */
class ThirdLoginRelateAccountFragmentDirections private constructor() {
  companion object {
    fun actionConfirmAssociatedAccountFragmentToAccountConflictReplacementFragment():
        NavDirections = AccountNavGraphDirections.actionConfirmAssociatedAccountFragmentToAccountConflictReplacementFragment()

    fun actionLoginFragmentToConfirmAssociatedAccountFragment(): NavDirections =
        AccountNavGraphDirections.actionLoginFragmentToConfirmAssociatedAccountFragment()

    fun actionLoginFragmentToCountryCodeSearchFragment(): NavDirections =
        AccountNavGraphDirections.actionLoginFragmentToCountryCodeSearchFragment()

    fun actionLoginFragmentToLoginVerificationCodeFragment(): NavDirections =
        AccountNavGraphDirections.actionLoginFragmentToLoginVerificationCodeFragment()

    fun actionLoginFragmentToPasswordLoginFragment(): NavDirections =
        AccountNavGraphDirections.actionLoginFragmentToPasswordLoginFragment()

    fun actionLoginFragmentToRegisterFragment(): NavDirections =
        AccountNavGraphDirections.actionLoginFragmentToRegisterFragment()

    fun actionLoginFragmentToThirdLoginRelateAccountFragment(): NavDirections =
        AccountNavGraphDirections.actionLoginFragmentToThirdLoginRelateAccountFragment()

    fun actionLoginToPasswordSettingFragment(): NavDirections =
        AccountNavGraphDirections.actionLoginToPasswordSettingFragment()

    fun actionLoginToRetrievePasswordFragment(): NavDirections =
        AccountNavGraphDirections.actionLoginToRetrievePasswordFragment()

    fun actionPasswordLoginFragmentToLoginFragment(): NavDirections =
        AccountNavGraphDirections.actionPasswordLoginFragmentToLoginFragment()

    fun actionPasswordLoginFragmentToRegisterFragment(): NavDirections =
        AccountNavGraphDirections.actionPasswordLoginFragmentToRegisterFragment()

    fun actionRetrievePasswordFragmentToPasswordLoginFragment(): NavDirections =
        AccountNavGraphDirections.actionRetrievePasswordFragmentToPasswordLoginFragment()

    /**
     * ThirdLoginRelateAccountFragment does not call this. It navigates by action id directly so it
     * can attach thirdLoginId and thirdType.
     */
    fun actionThirdLoginRelateAccountFragmentToPasswordLoginFragment(): NavDirections =
        AccountNavGraphDirections.actionThirdLoginRelateAccountFragmentToPasswordLoginFragment()

    /**
     * This takes no arguments, unlike the register button click, which builds its own bundle for
     * the same destination.
     */
    fun actionThirdLoginRelateAccountFragmentToRegisterFragment(): NavDirections =
        AccountNavGraphDirections.actionThirdLoginRelateAccountFragmentToRegisterFragment()
  }
}
