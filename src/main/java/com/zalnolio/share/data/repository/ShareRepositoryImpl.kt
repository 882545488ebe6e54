/*
 * Turns each callback-based share operation of AKThingManager into a suspend function that returns
 * an AKBaseData result. Every method follows the same path: it suspends the caller, starts the
 * manager call with an anonymous IAKCallback, fills a fresh AKBaseData in whichever callback
 * fires, and resumes the coroutine with it. Success sets state SUCCESS and data, and failure sets
 * state ERROR and exception, so errors come back as values rather than thrown exceptions. No state
 * is shared between calls, since each call builds its own result object.
 */
package com.zalnolio.share.data.repository

import com.zalnolio.share.domain.repository.ShareRepository
import com.zenmerel.common.http.AKBaseData
import com.zenmerel.common.http.ReqState
import com.zenmerel.core.callback.IAKCallback
import com.zenmerel.core.exception.AKException
import com.zenmerel.core.iot.model.share.AKRecentShareUserInfo
import com.zenmerel.core.iot.model.share.AKShareDeviceInfo
import com.zenmerel.core.iot.model.thing.AKDeviceInfo
import com.zenmerel.core.iot.model.thing.manager.AKShareInviteInfo
import com.zenmerel.log.AKLogUtil
import com.zenmerel.thing.manager.AKThingManager
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * The class holds no fields, so one instance can serve concurrent callers; each suspended call
 * owns only its local result object and callback.
 */
class ShareRepositoryImpl : ShareRepository {
    /**
     * Shares the listed devices with one target user; all four arguments are nullable and are
     * passed to the manager unchanged, with no checks here.
     */
    override suspend fun batchShareDeviceToUser(
        account: String?,
        countryCode: String?,
        identityId: String?,
        iotIds: List<String>?
    ): AKBaseData<String> {
        // suspendCoroutine keeps the caller suspended until one of the callbacks calls resume; a
        // continuation may be resumed only once, and a second resume throws IllegalStateException.
        return suspendCoroutine { con ->
            val respBean = AKBaseData<String>()
            AKThingManager.batchShareDeviceToUser(
                account,
                countryCode,
                identityId,
                iotIds,
                object : IAKCallback<String> {
                    // The success branch leaves exception unset and the failure branch leaves data
                    // unset, so a caller should check state before reading either field.
                    override fun onSuccess(data: String?) {
                        respBean.state = ReqState.SUCCESS
                        respBean.data = data
                        con.resume(respBean)
                    }

                    // A null AKException still yields state ERROR, so a result of ERROR with a
                    // null exception is possible.
                    override fun onFailed(e: AKException?) {
                        respBean.state = ReqState.ERROR
                        respBean.exception = e
                        con.resume(respBean)
                    }
                })
        }
    }

    /**
     * Fetches the devices the current user may share; a null list from the manager is stored as it
     * is, so SUCCESS does not guarantee non-null data.
     */
    override suspend fun getCanShareDeviceList(): AKBaseData<List<AKDeviceInfo>> {
        return suspendCoroutine { con ->
            val respBean = AKBaseData<List<AKDeviceInfo>>()

            AKThingManager.getCanShareDeviceList(object : IAKCallback<List<AKDeviceInfo>> {
                override fun onSuccess(data: List<AKDeviceInfo>?) {
                    respBean.state = ReqState.SUCCESS
                    respBean.data = data
                    con.resume(respBean)
                }

                override fun onFailed(e: AKException?) {
                    respBean.state = ReqState.ERROR
                    respBean.exception = e
                    con.resume(respBean)
                }
            })
        }
    }

    /**
     * Fetches share invitation entries through the same wrapping as the other list calls, and also
     * writes a log line on success.
     */
    override suspend fun getDeviceSharedListFromUser(): AKBaseData<List<AKShareInviteInfo>> {
        return suspendCoroutine { con ->
            val respBean = AKBaseData<List<AKShareInviteInfo>>()

            AKThingManager.getDeviceSharedListFromUser(object : IAKCallback<List<AKShareInviteInfo>> {
                override fun onSuccess(data: List<AKShareInviteInfo>?) {
                    // Logs the whole list through string interpolation, which calls its toString,
                    // so the log output grows with the number of invitations.
                    AKLogUtil.akLogI("ArgusGlobalException", "getDeviceSharedListFromUser--------onSuccess=$data")
                    respBean.state = ReqState.SUCCESS
                    respBean.data = data
                    con.resume(respBean)
                }

                override fun onFailed(e: AKException?) {
                    respBean.state = ReqState.ERROR
                    respBean.exception = e
                    con.resume(respBean)
                }
            })
        }
    }

