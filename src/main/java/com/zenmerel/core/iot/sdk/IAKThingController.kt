package com.zenmerel.core.iot.sdk

import android.util.ArrayMap
import com.zenmerel.core.callback.IAKCallback

/**
 * Every call reports its result as a raw String through the callback rather than as a typed model,
 * so parsing is left to the caller.
 */
interface IAKThingController {
    /**
     * Get device attributes/events/services
     */
    fun synGetThingProperty(iotId: String, thingId: Int, callback: IAKCallback<String>?)

    /**
     * Takes a list of thing ids, unlike synGetThingProperty, which takes one; iotId is non-null
     * here.
     */
    fun asynGetThingProperty(iotId: String, thingIds: List<Int>, callback: IAKCallback<String>?)

    /**
     * @param type Type of features to be obtained
     * @param embedReportedValue Whether to get the reported value
     * @param iotId Device ID
     */
    fun getThingCapabilities(
        iotId: String?,
        embedReportedValue: Boolean?,
        type: CapacityType,
        callback: IAKCallback<String>?
    )

    /**
     * @param iotId Returns all attributes of the device including device name, online status, battery capacity, etc.
     * @param method The 'sync' and 'asyn' methods are supported.
     */
    fun getThingProperties(iotId: String?, method: Method, callback: IAKCallback<String>?)

    /**
     * Set device attributes
     * @param thingId Device logical ID
     * @param method The 'sync' and 'asyn' methods are supported.
     * @param params The device attributes that need to be set are set by user attributes.
     */
    fun setThingProperty(
        iotId: String?,
        thingId: Int,
        params: ArrayMap<String, Any?>,
        method: Method,
        callback: IAKCallback<String>?
    )

    /**
     * Get the properties of multiple devices in batches
     * @param thingIds List of all properties of the device to be obtained. The attribute items are field identifiers called 'thing/properties' when reporting data.
     * @param method method. The "sync" and "asyn" methods are supported.
     * @param iotId Device ID
     */
    fun getBatchThingProperty(
        iotId: String,
        thingIds: List<Int>,
        method: Method,
        callback: IAKCallback<String>?
    )

    /**
     * Device Service Calls
     * @param thingId Service identifier
     * @param method method. The "sync" and "asyn" methods are supported.
     * @param params input parameters
     */
    fun sendThingAction(
        iotId: String?, thingId: Int,
        params: ArrayMap<String, Any?>,
        method: Method = Method.ASYNC,
        callback: IAKCallback<String>?
    )

    /**
     * Send value, not name: the strings are "sync" and "asyn", the forms named in the method docs.
     * sendThingAction defaults to ASYNC, and because callback follows it, that callback must be
     * passed by name.
     */
    enum class Method constructor(val value: String) {
        SYNC("sync"),
        ASYNC("asyn")
    }

    /**
     * DEFAULT maps to a null value, so anything reading value must handle null.
     */
    enum class CapacityType constructor(val value: String?) {
        DEFAULT(null),
        PROPERTY("property"),
        EVENT("event"),
        ACTION("action");
    }
}
