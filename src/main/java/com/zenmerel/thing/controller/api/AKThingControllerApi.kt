/*
 * Builds requests against fixed cloud endpoints for reading and writing device thing properties,
 * sending actions and fetching the thing model, and returns each raw response body from
 * AKHttp.request as a nullable string. Each method fills a fresh ArrayMap of parameters, passes it
 * to an AKRequestOptions builder and suspends on the request; only the URL strings are shared
 * between calls. getThingProperties reuses getThingCapabilities instead of an endpoint of its own.
 */
package com.zenmerel.thing.controller.api

import android.util.ArrayMap
import com.zenmerel.core.iot.sdk.IAKThingController
import com.zenmerel.http.AKHttp
import com.zenmerel.http.model.AKHttpMethod
import com.zenmerel.http.model.AKRequestOptions

object AKThingControllerApi:IAKThingControllerApi {

    /**
     * Read once when the object is initialized, so a later change to AKHttp.baseUrl does not reach
     * any URL below.
     */
    private val baseUrl = AKHttp.baseUrl

    private val multiPropertiesGetUrl: String =
        "$baseUrl/v1.0/imilab-01/device/thing/value/get/device/properties/multi"

    private val propertyGetUrl: String =
        "$baseUrl/v1.0/imilab-01/device/control/property/get"

    private val batchPropertyGetUrl: String =
        "$baseUrl/v1.0/imilab-01/device/control/property/batch/get"

    private val propertySetUrl: String =
        "$baseUrl/v1.0/imilab-01/device/control/property/set"

    private val actionSendUrl: String =
        "$baseUrl/v1.0/imilab-01/device/control/actions/send"

    //device properties
    private val propertiesGetUrl: String =
        "$baseUrl/v1.0/imilab-01/device/thing/value/get/device/properties"

    //device thing model
    private val thingModelGetAllUrl: String =
        "$baseUrl/v1.0/imilab-01/device/thing/model/get/all"

    /*
    *  base params:
    *   iotId,thingIds
    */
    override suspend fun asynGetThingProperty(iotId: String, thingIds: List<Int>): String?{

        // Unlike the other property reads, no method key is sent here; the request carries only
        // the device id and the list of thing ids.
        return AKHttp.request(
            AKRequestOptions.Builder()
                .setRequestMethod(AKHttpMethod.POST)
                .setUrl(multiPropertiesGetUrl)
                .setParams(ArrayMap<String, Any?>().apply {
                    put("iotId",iotId)
                    put("thingIds",thingIds)
                })
                .build()
        )

    }

    /**
     * 获取thing属性
     */
    override suspend fun synGetThingProperty(iotId: String, thingId: Int): String?{

         // Sync mode is fixed here, while getBatchThingProperty lets the caller choose the method.
         return AKHttp.request(
            AKRequestOptions.Builder().setRequestMethod(AKHttpMethod.POST)
                .setUrl(propertyGetUrl)
                .setParams(ArrayMap<String, Any?>().apply {
                    put("iotId",iotId)
                    put("thingId",thingId)
                    put("method","sync")

                }).build()
        )
    }

    /**
     * 批量获取thing属性
     */
    override suspend fun getBatchThingProperty(iotId: String, thingIds: List<Int>, method: String): String?{
        return AKHttp.request(
            AKRequestOptions.Builder().setRequestMethod(AKHttpMethod.POST)
                .setUrl(batchPropertyGetUrl)
                .setParams(ArrayMap<String, Any?>().apply {
                    put("iotId",iotId)
                    put("thingIds",thingIds)
                    put("method",method)
                }).build()
        )
    }

    override suspend fun setThingProperty(
        iotId: String?,
        thingId: Int,
        params: ArrayMap<String, Any?>,
        method: String
    ): String? {
        // The caller's params map is nested whole under the value key, not merged into the
        // top-level keys; a null iotId is still put as a null entry.
        return AKHttp.request(
            AKRequestOptions.Builder().setRequestMethod(AKHttpMethod.POST)
                .setUrl(propertySetUrl)
                .setParams(ArrayMap<String, Any?>().apply {
                    put("iotId",iotId)
                    put("thingId",thingId)
                    put("identifier","123")
                    put("value",params)
                    put("method",method)
                }).build()
        )
    }

    override suspend fun sendThingAction(
        iotId: String?,
        thingId: Int,
        params: ArrayMap<String, Any?>,
        method: String
    ): String? {
        // Same payload shape as setThingProperty, posted to the action endpoint instead.
        return AKHttp.request(
            AKRequestOptions.Builder().setRequestMethod(AKHttpMethod.POST)
                .setUrl(actionSendUrl)
                .setParams(ArrayMap<String,Any?>().apply {
                    put("iotId",iotId)
                    put("thingId",thingId)
                    put("identifier","123")
                    put("value",params)
                    put("method",method)
                }).build()
        )
    }

    /**
     * Public read-only access to the device properties URL, built from the same baseUrl snapshot.
     */
    val GET_UPLOAD_PROPERTIES : String
        get() = propertiesGetUrl

    override suspend fun getThingProperties(
        iotId: String?,
        method: String
    ): String? {
        // Asks the thing model endpoint for PROPERTY capabilities with the current reported values
        // embedded.
        return getThingCapabilities(iotId, true, IAKThingController.CapacityType.PROPERTY)
    }


    override suspend fun getThingCapabilities(iotId: String?, embedReportedValue: Boolean?, type: IAKThingController.CapacityType): String?{
        val tmpParams = ArrayMap<String, Any?>().apply {
                put("iotId",iotId)
                put("embedReportedValue",embedReportedValue)
                // A null type value leaves the key out rather than putting null, unlike iotId and
                // embedReportedValue, which are put even when null.
                type.value?.let {
                    put("type", it)
                }
            }

        // The only GET in this object; the params map is handed to the builder the same way as for
        // the POSTs.
        return AKHttp.request(
            AKRequestOptions.Builder().setRequestMethod(AKHttpMethod.GET)
                .setUrl(thingModelGetAllUrl)
                .setParams(tmpParams).build()
        )
    }

}