    /**
     * Fetches the invitation history the manager returns for received invitations, wrapped the
     * same way as the other list calls.
     */
    override suspend fun getReceivedInvitationHistoryList(): AKBaseData<List<AKShareInviteInfo>> {
        return suspendCoroutine { con ->
            val respBean = AKBaseData<List<AKShareInviteInfo>>()

            AKThingManager.getReceivedInvitationHistoryList(object : IAKCallback<List<AKShareInviteInfo>> {
                override fun onSuccess(data: List<AKShareInviteInfo>?) {
                    respBean.state = ReqState.SUCCESS
                    respBean.data = data
                    con.resume(respBean)
                }

                override fun onFailed(e: AKException?) {
                    respBean.state = ReqState.ERROR
                    respBean.exception = e
                    con.resume(respBean)
                }
            })
        }
    }

    /**
     * Fetches the recent share users list; as with the other list calls, SUCCESS may carry a null
     * list.
     */
    override suspend fun getRecentUserList(): AKBaseData<List<AKRecentShareUserInfo>> {
        return suspendCoroutine { con ->
            val respBean = AKBaseData<List<AKRecentShareUserInfo>>()
            AKThingManager.getRecentUserList(object : IAKCallback<List<AKRecentShareUserInfo>> {
                override fun onSuccess(data: List<AKRecentShareUserInfo>?) {
                    respBean.state = ReqState.SUCCESS
                    respBean.data = data
                    con.resume(respBean)
                }

                override fun onFailed(e: AKException?) {
                    respBean.state = ReqState.ERROR
                    respBean.exception = e
                    con.resume(respBean)
                }
            })
        }
    }

    /**
     * Fetches share details for one device; iotId is forwarded unchecked, so the manager decides
     * how a null id is handled.
     */
    override suspend fun getShareDeviceDetail(iotId: String?): AKBaseData<AKShareDeviceInfo> {
        return suspendCoroutine { con ->
            val respBean = AKBaseData<AKShareDeviceInfo>()
            AKThingManager.getShareDeviceDetail(iotId, object : IAKCallback<AKShareDeviceInfo> {
                override fun onSuccess(data: AKShareDeviceInfo?) {
                    respBean.state = ReqState.SUCCESS
                    respBean.data = data
                    con.resume(respBean)
                }

                override fun onFailed(e: AKException?) {
                    respBean.state = ReqState.ERROR
                    respBean.exception = e
                    con.resume(respBean)
                }
            })
        }
    }

    /**
     * Answers one invitation, identified by id, with the given status code; the status values and
     * their meaning are set by the manager, not here.
     */
    override suspend fun processInvitation(id: Int, invitationStatus: Int?): AKBaseData<String> {
        return suspendCoroutine { con ->
            val respBean = AKBaseData<String>()
            AKThingManager.processInvitation(id, invitationStatus, object : IAKCallback<String> {
                override fun onSuccess(data: String?) {
                    respBean.state = ReqState.SUCCESS
                    respBean.data = data
                    con.resume(respBean)
                }

                override fun onFailed(e: AKException?) {
                    respBean.state = ReqState.ERROR
                    respBean.exception = e
                    con.resume(respBean)
                }
            })
        }
    }

    /**
     * Removes one invitation and its share mapping, identified by the invitation id together with
     * the device and identity ids.
     */
    override suspend fun removeInvitationAndShareMapping(
        id: Int,
        iotId: String?,
        identityId: String?
    ): AKBaseData<String> {
        return suspendCoroutine { con ->
            val respBean = AKBaseData<String>()
            AKThingManager.removeInvitationAndShareMapping(
                id,
                iotId,
                identityId,
                object : IAKCallback<String> {
                    override fun onSuccess(data: String?) {
                        respBean.state = ReqState.SUCCESS
                        respBean.data = data
                        con.resume(respBean)
                    }

                    override fun onFailed(e: AKException?) {
                        respBean.state = ReqState.ERROR
                        respBean.exception = e
                        con.resume(respBean)
                    }
                })
        }
    }

    /**
     * Removes shared devices for a list of ids in a single manager call; an empty list is
     * forwarded as it is.
     */
    override suspend fun removeSharedDeviceFromUser(ids: List<Int>): AKBaseData<String> {
        return suspendCoroutine { con ->
            val respBean = AKBaseData<String>()
            AKThingManager.removeSharedDeviceFromUser(ids, object : IAKCallback<String> {
                override fun onSuccess(data: String?) {
                    respBean.state = ReqState.SUCCESS
                    respBean.data = data
                    con.resume(respBean)
                }

                override fun onFailed(e: AKException?) {
                    respBean.state = ReqState.ERROR
                    respBean.exception = e
                    con.resume(respBean)
                }
            })
        }
    }
}
