/*
 * Pairs an environment code with its endpoint addresses, which may be absent.
 */
package com.zalnolio.base.bean

data class NetEnv(
        var code: String,
        var endpoint: NetEndpoint?
)
