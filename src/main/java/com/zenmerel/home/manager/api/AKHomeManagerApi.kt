/*
 * Wraps the home, room, member, invitation and device-placement endpoints as suspend calls that
 * each send one request and return its result. Every method builds an AKRequestOptions from an
 * HTTP method, a path (a constant or one of the path helpers that embed a home id) and, for POST
 * calls, a parameter map, then passes it to AKHttp.request. Calls that pass a Gson type get the
 * response decoded into that model or list; POST calls without a type return the response as a
 * String. Optional values are left out of the map when null, empty or negative, while required
 * ones are either asserted with checkNotNull or put in even when null. The object keeps no state
 * between calls.
 */
package com.zenmerel.home.manager.api

import android.util.ArrayMap
import com.zenmerel.core.iot.model.home.AKCoordinate
import com.zenmerel.core.iot.model.home.AKHomeDetailInfo
import com.zenmerel.core.iot.model.home.AKHomeInfo
import com.zenmerel.core.iot.model.home.AKInvitationCode
import com.zenmerel.core.iot.model.home.AKInvitedInfo
import com.zenmerel.core.iot.model.home.AKRoomDeviceInfo
import com.zenmerel.core.iot.model.home.AKRoomInfo
import com.zenmerel.core.iot.model.home.AKRoomSort
import com.zenmerel.core.iot.model.thing.AKDeviceInfo
import com.zenmerel.http.AKHttp
import com.zenmerel.http.exception.AKHttpException
import com.zenmerel.http.model.AKHttpMethod
import com.zenmerel.http.model.AKRequestOptions
import com.google.gson.reflect.TypeToken
import java.io.IOException

/**
 * 家庭管理相关接口
 */
internal object AKHomeManagerApi : IAKHomeManagerApi {

    /**
     * Fixed endpoint paths, passed unchanged to setUrl; endpoints whose path must carry a home id
     * are built by the helper functions further down instead.
     */
    const val HOME_SAVE_PATH = "/v1.0/imilab-01/home/manage/save"
    const val HOME_MODIFY_PATH = "/v1.0/imilab-01/home/manage/modify"
    const val HOME_LIST_PATH = "/v1.0/imilab-01/home/manage/list"
    const val ROOM_SAVE_PATH = "/v1.0/imilab-01/room/manage/save/room"
    const val ROOM_REMOVE_PATH = "/v1.0/imilab-01/room/manage/remove/room"
    const val ROOM_MODIFY_PATH = "/v1.0/imilab-01/room/manage/modify/room"
    const val ROOM_SORT_PATH = "/v1.0/imilab-01/room/manage/room/sort"
    const val INVITATION_CODE_SAVE_PATH =
        "/v1.0/imilab-01/home/invitation/code/save"
    const val INVITATION_RECORD_REVOKE_PATH =
        "/v1.0/imilab-01/home/invitation/record/revoke"
    const val JOIN_BY_ACCOUNT_PATH =
        "/v1.0/imilab-01/home/invitation/according/on/account"
    const val JOIN_BY_CODE_PATH =
        "/v1.0/imilab-01/home/invitation/join/according/on/code"

    /**
     * 退出家庭接口。
     */
    const val MEMBER_EXIT_HOME_PATH = "/v1.0/imilab-01/home/member/exit/home"

    /**
     * 移除家庭成员接口。
     */
    const val MEMBER_REMOVE_PATH = "/v1.0/imilab-01/home/member/remove"

    /**
     * 修改家庭成员信息接口
     */
    const val MEMBER_MODIFY_PATH = "/v1.0/imilab-01/home/member/modify"

    /**
     * 通过邀请记录加入家庭接口。
     */
    const val JOIN_BY_RECORD_PATH =
        "/v1.0/imilab-01/home/invitation/join/according/on/record"

    /**
     * 获取当前用户被邀请加入的家庭列表接口
     */
    const val INVITED_HOME_LIST_PATH =
        "/v1.0/imilab-01/home/manage/invited/home/list"

