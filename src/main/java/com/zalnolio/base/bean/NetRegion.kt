/*
 * One region, identified by its code, listing its environments.
 */
package com.zalnolio.base.bean

data class NetRegion (
        var code: String,
        var env: List<NetEnv>
)
