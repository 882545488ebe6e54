/*
 * Shows the "mine" page: a header with the user's avatar, nickname and device count, above a fixed
 * list of six menu rows whose taps navigate by position. onViewCreated asks the view model for
 * user info and several counts, and asks FeedbackManager for the feedback red-point state.
 * registerEvent collects three view-model flows and writes the results into the header and into
 * itemList. Red points are set by changing an itemList entry and notifying the adapter at the same
 * index, so the row order in items must match the indices used by the click handler and the state
 * handlers.
 */
package com.zalnolio.mine.presentation.page.mine

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.zalnolio.base.app.GlobalApp
import com.zalnolio.base.ext.flowOnSingleLifecycle
import com.zalnolio.base.ext.toast
import com.zalnolio.base.model.NavLab
import com.zalnolio.base.presentation.base.BaseActivity
import com.zalnolio.base.presentation.mvi.BaseMviFragment
import com.zalnolio.base.presentation.mvi.LoadUiState
import com.zalnolio.base.utils.PageErrorCodeHandleUtil
import com.zalnolio.base.utils.ToastUtil
import com.zalnolio.base.utils.ToolbarUtils
import com.zalnolio.mine.R
import com.zalnolio.mine.databinding.FragmentMineBinding
import com.zalnolio.mine.presentation.adapter.MineItemAdapter
import com.zalnolio.mine.presentation.manager.FeedbackManager
import com.zalnolio.mine.presentation.model.MineItem
import com.zalnolio.ui.helper.GlideHelper
import com.zenmerel.common.helper.AKGlobalCoroutine
import com.zenmerel.common.utils.AKDataStoreUtil
import com.zenmerel.core.exception.AKException
import com.zenmerel.core.iot.model.AKUserInfo
import com.zenmerel.log.AKLogUtil
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import com.zalnolio.res.R as ResR
import com.zalnolio.str.R as StrR

