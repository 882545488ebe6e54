/*
 * Gives the login screen typed navigation actions. Each call is forwarded to the global action of
 * the same name in AccountNavGraphDirections, and the NavDirections it returns is handed back
 * unchanged. All fourteen functions take no arguments and hold no state, so they can be called in
 * any order. The caller passes the result to a NavController to move between screens.
 */
package com.zalnolio.account.presentation.page.login

import androidx.navigation.NavDirections
import com.zalnolio.account.AccountNavGraphDirections

/**
 * The private constructor stops instances from being made; the functions are reached only through
 * the companion object.
 */
class LoginFragmentDirections private constructor() {
  companion object {
    /**
     * The name begins at a different screen, yet the call is still forwarded as is; nothing here
     * checks which screen is current.
     */
    fun actionConfirmAssociatedAccountFragmentToAccountConflictReplacementFragment():
        NavDirections =
            AccountNavGraphDirections.actionConfirmAssociatedAccountFragmentToAccountConflictReplacementFragment()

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

    /**
     * Only the action is forwarded; this class adds no arguments and caches no result.
     */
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

    fun actionThirdLoginRelateAccountFragmentToPasswordLoginFragment(): NavDirections =
        AccountNavGraphDirections.actionThirdLoginRelateAccountFragmentToPasswordLoginFragment()

    /**
     * Adding a route means adding another one-line forwarder that keeps the global action's name.
     */
    fun actionThirdLoginRelateAccountFragmentToRegisterFragment(): NavDirections =
        AccountNavGraphDirections.actionThirdLoginRelateAccountFragmentToRegisterFragment()
  }
}
