/*
 * Bridges the thing-controller interface to the cloud calls in AKThingControllerApi for reading,
 * batch-reading and setting properties, sending actions and fetching capabilities. Every method
 * follows the same path: start work through AKGlobalCoroutine.runOnIO, make the blocking API call,
 * then switch to Dispatchers.Main to hand the result string to onSuccess. Any exception in that
 * block goes to AKHttpExceptionHelper.executeException together with an error code specific to the
 * operation. The singleton holds no state, so calls are independent and need no particular order.
 */
package com.zenmerel.thing.controller

import android.util.ArrayMap
import com.zenmerel.common.helper.AKGlobalCoroutine
import com.zenmerel.core.callback.IAKCallback
import com.zenmerel.core.iot.sdk.IAKThingController
import com.zenmerel.http.exception.AKHttpExceptionHelper
import com.zenmerel.thing.controller.api.AKThingControllerApi
import com.zenmerel.thing.controller.constant.AKThingControllerErrorCode
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object AKThingController : IAKThingController {

    override fun getThingProperties(iotId: String?, method: IAKThingController.Method, callback: IAKCallback<String>?) {
        // Throws IllegalStateException on the caller's thread before any coroutine starts, so a
        // null id never reaches the API and the callback is never called; it also smart-casts
        // iotId to String inside the lambda.
        checkNotNull(iotId)
        AKGlobalCoroutine.runOnIO {
            try {
                val result = AKThingControllerApi.getThingProperties(iotId, method.value)
                // The result is delivered on the main thread; with a null callback the request
                // still goes out and the result is discarded.
                withContext(Dispatchers.Main) { callback?.onSuccess(result) }
            } catch (e: Exception) {
                // This catches failures from the API call and also anything thrown by onSuccess,
                // since both run inside the try; executeException is called from the IO coroutine
                // without a switch to Main here.
                AKHttpExceptionHelper.executeException(e, callback, AKThingControllerErrorCode.CLOUD_GET_THING_ALL_PROPERTY)
            }
        }
    }

    override fun asynGetThingProperty(
        iotId: String,
        thingIds: List<Int>,
        callback: IAKCallback<String>?
    ) {
        AKGlobalCoroutine.runOnIO {
            try {
                val result = AKThingControllerApi.asynGetThingProperty(iotId, thingIds)
                withContext(Dispatchers.Main) { callback?.onSuccess(result) }
            } catch (e: Exception) {
                // Shares CLOUD_GET_THING_PROPERTY with synGetThingProperty, so the error code
                // alone does not tell the two calls apart.
                AKHttpExceptionHelper.executeException(e, callback, AKThingControllerErrorCode.CLOUD_GET_THING_PROPERTY)
            }
        }
    }

    override fun synGetThingProperty(iotId: String, thingId: Int, callback: IAKCallback<String>?) {
        AKGlobalCoroutine.runOnIO {
            try {
                val result = AKThingControllerApi.synGetThingProperty(iotId, thingId)
                withContext(Dispatchers.Main) { callback?.onSuccess(result) }
            } catch (e: Exception) {
                AKHttpExceptionHelper.executeException(e, callback, AKThingControllerErrorCode.CLOUD_GET_THING_PROPERTY)
            }
        }
    }

    override fun getBatchThingProperty(
        iotId: String,
        thingIds: List<Int>,
        method: IAKThingController.Method,
        callback: IAKCallback<String>?
    ) {
        AKGlobalCoroutine.runOnIO {
            try {
                // The API receives method.value rather than the Method enum itself.
                val result = AKThingControllerApi.getBatchThingProperty(iotId, thingIds, method.value)
                withContext(Dispatchers.Main) { callback?.onSuccess(result) }
            } catch (e: Exception) {
                AKHttpExceptionHelper.executeException(e, callback, AKThingControllerErrorCode.CLOUD_GET_BATCH_THING_PROPERTY)
            }
        }
    }

    override fun setThingProperty(
        iotId: String?,
        thingId: Int,
        params: ArrayMap<String, Any?>,
        method: IAKThingController.Method,
        callback: IAKCallback<String>?
    ) {
        // As in getThingProperties, a null id fails synchronously and no callback fires.
        checkNotNull(iotId)
        AKGlobalCoroutine.runOnIO {
            try {
                val result = AKThingControllerApi.setThingProperty(iotId, thingId, params, method.value)
                withContext(Dispatchers.Main) { callback?.onSuccess(result) }
            } catch (e: Exception) {
                AKHttpExceptionHelper.executeException(e, callback, AKThingControllerErrorCode.CLOUD_SET_THING_PROPERTY)
            }
        }
    }

    override fun sendThingAction(
        iotId: String?,
        thingId: Int,
        params: ArrayMap<String, Any?>,
        method: IAKThingController.Method,
        callback: IAKCallback<String>?
    ) {
        // A null id fails here before the action is sent.
        checkNotNull(iotId)
        AKGlobalCoroutine.runOnIO {
            try {
                val result = AKThingControllerApi.sendThingAction(iotId, thingId, params, method.value)
                withContext(Dispatchers.Main) { callback?.onSuccess(result) }
            } catch (e: Exception) {
                AKHttpExceptionHelper.executeException(e, callback, AKThingControllerErrorCode.CLOUD_SEND_THING_ACTION)
            }
        }
    }

    override fun getThingCapabilities(
        iotId: String?,
        embedReportedValue: Boolean?,
        type: IAKThingController.CapacityType,
        callback: IAKCallback<String>?
    ) {
        // Unlike the other methods that check the id, a null iotId and a null embedReportedValue
        // are passed to the API unchecked.
        AKGlobalCoroutine.runOnIO {
            try {
                val result = AKThingControllerApi.getThingCapabilities(iotId, embedReportedValue, type)
                withContext(Dispatchers.Main) { callback?.onSuccess(result) }
            } catch (e: Exception) {
                AKHttpExceptionHelper.executeException(e, callback, AKThingControllerErrorCode.CLOUD_GET_THING_CAPABILITIES)
            }
        }
    }

}
