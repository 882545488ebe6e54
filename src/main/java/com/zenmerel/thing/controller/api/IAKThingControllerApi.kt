/*
 * Declares the suspend calls a thing controller API must offer, each returning the raw response
 * text or null; defaults supply the sync method value for batch and property reads and false for
 * embedReportedValue on capability queries.
 */
package com.zenmerel.thing.controller.api

import android.util.ArrayMap
import com.zenmerel.core.iot.sdk.IAKThingController

interface IAKThingControllerApi {
    suspend fun asynGetThingProperty(iotId: String, thingIds: List<Int>): String?
    suspend fun synGetThingProperty(iotId: String, thingId: Int): String?
    suspend fun getBatchThingProperty(iotId: String, thingIds: List<Int>, method: String = IAKThingController.Method.SYNC.value): String?
    suspend fun setThingProperty(iotId: String?,thingId: Int,params: ArrayMap<String,Any?>, method: String): String?
    suspend fun sendThingAction(iotId: String?,thingId: Int,params: ArrayMap<String,Any?>, method: String): String?
    suspend fun getThingProperties(iotId: String?, method:String = IAKThingController.Method.SYNC.value): String?
    suspend fun getThingCapabilities(iotId: String?, embedReportedValue: Boolean? = false, type: IAKThingController.CapacityType): String?
}
