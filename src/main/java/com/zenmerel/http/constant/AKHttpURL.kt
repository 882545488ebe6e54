/*
 * Debug and production gateway base URLs, plus a relative token-refresh path.
 */
package com.zenmerel.http.constant

object AKHttpURL {

    const val DEBUG_BASE_URL = "https://debug-cn-gateway.example"
    const val BASE_URL = "https://fusion-gateway-cn.example"
    const val REFRESH_TOKEN = "/v1.0/vendor-01/user/refreshToken"

}
