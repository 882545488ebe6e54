/*
 * Lets the user pick accepted shared-device invitations from a list and delete them in one batch.
 * initData asks the view model for the invitations. registerEvent collects the view model's state,
 * keeps only ACCEPT entries and passes them to performInvitationList, which replaces the adapter
 * models. Checking rows updates the main activity's title and its select-all icon, and the delete
 * bar shows only while something is checked. Confirming the dialog sends the checked invitation
 * ids to the view model; on success two FlowBus events are posted and the page navigates back.
 */
package com.zalnolio.share.presentation.page.friendinvitation

import android.annotation.SuppressLint
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.zalnolio.base.app.GlobalApp
import com.zalnolio.base.ext.flowOnSingleLifecycle
import com.zalnolio.base.presentation.base.BaseActivity
import com.zalnolio.base.presentation.mvi.BaseMviFragment
import com.zalnolio.base.presentation.mvi.LoadUiState
import com.zalnolio.base.utils.FlowBus
import com.zalnolio.base.utils.PageErrorCodeHandleUtil
import com.zalnolio.base.utils.ToastUtil
import com.zalnolio.res.R.color
import com.zalnolio.res.R.drawable
import com.zalnolio.rv.utils.getBindingAdapter
import com.zalnolio.rv.utils.linear
import com.zalnolio.rv.utils.setup
import com.zalnolio.share.R
import com.zalnolio.share.databinding.FragmentBatchDeleteInvitationBinding
import com.zalnolio.share.databinding.ItemShareDeviceFromFriendListBinding
import com.zalnolio.share.domain.model.BatchDeleteInvitationModel
import com.zalnolio.str.R.string
import com.zalnolio.ui.dialog.BottomCommonTextDialog
import com.zalnolio.ui.helper.GlideHelper
import com.zenmerel.core.iot.model.thing.manager.AKShareInviteInfo
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

