/*
 * Holds one ad placement: a location identifier paired with its channel identifier, both nullable.
 */
package com.zalnolio.base.bean

data class ADConfigModel(
        // 广告位置标识符
        var location: String?,
        // 广告位置所属渠道标识符
        var channel: String?
)
