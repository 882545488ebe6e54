/*
 * Root of the network configuration: a non-null list of regions, each of which lists its
 * environments.
 */
package com.zalnolio.base.bean

data class NetConfigModel(
    var region: List<NetRegion>
)
