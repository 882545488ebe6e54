/*
 * Wraps a category and its products as an expandable group that starts expanded. itemSublist is
 * set from productList at construction. The properties declared in the body are left out of equals
 * and hashCode.
 */
package com.zalnolio.device.domain.model

import com.zalnolio.rv.item.ItemExpand

data class DeviceGroupInfo(
    val categoryInfo: DeviceCategoryInfo,
    val productList: List<DeviceProductInfo>?
) : ItemExpand {
    override var itemExpand: Boolean = true

    override val itemSublist: List<DeviceProductInfo>? = productList

    override var itemGroupPosition: Int = 0

    override fun toString(): String {
        return "DeviceGroupInfo(categoryInfo=$categoryInfo, productList=$productList)"
    }
}
