/*
 * Holds a cloud device's ids, name, product id, icon and cloud state.
 */
package com.zenmerel.thing.cloud.model

data class AKCloudDevice(
    var iotId: String?,
    var deviceId: String?,
    var name: String?,
    var productId: String?,
    var icon: String?,
    var cloudState: String?
)
