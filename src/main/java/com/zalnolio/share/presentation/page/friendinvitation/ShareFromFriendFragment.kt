/*
 * Lists the device share invitations this user has received from other users and lets them accept
 * or reject pending ones or delete accepted ones. The view model is asked to load the list in
 * initData, on pull-to-refresh and on a matching FlowBus event. The new list reaches the adapter
 * through the GetDeviceSharedListFromUser UI state collected in registerEvent. Dialog choices call
 * the view model's processInvitation or removeSharedDeviceFromUser. Their success states show a
 * toast, post an update on the shared event channel and reload the list.
 */
package com.zalnolio.share.presentation.page.friendinvitation

import android.annotation.SuppressLint
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.zalnolio.base.app.AkMqttSubscriberManager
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
import com.zalnolio.res.R.color
import com.zalnolio.rv.utils.getBindingAdapter
import com.zalnolio.rv.utils.linear
import com.zalnolio.rv.utils.setup
import com.zalnolio.share.R
import com.zalnolio.share.databinding.FragmentShareFromFriendBinding
import com.zalnolio.share.databinding.ItemShareDeviceFromFriendListBinding
import com.zalnolio.str.R.string
import com.zalnolio.ui.dialog.BottomCommonTextDialog
import com.zalnolio.ui.helper.GlideHelper
import com.zenmerel.core.iot.model.thing.manager.AKShareInviteInfo
import com.zenmerel.log.AKLogUtil
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

/**
 * Show all devices shared to you
 */