class BatchDeleteInvitationFragment :
    BaseMviFragment<FragmentBatchDeleteInvitationBinding, ShareFromFriendViewModel>(
        R.layout.fragment_batch_delete_invitation,
        ShareFromFriendViewModel::class,
    ) {

    override fun bindModel() {
    }

    override fun initData() {
        super.initData()

        // No value is returned here. The list arrives later as a GetDeviceSharedListFromUser state
        // on uiStateFlow, handled in registerEvent.
        vm.getDeviceSharedListFromUser()
    }

    override fun initListener() {
        super.initListener()

        b.clDelete.setOnClickListener {
            // Deletion starts only from the dialog's positive button, so dismissing the dialog
            // leaves the selection unchanged.
            BaseActivity.getMainActivity(this).showCommonDialog(
                title = string.imi_tips,
                message = string.imi_delete_share_device_tips,
                callback = object : BottomCommonTextDialog.IBottomClickListener {
                    override fun onPositiveClick() {
                        super.onPositiveClick()

                        // Rows with a null inviteInfo add nothing.
                        val removeInviteIdList = arrayListOf<Int>()
                        b.rvInvitation.getBindingAdapter()
                            .getCheckedModels<BatchDeleteInvitationModel>().forEach { model ->
                                model.inviteInfo?.let {
                                    removeInviteIdList.add(it.id)
                                }
                            }
                        // The ids come from the adapter's checked models, so the request holds
                        // exactly what is ticked on screen. It can be empty if every checked row
                        // lacks inviteInfo.
                        vm.removeSharedDeviceFromUser(removeInviteIdList)
                    }
                })
        }
    }

    @SuppressLint("SetTextI18n")
    override fun initView() {
        super.initView()

        // The list starts with no rows. performInvitationList fills it once the view model emits
        // the invitation list.
        b.rvInvitation.linear().setup {
            addType<BatchDeleteInvitationModel>(R.layout.item_share_device_from_friend_list)
            onBind {
                val binding = getBinding<ItemShareDeviceFromFriendListBinding>()
                val model = getModel<BatchDeleteInvitationModel>()
                binding.selectIcon.apply {
                    visibility = View.VISIBLE
                    // The icon's selected state mirrors model.checked, so it shows the new check
                    // state once onChecked calls notifyItemChanged.
                    isSelected = model.checked
                }

                GlideHelper.loadPicture(model.inviteInfo?.deviceIcon, binding.deviceIcon)
                binding.deviceName.text = model.inviteInfo?.deviceCustomName
                binding.shareFromUser.text = GlobalApp.getString(string.imi_come_from) +
                        model.inviteInfo?.fromUserNickname +
                        GlobalApp.getString(string.imi_come_from_share)
            }
            // Called for each row whose check state changes, whether through setChecked or
            // checkedAll. The flag is stored on the model so later binds draw it, then the title
            // and icon are recomputed from the adapter's checkedCount and allChecked.
            onChecked { position, checked, allChecked ->
                getModel<BatchDeleteInvitationModel>(position).checked = checked
                notifyItemChanged(position)
                setPageTitle(checkedCount)
                setPageRightImage(allChecked)
            }
            onClick(R.id.cl_item) {
                // Flips the row's current flag. The adapter then calls the onChecked block above,
                // which stores the flag and updates the title.
                setChecked(layoutPosition, !getModel<BatchDeleteInvitationModel>().checked)
            }
        }.models = emptyList()
    }

    fun performInvitationList(list: List<AKShareInviteInfo>?) {
        val invitationList = arrayListOf<BatchDeleteInvitationModel>()

        // A null list leaves invitationList empty, so assigning it clears any rows already shown.
        list?.forEach { device ->
            invitationList.add(
                BatchDeleteInvitationModel(
                    inviteInfo = device
                )
            )
        }

        b.rvInvitation.getBindingAdapter().models = invitationList
    }

    private fun setPageRightImage(isCheckedAll: Boolean) {
        // With no rows, the not-all-selected icon is shown even if the adapter reports everything
        // checked.
        if (isCheckedAll && !b.rvInvitation.getBindingAdapter().models.isNullOrEmpty()) {
            BaseActivity.getMainActivity(this).setTitleMoreIcon(drawable.icon_batch_operate_all_select)
        } else {
            BaseActivity.getMainActivity(this).setTitleMoreIcon(drawable.icon_batch_operate_not_all_select)
        }
    }

    private fun setPageTitle(checkedCount: Int) {
        // With 3 rows checked, the title reads the imi_selected text, then 3, then imi_plural_items. With
        // 0 rows checked, the delete bar is hidden.
        if (checkedCount > 0) {
            BaseActivity.getMainActivity(this).setPageTitle(
                GlobalApp.getString(string.imi_selected) + checkedCount +
                        GlobalApp.getAppContext().resources.getQuantityString(com.zalnolio.str.R.plurals.imi_plural_items, checkedCount)
            )
            b.clDelete.visibility = View.VISIBLE
        } else {
            BaseActivity.getMainActivity(this).setPageTitle(string.imi_please_select)
            b.clDelete.visibility = View.GONE
        }
    }

    override fun onResume() {
        super.onResume()

        BaseActivity.getMainActivity(this).setPageTitleBackgroundColor(color.color_F6F6F6)
        // The title and icon belong to the main activity rather than this fragment, so they are
        // set again from the adapter's current state each time the page resumes.
        setPageTitle(b.rvInvitation.getBindingAdapter().checkedCount)
        setPageRightImage(b.rvInvitation.getBindingAdapter().isCheckedAll)
    }

    override fun performPageIvRightClick() {
        // Works as a select-all toggle: if every row is checked it unchecks all, otherwise it
        // checks all. Each change goes through onChecked.
        if (b.rvInvitation.getBindingAdapter().isCheckedAll) {
            b.rvInvitation.getBindingAdapter().checkedAll(false)
        } else {
            b.rvInvitation.getBindingAdapter().checkedAll(true)
        }
    }

    override fun registerEvent() {
        val minActiveState = Lifecycle.State.STARTED

        lifecycleScope.launch {
            // Collected only while the lifecycle is at least STARTED. Loading shows or hides the
            // activity's progress dialog according to isShow.
            vm.loadUiStateFlow.flowWithLifecycle(lifecycle, minActiveState).collect {
                when (it) {
                    is LoadUiState.ShowMainView -> {}
                    is LoadUiState.Error -> {
                        PageErrorCodeHandleUtil.handlePageErrorCode(it.e)
                    }
                    is LoadUiState.Loading -> {
                        BaseActivity.getMainActivity(this@BatchDeleteInvitationFragment).showProgressDialog(it.isShow)
                    }
                }
            }
        }

        lifecycleScope.launch {
            vm.uiStateFlow.flowOnSingleLifecycle(
                lifecycle,
                minActiveState
            ).map {
                // Only the shareFromFriendUIState part of the UI state reaches the when below.
                it.shareFromFriendUIState
            }.collect {
                when (it) {
                    is ShareFromFriendUIState.INIT -> {
                    }

                    is ShareFromFriendUIState.GetDeviceSharedListFromUser -> {
                        // Uses the same ACCEPT test as the filter below. A list that holds only
                        // non-accepted invitations still shows the empty text, and its rows are
                        // filtered out.
                        b.tvEmpty.visibility = if (it.list.none { item -> item?.inviteStatus == AKShareInviteInfo.InvitationStatus.ACCEPT.value }) View.VISIBLE else View.GONE
                        // Only accepted invitations are listed.
                        performInvitationList(it.list.filter { item ->
                            item?.inviteStatus == AKShareInviteInfo.InvitationStatus.ACCEPT.value
                        })
                    }

                    is ShareFromFriendUIState.ProcessInvitationSuccess -> {
                    }

                    is ShareFromFriendUIState.RemoveSharedDeviceFromUserSuccess -> {
                        ToastUtil.shortToast(string.imi_delete_success)
                        // Both events go out on the same channel, in this order, before the page
                        // is popped.
                        FlowBus.with("share_fragment_share_event")
                            .post("update_share_from_friend_list")
                        FlowBus.with("share_fragment_share_event")
                            .post("remove_share_device_from_user")
                        // Leaves the page right after a successful removal, so the list here is
                        // not reloaded.
                        findNavController().navigateUp()
                    }
                }
            }
        }
    }

}
