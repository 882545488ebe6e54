/*
 * Shows the list of share invitations the user has received and lets them accept or reject those
 * still pending. The list loads from the view model when the page starts and again on
 * pull-to-refresh. Each row is styled by its invite status. Tapping the state label of a pending
 * row opens a dialog that sends the chosen status through processInvitation. registerEvent
 * collects three view-model flows: one for loading and errors, one that only ends the refresh, and
 * one whose UI state either renders the list or, after a successful action, notifies listeners and
 * reloads.
 */
package com.zalnolio.share.presentation.page.friendinvitation

import android.graphics.drawable.Drawable
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.zalnolio.base.app.GlobalApp
import com.zalnolio.base.ext.flowOnSingleLifecycle
import com.zalnolio.base.ext.setOnSmartRefreshListener
import com.zalnolio.base.presentation.base.BaseActivity
import com.zalnolio.base.presentation.mvi.BaseMviFragment
import com.zalnolio.base.presentation.mvi.LoadUiState
import com.zalnolio.base.utils.FlowBus
import com.zalnolio.base.utils.PageErrorCodeHandleUtil
import com.zalnolio.base.utils.ResUtil
import com.zalnolio.base.utils.ToastUtil
import com.zalnolio.rv.utils.bindingAdapter
import com.zalnolio.rv.utils.linear
import com.zalnolio.rv.utils.setup
import com.zalnolio.share.R
import com.zalnolio.share.databinding.FragmentInvitationHistoryRecordBinding
import com.zalnolio.share.databinding.ItemInvitationHistoryRecordBinding
import com.zalnolio.ui.dialog.BottomCommonTextDialog
import com.zalnolio.ui.helper.GlideHelper
import com.zenmerel.core.iot.model.thing.manager.AKShareInviteInfo
import com.zenmerel.log.AKLogUtil
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

