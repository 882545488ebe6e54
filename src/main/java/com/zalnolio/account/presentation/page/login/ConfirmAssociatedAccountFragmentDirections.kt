/*
 * Gives the confirm-associated-account screen its navigation actions. Each is a no-argument call
 * that returns the NavDirections built by the action of the same name on
 * AccountNavGraphDirections. Because all of the actions live on the graph, this screen can ask to
 * move between login, password, registration, country code search and third-party binding pages,
 * as well as to the conflict replacement page. The caller hands the result to a navigation
 * controller, and no state is held here.
 */
package com.zalnolio.account.presentation.page.login

import androidx.navigation.NavDirections
import com.zalnolio.account.AccountNavGraphDirections

/**
 * The private constructor means the class is never instantiated; callers use the companion
 * functions directly.
 */
class ConfirmAssociatedAccountFragmentDirections private constructor() {
  companion object {
    /**
     * This is the action named for this screen's own move to the conflict replacement page. The
     * other thirteen forward in the same way and match
     * AccountConflictReplacementFragmentDirections one for one, so a change to either list belongs
     * in both.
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

    fun actionThirdLoginRelateAccountFragmentToRegisterFragment(): NavDirections =
        AccountNavGraphDirections.actionThirdLoginRelateAccountFragmentToRegisterFragment()
  }
}