    /**
     * 设备加入房间接口。
     */
    const val ROOM_DEVICE_ADD_PATH = "/v1.0/imilab-01/home/room/device/add"

    /**
     * 设备移动房间接口。
     */
    const val ROOM_DEVICE_MOVE_PATH = "/v1.0/imilab-01/home/room/device/move"


    /**
     * Puts homeId between manage and detail, so "h1" gives /v1.0/imilab-01/home/manage/h1/detail;
     * the id is inserted as is, and a null id becomes the text null through the string template.
     */
    fun getHomeDetailPath(homeId: String?): String {
        return "/v1.0/imilab-01/home/manage/${homeId}/detail"
    }

    /**
     * Same pattern as the detail path, ending in remove; removeHome relies on this because it
     * sends no body and the home is named only here.
     */
    fun getHomeRemovePath(homeId: String?): String {
        return "/v1.0/imilab-01/home/manage/${homeId}/remove"
    }

    /**
     * Unlike the room-device path below, the id comes last here: "h1" gives
     * /v1.0/imilab-01/home/device/h1.
     */
    fun getHomeDevicePath(homeId: String?): String {
        return "/v1.0/imilab-01/home/device/${homeId}"
    }

    /**
     * Here the id sits before room/device: "h1" gives /v1.0/imilab-01/home/h1/room/device.
     */
    fun getHomeRoomDevicePath(homeId: String?): String {
        return "/v1.0/imilab-01/home/${homeId}/room/device"
    }

    @Throws(AKHttpException::class, IOException::class)
    override suspend fun createHome(
        name: String?,
        location: String?,
        coordinate: AKCoordinate?,
        rooms: List<AKRoomInfo>
    ): String {
        // Fails with IllegalStateException before any request when name is null, and smart-casts
        // name to non-null so it fits the ArrayMap<String, Any> below.
        checkNotNull(name)
        return AKHttp.request(
            AKRequestOptions.Builder()
                .setRequestMethod(AKHttpMethod.POST)
                .setUrl(HOME_SAVE_PATH)
                .setParams(ArrayMap<String, Any>().also {
                    it["name"] = name
                    // Optional fields are omitted rather than sent as null: createHome("Home",
                    // null, null, emptyList()) sends a map holding only name.
                    if (location != null) {
                        it["location"] = location
                    }
                    if (coordinate != null) {
                        it["coordinate"] = coordinate
                    }
                    // An empty rooms list is left out the same way as a null field, so the request
                    // never carries an empty rooms array.
                    if (rooms.isNotEmpty()) {
                        it["rooms"] = rooms
                    }
                }).build()
        )
    }

    /**
     * The anonymous TypeToken subclass keeps the full List<AKHomeInfo> type at run time, which a
     * plain List class reference would lose to erasure, so Gson can build AKHomeInfo elements.
     */
    override suspend fun getHomeList(): List<AKHomeInfo>? {
        return AKHttp.request(
            AKRequestOptions.Builder()
                .setRequestMethod(AKHttpMethod.GET)
                .setUrl(HOME_LIST_PATH)
                .build(),
            object : TypeToken<List<AKHomeInfo>>() {}.type
        )
    }

    /**
     * Unlike createHome, name is not checked here, and the map type allows null values.
     */
    @Throws(AKHttpException::class, IOException::class)
    override suspend fun modifyHome(
        homeId: String?,
        name: String?,
        location: String?,
        coordinate: AKCoordinate?
    ): String {
        return AKHttp.request(
            AKRequestOptions.Builder()
                .setRequestMethod(AKHttpMethod.POST)
                .setUrl(HOME_MODIFY_PATH)
                .setParams(ArrayMap<String, Any?>().also {
                    // homeId and name are always put, even when null, while location and
                    // coordinate below are added only when non-null.
                    it["homeId"] = homeId
                    it["name"] = name
                    if (location != null) {
                        it["location"] = location
                    }
                    if (coordinate != null) {
                        it["coordinate"] = coordinate
                    }
                })
                .build()
        )
    }

