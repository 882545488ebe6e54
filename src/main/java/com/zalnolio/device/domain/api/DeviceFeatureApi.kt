/*
 * Implements the device pairing calls of IDeviceFeatureApi as a singleton object. Each method
 * builds AKRequestOptions from an HTTP method, a relative path and an ArrayMap of parameters, then
 * hands them to AKHttp.request together with a TypeToken type for the reply. Calls share no state
 * beyond the path constants, so they can run in any order. Required arguments are checked while
 * the parameter map is built, before the request exists, so a null one throws
 * IllegalStateException and nothing is sent.
 */
package com.zalnolio.device.domain.api

import android.util.ArrayMap
import com.zalnolio.device.domain.model.DeviceCategoryInfo
import com.zalnolio.device.domain.model.DevicePairingNetWayGuideModel
import com.zalnolio.device.domain.model.DeviceProductInfo
import com.zenmerel.http.AKHttp
import com.zenmerel.http.model.AKHttpMethod
import com.zenmerel.http.model.AKRequestOptions
import com.google.gson.reflect.TypeToken

object DeviceFeatureApi : IDeviceFeatureApi {

    private const val GET_DEVICE_CATEGORY_LIST =
        "/v1.0/imilab-01/app/device-pairing-net/category/tree"
    private const val GET_DEVICE_PRODUCT_LIST =
        "/v1.0/imilab-01/app/device-pairing-net/product/list/by/category"
    private const val ADD_ROOM_DEVICE =
        "/v1.0/imilab-01/home/room/device/add"
    private const val GET_GUIDE_CONFIG =
        "/v1.0/imilab-01/app/device-pairing-net/guide/config"

    /**
     * Sends a GET with no parameters. The anonymous TypeToken subclass keeps the generic List
     * element type, which erasure would otherwise drop, so the reply can be read as
     * DeviceCategoryInfo items.
     */
    override suspend fun getDeviceCategoryList(): List<DeviceCategoryInfo> =
        AKHttp.request(
            AKRequestOptions.Builder()
                .setRequestMethod(AKHttpMethod.GET)
                .setUrl(GET_DEVICE_CATEGORY_LIST)
                .build(),
            object : TypeToken<List<DeviceCategoryInfo>>() {}.type
        )

    override suspend fun getDeviceProductList(categoryCode: String): List<DeviceProductInfo> =
        AKHttp.request(
            AKRequestOptions.Builder()
                .setRequestMethod(AKHttpMethod.GET)
                .setUrl(GET_DEVICE_PRODUCT_LIST)
                .setParams(ArrayMap<String, Any?>().apply {
                    // categoryCode is the only parameter of this GET.
                    put(
                        "categoryCode",
                        categoryCode
                    )
                })
                .build(),
            object : TypeToken<List<DeviceProductInfo>>() {}.type
        )

    /**
     * Sends a POST that adds a device to a room and reads the reply as a Boolean. All three ids
     * are required even though the signature accepts nulls.
     */
    override suspend fun addRoomDevice(homeId: String?, roomId: String?, iotId: String?): Boolean =
        AKHttp.request(
            AKRequestOptions.Builder()
                .setRequestMethod(AKHttpMethod.POST)
                .setUrl(ADD_ROOM_DEVICE)
                .setParams(ArrayMap<String, Any?>().apply {
                    // If homeId is null, checkNotNull throws IllegalStateException here; roomId
                    // and iotId on the next lines are checked the same way.
                    this["homeId"] = checkNotNull(homeId)
                    this["roomId"] = checkNotNull(roomId)
                    this["iotId"] = checkNotNull(iotId)
                })
                .build(),
            object : TypeToken<Boolean>() {}.type
        )

    override suspend fun getGuideConfig(
        productId: String?,
        model: String?,
        lang: String?,
        version: String?
    ): List<DevicePairingNetWayGuideModel> =
        AKHttp.request(
            AKRequestOptions.Builder()
                .setRequestMethod(AKHttpMethod.GET)
                .setUrl(GET_GUIDE_CONFIG)
                .setParams(ArrayMap<String, Any?>().apply {
                    // productId, lang and version must be non-null, or IllegalStateException is
                    // thrown before any request is sent.
                    this["productId"] = checkNotNull(productId)
                    // model is the only optional value. It is put even when null, so the map then
                    // holds a null entry for it.
                    this["model"] = model
                    this["lang"] = checkNotNull(lang)
                    this["version"] = checkNotNull(version)
                })
                .build(),
            object : TypeToken<List<DevicePairingNetWayGuideModel>>() {}.type
        )
}
