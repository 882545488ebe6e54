/*
 * Adapts the device feature API and the home and thing SDK managers into suspend functions behind
 * the DeviceRepository interface. Callback-based SDK calls are bridged with suspendCoroutine,
 * while DeviceFeatureApi calls are already suspending and are awaited directly. Most methods
 * return an AKBaseData whose state tells success from error, but the category and product list
 * calls return raw lists and let exceptions propagate. The class holds no fields, and each call
 * builds its own result object.
 */
package com.zalnolio.device.data.repository

import com.zalnolio.device.domain.api.DeviceFeatureApi
import com.zalnolio.device.domain.model.DeviceCategoryInfo
import com.zalnolio.device.domain.model.DevicePairingNetWayGuideModel
import com.zalnolio.device.domain.model.DeviceProductInfo
import com.zalnolio.device.domain.repository.DeviceRepository
import com.zenmerel.common.http.AKBaseData
import com.zenmerel.common.http.ReqState
import com.zenmerel.core.callback.IAKCallback
import com.zenmerel.core.exception.AKException
import com.zenmerel.core.iot.model.home.AKHomeDetailInfo
import com.zenmerel.core.iot.model.home.AKRoomInfo
import com.zenmerel.home.manager.AKHomeManager
import com.zenmerel.http.exception.AKHttpExceptionHelper
import com.zenmerel.thing.manager.AKThingManager
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

internal class DeviceRepositoryImpl : DeviceRepository {

    /**
     * There is no try/catch here, so any exception from DeviceFeatureApi reaches the caller,
     * unlike getGuideConfig and addRoomDevice, which fold errors into AKBaseData.
     */
    override suspend fun getDeviceCategoryList(): List<DeviceCategoryInfo> {
        return DeviceFeatureApi.getDeviceCategoryList()
    }

    override suspend fun getDeviceProductList(categoryCode: String): List<DeviceProductInfo> {
        return DeviceFeatureApi.getDeviceProductList(categoryCode)
    }

    override suspend fun editDeviceNickname(
        iotId: String?,
        customName: String
    ): AKBaseData<String> {
        // Suspends until the SDK callback fires and then resumes with the same AKBaseData. The
        // callback must fire at most once, because a continuation can be resumed only once.
        return suspendCoroutine { continuation ->
            val data = AKBaseData<String>()
            AKThingManager.editDeviceNickname(iotId, customName, object : IAKCallback<String> {
                override fun onSuccess(result: String?) {
                    data.state = ReqState.SUCCESS
                    data.data = result
                    continuation.resume(data)
                }

                // Failures are returned rather than thrown: the state is ERROR, the exception is
                // the SDK's own, and data is left unset.
                override fun onFailed(e: AKException?) {
                    data.state = ReqState.ERROR
                    data.exception = e
                    continuation.resume(data)
                }

            })
        }
    }

    override suspend fun getGuideConfig(
        productId: String?,
        model: String?,
        lang: String?,
        version: String?
    ): AKBaseData<List<DevicePairingNetWayGuideModel>> {
        // The state becomes SUCCESS only after the API call returns, so a thrown exception never
        // yields an object marked SUCCESS. Instead, the catch builds an ERROR result with the
        // exception converted by akTransformException.
        return try {
            val data = AKBaseData<List<DevicePairingNetWayGuideModel>>()
            data.data = DeviceFeatureApi.getGuideConfig(
                productId = productId,
                model = model,
                lang = lang,
                version = version
            )
            data.state = ReqState.SUCCESS
            data
        } catch (e: Exception) {
            val data = AKBaseData<List<DevicePairingNetWayGuideModel>>()
            data.state = ReqState.ERROR
            data.exception = AKHttpExceptionHelper.akTransformException(e)
            data
        }
    }

    override suspend fun getRoomList(homeId: String?): AKBaseData<List<AKRoomInfo>> {
        // Rooms are read from the full home detail, and only its roomInfoList is kept.
        return suspendCoroutine { continuation ->
            val data = AKBaseData<List<AKRoomInfo>>()
            AKHomeManager.getHomeDetail(homeId, object : IAKCallback<AKHomeDetailInfo> {
                override fun onSuccess(result: AKHomeDetailInfo?) {
                    data.state = ReqState.SUCCESS
                    // A null home detail still gives state SUCCESS with null data, so callers must
                    // check data as well as state.
                    data.data = result?.roomInfoList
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

    override suspend fun createRoom(
        homeId: String?,
        roomName: String,
        sort: Int
    ): AKBaseData<String> {
        return suspendCoroutine { continuation ->
            val data = AKBaseData<String>()
            // The string the SDK passes on success is stored as data, and sort is forwarded
            // unchanged.
            AKHomeManager.createRoom(
                homeId = homeId,
                name = roomName,
                sort = sort,
                callback = object : IAKCallback<String> {
                    override fun onSuccess(result: String?) {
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

    override suspend fun addRoomDevice(
        homeId: String?,
        roomId: String?,
        iotId: String?
    ): AKBaseData<Boolean> {
        // Errors are folded into the result the same way as in getGuideConfig. On success, data
        // holds the Boolean returned by the API.
        return try {
            val data = AKBaseData<Boolean>()
            data.data = DeviceFeatureApi.addRoomDevice(homeId, roomId, iotId)
            data.state = ReqState.SUCCESS
            data
        } catch (e: Exception) {
            val data = AKBaseData<Boolean>()
            data.state = ReqState.ERROR
            data.exception = AKHttpExceptionHelper.akTransformException(e)
            data
        }
    }
}