    /**
     * A single object is expected here, so a class reference is enough for decoding; the home id
     * travels in the path and the GET carries no params.
     */
    override suspend fun getHomeDetail(homeId: String?): AKHomeDetailInfo? {
        return AKHttp.request(
            AKRequestOptions.Builder()
                .setRequestMethod(AKHttpMethod.GET)
                .setUrl(getHomeDetailPath(homeId))
                .build(),
            AKHomeDetailInfo::class.java
        )
    }

    @Throws(AKHttpException::class, IOException::class)
    override suspend fun createRoom(homeId: String?, name: String?, sort: Int): String {
        return AKHttp.request(
            AKRequestOptions.Builder()
                .setRequestMethod(AKHttpMethod.POST)
                .setUrl(ROOM_SAVE_PATH)
                .setParams(
                    ArrayMap<String, Any?>().also {
                        it["homeId"] = homeId
                        it["name"] = name
                        // Negative sort values leave the key out entirely: sort = -1 sends only
                        // homeId and name, while sort = 0 sends sort as 0.
                        if (sort >= 0) {
                            it["sort"] = sort
                        }
                    }
                ).build()
        )
    }

    @Throws(AKHttpException::class, IOException::class)
    override suspend fun modifyRoomInfo(homeId: String?, roomId: String?, name: String?): String {
        // All three values are put unconditionally, so a null name is still sent under its key.
        return AKHttp.request(
            AKRequestOptions.Builder()
                .setRequestMethod(AKHttpMethod.POST)
                .setUrl(ROOM_MODIFY_PATH)
                .setParams(
                    ArrayMap<String, Any?>().also {
                        it["homeId"] = homeId
                        it["roomId"] = roomId
                        it["name"] = name
                    }
                ).build()
        )
    }

    @Throws(AKHttpException::class, IOException::class)
    override suspend fun removeRoom(homeId: String?, roomIds: List<String>?): String {
        return AKHttp.request(
            AKRequestOptions.Builder()
                .setRequestMethod(AKHttpMethod.POST)
                .setUrl(ROOM_REMOVE_PATH)
                .setParams(
                    ArrayMap<String, Any?>().also {
                        it["homeId"] = homeId
                        // The list is put as given, including when it is null or empty; no
                        // filtering happens here.
                        it["roomIds"] = roomIds
                    }
                ).build()
        )
    }

    @Throws(AKHttpException::class, IOException::class)
    override suspend fun sortRoomList(homeId: String?, roomSortList: List<AKRoomSort>): String {
        // The whole AKRoomSort list goes out in one request under roomSortList, in the order the
        // caller gives it.
        return AKHttp.request(
            AKRequestOptions.Builder()
                .setRequestMethod(AKHttpMethod.POST)
                .setUrl(ROOM_SORT_PATH)
                .setParams(
                    ArrayMap<String, Any?>().also {
                        it["homeId"] = homeId
                        it["roomSortList"] = roomSortList
                    }
                ).build()
        )
    }

    override suspend fun generateInvitationCode(
        homeId: String?,
        roleKey: String?
    ): AKInvitationCode? {
        // The response is decoded into AKInvitationCode through its class reference rather than
        // returned as a String.
        return AKHttp.request(
            AKRequestOptions.Builder()
                .setRequestMethod(AKHttpMethod.POST)
                .setUrl(INVITATION_CODE_SAVE_PATH)
                .setParams(
                    ArrayMap<String, Any?>().also {
                        it["homeId"] = homeId
                        it["roleKey"] = roleKey
                    }
                ).build(),
            AKInvitationCode::class.java
        )
    }

