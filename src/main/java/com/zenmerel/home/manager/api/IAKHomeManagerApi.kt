package com.zenmerel.home.manager.api

import com.zenmerel.core.iot.model.home.AKCoordinate
import com.zenmerel.core.iot.model.home.AKHomeDetailInfo
import com.zenmerel.core.iot.model.home.AKHomeInfo
import com.zenmerel.core.iot.model.home.AKInvitationCode
import com.zenmerel.core.iot.model.home.AKInvitedInfo
import com.zenmerel.core.iot.model.home.AKRoomDeviceInfo
import com.zenmerel.core.iot.model.home.AKRoomInfo
import com.zenmerel.core.iot.model.home.AKRoomSort
import com.zenmerel.core.iot.model.thing.AKDeviceInfo
import com.zenmerel.http.exception.AKHttpException
import java.io.IOException

interface IAKHomeManagerApi {


    /**
     * 创建家庭
     * @param location 家庭地址
     * @param coordinate 家庭地址坐标
     * @param [rooms] 默认的房间列表
     * @param name 家庭名称
     * @return 返回家庭
     */
    @Throws(AKHttpException::class, IOException::class)
    suspend fun createHome(
        name: String?,
        location: String? = null,
        coordinate: AKCoordinate? = null,
        rooms: List<AKRoomInfo> = emptyList()
    ): String?


    /**
     * 获取家庭列表
     * @return 返回家庭列表
     */
    suspend fun getHomeList(): List<AKHomeInfo>?


    /**
     * 获取家庭详情
     * @param homeId 家庭ID
     */
    suspend fun getHomeDetail(homeId: String?): AKHomeDetailInfo?


    /**
     * 获取受邀家庭列表
     */
    suspend fun getInvitedHomeList(): List<AKInvitedInfo>?


    /**
     * 获取家庭设备列表
     * @param homeId 家庭ID
     */
    suspend fun getHomeDeviceList(homeId: String?): List<AKDeviceInfo>?


    /**
     * 获取家庭房间列表和对应的设备信息
     * @param homeId 家庭ID
     * @return 返回家庭房间列表和对应的设备信息
     */
    suspend fun getHomeRoomAndDeviceList(homeId: String?): List<AKRoomDeviceInfo>?

    /**
     * 修改家庭信息
     * @param homeId 家庭ID
     * @param name 家庭名称
     * @param location 家庭地址
     * @param coordinate 家庭地址坐标
     * @return 返回家庭ID
     */
    @Throws(AKHttpException::class, IOException::class)
    suspend fun modifyHome(
        homeId: String?,
        name: String?,
        location: String? = "",
        coordinate: AKCoordinate? = null
    ): String?


    /**
     * 删除家庭
     * @param homeId 家庭ID
     * @return 返回家庭ID
     */
    @Throws(AKHttpException::class, IOException::class)
    suspend fun removeHome(homeId: String?): String?

    /**
     * 创建房间
     * @param homeId 家庭ID
     * @param name 房间名称
     * @param sort 房间排序
     * @return 返回房间ID
     */
    @Throws(AKHttpException::class, IOException::class)
    suspend fun createRoom(
        homeId: String?,
        name: String?,
        sort: Int = -1
    ): String?

    /**
     * 删除房间
     * @param homeId 家庭ID
     * @param roomIds 房间列表
     * @return 返回家庭ID
     */
    @Throws(AKHttpException::class, IOException::class)
    suspend fun removeRoom(homeId: String?, roomIds: List<String>?): String?


    /**
     * 修改房间信息
     * @param homeId 家庭ID
     * @param roomId 房间ID
     * @param name 房间要修改成的新名称
     * @return 返回家庭ID
     */
    @Throws(AKHttpException::class, IOException::class)
    suspend fun modifyRoomInfo(
        homeId: String?,
        roomId: String?,
        name: String?
    ): String?


    /**
     * 房间排序
     * @param homeId 家庭ID
     * @param roomSortList 房间排序列表
     * @return 返回家庭ID
     */
    @Throws(AKHttpException::class, IOException::class)
    suspend fun sortRoomList(
        homeId: String?,
        roomSortList: List<AKRoomSort>
    ): String?


    /**
     * 发起加入家庭
     * @param account 被邀请人手机号或邮箱
     * @param homeId 被邀请加入的家庭ID
     * @param roleKey 角色ID
     * @param countryCode 被邀请人国家码, 手机号时必填, 邮箱时传"USER_CONFIG.EMAIL_COUNTRY_CODE"
     * @return 返回邀请码
     */
    @Throws(AKHttpException::class, IOException::class)
    suspend fun joinHomeByAccount(
        homeId: String?,
        account: String?,
        roleKey: String?,
        countryCode: String?
    ): String?

    /**
     * 通过邀请码加入家庭
     * @param invitationCode 家庭分享时，创建的邀请码
     * @return 成功与否
     */
    @Throws(AKHttpException::class, IOException::class)
    suspend fun joinHomeByInvitationCode(invitationCode: String?): String?


    /**
     * 确认加入家庭
     * @param recordId 记录ID
     * @return 记录ID
     */
    @Throws(AKHttpException::class, IOException::class)
    suspend fun confirmJoinHome(recordId: String?): String?

    /**
     * 修改成员信息
     * @param homeId 家庭id
     * @param uid 用户id
     * @param nickname 用户昵称
     * @param roleKey 角色key
     * @return 用户uid
     */
    @Throws(AKHttpException::class, IOException::class)
    suspend fun modifyMemberInfo(
        homeId: String?,
        uid: String?,
        nickname: String?,
        roleKey: String?
    ): String?


    /**
     * 退出家庭
     * @param homeId 家庭ID
     * @return 返回家庭ID
     */
    @Throws(AKHttpException::class, IOException::class)
    suspend fun quitHome(homeId: String?): String?

    /**
     * 基于家庭生成邀请码
     * @param homeId 家庭ID
     * @param roleKey 角色ID
     * @return 返回邀请码
     */
    suspend fun generateInvitationCode(
        homeId: String?,
        roleKey: String?
    ): AKInvitationCode?


    /**
     * 撤销邀请码
     * @param homeId 家庭ID
     * @param recordId 记录ID
     */
    @Throws(AKHttpException::class, IOException::class)
    suspend fun revokeInvitation(
        homeId: String?,
        recordId: Int?
    ): String?


    /**
     * 移除家庭成员
     * @param homeId 家庭ID
     * @param uid 用户ID
     * @return 返回被移除家庭成员的uid
     */
    @Throws(AKHttpException::class, IOException::class)
    suspend fun removeMember(
        homeId: String?,
        uid: String?,
    ): String?

    /**
     * 移动设备到另一个房间
     * @param homeId 家庭ID
     * @param sourceRoomId 设备当前所在房间ID
     * @param targetRoomId 设备要移动到的房间ID
     * @param iotId 设备iotId
     * @return 返回设备是否移动成功
     */
    suspend fun moveDeviceToRoom(
        homeId: String?,
        sourceRoomId: String?,
        targetRoomId: String?,
        iotId: String?,
    ): Boolean?

    /**
     * 往房间添加设备
     * @param homeId 家庭ID
     * @param roomId 房间ID
     * @param iotId 设备iotId
     * @return 返回设备是否添加成功
     */
    suspend fun addDeviceToRoom(
        homeId: String?,
        roomId: String?,
        iotId: String?,
    ): Boolean?


}
