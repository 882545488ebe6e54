/*
 * Shows one shared device and the people it is shared with, and lets the user share it again or
 * cancel a share. initData reads the device id from the arguments and asks the view model for the
 * detail. registerEvent collects loading state and page state, and a detail result fills the
 * header and list through performLoadDeviceDetail, which also caches the detail. A confirmed
 * cancellation sends a removal request that uses the cached device id. On success the detail is
 * reloaded and a FlowBus event is posted.
 */
package com.zalnolio.share.presentation.page.shareoperate

import android.annotation.SuppressLint
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.core.os.bundleOf
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.zalnolio.base.app.GlobalApp
import com.zalnolio.base.ext.flowOnSingleLifecycle
import com.zalnolio.base.ext.setOnThrottleClick
import com.zalnolio.base.presentation.base.BaseActivity
import com.zalnolio.base.presentation.mvi.BaseMviFragment
import com.zalnolio.base.presentation.mvi.LoadUiState
import com.zalnolio.base.utils.FlowBus
import com.zalnolio.base.utils.PageErrorCodeHandleUtil
import com.zalnolio.base.utils.PhoneUtil
import com.zalnolio.base.utils.ToastUtil
import com.zalnolio.res.R.color
import com.zalnolio.rv.utils.getBindingAdapter
import com.zalnolio.rv.utils.linear
import com.zalnolio.rv.utils.models
import com.zalnolio.rv.utils.setModels
import com.zalnolio.rv.utils.setup
import com.zalnolio.share.R
import com.zalnolio.share.databinding.FragmentShareDeviceDetailBinding
import com.zalnolio.share.databinding.ItemDeviceDetailShareFriendListBinding
import com.zalnolio.str.R.string
import com.zalnolio.ui.dialog.BottomCommonTextDialog
import com.zalnolio.ui.helper.GlideHelper
import com.zenmerel.core.iot.model.share.AKShareDeviceInfo
import com.zenmerel.core.iot.model.thing.manager.AKShareInviteInfo
import com.zenmerel.core.iot.model.thing.manager.AKShareUserInfo
import com.zenmerel.log.AKLogUtil
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