class InvitationHistoryRecordFragment : BaseMviFragment<FragmentInvitationHistoryRecordBinding, InvitationHistoryRecordViewModel>(
    R.layout.fragment_invitation_history_record,
    InvitationHistoryRecordViewModel::class
) {
    override fun bindModel() {

    }

    override fun initData() {
        super.initData()
        // The first load uses the loader's default argument, while pull-to-refresh passes true.
        vm.getReceivedInvitationHistoryList()
    }

    override fun initListener() {
        super.initListener()
        // Only pull-down refresh is active. Each refresh calls the same loader, and its result
        // replaces all adapter models in registerEvent.
        b.refreshLayout.setEnableLoadMore(false)
        b.refreshLayout.setOnSmartRefreshListener {
            vm.getReceivedInvitationHistoryList(true)
        }
    }

    override fun initView() {
        super.initView()
        // A vertical list with a single row type, AKShareInviteInfo, bound from
        // item_invitation_history_record.
        b.rvHistory.linear().setup {
            addType<AKShareInviteInfo>(R.layout.item_invitation_history_record)
            onBind {
                val itemBinding = getBinding<ItemInvitationHistoryRecordBinding>()
                val akShareInviteInfo = getModel<AKShareInviteInfo>()

                // 先重置为默认状态，避免复用问题
                itemBinding.deviceNameText.alpha = 1f
                itemBinding.deviceIcon.alpha = 1f
                itemBinding.shareFromUserText.alpha = 1f

                itemBinding.deviceNameText.text = akShareInviteInfo.deviceCustomName
                GlideHelper.loadPicture(akShareInviteInfo.deviceIcon, itemBinding.deviceIcon)
                // The sender line is two localized strings with the sender's nickname joined
                // between them.
                itemBinding.shareFromUserText.text =
                    GlobalApp.getString(com.zalnolio.str.R.string.imi_come_from) + akShareInviteInfo.fromUserNickname + GlobalApp.getString(
                        com.zalnolio.str.R.string.imi_come_from_share
                    )

                // The state colour is set on every bind and is the same for every status, so only
                // the text, background and dimming differ per status.
                itemBinding.stateText.setTextColor(ResUtil.getColor(com.zalnolio.res.R.color.black_40_transparent))
                // The first bind of each recycled view stores the state label's layout background
                // under the tag R.id.tv_state. Later ADD binds can then restore it after an
                // earlier bind of the same view set the background to transparent; without the
                // cache, a pending row drawn into such a view would have no button background.
                if (itemBinding.stateText.getTag(R.id.tv_state) == null) {
                    itemBinding.stateText.setTag(R.id.tv_state, itemBinding.stateText.background)
                }
                // A status matching none of the four branches sets no text or background here, so
                // the label keeps what the previous binding of this view left.
                when (akShareInviteInfo.inviteStatus) {
                    // ADD is the only status that gets the cached, clickable-looking background
                    // back; the click handler below acts only on this status.
                    AKShareInviteInfo.InvitationStatus.ADD.value -> {
                        itemBinding.stateText.text = GlobalApp.getString(com.zalnolio.str.R.string.imi_accept)
                        itemBinding.stateText.background = itemBinding.stateText.getTag(R.id.tv_state) as Drawable?
                    }
                    AKShareInviteInfo.InvitationStatus.ACCEPT.value -> {
                        itemBinding.stateText.text = GlobalApp.getString(com.zalnolio.str.R.string.imi_accepted)
                        itemBinding.stateText.setBackgroundResource(com.zalnolio.res.R.color.transparent)
                    }

                    // Rejected and invalid rows dim name, icon and sender to 0.3 alpha; the reset
                    // above brings them back to 1 when the view is reused.
                    AKShareInviteInfo.InvitationStatus.REJECT.value -> {
                        itemBinding.stateText.text = GlobalApp.getString(com.zalnolio.str.R.string.imi_rejected)
                        itemBinding.stateText.setBackgroundResource(com.zalnolio.res.R.color.transparent)
                        itemBinding.deviceNameText.alpha = 0.3f
                        itemBinding.deviceIcon.alpha = 0.3f
                        itemBinding.shareFromUserText.alpha = 0.3f
                    }

                    AKShareInviteInfo.InvitationStatus.INVALID.value -> {
                        itemBinding.stateText.text = GlobalApp.getString(com.zalnolio.str.R.string.imi_invalid)
                        itemBinding.stateText.setBackgroundResource(com.zalnolio.res.R.color.transparent)
                        itemBinding.deviceNameText.alpha = 0.3f
                        itemBinding.deviceIcon.alpha = 0.3f
                        itemBinding.shareFromUserText.alpha = 0.3f
                    }
                }

            }

            // The model is read at click time from the clicked row; rows with any status other
            // than ADD ignore the tap.
            onClick(R.id.tv_state) {
                val akShareInviteInfo = getModel<AKShareInviteInfo>()
                if (akShareInviteInfo.inviteStatus == AKShareInviteInfo.InvitationStatus.ADD.value) {
                    BaseActivity.getMainActivity(this@InvitationHistoryRecordFragment).showCommonDialog(
                        com.zalnolio.str.R.string.imi_tips,
                        com.zalnolio.str.R.string.imi_do_you_accept_invitation,
                        GlobalApp.getString(com.zalnolio.str.R.string.imi_refuse),
                        GlobalApp.getString(com.zalnolio.str.R.string.imi_accept),
                        object : BottomCommonTextDialog.IBottomClickListener {
                            // The dialog's negative button sends REJECT for this invite's id, and
                            // the positive button sends ACCEPT.
                            override fun onNegativeClick() {
                                super.onNegativeClick()
                                performShareInvite(
                                    inviteId = akShareInviteInfo.id, status =
                                        AKShareInviteInfo.InvitationStatus.REJECT.value
                                )
                            }

                            override fun onPositiveClick() {
                                super.onPositiveClick()
                                performShareInvite(
                                    inviteId = akShareInviteInfo.id, status =
                                        AKShareInviteInfo.InvitationStatus.ACCEPT.value
                                )
                            }
                        }
                    )
                }
            }
        }
    }

    /**
     * The outcome does not return here; it arrives as ProcessInvitationSuccess on uiStateFlow, or
     * as an Error on loadUiStateFlow.
     */
    fun performShareInvite(inviteId: Int, status: Int) {
        vm.processInvitation(inviteId, status)
    }

    override fun onResume() {
        super.onResume()
        // Title and title-bar colour are set on every resume, so they are reapplied whenever this
        // page becomes visible again.
        BaseActivity.getMainActivity(this).setPageTitleBackgroundColor(com.zalnolio.res.R.color.color_F6F6F6)
        BaseActivity.getMainActivity(this).setPageTitle(com.zalnolio.str.R.string.imi_history_record)
    }

    override fun registerEvent() {
        lifecycleScope.launch {
            // Collection pauses below STARTED, so no dialog or refresh change is applied while the
            // page is in the background.
            vm.loadUiStateFlow.flowWithLifecycle(lifecycle, Lifecycle.State.STARTED).collect {
                when (it) {
                    is LoadUiState.Error -> {
                        // An error ends the refresh spinner, so a failed pull-to-refresh does not
                        // keep spinning, and then passes the error to the shared page error
                        // handler.
                        b.refreshLayout.finishRefresh()
                        PageErrorCodeHandleUtil.handlePageErrorCode(it.e)
                    }

                    is LoadUiState.Loading -> {
                        // The activity-level progress dialog is shown or hidden according to
                        // isShow.
                        BaseActivity.getMainActivity(this@InvitationHistoryRecordFragment)
                            .showProgressDialog(it.isShow)
                    }

                    is LoadUiState.ShowMainView -> {}
                }
            }
        }

        lifecycleScope.launch {
            vm.sUiStateFlow.flowWithLifecycle(lifecycle, Lifecycle.State.STARTED).collect {
                // Any emission on this flow ends the refresh; its value is not used.
                b.refreshLayout.finishRefresh()
            }
        }

        lifecycleScope.launch {
            // Only the invitationHistoryRecordUIState part of the screen state reaches the branch
            // below.
            vm.uiStateFlow.flowOnSingleLifecycle(lifecycle, Lifecycle.State.STARTED).map {
                it.invitationHistoryRecordUIState
            }.collect {
                when (it) {
                    is InvitationHistoryRecordUIState.INIT -> {}
                    is InvitationHistoryRecordUIState.GetReceivedInvitationHistoryList -> {
                        AKLogUtil.akLogI(
                            "ArgusGlobalException",
                            "GetReceivedInvitationHistoryList---------list=${it.list}"
                        )

                        b.refreshLayout.finishRefresh()
                        // An empty list shows the empty text, but the models are still replaced
                        // below, so rows left from an earlier load are cleared.
                        if (it.list.isEmpty()) {
                            b.tvEmpty.visibility = View.VISIBLE
                        } else {
                            b.tvEmpty.visibility = View.GONE
                        }
                        b.rvHistory.bindingAdapter.models = it.list
                    }

                    is InvitationHistoryRecordUIState.ProcessInvitationSuccess -> {
                        ToastUtil.shortToast(com.zalnolio.str.R.string.imi_operate_success)
                        // Posts "update_share_from_friend_list" on the
                        // "share_fragment_share_event" channel for any collector of that channel.
                        // The history then reloads so the processed invite shows its new status.
                        FlowBus.with<String>("share_fragment_share_event")
                            .post("update_share_from_friend_list")
                        vm.getReceivedInvitationHistoryList()
                    }

                }
            }
        }
    }
}