class ShareFromFriendFragment : BaseMviFragment<FragmentShareFromFriendBinding, ShareFromFriendViewModel>(
    R.layout.fragment_share_from_friend, ShareFromFriendViewModel::class
) {
    companion object {
        /**
         * Used as the log tag when the FlowBus receiver logs an incoming event.
         */
        const val TAG = "ShareFromFriendFragment"
    }

    /**
     * Left empty; all view-model observation is set up in registerEvent instead.
     */
    override fun bindModel() {

    }

    override fun initData() {
        super.initData()
        // The first load uses the default argument, while the refresh listener passes true.
        vm.getDeviceSharedListFromUser()
    }

    override fun initListener() {
        super.initListener()
        // Only pull-down refresh is enabled, so each load replaces the whole list rather than
        // appending a page.
        b.refreshLayout.setEnableLoadMore(false)
        b.refreshLayout.setOnSmartRefreshListener {
            vm.getDeviceSharedListFromUser(true)
        }
        // Only the "remove_share_device_from_user" payload triggers a reload. The
        // "update_share_from_friend_list" payload that this fragment posts itself does not equal
        // it, so it is logged and ignored here and no reload loop forms.
        FlowBus.with<String>("share_fragment_share_event")
            .register(this) {
                AKLogUtil.akLogI(TAG, "receive event it:$it")
                if (it == "remove_share_device_from_user") {
                    vm.getDeviceSharedListFromUser()
                }
            }
    }

    /**
     * Called only from the invitation dialog, with either the REJECT or the ACCEPT status value.
     */
    fun performShareInvite(id: Int, iotId: String?, status: Int) {
        vm.processInvitation(id, iotId, status)
    }

    @SuppressLint("SetTextI18n")
    override fun initView() {
        super.initView()
        // Rows come in two kinds chosen by model class: String models use the header layout and
        // AKShareInviteInfo models use the device row layout.
        b.rvDevice.linear().setup {
            addType<String>(R.layout.item_share_device_from_friend_header)
            addType<AKShareInviteInfo>(R.layout.item_share_device_from_friend_list)
            onBind {
                // Dispatches on the model's runtime type, so the header is recognised by being a
                // String, not by its content.
                when (getModel<Any>()) {
                    is AKShareInviteInfo -> {
                        val model = getModel<AKShareInviteInfo>()
                        val binding = getBinding<ItemShareDeviceFromFriendListBinding>()
                        GlideHelper.loadPicture(model.deviceIcon, binding.deviceIcon)
                        binding.deviceName.text = model.deviceCustomName
                        binding.shareFromUser.text = GlobalApp.getString(string.imi_come_from) +
                                model.fromUserNickname +
                                GlobalApp.getString(string.imi_come_from_share)
                        // The grey default is set first because rows are recycled. A row that
                        // previously showed ADD would otherwise keep main_color; only the ADD
                        // branch overrides it.
                        binding.stateText.setTextColor(ResUtil.getColor(color.black_40_transparent))
                        when (model.inviteStatus) {
                            AKShareInviteInfo.InvitationStatus.ADD.value -> {
                                binding.stateText.setTextColor(ResUtil.getColor(color.main_color))
                                binding.stateText.text = GlobalApp.getString(string.imi_to_be_accepted)
                                binding.stateText.setBackgroundResource(R.drawable.shape_share_button_bg)
                            }

                            else -> {
                                // Any status other than ADD, such as ACCEPT or REJECT, clears both
                                // text and background, so a recycled row drops the "to be
                                // accepted" button look.
                                binding.stateText.text = ""
                                binding.stateText.setBackgroundResource(color.transparent)
                            }
                        }
                    }

                    is String -> {
                        // header
                        itemView.setOnClickListener {
                            // Tapping the header opens the invitation history page.
                            findNavController().navigate(R.id.action_shareHomeFragment_to_invitationHistoryRecordFragment)
                        }
                    }
                }
            }
            // Taps on the state text act only for ADD invitations. The negative button sends
            // REJECT and the positive button sends ACCEPT, both for this row's id and iotId; other
            // statuses ignore the tap.
            onClick(R.id.tv_state) {
                val model: AKShareInviteInfo = getModel<AKShareInviteInfo>()
                when (model.inviteStatus) {
                    AKShareInviteInfo.InvitationStatus.ADD.value -> {
                        BaseActivity.getMainActivity(this@ShareFromFriendFragment).showCommonDialog(
                            string.imi_tips,
                            string.imi_do_you_accept_invitation,
                            GlobalApp.getString(string.imi_refuse),
                            GlobalApp.getString(string.imi_accept),
                            object : BottomCommonTextDialog.IBottomClickListener {
                                override fun onNegativeClick() {
                                    super.onNegativeClick()
                                    performShareInvite(model.id, model.iotId, AKShareInviteInfo.InvitationStatus.REJECT.value)
                                }

                                override fun onPositiveClick() {
                                    super.onPositiveClick()
                                    performShareInvite(model.id, model.iotId, AKShareInviteInfo.InvitationStatus.ACCEPT.value)
                                }
                            })
                    }

                    else -> {
                        // do nothing
                    }
                }
            }

            // Long press offers deletion only for ACCEPT rows. Pending or rejected invitations do
            // nothing here.
            onLongClick(R.id.cl_item) {
                val model: AKShareInviteInfo = getModel<AKShareInviteInfo>()
                when (model.inviteStatus) {
                    AKShareInviteInfo.InvitationStatus.ACCEPT.value -> {
                        // Delete share device from user
                        BaseActivity.getMainActivity(this@ShareFromFriendFragment).showCommonDialog(
                            string.imi_tips,
                            string.imi_delete_share_device_tips,
                            callback = object : BottomCommonTextDialog.IBottomClickListener {
                                // Declining only closes the dialog; no request is made.
                                override fun onNegativeClick() {
                                    super.onNegativeClick()
                                }

                                override fun onPositiveClick() {
                                    super.onPositiveClick()
                                    // The id is wrapped in a one-element list because
                                    // removeSharedDeviceFromUser takes a list of ids.
                                    vm.removeSharedDeviceFromUser(listOf(model.id))
                                }
                            })
                    }

                    else -> {
                        // do nothing
                    }
                }
            }
        }.models = listOf()
        // The adapter starts with no models and one header added apart from them, so later
        // assignments to models replace device rows without touching the header.
        b.rvDevice.getBindingAdapter().addHeader("")
    }

    override fun registerEvent() {
        // All three collectors below stop while the fragment is below STARTED and restart when it
        // returns.
        val state = Lifecycle.State.STARTED
        lifecycleScope.launch {
            vm.loadUiStateFlow.flowWithLifecycle(lifecycle, state).collect {
                when (it) {
                    is LoadUiState.Loading -> {
                        // isShow decides whether the progress dialog is shown or hidden.
                        BaseActivity.getMainActivity(this@ShareFromFriendFragment).showProgressDialog(it.isShow)
                    }

                    is LoadUiState.ShowMainView -> {
                        // nothing
                    }

                    is LoadUiState.Error -> {
                        // On failure the refresh spinner is ended before the error is handed to
                        // the shared page error handler; ShowMainView needs no action.
                        b.refreshLayout.finishRefresh()
                        PageErrorCodeHandleUtil.handlePageErrorCode(it.e)
                    }
                }
            }
        }
        lifecycleScope.launch {
            vm.sUiStateFlow.flowWithLifecycle(lifecycle, state).collect {
                // Every emission of this flow ends the refresh spinner, and its value is not read.
                b.refreshLayout.finishRefresh()
            }
        }
        // The property reference pulls the shareFromFriendUIState field out of each full state
        // before it is handled.
        val property = ShareFromFriendState::shareFromFriendUIState
        lifecycleScope.launch {
            vm.uiStateFlow.flowOnSingleLifecycle(lifecycle, state)
                .map { property.get(it) }
                .collect {
                    when (it) {
                        is ShareFromFriendUIState.INIT -> {

                        }

                        is ShareFromFriendUIState.GetDeviceSharedListFromUser -> {
                            b.refreshLayout.finishRefresh()
                            // The list is assigned even when empty, so stale rows are cleared
                            // while the empty text becomes visible. For example, an empty list
                            // shows the empty text and leaves only the header.
                            if (it.list.isEmpty()) {
                                b.emptyTextView.visibility = View.VISIBLE
                            } else {
                                b.emptyTextView.visibility = View.GONE
                            }
                            b.rvDevice.getBindingAdapter().models = it.list
                        }

                        is ShareFromFriendUIState.RemoveSharedDeviceFromUserSuccess -> {
                            // Removal success shows a toast, tells other subscribers of the
                            // channel that the list changed and then reloads this list.
                            ToastUtil.shortToast(string.imi_delete_success)
                            FlowBus.with<String>("share_fragment_share_event")
                                .post("update_share_from_friend_list")
                            vm.getDeviceSharedListFromUser()
                        }

                        is ShareFromFriendUIState.ProcessInvitationSuccess -> {
                            ToastUtil.shortToast(string.imi_operate_success)
                            FlowBus.with<String>("share_fragment_share_event")
                                .post("update_share_from_friend_list")
                            vm.getDeviceSharedListFromUser()
                            // Only ACCEPT registers a device subscriber for the iotId, which is
                            // skipped when iotId is null, and asks the home page to refresh its
                            // rooms. REJECT stops after the reload above.
                            when (it.invitationStatus) {
                                AKShareInviteInfo.InvitationStatus.ACCEPT.value -> {
                                    it.iotId?.run {
                                        AkMqttSubscriberManager.addDeviceSubscriber(this)
                                    }
                                    FlowBus.with<String>("home_fragment_room_event")
                                        .post(lifecycleScope, "update_room")
                                }

                                else -> {
                                    // do nothing
                                }
                            }
                        }
                    }
                }
        }
    }
}
