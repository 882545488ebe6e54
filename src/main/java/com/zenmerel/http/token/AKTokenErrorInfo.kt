/*
 * Pairs an integer token error code with a message; the companion holds preset codes and factories
 * that build ready-made errors.
 */
package com.zenmerel.http.token

/**
 * Token Error Wrap
 */
data class AKTokenErrorInfo(
    var code: Int?,
    var message: String?
) {

    companion object {

        /**
         *  TOKEN_ERROR_AUTHENTICATOR
         */
        const val TOKEN_ERROR_AUTHENTICATOR = -2

        /**
         * get request missing token and tokenInfo is null
         */
        const val TOKEN_ERROR_TOKEN_NULL = -3

        private const val TOKEN_ERROR_INVALIDATE = -1

        /**
         * Code -1 is private, so this factory is the only way outside code gets it.
         */
        fun ERROR_TOKEN_INVALIDATE() = AKTokenErrorInfo(TOKEN_ERROR_INVALIDATE, "token error,->token null")
        fun ERROR_TOKEN_NULL() = AKTokenErrorInfo(TOKEN_ERROR_TOKEN_NULL, "token error,->token null")
    }
}
