/*
 * Backs a screen of devices that friends have shared with the user. It loads that list, accepts or
 * rejects an invitation, and deletes records, each through requestDataWithFlow with a repository
 * call, a success callback and an error callback. A success writes a new ShareFromFriendUIState
 * case into the one shared ShareFromFriendState. A failure sends a LoadUiState.Error instead.
 */
package com.zalnolio.share.presentation.page.friendinvitation

import com.zalnolio.base.presentation.mvi.BaseMviViewModel
import com.zalnolio.base.presentation.mvi.ISingleUiState
import com.zalnolio.base.presentation.mvi.LoadUiState
import com.zalnolio.base.presentation.mvi.SingleUiState
import com.zalnolio.share.data.repository.ShareRepositoryImpl
import org.koin.java.KoinJavaComponent

/**
 * *****************************************************************
 * 1,获取朋友分享的设备（和用户的关系为收到）的列表
 * 2,处理别人的分享的清单，同意或拒绝
 * 3,物理/逻辑删除邀请的记录
 * <p>
 * *****************************************************************.
 */
class ShareFromFriendViewModel() : BaseMviViewModel<ShareFromFriendState, ISingleUiState>() {

    companion object {
        const val TAG = "ShareFromFriendViewModel"
    }

    /**
     * The repository is looked up from Koin lazily, on first use, so ShareRepositoryImpl must be
     * registered before any request method runs.
     */
    private val shareRepository: ShareRepositoryImpl by KoinJavaComponent.inject(ShareRepositoryImpl::class.java)

    /**
     * Until a request succeeds, the state holds INIT.
     */
    override fun initUiState(): ShareFromFriendState {
        return ShareFromFriendState(ShareFromFriendUIState.INIT)
    }

    /**
     * //1,获取朋友分享的设备（和用户的关系为收到）的列表
     *
     * @param isRefresh
     */
    fun getDeviceSharedListFromUser(isRefresh: Boolean = false) {
        // The first argument is the inverse of isRefresh, so a plain call with the default false
        // passes true.
        this.requestDataWithFlow(
            !isRefresh, //下拉刷新时不显示加载状态
            { shareRepository.getDeviceSharedListFromUser() },
            { list ->
                if (list.isEmpty()) {
                    // For an empty list, this one-off event is sent first, and the empty list is
                    // still stored below.
                    this.sendSingleUiState(SingleUiState("finish_refresh")) //提示刷新已经完成,相当于android中的SingleLiveEvent
                }

                this.sendUiState {
                    // Each result carries the current time in milliseconds, so two loads of the
                    // same list still give different values.
                    copy(shareFromFriendUIState = ShareFromFriendUIState.GetDeviceSharedListFromUser(System.currentTimeMillis(), list))
                }
            },
            {
                // On error, the last shareFromFriendUIState is left as it was.
                this.sendLoadUiState(LoadUiState.Error(it))
            }
        )
    }

    /**
     * 2,处理别人的分享的清单，同意或拒绝
     *
     * @param id
     * @param iotId
     * @param invitationStatus
     */
    fun processInvitation(id: Int, iotId: String?, invitationStatus: Int?) {
        this.requestDataWithFlow(
            true,//显示加载状态
            { shareRepository.processInvitation(id = id, invitationStatus = invitationStatus) },
            { result ->
                this.sendUiState {
                    // iotId is not sent to the repository. It is only kept in the state so the
                    // result can be matched to its device.
                    copy(shareFromFriendUIState = ShareFromFriendUIState.ProcessInvitationSuccess(System.currentTimeMillis(), iotId, invitationStatus, result))
                }
            },
            {
                this.sendLoadUiState(LoadUiState.Error(it))
            }
        )
    }

    /**
     * 3, 物理删除记录（一次可以删除一个或者多个设备）
     *
     * @param ids
     */
    fun removeSharedDeviceFromUser(ids: List<Int>) {
        //加载状态使用默认值
        this.requestDataWithFlow(
            request = { shareRepository.removeSharedDeviceFromUser(ids = ids) },
            successCallback = { result ->
                this.sendUiState {
                    copy(shareFromFriendUIState = ShareFromFriendUIState.RemoveSharedDeviceFromUserSuccess(System.currentTimeMillis(), result))
                }
            },
            errorCallback = {
                this.sendLoadUiState(LoadUiState.Error(it))
            }
        )
    }

}
