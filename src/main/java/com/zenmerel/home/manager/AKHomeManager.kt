/*
 * Exposes the home, room, device, member and invitation operations of IAKHomeManager through one
 * singleton. Every public method returns Unit, so its outcome reaches the caller only through an
 * optional IAKCallback. Each one wraps its work in AKGlobalCoroutine.runOnIO and delegates to a
 * private suspend helper at the bottom of this object, to an inline try block, or to a call
 * declared outside this object. The shown helpers share one shape: call AKHomeManagerApi, switch
 * to Dispatchers.Main to deliver onSuccess, and hand any Exception to
 * AKHttpExceptionHelper.executeException with a number fixed for that operation. The only state
 * held is currentHomeId, which backs the read-only homeId property.
 */
package com.zenmerel.home.manager

import com.zenmerel.common.helper.AKGlobalCoroutine
import com.zenmerel.core.callback.IAKCallback
import com.zenmerel.core.iot.model.home.AKCoordinate
import com.zenmerel.core.iot.model.home.AKHomeDetailInfo
import com.zenmerel.core.iot.model.home.AKHomeInfo
import com.zenmerel.core.iot.model.home.AKInvitationCode
import com.zenmerel.core.iot.model.home.AKInvitedInfo
import com.zenmerel.core.iot.model.home.AKRoomDeviceInfo
import com.zenmerel.core.iot.model.home.AKRoomInfo
import com.zenmerel.core.iot.model.home.AKRoomSort
import com.zenmerel.core.iot.model.thing.AKDeviceInfo
import com.zenmerel.core.iot.sdk.IAKHomeManager
import com.zenmerel.home.manager.api.AKHomeManagerApi
import com.zenmerel.http.exception.AKHttpExceptionHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 家庭管理
 */
object AKHomeManager: IAKHomeManager {

    /**
     * Holds the value returned by the homeId property. It starts as an empty string rather than
     * null, and its internal visibility lets other code in the same module assign it.
     */
    internal var currentHomeId: String? = ""

    /**
     * 创建家庭
     */
    override fun createHome(name: String?, location: String?, coordinate: AKCoordinate?, rooms: List<AKRoomInfo>, callback: IAKCallback<String>?) {
        // Arguments are forwarded by position, so location lands in the helper's description
        // parameter and rooms in its locations parameter. Since name and location are both
        // String?, swapping them would still compile.
        AKGlobalCoroutine.runOnIO { createHomeCoroutine(name, location, coordinate, rooms, callback) }
    }

    /**
     * 获取家庭详情
     */
    override fun getHomeDetail(homeId: String?, callback: IAKCallback<AKHomeDetailInfo>?) {
        AKGlobalCoroutine.runOnIO { getHomeDetailCoroutine(homeId, callback) }
    }

    /**
     * 修改家庭
     */
    override fun modifyHome(homeId: String?, name: String?, location: String?, coordinate: AKCoordinate?, callback: IAKCallback<String>?) {
        AKGlobalCoroutine.runOnIO { ModifyHomeContinuation(homeId, name, location, coordinate, callback) }
    }

    /**
     * 退出家庭
     */
    override fun quitHome(homeId: String?, callback: IAKCallback<String>?) {
        // The full package qualification makes this call resolve to the quitHome declared in
        // com.zenmerel.home.manager. An unqualified call with the same name and arguments would
        // resolve to this member override and recurse. removeHome, modifyRoomInfo and
        // moveDeviceToRoom below are qualified for the same reason.
        AKGlobalCoroutine.runOnIO { com.zenmerel.home.manager.quitHome(homeId, callback) }
    }

    /**
     * 移除家庭
     */
    override fun removeHome(homeId: String?, callback: IAKCallback<String>?) {
        AKGlobalCoroutine.runOnIO { com.zenmerel.home.manager.removeHome(homeId, callback) }
    }

    /**
     * 获取当前家庭
     */
    override val homeId: String?
        get() = currentHomeId

    /**
     * 获取家庭列表
     */
    override fun getHomeList(callback: IAKCallback<List<AKHomeInfo>>?) {
        AKGlobalCoroutine.runOnIO { homeListFetch(callback) }
    }

    //----------------------------------------房间----------------------------------------------------------------