    @Throws(AKHttpException::class, IOException::class)
    override suspend fun removeHome(homeId: String?): String {
        // POST with no parameter map: the only thing identifying the home is the id embedded by
        // getHomeRemovePath.
        return AKHttp.request(
            AKRequestOptions.Builder()
                .setRequestMethod(AKHttpMethod.POST)
                .setUrl(getHomeRemovePath(homeId))
                .build()
        )
    }

    override suspend fun getHomeDeviceList(homeId: String?): List<AKDeviceInfo>? {
        // Same decoding approach as getHomeList, with AKDeviceInfo as the element type and the
        // home id in the path.
        return AKHttp.request(
            AKRequestOptions.Builder()
                .setRequestMethod(AKHttpMethod.GET)
                .setUrl(getHomeDevicePath(homeId))
                .build(),
            object : TypeToken<List<AKDeviceInfo>>() {}.type
        )
    }

    override suspend fun getHomeRoomAndDeviceList(homeId: String?): List<AKRoomDeviceInfo>? {
        // Returns rooms with their devices as AKRoomDeviceInfo elements, fetched from the path
        // where the id precedes room/device.
        return AKHttp.request(
            AKRequestOptions.Builder()
                .setRequestMethod(AKHttpMethod.GET)
                .setUrl(getHomeRoomDevicePath(homeId))
                .build(),
            object : TypeToken<List<AKRoomDeviceInfo>>() {}.type
        )
    }

    @Throws(AKHttpException::class, IOException::class)
    override suspend fun revokeInvitation(homeId: String?, recordId: Int?): String {
        // recordId is an Int? here, while confirmJoinHome takes its recordId as a String?; both
        // are put into the map as they are.
        return AKHttp.request(
            AKRequestOptions.Builder()
                .setRequestMethod(AKHttpMethod.POST)
                .setUrl(INVITATION_RECORD_REVOKE_PATH)
                .setParams(ArrayMap<String, Any?>().also {
                    it["homeId"] = homeId
                    it["recordId"] = recordId
                }).build()
        )
    }

    @Throws(AKHttpException::class, IOException::class)
    override suspend fun joinHomeByInvitationCode(invitationCode: String?): String {
        return AKHttp.request(
            AKRequestOptions.Builder()
                .setRequestMethod(AKHttpMethod.POST)
                .setUrl(JOIN_BY_CODE_PATH)
                .setParams(ArrayMap<String, Any?>().also {
                    // The invitation code is the only parameter, so the home to join is not named
                    // by the caller.
                    it["invitationCode"] = invitationCode
                }).build()
        )
    }

    @Throws(AKHttpException::class, IOException::class)
    override suspend fun joinHomeByAccount(
        homeId: String?,
        account: String?,
        roleKey: String?,
        countryCode: String?
    ): String {
        return AKHttp.request(
            AKRequestOptions.Builder()
                .setRequestMethod(AKHttpMethod.POST)
                .setUrl(JOIN_BY_ACCOUNT_PATH)
                .setParams(ArrayMap<String, Any?>().also {
                    // All four values are put unconditionally, each possibly null.
                    it["homeId"] = homeId
                    it["account"] = account
                    it["roleKey"] = roleKey
                    it["countryCode"] = countryCode
                }).build()
        )
    }

    @Throws(AKHttpException::class, IOException::class)
    override suspend fun quitHome(homeId: String?): String {
        return AKHttp.request(
            AKRequestOptions.Builder()
                .setRequestMethod(AKHttpMethod.POST)
                .setUrl(MEMBER_EXIT_HOME_PATH)
                .setParams(ArrayMap<String, Any?>().apply {
                    // apply with put has the same effect as the also blocks used elsewhere.
                    put("homeId", homeId)
                }).build()
        )
    }

    @Throws(AKHttpException::class, IOException::class)
    override suspend fun removeMember(homeId: String?, uid: String?): String {
        return AKHttp.request(
            AKRequestOptions.Builder()
                .setRequestMethod(AKHttpMethod.POST)
                .setUrl(MEMBER_REMOVE_PATH)
                .setParams(
                    ArrayMap<String, Any?>().also {
                        // Both the home and the member's uid are sent; neither is checked for null
                        // before the request.
                        it["homeId"] = homeId
                        it["uid"] = uid
                    }
                ).build()
        )
    }