class MineFragment : BaseMviFragment<FragmentMineBinding, MineViewModel>(R.layout.fragment_mine, MineViewModel::class),
    FeedbackManager.IFeedbackListener {
    /**
     * Set only when the user-info state is SUCCESS and null until then; the settings row passes it
     * on as it stands.
     */
    var mUserInfo: AKUserInfo? = null
    private var deviceCount = 0

    /**
     * Same list instance that the adapter receives in initView, so changing a row's redPoint here
     * shows once notifyItemChanged is called for that index.
     */
    private val itemList = mutableListOf<MineItem>()
    /**
     * Builds a new list with freshly resolved strings on each read; the order defines the row
     * indices 0 to 5 used throughout the fragment.
     */
    private val items: List<MineItem>
        get() = listOf(
            MineItem(R.drawable.mine_notification,
                GlobalApp.getString(StrR.string.imi_message_notification)),
            MineItem(R.drawable.mine_device_share, GlobalApp.getString(StrR.string.imi_device_share)),
            MineItem(R.drawable.mine_check_update, GlobalApp.getString(StrR.string.imi_check_update)),
            MineItem(R.drawable.mine_feedback, GlobalApp.getString(StrR.string.imi_feedback)),
            MineItem(R.drawable.mine_setting, GlobalApp.getString(StrR.string.imi_setting)),
            MineItem(R.drawable.mine_about, GlobalApp.getString(StrR.string.imi_about))
        )

    /**
     * Null until initView creates it; the calls below use ?. so they do nothing while it is null.
     */
    var adapter: MineItemAdapter? = null

    override fun bindModel() {
        b.viewModel = vm
    }

    override fun getStatusOwnerView(): View = b.mineContent

    override fun initListener() {
        super.initListener()
        FeedbackManager.addFeedbackListener(this@MineFragment)
        mRootView?.findViewById<View>(R.id.mine_header_info_view)?.setOnClickListener {
            navigationTo(R.id.action_MineFragment_to_UserInfoFragment)
        }
        // Only takes effect if initView has already created the adapter; otherwise the ?. call
        // registers nothing.
        adapter?.setOnItemClickListener(object : MineItemAdapter.OnItemClickListener {
            override fun onItemClick(position: Int, item: MineItem) {
                // Positions follow the order in items: 0 notifications, 1 device share, 2 check
                // update, 3 feedback, 4 settings, 5 about.
                when (position) {
                    0 -> {
                        BaseActivity.getMainActivity(this@MineFragment).navigation(NavLab.MESSAGE)
                    }

                    1 -> {
                        // device share
                        BaseActivity.getMainActivity(this@MineFragment).navigation(NavLab.SHARE)
                    }

                    2 -> {// check update device list
                        navigationTo(R.id.action_MineFragment_to_CheckUpdateFragment)
                    }

                    3 -> navigationTo(R.id.action_MineFragment_to_HelpAndFeedbackFragment)
                    4 -> {
                        // Settings receives the last loaded user info under the key "userInfo",
                        // which is null if the SUCCESS state has not arrived yet.
                        navigationTo(R.id.action_MineFragment_to_SettingFragment,
                            bundleOf("userInfo" to mUserInfo))
                    }
                    5 -> navigationTo(R.id.action_MineFragment_to_AboutFragment)
                }
            }
        })
    }

    override fun initView() {
        super.initView()
        ToolbarUtils.setToolbarHeight(GlobalApp.getAppContext(), b.mineContent)

        b.mineRecyclerView.apply {
            layoutManager = LinearLayoutManager(this@MineFragment.context)
        }
        // Clearing first keeps the list at six rows when initView runs again for a recreated view,
        // instead of appending a second copy.
        itemList.clear()
        itemList.addAll(items)
        adapter = MineItemAdapter(itemList).also { b.mineRecyclerView.adapter = it }
    }

    override fun onFeedbackRedPointException(e: AKException) {
        PageErrorCodeHandleUtil.handlePageErrorCode(e)
    }

    /**
     * Index 3 is the feedback row.
     */
    override fun onFeedbackRedPointState(isShow: Boolean) {
        AKLogUtil.akLogI(TAG, "onFeedbackRedPointState isShow===$isShow")
        itemList[3].redPoint = isShow
        adapter?.notifyItemChanged(3)
    }

    override fun onStart() {
        super.onStart()
        // Registers again on each start, since onStop removes this listener.
        FeedbackManager.addFeedbackListener(this@MineFragment)
    }

    override fun onStop() {
        super.onStop()
        FeedbackManager.removeFeedbackListener(this@MineFragment)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // These calls only start the requests; their results come back through uiStateFlow and are
        // handled in registerEvent.
        vm.refreshUserInfo()
        vm.getDeviceCount()
        vm.getDeviceSharedReceivedCount()

        vm.getCheckUpdateDeviceCount()

        // The answer comes back through onFeedbackRedPointState or onFeedbackRedPointException.
        FeedbackManager.requestFeedBackReadHot()
    }

    override fun registerEvent() {
        val lifecycleScope = this.lifecycleScope
        lifecycleScope.launch {
            // Collects only while the lifecycle is at least STARTED and restarts collection when
            // it returns to STARTED.
            vm.loadUiStateFlow.flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
                .collect {
                    when (it) {
                        is LoadUiState.Loading -> {
                            // The loading state carries the show or hide flag for the host
                            // activity's progress dialog.
                            BaseActivity.getMainActivity(this@MineFragment).showProgressDialog(it.isShow)
                        }

                        is LoadUiState.ShowMainView -> {
                            mStatusViewUtil.showMainView()
                        }

                        is LoadUiState.Error -> {
                            PageErrorCodeHandleUtil.handlePageErrorCode(it.e)
                        }
                    }
                }
        }

        lifecycleScope.launch {
            vm.sUiStateFlow.flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
                .collect {
                    // Each emitted state is shown as a short toast of its message.
                    ToastUtil.shortToast(it.message)
                }
        }

        lifecycleScope.launch {
            // Only the user-info part of the UI state is passed on to the handler.
            vm.uiStateFlow.flowOnSingleLifecycle(lifecycle, Lifecycle.State.STARTED)
                .map {
                    it.userinfoUiState
                }.collect { state ->
                    when (state) {
                        is MineUserInfoUiState.INIT -> { /*do nothing*/
                        }

                        is MineUserInfoUiState.SUCCESS -> {
                            AKLogUtil.akLogI(TAG, "userInfo===${state.userInfo}")
                            mUserInfo = state.userInfo
                            // Avatar URL and nickname are saved on an IO coroutine under the keys
                            // "user_icon" and "user_nick_name", without blocking the header update
                            // below.
                            AKGlobalCoroutine.runOnIO {
                                AKDataStoreUtil.saveAsyncData("user_icon", state.userInfo.avatarUrl)
                                AKDataStoreUtil.saveAsyncData("user_nick_name",
                                    state.userInfo.nickName)
                            }

                            // Draws the avatar as a round image, with the default header drawable
                            // as the fallback image.
                            GlideHelper.loadRoundPicture(state.userInfo.avatarUrl,
                                b.headerInfo.avatarView, ResR.drawable.header_default)
                            // A null nickname falls back to the app name.
                            b.headerInfo.nickNameView.text =
                                state.userInfo.nickName ?: GlobalApp.getString(StrR.string.imi_app_name)
                        }

                        is MineUserInfoUiState.GetDeviceCount -> {
                            // Count and suffix are joined with no separator: the suffix text
                            // starts with its own space, so 3 gives "3 devices".
                            b.headerInfo.deviceCountView.text =
                                state.count.toString() + GlobalApp.getAppContext().resources.getQuantityString(StrR.plurals.imi_plural_devices, state.count)
                        }

                        is MineUserInfoUiState.GetDeviceSharedReceivedCount -> {
                            // Any positive count shows the red point on the device share row, and
                            // zero hides it.
                            itemList[1].redPoint = state.count > 0
                            adapter?.notifyItemChanged(1)
                        }

                        is MineUserInfoUiState.GetCheckUpdateDeviceCount -> {
                            // Same rule for the check update row: a count of 2 shows the point,
                            // and 0 clears it.
                            itemList[2].redPoint = state.count > 0
                            adapter?.notifyItemChanged(2)
                        }

                        else -> {
                            // Covers every user-info state not matched above.
                            toast("get user info failed!")
                        }
                    }
                }
        }
    }

    companion object {
        /**
         * Log tag used by the AKLogUtil calls.
         */
        const val TAG = "MineFragment"
    }
}
