package com.zenmerel.home.manager

import com.zenmerel.core.callback.IAKCallback
import com.zenmerel.core.iot.model.home.AKCoordinate
import com.zenmerel.core.iot.model.home.AKHomeDetailInfo
import com.zenmerel.core.iot.model.home.AKInvitationCode
import com.zenmerel.core.iot.model.home.AKRoomInfo
import com.zenmerel.core.iot.model.thing.AKDeviceInfo
import com.zenmerel.home.manager.api.AKHomeManagerApi
import com.zenmerel.http.exception.AKHttpExceptionHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Each method runs its API call on the caller's dispatcher and switches to the main dispatcher
 * only to deliver the result.
 */
internal class AKHomeManager {

    suspend fun createHomeCoroutine(name: String, description: String, coordinate: AKCoordinate,
                                    locations: List<AKRoomInfo>, callback: IAKCallback<String>?) {
        try {
            val result = AKHomeManagerApi.createHome(name, description, coordinate, locations)
            // onSuccess runs inside the try, so an exception thrown by the callback itself also
            // reaches executeException with this code.
            withContext(Dispatchers.Main) {   callback?.onSuccess(result) }
        } catch (e: Exception) {
            // Each operation passes its own numeric code, so a reported failure shows which call
            // produced it.
            AKHttpExceptionHelper.executeException(e, callback, 21101)
        }
    }

    suspend fun createRoomCoroutine(homeId: String, name: String, icon: Int, callback: IAKCallback<String>?) {
        try {
            val result = AKHomeManagerApi.createRoom(homeId, name, icon)
            withContext(Dispatchers.Main) {   callback?.onSuccess(result) }
        } catch (e: Exception) {
            AKHttpExceptionHelper.executeException(e, callback, 21106)
        }
    }

    suspend fun generateInvitationCodeCoroutine(homeId: String, homeName: String, callback: IAKCallback<AKInvitationCode>?) {
        try {
            val result = AKHomeManagerApi.generateInvitationCode(homeId, homeName)
            withContext(Dispatchers.Main) {   callback?.onSuccess(result) }
        } catch (e: Exception) {
            AKHttpExceptionHelper.executeException(e, callback, 21112)
        }
    }

    suspend fun getHomeDetailCoroutine(homeId: String, callback: IAKCallback<AKHomeDetailInfo>?) {
        try {
            val result = AKHomeManagerApi.getHomeDetail(homeId)
            withContext(Dispatchers.Main) { callback?.onSuccess(result) }
        } catch (e: Exception) {
            AKHttpExceptionHelper.executeException(e, callback, 21105)
        }
    }

    /**
     * With a null callback this still switches to the main dispatcher but delivers nothing.
     */
    private suspend fun notifyDeviceListLoaded(callback: IAKCallback<List<AKDeviceInfo>>?, deviceList: List<AKDeviceInfo>) {
        withContext(Dispatchers.Main) { callback?.onSuccess(deviceList) }
    }
}
