/*
 * Gives this fragment access to the account graph's global navigation actions. Each companion
 * function simply returns the matching NavDirections from AccountNavGraphDirections, so callers
 * can navigate with findNavController().navigate(...) from this page. None of them takes arguments
 * or adds state, and the private constructor means the class is only used through its companion.
 */
package com.zalnolio.account.presentation.page.country

import androidx.navigation.NavDirections
import com.zalnolio.account.AccountNavGraphDirections

/**
 * Cannot be instantiated; only its companion functions are meant to be called.
 */
class CountryCodeSearchFragmentDirections private constructor() {
    companion object {
        fun actionConfirmAssociatedAccountFragmentToAccountConflictReplacementFragment(): NavDirections = AccountNavGraphDirections.actionConfirmAssociatedAccountFragmentToAccountConflictReplacementFragment()

        fun actionLoginFragmentToConfirmAssociatedAccountFragment(): NavDirections = AccountNavGraphDirections.actionLoginFragmentToConfirmAssociatedAccountFragment()

        /**
         * Returns the global action that leads to this country search page.
         */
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
