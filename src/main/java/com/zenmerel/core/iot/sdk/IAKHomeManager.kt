package com.zenmerel.core.iot.sdk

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

/**
 * Smart home interface
 */
interface IAKHomeManager {
    /**
     * Every method below takes its own nullable homeId argument instead of reading this property,
     * so callers pass the home explicitly. In createHome, modifyHome and createRoom, defaulted
     * parameters come before the required callback, so Kotlin callers who skip a default must pass
     * callback by name, as in createHome(name, callback = cb). Java callers get no overloads from
     * these defaults and must supply every argument. Note that modifyHome defaults location to an
     * empty string while createHome defaults it to null, so omitting it does not pass the same
     * value to both. Every callback parameter is nullable, and so are most ids and names; the
     * types allow null, but nothing here says what a call does with one.
     */
    val homeId: String?

    /**
     * Create home
     * @param name home name
     * @param location Geographic location
     * @param coordinate latitude and longitude coordinates
     * @param rooms room list
     */
    fun createHome(
        name: String?,
        location: String? = null,
        coordinate: AKCoordinate? = null,
        rooms: List<AKRoomInfo> = emptyList(),
        callback: IAKCallback<String>?
    )

    /**
     * Home editing
     * @param homeId home id
     * @param name home name
     * @param coordinate latitude and longitude coordinates
     * @param location Geographic location
     */
    fun modifyHome(
        homeId: String?,
        name: String?,
        location: String? = "",
        coordinate: AKCoordinate? = null,
        callback: IAKCallback<String>?
    )


    /**
     * Delete home
     * @param homeId home id
     */
    fun removeHome(homeId: String?, callback: IAKCallback<String>?)

    /**
     * Get a list of homes
     */
    fun getHomeList(callback: IAKCallback<List<AKHomeInfo>>?)

    /**
     * Get home details
     */
    fun getHomeDetail(homeId: String?, callback: IAKCallback<AKHomeDetailInfo>?)

    /**
     * Unlike getHomeDeviceList, which yields plain AKDeviceInfo items, this delivers
     * AKRoomDeviceInfo entries. Use this call when results are needed per room rather than as one
     * flat device list.
     */
    fun getHomeRoomAndDeviceList(
        homeId: String?,
        callback: IAKCallback<List<AKRoomDeviceInfo>>?
    )

    /**
     * Create room
     * @param homeId home id.
     * @param name room name.
     * @param sort sort order.
     */
    fun createRoom(
        homeId: String?,
        name: String?,
        sort: Int = -1,
        callback: IAKCallback<String>?
    )

    /**
     * room editing
     * @param homeId home id
     * @param roomId room id
     * @param name room name
     */
    fun modifyRoomInfo(
        homeId: String?,
        roomId: String?,
        name: String?,
        callback: IAKCallback<String>?
    )

    /**
     * Delete room
     * @param homeId home id
     * @param roomIds list of room ids
     */
    fun removeRoom(
        homeId: String?,
        roomIds: List<String>?,
        callback: IAKCallback<String>?
    )

    /**
     * sort
     */
    fun sortRoomList(
        homeId: String?, roomSortList: List<AKRoomSort>,
        callback: IAKCallback<String>?
    )

    /**
     * Move the device to another room
     * @param homeId home id
     * @param sourceRoomId source room id
     * @param targetRoomId target room id
     * @param iotId iot id
     */
    fun moveDeviceToRoom(
        homeId: String?,
        sourceRoomId: String?,
        targetRoomId: String?,
        iotId: String?,
        callback: IAKCallback<Boolean>?
    )

    /**
     * Add device to room
     * @param homeId home id
     * @param roomId room id
     * @param iotId iot id
     */
    fun addDeviceToRoom(
        homeId: String?,
        roomId: String?,
        iotId: String?,
        callback: IAKCallback<Boolean>?
    )

    /**
     * Generate invitation code for adding home members
     * @param homeId home id
     * @param roleKey role of the invited member
     */
    fun generateInvitationCode(
        homeId: String?,
        roleKey: String?,
        callback: IAKCallback<AKInvitationCode>?
    )

    /**
     * Join the home with the invitation code
     * @param invitationCode Invitation code, invitation code information obtained after scanning the QR code or manually inputting is legal
     */
    fun joinHomeByInvitationCode(invitationCode: String?, callback: IAKCallback<String>?)

    /**
     * Confirm family invitation
     * @param recordId invite record ID
     */
    fun confirmJoinHome(
        recordId: String?,
        callback: IAKCallback<String>?
    )

    /**
     * Obtain the invitation list received by the mobile phone user
     */
    fun getInvitedHomeList(callback: IAKCallback<List<AKInvitedInfo>>?)

    /**
     * Get device list by home id
     * @param homeId home id
     */
    fun getHomeDeviceList(homeId: String?, callback: IAKCallback<List<AKDeviceInfo>>?)

    /**
     * Family member editing
     * @param homeId home id
     * @param uid user uiD
     * @param nickname nickname
     * @param roleKey identity
     */
    fun modifyMemberInfo(
        homeId: String?,
        uid: String?,
        nickname: String?,
        roleKey: String?,
        callback: IAKCallback<String>?
    )

    /**
     * Remove family members
     * @param homeId home id
     * @param uid user uid
     */
    fun removeMember(
        homeId: String?,
        uid: String?,
        callback: IAKCallback<String>?
    )

    /**
     * Quit family
     * @param homeId home id
     */
    fun quitHome(
        homeId: String?,
        callback: IAKCallback<String>?
    )

    /**
     * Invite family members through account
     * @param homeId home id
     * @param account account
     * @param roleKey ADMIN / NORMAL
     * @param countryCode Region code
     */
    fun joinHomeByAccount(
        homeId: String?,
        account: String?,
        roleKey: String?,
        countryCode: String?,
        callback: IAKCallback<String>?
    )

    /**
     * Revoke invitation code
     * @param homeId home id
     * @param recordId invite record ID
     */
    fun revokeInvitation(
        homeId: String?,
        recordId: Int?,
        callback: IAKCallback<String>?
    )
}
