/*
 * Reads the saved home id from DataStore, asks AKThingManagerApi.getHomeAllDeviceList for that
 * home's devices, and wraps the outcome in AKBaseData with a success or error state.
 */
package com.zalnolio.mine.data.repository

import com.zenmerel.common.http.AKBaseData
import com.zenmerel.common.http.ReqState
import com.zenmerel.common.utils.AKDataStoreUtil
import com.zenmerel.common.utils.AKJsonUtils
import com.zenmerel.core.application.AKGlobalApp
import com.zenmerel.core.iot.model.thing.AKDeviceInfo
import com.zenmerel.http.exception.AKHttpExceptionHelper.akTransformException
import com.zenmerel.thing.manager.api.AKThingManagerApi

import kotlinx.coroutines.flow.first

private suspend fun fetchDeviceList(): AKBaseData<List<AKDeviceInfo>> {
    return try {
        // Values of other types are kept as JSON text and parsed back
        val homeId: String = when (String::class) {
            // first() takes the current snapshot and stops collecting; a missing key gives an
            // empty id, which is still passed on.
            String::class -> DeviceListHomeIdFlow(AKDataStoreUtil.getDataStore(AKGlobalApp.getContext()).data, KEY_HOME_ID).first()
            else -> AKJsonUtils.fromJson(
                DeviceListFallbackFlow(AKDataStoreUtil.getDataStore(AKGlobalApp.getContext()).data, KEY_HOME_ID).first(),
                String::class.java
            )
        }
        val deviceList = AKThingManagerApi.getHomeAllDeviceList(homeId)
        AKBaseData<List<AKDeviceInfo>>().apply {
            state = ReqState.SUCCESS
            data = deviceList
        }
    } catch (e: Exception) {
        // Any Exception from reading the store or from the device call ends up here and is
        // converted by akTransformException.
        AKBaseData<List<AKDeviceInfo>>().apply {
            state = ReqState.ERROR
            exception = e.akTransformException()
        }
    }
}
