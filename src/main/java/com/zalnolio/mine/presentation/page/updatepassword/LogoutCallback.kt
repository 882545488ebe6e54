/*
 * Ends the session the same way whether clearing the account succeeds or fails: both callbacks
 * signal logout and navigate home, and ignore the result and the exception.
 */
package com.zalnolio.mine.presentation.page.updatepassword

import com.zalnolio.base.model.NavLab
import com.zenmerel.auth.AKAuth
import com.zenmerel.core.callback.IAKCallback
import com.zenmerel.core.exception.AKException

class LogoutCallback(
    private val fragment: UpdatePasswordFragment
) : IAKCallback<String> {
    override fun onSuccess(result: String?) {
        AKAuth.notifyLogout()
        fragment.navigationNav(NavLab.HOME)
    }

    override fun onFailed(e: AKException?) {
        AKAuth.notifyLogout()
        fragment.navigationNav(NavLab.HOME)
    }
}
