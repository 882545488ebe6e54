/*
 * Supplies NavDirections for the account graph's login, registration, password and account-linking
 * actions, each built from one action id. Every function returns a fresh ActionOnlyNavDirections,
 * which carries only that id and an empty argument Bundle. Callers hand the result to
 * NavController.navigate and must pass any extra data some other way. The private constructor
 * means the class is never instantiated, so only the companion functions are used.
 */
package com.zalnolio.account

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

class AccountNavGraphDirections private constructor() {
    companion object {
        /**
         * Each call returns a new object. The action id must be reachable from the current
         * destination, or NavController.navigate throws at run time.
         */
        public fun actionConfirmAssociatedAccountFragmentToAccountConflictReplacementFragment(): NavDirections =
                ActionOnlyNavDirections(R.id.action_confirmAssociatedAccountFragment_to_accountConflictReplacementFragment)

        public fun actionLoginFragmentToConfirmAssociatedAccountFragment(): NavDirections =
                ActionOnlyNavDirections(R.id.action_loginFragment_to_confirmAssociatedAccountFragment)

        /**
         * The R.id names mix lower- and upper-case fragment prefixes. Each must match its
         * generated resource id exactly, so they cannot be normalised.
         */
        public fun actionLoginFragmentToCountryCodeSearchFragment(): NavDirections =
                ActionOnlyNavDirections(R.id.action_LoginFragment_to_CountryCodeSearchFragment)

        public fun actionLoginFragmentToLoginVerificationCodeFragment(): NavDirections =
                ActionOnlyNavDirections(R.id.action_LoginFragment_to_LoginVerificationCodeFragment)

        public fun actionLoginFragmentToPasswordLoginFragment(): NavDirections =
                ActionOnlyNavDirections(R.id.action_LoginFragment_to_PasswordLoginFragment)

        public fun actionLoginFragmentToRegisterFragment(): NavDirections =
                ActionOnlyNavDirections(R.id.action_LoginFragment_to_RegisterFragment)

        public fun actionLoginFragmentToThirdLoginRelateAccountFragment(): NavDirections =
                ActionOnlyNavDirections(R.id.action_loginFragment_to_thirdLoginRelateAccountFragment)

        public fun actionLoginToPasswordSettingFragment(): NavDirections =
                ActionOnlyNavDirections(R.id.action_login_to_passwordSettingFragment)

        public fun actionLoginToRetrievePasswordFragment(): NavDirections =
                ActionOnlyNavDirections(R.id.action_login_to_retrievePasswordFragment)

        /**
         * Together with actionLoginFragmentToPasswordLoginFragment, this lets the login and
         * password-login screens switch back and forth.
         */
        public fun actionPasswordLoginFragmentToLoginFragment(): NavDirections =
                ActionOnlyNavDirections(R.id.action_PasswordLoginFragment_to_LoginFragment)

        public fun actionPasswordLoginFragmentToRegisterFragment(): NavDirections =
                ActionOnlyNavDirections(R.id.action_PasswordLoginFragment_to_RegisterFragment)

        public fun actionRetrievePasswordFragmentToPasswordLoginFragment(): NavDirections =
                ActionOnlyNavDirections(R.id.action_RetrievePasswordFragment_to_PasswordLoginFragment)

        public fun actionThirdLoginRelateAccountFragmentToPasswordLoginFragment(): NavDirections =
                ActionOnlyNavDirections(R.id.action_thirdLoginRelateAccountFragment_to_passwordLoginFragment)

        public fun actionThirdLoginRelateAccountFragmentToRegisterFragment(): NavDirections =
                ActionOnlyNavDirections(R.id.action_thirdLoginRelateAccountFragment_to_registerFragment)
    }
}
