/*
 * Adapts the callback-based home and device SDK managers into suspend functions, each returning an
 * AKBaseData whose state is SUCCESS with data, or ERROR with an exception, so failures come back
 * as values instead of being thrown. Most methods wrap one manager call in suspendCoroutine and
 * resume from onSuccess or onFailed. getTableRoomList and getAllDeviceList instead call suspend
 * API objects directly and convert caught exceptions through AKHttpExceptionHelper.
 * getAllDeviceList first reads the current home id from the app's preferences DataStore. No state
 * is shared between calls; every call builds its own result object.
 */
package com.zalnolio.home.data.repository

import androidx.datastore.preferences.core.PreferencesKeys
import com.zalnolio.home.domain.model.TableRoomDeviceModel
import com.zalnolio.home.domain.repository.HomeRepository
import com.zenmerel.common.http.AKBaseData
import com.zenmerel.common.http.ReqState
import com.zenmerel.common.utils.AKDataStoreUtil
import com.zenmerel.core.application.AKGlobalApp
import com.zenmerel.core.callback.IAKCallback
import com.zenmerel.core.exception.AKException
import com.zenmerel.core.iot.model.home.AKHomeInfo
import com.zenmerel.core.iot.model.home.AKRoomDeviceInfo
import com.zenmerel.core.iot.model.thing.AKDeviceInfo
import com.zenmerel.home.manager.AKHomeManager
import com.zenmerel.home.manager.api.AKHomeManagerApi
import com.zenmerel.http.exception.AKHttpExceptionHelper
import com.zenmerel.thing.manager.AKThingManager
import com.zenmerel.thing.manager.api.AKThingManagerApi
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

class HomeRepositoryImpl : HomeRepository {
    /**
     * Suspends until AKHomeManager reports back. A continuation may be resumed only once, so the
     * callback must fire exactly one of its two methods. If neither fires, the caller stays
     * suspended, since suspendCoroutine is not cancellable.
     */
    override suspend fun loadHomeList(): AKBaseData<List<AKHomeInfo>> {
        return suspendCoroutine { continuation ->
            val data = AKBaseData<List<AKHomeInfo>>()
            AKHomeManager.getHomeList(object : IAKCallback<List<AKHomeInfo>> {
                override fun onSuccess(result: List<AKHomeInfo>?) {
                    // State is set before resuming so the caller never sees a SUCCESS result
                    // without its data, or the reverse.
                    data.state = ReqState.SUCCESS
                    data.data = result
                    continuation.resume(data)
                }

                override fun onFailed(e: AKException?) {
                    data.state = ReqState.ERROR
                    // The SDK exception is passed through unchanged, and may be null because the
                    // callback parameter is nullable.
                    data.exception = e
                    continuation.resume(data)
                }
            })
        }

    }

    /**
     * Returns the rooms of homeId along with their devices; a null homeId is handed to the manager
     * as is.
     */
    override suspend fun getHomeRoomAndDeviceList(homeId: String?): AKBaseData<List<AKRoomDeviceInfo>> {
        return suspendCoroutine { continuation ->
            val data = AKBaseData<List<AKRoomDeviceInfo>>()
            AKHomeManager.getHomeRoomAndDeviceList(homeId, object : IAKCallback<List<AKRoomDeviceInfo>> {
                override fun onSuccess(result: List<AKRoomDeviceInfo>?) {
                    data.state = ReqState.SUCCESS
                    data.data = result
                    continuation.resume(data)
                }

                override fun onFailed(e: AKException?) {
                    data.state = ReqState.ERROR
                    data.exception = e
                    continuation.resume(data)
                }
            })
        }
    }


    /**
     * Makes the same manager call as getHomeRoomAndDeviceList, so for the same homeId both methods
     * return the same kind of data.
     */
    override suspend fun getRoomList(homeId: String?): AKBaseData<List<AKRoomDeviceInfo>> {
        return suspendCoroutine { continuation ->
            val data = AKBaseData<List<AKRoomDeviceInfo>>()
            AKHomeManager.getHomeRoomAndDeviceList(homeId, object : IAKCallback<List<AKRoomDeviceInfo>> {
                override fun onSuccess(result: List<AKRoomDeviceInfo>?) {
                    data.state = ReqState.SUCCESS
                    data.data = result
                    continuation.resume(data)
                }

                override fun onFailed(e: AKException?) {
                    data.state = ReqState.ERROR
                    data.exception = e
                    continuation.resume(data)
                }
            })
        }
    }

