/*
 * Supplies the navigation actions for the account conflict replacement screen. Each call forwards,
 * with no arguments, to the action of the same name on AccountNavGraphDirections. Through these
 * shared graph-level actions the screen can reach login, registration, password, country code
 * search and third-party binding pages. The caller passes the returned NavDirections to a
 * navigation controller; nothing here keeps state or checks which destination is current.
 */
package com.zalnolio.account.presentation.page.login

import androidx.navigation.NavDirections
import com.zalnolio.account.AccountNavGraphDirections

/**
 * The private constructor means the class is never created, so callers reach the actions only
 * through the companion object.
 */
class AccountConflictReplacementFragmentDirections private constructor() {
  companion object {
    /**
     * Every function below only delegates, so renaming or removing an action on
     * AccountNavGraphDirections must be mirrored here and in
     * ConfirmAssociatedAccountFragmentDirections, which lists the same fourteen actions.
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

    /**
     * None of these actions take arguments, so any data the next page needs must travel by some
     * other route.
     */
    fun actionThirdLoginRelateAccountFragmentToRegisterFragment(): NavDirections =
        AccountNavGraphDirections.actionThirdLoginRelateAccountFragmentToRegisterFragment()
  }
}