    /**
     * 创建房间
     */
    override fun createRoom(homeId: String?, name: String?, sort: Int, callback: IAKCallback<String>?) {
        // The sort value is passed into the helper's icon parameter and reaches
        // AKHomeManagerApi.createRoom unchanged as its third argument.
        AKGlobalCoroutine.runOnIO { createRoomCoroutine(homeId, name, sort, callback) }
    }

    /**
     * 删除房间
     */
    override fun removeRoom(homeId: String?, roomIds: List<String>?, callback: IAKCallback<String>?) {
        AKGlobalCoroutine.runOnIO { removeRoomTask(homeId, roomIds, callback) }
    }

    /**
     * 修改房间信息
     */
    override fun modifyRoomInfo(homeId: String?, roomId: String?, name: String?, callback: IAKCallback<String>?) {
        AKGlobalCoroutine.runOnIO { com.zenmerel.home.manager.modifyRoomInfo(homeId, roomId, name, callback) }
    }

    /**
     * 房间排序
     */
    override fun sortRoomList(
        homeId: String?,
        roomSortList: List<AKRoomSort>,
        callback: IAKCallback<String>?
    ) {
        AKGlobalCoroutine.runOnIO { sortRoomListTask(homeId, roomSortList, callback) }
    }

    //----------------------------------------设备----------------------------------------------------------------

    /**
     * 添加设备到房间
     */
    override fun addDeviceToRoom(
        homeId: String?,
        roomId: String?,
        iotId: String?,
        callback: IAKCallback<Boolean>?
    ) {
        // Written inline rather than through a private helper, but it follows the same pattern.
        // The Boolean from AKHomeManagerApi.addDeviceToRoom is delivered on Dispatchers.Main, and
        // any Exception goes to the error helper with 21121.
        AKGlobalCoroutine.runOnIO {
            try {
                val response = AKHomeManagerApi.addDeviceToRoom(homeId, roomId, iotId)
                withContext(Dispatchers.Main) {
                    // With a null callback the request is still sent and the result is dropped.
                    // Because onSuccess runs inside the try, an exception thrown by the callback
                    // itself is also routed to executeException.
                    callback?.onSuccess(response)
                }
            } catch (e: Exception) {
                AKHttpExceptionHelper.executeException(e, callback, 21121)
            }
        }
    }

    /**
     * 移动设备到房间
     */
    override fun moveDeviceToRoom(homeId: String?, sourceRoomId: String?, targetRoomId: String?, iotId: String?, callback: IAKCallback<Boolean>?) {
        AKGlobalCoroutine.runOnIO { com.zenmerel.home.manager.moveDeviceToRoom(homeId, sourceRoomId, targetRoomId, iotId, callback) }
    }

    /**
     * 获取家庭设备列表
     */
    override fun getHomeDeviceList(homeId: String?, callback: IAKCallback<List<AKDeviceInfo>>?) {
        AKGlobalCoroutine.runOnIO { homeDeviceListFetch(homeId, callback) }
    }

    /**
     * 获取家庭房间设备列表
     */
    override fun getHomeRoomAndDeviceList(
        homeId: String?,
        callback: IAKCallback<List<AKRoomDeviceInfo>>?
    ) {
        AKGlobalCoroutine.runOnIO { roomDeviceListFetch(homeId, callback) }
    }

    //----------------------------------------家庭成员----------------------------------------------------------------

    /**
     * 通过账号加入家庭
     */
    override fun joinHomeByAccount(homeId: String?, account: String?, roleKey: String?, countryCode: String?, callback: IAKCallback<String>?) {
        AKGlobalCoroutine.runOnIO { JoinHomeByAccountContinuation(homeId, account, roleKey, countryCode, callback) }
    }

    /**
     * 生成邀请码
     */
    override fun generateInvitationCode(homeId: String?, roleKey: String?, callback: IAKCallback<AKInvitationCode>?) {
        // roleKey is passed into the helper's homeName parameter and from there to
        // AKHomeManagerApi.generateInvitationCode as its second argument.
        AKGlobalCoroutine.runOnIO { generateInvitationCodeCoroutine(homeId, roleKey, callback) }
    }

    /**
     * 修改成员信息
     */
    override fun modifyMemberInfo(homeId: String?, uid: String?, nickname: String?, roleKey: String?, callback: IAKCallback<String>?) {
        AKGlobalCoroutine.runOnIO { ModifyMemberInfoContinuation(homeId, uid, nickname, roleKey, callback) }
    }

    /**
     * 移除成员
     */
    override fun removeMember(homeId: String?, uid: String?, callback: IAKCallback<String>?) {
        AKGlobalCoroutine.runOnIO { removeMemberTask(homeId, uid, callback) }
    }

