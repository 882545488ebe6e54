/*
 * Turns the callback-based home and room calls of AKHomeManager into suspend functions, one per
 * operation. Each method builds a fresh AKBaseData, starts the manager call, and resumes the
 * suspended caller from whichever callback fires. onSuccess sets state SUCCESS and stores the
 * result, and onFailed sets state ERROR and stores the exception. Failures come back as values
 * rather than thrown exceptions, so callers must check state before reading data. Calls share no
 * state and need no particular order.
 */
package com.zalnolio.home.data.repository

import com.zalnolio.home.domain.model.RoomModelItem
import com.zenmerel.common.http.AKBaseData
import com.zenmerel.common.http.AKBaseRepository
import com.zenmerel.common.http.ReqState
import com.zenmerel.core.callback.IAKCallback
import com.zenmerel.core.exception.AKException
import com.zenmerel.core.iot.model.home.AKRoomDeviceInfo
import com.zenmerel.core.iot.model.home.AKRoomSort
import com.zenmerel.home.manager.AKHomeManager
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * Holds no fields of its own; each call is independent and owns the AKBaseData it returns.
 */
class RoomManageRepository : AKBaseRepository() {

    /** 创建默认家庭 */
    suspend fun createHome() : AKBaseData<String> = suspendCoroutine { continuation ->
        val data = AKBaseData<String>()
        // A fixed home name is passed, so a default home is created without asking the user for
        // input.
        AKHomeManager.createHome("我的家", callback = object : IAKCallback<String> {
            override fun onSuccess(result: String?) {
                data.state = ReqState.SUCCESS
                data.data = result
                // suspendCoroutine is not cancellable, so the caller stays suspended until the
                // manager runs one of these two callbacks, and each callback must resume it at
                // most once.
                continuation.resume(data)
            }

            // The exception is nullable, so an ERROR result may carry a null exception; callers
            // should branch on state, not on whether exception is set.
            override fun onFailed(e: AKException?) {
                data.state = ReqState.ERROR
                data.exception = e
                continuation.resume(data)
            }
        })
    }

    /** 创建房间 */
    suspend fun createRoom(homeId: String?, roomName: String, sort: Int) : AKBaseData<String> = suspendCoroutine { continuation ->
        val data = AKBaseData<String>()
        // The sort value goes through unchanged; this repository does not check it against
        // existing rooms.
        AKHomeManager.createRoom(homeId, roomName, sort, object : IAKCallback<String> {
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

    /** 获取房间列表及设备列表 */
    suspend fun getRoomList(homeId: String?) : AKBaseData<List<RoomModelItem>> = suspendCoroutine { continuation ->
        val data = AKBaseData<List<RoomModelItem>>()
        // Rooms and their devices arrive in one response, so the room list needs no separate
        // device request.
        AKHomeManager.getHomeRoomAndDeviceList(homeId, object : IAKCallback<List<AKRoomDeviceInfo>> {
            override fun onSuccess(result: List<AKRoomDeviceInfo>?) {
                data.state = ReqState.SUCCESS
                // Each AKRoomDeviceInfo is wrapped one-to-one and in order; a response with three
                // rooms yields three RoomModelItem entries. A null result leaves data null, not an
                // empty list, while state is still SUCCESS.
                data.data = result?.map { RoomModelItem(roomInfo = it) }
                continuation.resume(data)
            }

            // On failure data stays unset, so observers should not read stale rooms from this
            // object.
            override fun onFailed(e: AKException?) {
                data.state = ReqState.ERROR
                data.exception = e
                continuation.resume(data)
            }
        })
    }

    /** 修改房间名称 */
    suspend fun modifyRoomInfo(homeId: String?, roomId: String?, name: String?) : AKBaseData<String> = suspendCoroutine { continuation ->
        val data = AKBaseData<String>()
        // Despite its generic name, this call only renames the room given by roomId.
        AKHomeManager.modifyRoomInfo(homeId, roomId, name, object : IAKCallback<String> {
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

    /** 删除房间 */
    suspend fun removeRoom(homeId: String?, roomIds: List<String>) : AKBaseData<String> = suspendCoroutine { continuation ->
        val data = AKBaseData<String>()
        // All listed rooms are removed in a single request; the reply is one result for the whole
        // batch, not one per room.
        AKHomeManager.removeRoom(homeId, roomIds, object : IAKCallback<String> {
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

    /** 房间排序 */
    suspend fun sortRoomList(homeId: String?, roomSortList: List<AKRoomSort>) : AKBaseData<String> = suspendCoroutine { continuation ->
        val data = AKBaseData<String>()
        // The whole ordering is sent at once as AKRoomSort entries rather than one move at a time.
        AKHomeManager.sortRoomList(homeId, roomSortList, object : IAKCallback<String> {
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

    /** 将设备添加到房间 */
    suspend fun addDeviceToRoom(homeId: String?, roomId: String?, iotId: String?) : AKBaseData<Boolean> = suspendCoroutine { continuation ->
        val data = AKBaseData<Boolean>()
        AKHomeManager.addDeviceToRoom(homeId, roomId, iotId, object : IAKCallback<Boolean> {
            // SUCCESS here only means onSuccess was called; the Boolean is stored as given, so it
            // can still be false or null.
            override fun onSuccess(result: Boolean?) {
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

    /** 将设备移到其他房间 */
    suspend fun moveDeviceToRoom(homeId: String?, sourceRoomId: String?, targetRoomId: String?, iotId: String?) : AKBaseData<Boolean> = suspendCoroutine { continuation ->
        val data = AKBaseData<Boolean>()
        // Both the source and target room ids are forwarded, so the caller must know the device's
        // current room.
        AKHomeManager.moveDeviceToRoom(homeId, sourceRoomId, targetRoomId, iotId, object : IAKCallback<Boolean> {
            override fun onSuccess(result: Boolean?) {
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