    /**
     * Fetches every device in the home, then its rooms with their devices, and combines them into
     * one model.
     */
    override suspend fun getTableRoomList(homeId: String?): AKBaseData<TableRoomDeviceModel> {
        return coroutineScope {
            try {
                // Each async is awaited right after it starts, so the two requests run one after
                // the other: the room request starts only once the device list has arrived, and
                // never starts if the device request throws.
                val allDeviceDeferred = async { AKThingManagerApi.getHomeAllDeviceList(homeId) }
                val allDeviceList = allDeviceDeferred.await()
                val roomDeviceDeferred = async { AKHomeManagerApi.getHomeRoomAndDeviceList(homeId) }
                val roomDeviceList = roomDeviceDeferred.await()

                val data = AKBaseData<TableRoomDeviceModel>()
                data.state = ReqState.SUCCESS
                // Both lists are kept whole in the model; matching devices to rooms happens in the
                // model or its consumers, not here.
                data.data = TableRoomDeviceModel(homeId, allDeviceList, roomDeviceList)
                data
            } catch (e: Exception) {
                val data = AKBaseData<TableRoomDeviceModel>()
                data.state = ReqState.ERROR
                // Exceptions raised in the try block are mapped to an AKException by the HTTP
                // helper, so callers get the same error type as the callback-based methods.
                data.exception = AKHttpExceptionHelper.akTransformException(e)
                data
            }
        }
    }

    /**
     * Deletes all listed devices in a single SDK request; the reply string is returned as the
     * data.
     */
    override suspend fun batchDeleteDevice(iotIds: List<String>?): AKBaseData<String> {
        return suspendCoroutine { continuation ->
            val data = AKBaseData<String>()
            AKThingManager.batchDeleteDevice(iotIds, object : IAKCallback<String> {
                override fun onSuccess(res: String?) {
                    data.state = ReqState.SUCCESS
                    data.data = res
                    continuation.resume(data)
                }

                override fun onFailed(e: AKException?) {
                    data.state = ReqState.ERROR
                    data.exception = e
                    continuation.resume(data)
                }
            })
        }
    }

    /**
     * Uses unbindDeviceBatch instead of batchDeleteDevice; both take the same id list and return
     * the SDK reply string.
     */
    override suspend fun unbindDevices(iotIds: List<String>?): AKBaseData<String> {
        return suspendCoroutine { continuation ->
            val data = AKBaseData<String>()
            AKThingManager.unbindDeviceBatch(iotIds, object : IAKCallback<String> {
                override fun onSuccess(res: String?) {
                    data.state = ReqState.SUCCESS
                    data.data = res
                    continuation.resume(data)
                }

                override fun onFailed(e: AKException?) {
                    data.state = ReqState.ERROR
                    data.exception = e
                    continuation.resume(data)
                }
            })
        }
    }

    /**
     * Removes the given devices from one room of one home in a single batch request.
     */
    override suspend fun removeRoomDevices(
        homeId: String?,
        roomId: String?,
        iotIds: List<String>?
    ): AKBaseData<String> {
        return suspendCoroutine { continuation ->
            val data = AKBaseData<String>()
            AKThingManager.removeRoomDeviceBatch(homeId,roomId,iotIds, object : IAKCallback<String> {
                override fun onSuccess(res: String?) {
                    data.state = ReqState.SUCCESS
                    data.data = res
                    continuation.resume(data)
                }

                override fun onFailed(e: AKException?) {
                    data.state = ReqState.ERROR
                    data.exception = e
                    continuation.resume(data)
                }
            })
        }
    }

    /**
     * Works for the current home only; it reads the home id from preferences rather than taking it
     * as a parameter.
     */
    override suspend fun getAllDeviceList(): AKBaseData<List<AKDeviceInfo>> {
        val data = AKBaseData<List<AKDeviceInfo>>()
        return try {
            val context = AKGlobalApp.getContext()
            val dataStore = AKDataStoreUtil.getDataStore(context)
            // first() takes the current stored value and stops collecting. If no "home_id" is
            // stored, the empty string is passed on as the home id.
            val homeId = dataStore.data.map { preferences -> preferences[PreferencesKeys.stringKey("home_id")] ?: "" }.first()
            val res = AKThingManagerApi.getHomeAllDeviceList(homeId)
            data.data = res
            data.state = ReqState.SUCCESS
            data
        }catch (e: Exception){
            val data = AKBaseData<List<AKDeviceInfo>>()
            data.state = ReqState.ERROR
            data.exception = AKHttpExceptionHelper.akTransformException(e)
            data
        }

    }

    /**
     * customName is non-null while iotId may be null; both go to the SDK unchanged, and its reply
     * string is the result data.
     */
    override suspend fun editDeviceNickname(
        iotId: String?,
        customName: String
    ): AKBaseData<String> {
        return suspendCoroutine { continuation ->
            val data = AKBaseData<String>()
            AKThingManager.editDeviceNickname(iotId,customName, object : IAKCallback<String> {
                override fun onSuccess(res: String?) {
                    data.state = ReqState.SUCCESS
                    data.data = res
                    continuation.resume(data)
                }

                override fun onFailed(e: AKException?) {
                    data.state = ReqState.ERROR
                    data.exception = e
                    continuation.resume(data)
                }
            })
        }
    }

}
