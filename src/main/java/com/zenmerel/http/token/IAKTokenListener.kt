package com.zenmerel.http.token

import com.zenmerel.core.iot.model.AKUserInfo

/**
 * AKTokenManager calls these on whichever thread triggers its notify methods.
 */
interface IAKTokenListener {

    /**
     * On refresh failed.
     *
     * @param tokenManageError the authentication error
     */
    fun onRefreshFailed(tokenManageError: AKTokenErrorInfo?)

    /**
     * On refresh success.
     *
     * @param authInfo the authentication info
     */
    fun onRefreshSuccess(authInfo: AKUserInfo?)
}
