/*
 * Exposes the account navigation graph's actions under the retrieve-password screen's directions
 * type, as NavDirections values that can be passed to a NavController's navigate call. Each
 * companion function takes no arguments and returns whatever the same-named function on
 * AccountNavGraphDirections returns. No state is kept, and the functions can be called in any
 * order.
 */
package com.zalnolio.account.presentation.page.forgetpassword

import androidx.navigation.NavDirections
import com.zalnolio.account.AccountNavGraphDirections

/**
 * The private constructor means no instance can be created, so callers go through the companion
 * functions only.
 */
class RetrievePasswordFragmentDirections private constructor() {
  companion object {
    /**
     * None of these actions carries arguments, because neither the wrapper nor the delegated call
     * takes any.
     */
    fun actionConfirmAssociatedAccountFragmentToAccountConflictReplacementFragment(): NavDirections
        = AccountNavGraphDirections.actionConfirmAssociatedAccountFragmentToAccountConflictReplacementFragment()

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

    /**
     * This is the only action here that starts at the retrieve-password screen. The others start
     * at other screens but are still offered through this type.
     */
    fun actionRetrievePasswordFragmentToPasswordLoginFragment(): NavDirections =
        AccountNavGraphDirections.actionRetrievePasswordFragmentToPasswordLoginFragment()

    fun actionThirdLoginRelateAccountFragmentToPasswordLoginFragment(): NavDirections =
        AccountNavGraphDirections.actionThirdLoginRelateAccountFragmentToPasswordLoginFragment()

    /**
     * As with every entry above, adding or renaming an action here only compiles if
     * AccountNavGraphDirections has a function with that exact name.
     */
    fun actionThirdLoginRelateAccountFragmentToRegisterFragment(): NavDirections =
        AccountNavGraphDirections.actionThirdLoginRelateAccountFragmentToRegisterFragment()
  }
}