    //----------------------------------------邀请到家庭----------------------------------------------------------------

    /**
     * 通过邀请码加入家庭
     */
    override fun joinHomeByInvitationCode(invitationCode: String?, callback: IAKCallback<String>?) {
        AKGlobalCoroutine.runOnIO { JoinHomeByInvitationContinuation(invitationCode, callback) }
    }

    /**
     * 获取被邀请的家庭列表
     */
    override fun getInvitedHomeList(callback: IAKCallback<List<AKInvitedInfo>>?) {
        AKGlobalCoroutine.runOnIO { invitedListFetch(callback) }
    }

    /**
     * 确认加入家庭
     */
    override fun confirmJoinHome(recordId: String?, callback: IAKCallback<String>?) {
        // Same inline pattern as addDeviceToRoom, using 21119. recordId is passed through without
        // a null check, so handling a null id is left to AKHomeManagerApi.
        AKGlobalCoroutine.runOnIO {
            try {
                val response = AKHomeManagerApi.confirmJoinHome(recordId)
                withContext(Dispatchers.Main) {
                    callback?.onSuccess(response)
                }
            } catch (e: Exception) {
                AKHttpExceptionHelper.executeException(e, callback, 21119)
            }
        }
    }

    /**
     * 撤销邀请
     */
    override fun revokeInvitation(homeId: String?, recordId: Int?, callback: IAKCallback<String>?) {
        AKGlobalCoroutine.runOnIO { revokeInvitationTask(homeId, recordId, callback) }
    }


    /**
     * Only onSuccess is moved to Dispatchers.Main. The API call runs in whatever context runOnIO
     * provides, and the catch branch calls executeException from that same context, not from Main.
     */
    private suspend fun createHomeCoroutine(name: String?, description: String?, coordinate: AKCoordinate?,
                                    locations: List<AKRoomInfo>, callback: IAKCallback<String>?) {
        try {
            val result = AKHomeManagerApi.createHome(name, description, coordinate, locations)
            withContext(Dispatchers.Main) {   callback?.onSuccess(result) }
        } catch (e: Exception) {
            // The number differs per helper. It is 21101 here, while room creation, invitation
            // codes and home detail use 21106, 21112 and 21105.
            AKHttpExceptionHelper.executeException(e, callback, 21101)
        }
    }

    private suspend fun createRoomCoroutine(homeId: String?, name: String?, icon: Int, callback: IAKCallback<String>?) {
        try {
            // icon holds the sort value that createRoom received from its caller.
            val result = AKHomeManagerApi.createRoom(homeId, name, icon)
            withContext(Dispatchers.Main) {   callback?.onSuccess(result) }
        } catch (e: Exception) {
            AKHttpExceptionHelper.executeException(e, callback, 21106)
        }
    }

    private suspend fun generateInvitationCodeCoroutine(homeId: String?, homeName: String?, callback: IAKCallback<AKInvitationCode>?) {
        try {
            // The second argument is the roleKey from generateInvitationCode, despite the
            // parameter name homeName.
            val result = AKHomeManagerApi.generateInvitationCode(homeId, homeName)
            withContext(Dispatchers.Main) {   callback?.onSuccess(result) }
        } catch (e: Exception) {
            AKHttpExceptionHelper.executeException(e, callback, 21112)
        }
    }

    private suspend fun getHomeDetailCoroutine(homeId: String?, callback: IAKCallback<AKHomeDetailInfo>?) {
        try {
            // homeId is forwarded as nullable. Any rejection of a null or unknown id arrives as an
            // exception and is reported through 21105.
            val result = AKHomeManagerApi.getHomeDetail(homeId)
            withContext(Dispatchers.Main) { callback?.onSuccess(result) }
        } catch (e: Exception) {
            AKHttpExceptionHelper.executeException(e, callback, 21105)
        }
    }

    /**
     * Delivers a list the caller already has on Dispatchers.Main, with no request and no try
     * block. A throwing onSuccess therefore propagates to this function's caller instead of
     * reaching AKHttpExceptionHelper.
     */
    private suspend fun notifyDeviceListLoaded(callback: IAKCallback<List<AKDeviceInfo>>?, deviceList: List<AKDeviceInfo>) {
        withContext(Dispatchers.Main) { callback?.onSuccess(deviceList) }
    }
}
