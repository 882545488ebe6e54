/*
 * Shows the user's recent contacts and shares one or more devices with the contact chosen, then
 * goes back to the share home page. initView reads the device ids from the arguments, and initData
 * asks the view model for the recent users. Each row's share button starts a batch share with
 * those ids, and the phone invitation link forwards the same ids. In registerEvent, one collector
 * drives the progress dialog and error handling. The other fills the list, toggles the empty text,
 * and on a successful share shows a toast and navigates away.
 */
package com.zalnolio.share.presentation.page.shareoperate

import android.view.View
import androidx.core.os.bundleOf
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.zalnolio.base.ext.flowOnSingleLifecycle
import com.zalnolio.base.presentation.base.BaseActivity
import com.zalnolio.base.presentation.mvi.BaseMviFragment
import com.zalnolio.base.presentation.mvi.LoadUiState
import com.zalnolio.base.utils.PageErrorCodeHandleUtil
import com.zalnolio.base.utils.PhoneUtil
import com.zalnolio.base.utils.ToastUtil
import com.zalnolio.rv.utils.bindingAdapter
import com.zalnolio.rv.utils.linear
import com.zalnolio.rv.utils.setup
import com.zalnolio.share.R
import com.zalnolio.share.databinding.FragmentShareOperateBinding
import com.zalnolio.share.databinding.ItemRecentContactsListBinding
import com.zalnolio.ui.helper.GlideHelper
import com.zenmerel.core.iot.model.share.AKRecentShareUserInfo
import com.zenmerel.log.AKLogUtil
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.map

class ShareOperateFragment :
    BaseMviFragment<FragmentShareOperateBinding, ShareOperateViewModel>(
        com.zalnolio.share.R.layout.fragment_share_operate,
        ShareOperateViewModel::class
    ) {

    /**
     * Device ids to share. Both the row share button and the invitation link read this, so it
     * stays null if the arguments hold neither key.
     */
    private var iotList: ArrayList<String>? = null
    override fun bindModel() {
        //empty
    }

    override fun initData() {
        super.initData()
        vm.getRecentUserList()
    }

    override fun initListener() {
        super.initListener()
        // The ids go out under the same key this fragment reads them from, so the invitation page
        // gets the same devices.
        b.phoneInvitationText.setOnClickListener {
            findNavController().navigate(
                R.id.action_shareOperateFragment_to_phoneInvitationFragment,
                bundleOf("iot_id_list" to iotList)
            )
        }
    }

    override fun initView() {
        super.initView()

        iotList = arguments?.getStringArrayList("iot_id_list")
        AKLogUtil.akLogI(TAG, "iotList=========" + iotList)
        AKLogUtil.akLogI(TAG, "params=========" + (arguments?.getString("iotId")))
        // A single "iotId" argument wins over the list: if iotId is "a", iotList becomes ["a"]
        // even when iot_id_list held two ids.
        arguments?.getString("iotId")?.let {
            iotList = arrayListOf(it)
        }
        // The adapter starts with no rows; setModels fills it once the recent user state arrives.
        b.rvRecentContacts.linear().setup {
            addType<AKRecentShareUserInfo>(com.zalnolio.share.R.layout.item_recent_contacts_list)
            onBind {

                val binding: ItemRecentContactsListBinding =
                    getBinding<ItemRecentContactsListBinding>()
                val model = getModel<AKRecentShareUserInfo>()

                GlideHelper.loadRoundPicture(model.userImage, binding.userIcon)
                binding.userNameText.setText(model.userNickName)
                // The mobile number is passed through PhoneUtil.desensitizationPhoneNumber before
                // display, not shown as stored.
                binding.mobileText.text = PhoneUtil.desensitizationPhoneNumber(model.userMobile)
            }

            onClick(R.id.tv_share) {
                val model = getModel<AKRecentShareUserInfo>()
                // Shares every id in iotList with the tapped contact's identity; the result comes
                // back on uiStateFlow as BatchShareDeviceToUser.
                vm.batchShareDeviceToUser(identityId = model.userIdentityId, iotIds = iotList)

            }
        }
    }

    override fun onResume() {
        super.onResume()
        // The title is set here, not in initView, so it is set again each time the fragment
        // resumes.
        BaseActivity.getMainActivity(this)
            .setPageTitle(com.zalnolio.str.R.string.imi_share_method)
    }

    override fun registerEvent() {

        lifecycleScope.launch {
            // Collection pauses when the lifecycle drops below STARTED and resumes when it is
            // started again.
            vm.loadUiStateFlow
                .flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
                .collect {
                    when (it) {
                        is LoadUiState.Loading -> {
                            BaseActivity.getMainActivity(this@ShareOperateFragment)
                                .showProgressDialog(it.isShow)
                        }

                        is LoadUiState.ShowMainView -> {

                        }

                        is LoadUiState.Error -> {
                            // Failures from the view model's requests are handed to the shared
                            // page error handler.
                            PageErrorCodeHandleUtil.handlePageErrorCode(it.e)
                        }
                    }

                }
        }

        lifecycleScope.launch {
            // Only the shareOperateUIState part of the page state is handled here.
            vm.uiStateFlow
                .flowOnSingleLifecycle(lifecycle, Lifecycle.State.STARTED)
                .map { uiState ->
                    uiState.shareOperateUIState
                }
                .collect {
                    when (it) {
                        is ShareOperateUIState.INIT -> {

                        }

                        is ShareOperateUIState.GetRecentUserList -> {
                            // An empty result shows the empty text. The empty list is still passed
                            // to the adapter, which clears any rows shown before.
                            if (it.userList.isEmpty()) {
                                b.emptyText.visibility = View.VISIBLE
                            } else {
                                b.emptyText.visibility = View.GONE
                            }
                            b.rvRecentContacts.bindingAdapter.setModels(it.userList)
                        }

                        is ShareOperateUIState.BatchShareDeviceToUser -> {
                            ToastUtil.shortToast(com.zalnolio.str.R.string.imi_share_success)
                            // After a successful share, the user returns to the share home page
                            // instead of staying on this list.
                            findNavController().navigate(R.id.action_shareOperateFragment_to_shareHomeFragment)
                        }
                    }
                }
        }
    }

    companion object {
        const val TAG = "ShareOperateFragment"
    }
}