    @Throws(AKHttpException::class, IOException::class)
    override suspend fun modifyMemberInfo(
        homeId: String?,
        uid: String?,
        nickname: String?,
        roleKey: String?
    ): String {
        return AKHttp.request(
            AKRequestOptions.Builder()
                .setRequestMethod(AKHttpMethod.POST)
                .setUrl(MEMBER_MODIFY_PATH)
                .setParams(
                    ArrayMap<String, Any?>().also {
                        // nickname and roleKey are always sent, even when null, in contrast to
                        // modifyHome, which drops null optional fields.
                        it["homeId"] = homeId
                        it["uid"] = uid
                        it["nickname"] = nickname
                        it["roleKey"] = roleKey
                    }
                ).build()
        )
    }

    @Throws(AKHttpException::class, IOException::class)
    override suspend fun confirmJoinHome(recordId: String?): String {
        // Joins through an existing invitation record, identified only by recordId.
        return AKHttp.request(
            AKRequestOptions.Builder()
                .setRequestMethod(AKHttpMethod.POST)
                .setUrl(JOIN_BY_RECORD_PATH)
                .setParams(
                    ArrayMap<String, Any?>().also {
                        it["recordId"] = recordId
                    }
                ).build()
        )
    }

    override suspend fun getInvitedHomeList(): List<AKInvitedInfo>? {
        // Takes no arguments, so the list returned depends on whatever session AKHttp sends with
        // the request.
        return AKHttp.request(
            AKRequestOptions.Builder()
                .setRequestMethod(AKHttpMethod.GET)
                .setUrl(INVITED_HOME_LIST_PATH)
                .build(),
            object : TypeToken<List<AKInvitedInfo>>() {}.type
        )
    }

    override suspend fun addDeviceToRoom(homeId: String?, roomId: String?, iotId: String?): Boolean? {
        // Each checkNotNull throws IllegalStateException on a null argument before anything is
        // sent, and the resulting smart casts let the values go into an ArrayMap<String, Any>.
        checkNotNull(homeId)
        checkNotNull(roomId)
        checkNotNull(iotId)
        // The TypeToken asks for the response to be decoded as a Boolean.
        return AKHttp.request(
            AKRequestOptions.Builder()
                .setRequestMethod(AKHttpMethod.POST)
                .setUrl(ROOM_DEVICE_ADD_PATH)
                .setParams(
                    ArrayMap<String, Any>().also {
                        it["homeId"] = homeId
                        it["roomId"] = roomId
                        it["iotId"] = iotId
                    }
                ).build(),
            object : TypeToken<Boolean>() {}.type
        )
    }

    override suspend fun moveDeviceToRoom(
        homeId: String?,
        sourceRoomId: String?,
        targetRoomId: String?,
        iotId: String?
    ): Boolean? {
        // All four ids must be non-null, in this order, so the first null one named here is the
        // one reported.
        checkNotNull(homeId)
        checkNotNull(sourceRoomId)
        checkNotNull(targetRoomId)
        checkNotNull(iotId)
        // Sends both room ids together with the device id, and decodes the response as a Boolean,
        // as in addDeviceToRoom.
        return AKHttp.request(
            AKRequestOptions.Builder()
                .setRequestMethod(AKHttpMethod.POST)
                .setUrl(ROOM_DEVICE_MOVE_PATH)
                .setParams(
                    ArrayMap<String, Any>().also {
                        it["homeId"] = homeId
                        it["sourceRoomId"] = sourceRoomId
                        it["targetRoomId"] = targetRoomId
                        it["iotId"] = iotId
                    }
                ).build(),
            object : TypeToken<Boolean>() {}.type
        )
    }

}
