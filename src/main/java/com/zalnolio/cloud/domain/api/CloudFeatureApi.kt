/*
 * Singleton implementation of the cloud feature calls, sending each request through AKHttp: a GET
 * for the cloud device list and a POST for VIP status by iot ids. Each method builds request
 * options, then passes a Gson TypeToken so the reply is parsed into a typed list.
 */
package com.zalnolio.cloud.domain.api

import android.util.ArrayMap
import com.zalnolio.cloud.domain.model.DeviceVipModel
import com.zenmerel.core.iot.model.thing.AKDeviceInfo
import com.zenmerel.http.AKHttp
import com.zenmerel.http.model.AKHttpMethod
import com.zenmerel.http.model.AKRequestOptions
import com.google.gson.reflect.TypeToken

object CloudFeatureApi : ICloudFeatureApi {
    private const val GET_CLOUD_DEVICES_LIST = "/v1.0/imilab-01/cloudstorage/getDeviceList"
    private const val GET_DEVICES_VIP_STATUS = "/v1.0/imilab-01/cloudstorage/getVipStatus"

    override suspend fun getCloudDeviceList(): List<AKDeviceInfo> {
        // The anonymous TypeToken subclass keeps the List element type that erasure would
        // otherwise drop at runtime.
        return AKHttp.request<List<AKDeviceInfo>>(
            AKRequestOptions.Builder()
                .setRequestMethod(AKHttpMethod.GET)
                .setUrl(GET_CLOUD_DEVICES_LIST)
                .build(), object : TypeToken<List<AKDeviceInfo>>() {}.type
        )
    }

    override suspend fun getDevicesVipStatus(iotIds: List<String>?): List<DeviceVipModel> {
        val params: ArrayMap<String, Any> = ArrayMap()
        // checkNotNull throws IllegalStateException when iotIds is null, so a null list fails
        // before any request is built, although the interface accepts null.
        params["iotIds"] = checkNotNull(iotIds)
        return AKHttp.request(
            AKRequestOptions.Builder()
                .setRequestMethod(AKHttpMethod.POST)
                .setUrl(GET_DEVICES_VIP_STATUS)
                .setParams(params)
                .build(), object : TypeToken<List<DeviceVipModel>>() {}.type
        )
    }
}
