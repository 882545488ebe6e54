package com.zenmerel.auth

/**
 * Told when the session's token could not be refreshed.
 */
interface IRefreshTokenEvent {
    fun refreshTokenFailed()
}
