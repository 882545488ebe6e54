/*
 * Exposes the account navigation graph's actions under the password-setting screen's own name, so
 * that screen can navigate without referring to the graph-level directions object. Every function
 * takes no arguments and returns the NavDirections built by the AccountNavGraphDirections function
 * of the same name. Any change to an action's destination or arguments therefore belongs in that
 * object, not here.
 */
package com.zalnolio.account.presentation.page.forgetpassword

import androidx.navigation.NavDirections
import com.zalnolio.account.AccountNavGraphDirections

/**
 * The private constructor stops callers from creating instances, so all use goes through the
 * companion's functions.
 */
class PasswordSettingFragmentDirections private constructor() {
    companion object {
        /**
         * Each function forwards to its same-named AccountNavGraphDirections function with no
         * extra logic, so the result can be passed straight to a NavController's navigate call.
         */
        fun actionConfirmAssociatedAccountFragmentToAccountConflictReplacementFragment(): NavDirections = AccountNavGraphDirections.actionConfirmAssociatedAccountFragmentToAccountConflictReplacementFragment()

        fun actionLoginFragmentToConfirmAssociatedAccountFragment(): NavDirections = AccountNavGraphDirections.actionLoginFragmentToConfirmAssociatedAccountFragment()

        fun actionLoginFragmentToCountryCodeSearchFragment(): NavDirections = AccountNavGraphDirections.actionLoginFragmentToCountryCodeSearchFragment()

        fun actionLoginFragmentToLoginVerificationCodeFragment(): NavDirections = AccountNavGraphDirections.actionLoginFragmentToLoginVerificationCodeFragment()

        fun actionLoginFragmentToPasswordLoginFragment(): NavDirections = AccountNavGraphDirections.actionLoginFragmentToPasswordLoginFragment()

        fun actionLoginFragmentToRegisterFragment(): NavDirections = AccountNavGraphDirections.actionLoginFragmentToRegisterFragment()

        fun actionLoginFragmentToThirdLoginRelateAccountFragment(): NavDirections = AccountNavGraphDirections.actionLoginFragmentToThirdLoginRelateAccountFragment()

        fun actionLoginToPasswordSettingFragment(): NavDirections = AccountNavGraphDirections.actionLoginToPasswordSettingFragment()

        fun actionLoginToRetrievePasswordFragment(): NavDirections = AccountNavGraphDirections.actionLoginToRetrievePasswordFragment()

        fun actionPasswordLoginFragmentToLoginFragment(): NavDirections = AccountNavGraphDirections.actionPasswordLoginFragmentToLoginFragment()

        fun actionPasswordLoginFragmentToRegisterFragment(): NavDirections = AccountNavGraphDirections.actionPasswordLoginFragmentToRegisterFragment()

        fun actionRetrievePasswordFragmentToPasswordLoginFragment(): NavDirections = AccountNavGraphDirections.actionRetrievePasswordFragmentToPasswordLoginFragment()

        fun actionThirdLoginRelateAccountFragmentToPasswordLoginFragment(): NavDirections = AccountNavGraphDirections.actionThirdLoginRelateAccountFragmentToPasswordLoginFragment()

        fun actionThirdLoginRelateAccountFragmentToRegisterFragment(): NavDirections = AccountNavGraphDirections.actionThirdLoginRelateAccountFragmentToRegisterFragment()
    }
}