class ShareDeviceDetailFragment : BaseMviFragment<FragmentShareDeviceDetailBinding, ShareDeviceDetailViewModel>(
    R.layout.fragment_share_device_detail,
    ShareDeviceDetailViewModel::class
) {

    companion object {
        const val TAG = "ShareDeviceDetailFragment"
    }

    var iotId: String? = null

    /**
     * Only ADD and ACCEPT have their own labels, so any other value, null included, shows the
     * rejected text.
     */
    private fun getInvitationStatus(status: Int?): String {
        return if (status == AKShareInviteInfo.InvitationStatus.ADD.value) {
            GlobalApp.getString(string.imi_to_be_accepted)
        } else if (status == AKShareInviteInfo.InvitationStatus.ACCEPT.value) {
            GlobalApp.getString(string.imi_accepted)
        } else {
            GlobalApp.getString(string.imi_rejected)
        }
    }

    /**
     * The last loaded detail. The cancel dialog reads its iotId, so it stays null until the first
     * detail arrives.
     */
    private var mAKShareDeviceInfo: AKShareDeviceInfo? = null

    /**
     * The cache is overwritten even with null, but a null detail leaves every view unchanged.
     */
    private fun performLoadDeviceDetail(info: AKShareDeviceInfo?) {
        mAKShareDeviceInfo = info
        info?.run {
            GlideHelper.loadPicture(deviceIcon, b.ivDeviceIcon)
            b.tvDeviceName.text = deviceCustomName
            if (inviteUserLs.isNullOrEmpty()) {
                b.tvEmpty.visibility = View.VISIBLE
            } else {
                b.tvEmpty.visibility = View.GONE
            }
            // Assigns the list to the adapter built in initView, which must already be set up.
            b.rvFriend.models = info.inviteUserLs
            // Enabled only while the count is below the limit: 3 of 5 enables the button, 5 of 5
            // disables it.
            b.ivAdd.isEnabled = shareCount < shareCountLimit
        }
    }

    override fun bindModel() {
    }

    override fun initData() {
        super.initData()
        // When the "iotId" argument is absent, null is logged and passed on to the view model.
        iotId = this.arguments?.getString("iotId")
        AKLogUtil.akLogI(TAG, "iotId===================${iotId}")
        vm.getShareDeviceDetail(iotId)
    }

    override fun initListener() {
        super.initListener()
        b.ivAdd.setOnThrottleClick {
            val models = b.rvFriend.getBindingAdapter().models
            // at most 5 shared users are allowed before adding another
            if (models != null && models.size > 5) {
                ToastUtil.shortToast(string.imi_share_device_over_limit)
                return@setOnThrottleClick
            }
            // Passes a one-element list holding this fragment's iotId under "iot_id_list". The
            // element is null when no argument was given.
            findNavController().navigate(
                R.id.action_batchDeleteInvitationFragment_to_shareOperateFragment,
                bundleOf(
                    "iot_id_list" to arrayListOf(iotId),
                )
            )
        }
    }

    @SuppressLint("SetTextI18n")
    override fun initView() {
        super.initView()
        // Registers the single row type and starts with an empty mutable list, so the adapter has
        // models before any detail loads.
        b.rvFriend.linear().setup {
            addType<AKShareUserInfo>(R.layout.item_device_detail_share_friend_list)
            onBind {
                val binding = getBinding<ItemDeviceDetailShareFriendListBinding>()
                val info = getModel<AKShareUserInfo>()
                GlideHelper.loadRoundPicture(info.userImage, binding.ivUserIcon)
                binding.tvUserName.text = info.userNickName
                // Registered users get the masked phone number followed by their invitation status
                // label.
                if (info.isReg) {
                    binding.tvMobile.text = "${
                        PhoneUtil.desensitizationPhoneNumber(info.userMobile)
                    }  |  ${getInvitationStatus(info.inviteStatus)}"
                } else {
                    // Unregistered users get the same layout, but with the unregistered label
                    // instead of a status.
                    val strDesc = "${
                        PhoneUtil.desensitizationPhoneNumber(info.userMobile)
                    }  |  ${GlobalApp.getString(string.imi_unregistered)}"
                    // The color starts one character after the first "|" and runs to the end. In
                    // "X  |  Y" it covers the two spaces and Y, leaving the phone part uncolored.
                    val span = SpannableStringBuilder(strDesc)
                    span.setSpan(
                        ForegroundColorSpan(GlobalApp.getColor(color.color_verification_code_error_color)),
                        strDesc.indexOf("|") + 1,
                        strDesc.length,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    binding.tvMobile.text = span
                }
            }
            // The row's cancel button opens a confirmation for that row's user.
            onClick(R.id.tv_cancel_share) {
                showCancelShareDialog(getModel<AKShareUserInfo>())
            }
        }.setModels(mutableListOf())
    }

    override fun onResume() {
        super.onResume()
        // The page title is set on every resume, not only once.
        BaseActivity.getMainActivity(this).setPageTitle(string.imi_device_share)
    }

    private fun showCancelShareDialog(shareUserInfo: AKShareUserInfo) {
        BaseActivity.getMainActivity(this).showCommonDialog(
            string.imi_tips,
            string.imi_cancel_share_device_tips,
            callback = object : BottomCommonTextDialog.IBottomClickListener {
                override fun onNegativeClick() {
                    super.onNegativeClick()
                }

                // Removal uses the invitation id, the device id from the cached detail rather than
                // the argument, and the user identity id.
                override fun onPositiveClick() {
                    super.onPositiveClick()
                    vm.removeInvitationAndShareMapping(
                        shareUserInfo.id,
                        mAKShareDeviceInfo?.iotId,
                        shareUserInfo.userIdentityId
                    )
                }
            }
        )
    }

    override fun registerEvent() {
        // Error states go to the shared error handler. Loading states show or hide the activity's
        // progress dialog according to isShow.
        lifecycleScope.launch {
            vm.loadUiStateFlow.flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
                .collect { loadUiState ->
                    when (loadUiState) {
                        is LoadUiState.ShowMainView -> {}
                        is LoadUiState.Error -> {
                            PageErrorCodeHandleUtil.handlePageErrorCode(loadUiState.e)
                        }

                        is LoadUiState.Loading -> {
                            BaseActivity.getMainActivity(this@ShareDeviceDetailFragment)
                                .showProgressDialog(loadUiState.isShow)
                        }
                    }
                }
        }

        lifecycleScope.launch {
            // Only the share-detail part of the page state is handled here.
            vm.uiStateFlow.flowOnSingleLifecycle(lifecycle, Lifecycle.State.STARTED)
                .map { it.shareDeviceDetailUIState }
                .collect {
                    when (it) {
                        is ShareDeviceDetailUIState.INIT -> {}

                        is ShareDeviceDetailUIState.GetShareDeviceDetail -> {
                            performLoadDeviceDetail(it.deviceDetail)
                        }

                        is ShareDeviceDetailUIState.RemoveInvitationAndShareMappingSuccess -> {
                            ToastUtil.shortToast(string.imi_delete_success)
                            // Reloads the detail so the list reflects the removal, then posts
                            // "remove_share_user" on the "share_fragment_share_event" channel for
                            // other listeners.
                            vm.getShareDeviceDetail(iotId)
                            FlowBus.with<String>("share_fragment_share_event")
                                .post("remove_share_user")
                        }
                    }
                }
        }
    }
}
