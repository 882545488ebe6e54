/*
 * Runs the settings page: it lists rows for clearing the external cache, uploading logs and, for
 * some users, developer options, and it drives a logout flow. initView reads the "userInfo"
 * argument, builds the rows and attaches the adapter. initDialog, called at the end of initView,
 * creates the two dialogs, and initListener later casts that adapter to attach row and button
 * handlers. registerEvent collects three view model flows while the page is at least STARTED and
 * turns them into progress, error handling and toasts. Clearing the cache rewrites only the first
 * row, which depends on the row order set in items.
 */
package com.zalnolio.mine.presentation.page.setting

import android.annotation.SuppressLint
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.zalnolio.base.app.GlobalApp
import com.zalnolio.base.ext.flowOnSingleLifecycle
import com.zalnolio.base.ext.toast
import com.zalnolio.base.model.NavLab
import com.zalnolio.base.presentation.base.BaseActivity.Companion.getMainActivity
import com.zalnolio.base.presentation.mvi.BaseMviFragment
import com.zalnolio.base.presentation.mvi.LoadUiState
import com.zalnolio.base.utils.CacheManageUtil
import com.zalnolio.base.utils.PageErrorCodeHandleUtil
import com.zalnolio.base.utils.PhoneUtil
import com.zalnolio.base.utils.ToastUtil
import com.zalnolio.independent.helper.LoginIndependentHelper
import com.zalnolio.mine.R
import com.zalnolio.mine.databinding.FragmentSettingBinding
import com.zalnolio.mine.presentation.DataCleanManager
import com.zalnolio.mine.presentation.adapter.UserInfoItemAdapter
import com.zalnolio.mine.presentation.model.UserInfoItem
import com.zalnolio.str.R as StrR
import com.zalnolio.ui.dialog.BottomCommonTextDialog
import com.zenmerel.auth.AKAuth
import com.zenmerel.common.helper.AKGlobalCoroutine
import com.zenmerel.core.ArgusSdk
import com.zenmerel.core.callback.IAKCallback
import com.zenmerel.core.exception.AKException
import com.zenmerel.core.iot.model.AKUserInfo
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

class SettingFragment : BaseMviFragment<FragmentSettingBinding, SettingViewModel>(
    R.layout.fragment_setting,
    SettingViewModel::class
) {

    /**
     * Kept as a field so the clear-cache callback can rewrite the size shown in row 0 without
     * building a new adapter.
     */
    private var mAdapter: UserInfoItemAdapter? = null

    /**
     * Resolved once on first use; Android returns null for externalCacheDir when external storage
     * is unavailable, and every caller here checks for that case.
     */
    private val mExternalCacheDir by lazy {
        GlobalApp.getAppContext().externalCacheDir
    }

    /**
     * Returns null when there is no cache directory, so the row shows no size. If getFolderSize
     * throws, size keeps its starting 0L, so the row shows the formatted zero size rather than
     * nothing.
     */
    private fun formattedCacheSize(): String? {
        var size: Long? = 0L
        try {
            size = if (mExternalCacheDir != null) {
                DataCleanManager.getFolderSize(mExternalCacheDir!!)
            } else {
                null
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return size?.let { DataCleanManager.getFormatSize(it) }
    }

    /**
     * Both are assigned in initDialog; any show() before initView has run throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var logoutDialog: BottomCommonTextDialog
    private lateinit var uploadLogDialog: BottomCommonTextDialog

    /**
     * Rebuilt on every read, so the cache size reflects the moment of the call. Clear cache must
     * stay first, because showClearCacheDialog updates index 0.
     */
    private val items: List<UserInfoItem>
        get() {
            val list = mutableListOf(
                UserInfoItem(
                    UserInfoItem.InfoType.ClearCache,
                    UserInfoItem.ViewType.TextEdit,
                    GlobalApp.getString(StrR.string.imi_clear_cache),
                    formattedCacheSize(),
                ),
                UserInfoItem(
                    UserInfoItem.InfoType.UploadLog,
                    UserInfoItem.ViewType.TextEdit,
                    GlobalApp.getString(StrR.string.imi_upload_log),
                    ""
                ),
            )
            val languageItem = UserInfoItem(
                UserInfoItem.InfoType.Language,
                UserInfoItem.ViewType.TextEdit,
                GlobalApp.getString(StrR.string.imi_language),
                ""
            )

            val devItem = UserInfoItem(
                UserInfoItem.InfoType.DeveloperOptions,
                UserInfoItem.ViewType.TextEdit,
                GlobalApp.getString(StrR.string.imi_developer_options),
                ""
            )

            // The developer row is added when the SDK is in debug mode or the user's permissions
            // contain "openDevelopMode". The argument's user is checked when present, and
            // AKAuth.userInfo only when it is absent. For example, an argument user without the
            // permission hides the row even if AKAuth.userInfo has it.
            return when {
                mUserInfo != null -> {
                    if (ArgusSdk.isDebug() || mUserInfo?.permissions?.contains("openDevelopMode") == true) {
                        list.add(devItem)
                    }
                    list
                }

                else -> {
                    if (ArgusSdk.isDebug() || AKAuth.userInfo?.permissions?.contains("openDevelopMode") == true) {
                        list.add(devItem)
                    }
                    list
                }
            }
        }

    /**
     * Set from the fragment arguments in initView, before items is first read.
     */
    var mUserInfo: AKUserInfo? = null


    override fun bindModel() {
        b.apply {
            viewModel = vm
        }
    }

    override fun getStatusOwnerView(): View {
        return b.settingContent
    }

    override fun initView() {
        super.initView()

        // A missing "userInfo" argument leaves this null, which makes items fall back to
        // AKAuth.userInfo.
        mUserInfo = arguments?.getParcelable<AKUserInfo>("userInfo")

        b.settingRecyclerView.run {
            layoutManager = LinearLayoutManager(this@SettingFragment.context)
            // items is evaluated here once, so the row list is fixed at this point except for the
            // later row-0 size refresh.
            mAdapter = UserInfoItemAdapter(items)
            adapter = mAdapter
        }

        initDialog()
    }

    override fun initListener() {
        super.initListener()
        //设置信息列表item点击事件
        (b.settingRecyclerView.adapter as UserInfoItemAdapter).setOnItemClickListener(object :
            UserInfoItemAdapter.OnItemClickListener {
            override fun onItemClick(item: UserInfoItem) {
                performItemClick(item)
            }
        })
        //点击退出登录按钮
        b.settingLogoutButton.setOnClickListener {
            logoutDialog.show()
        }
    }

    override fun onResume() {
        super.onResume()
        getMainActivity().setPageTitle(StrR.string.imi_setting)
    }

    override fun registerEvent() {
        // Loading events toggle the activity's progress dialog, ShowMainView swaps the status view
        // back to content, and errors go to the shared page error handler.
        lifecycleScope.launch {
            vm.loadUiStateFlow
                .flowWithLifecycle(this@SettingFragment.lifecycle, Lifecycle.State.STARTED)
                .collect {
                    when (it) {
                        is LoadUiState.Loading -> {
                            getMainActivity().showProgressDialog(it.isShow)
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

        // Each emission becomes a short toast of its message.
        lifecycleScope.launch {
            vm.sUiStateFlow
                .flowWithLifecycle(this@SettingFragment.lifecycle, Lifecycle.State.STARTED)
                .collect {
                    ToastUtil.shortToast(it.message)
                }
        }

        lifecycleScope.launch {
            // Only the settingUiState part of the UI state is used. INIT and SUCCESS are ignored,
            // and an upload success shows a toast.
            vm.uiStateFlow
                .flowOnSingleLifecycle(
                    this@SettingFragment.lifecycle,
                    Lifecycle.State.STARTED
                ).map { it.settingUiState }
                .collect {
                    when (it) {

                        is SettingUiState.INIT,
                        is SettingUiState.SUCCESS -> {
                        }

                        is SettingUiState.UploadFileSuccess -> {
                            toast(StrR.string.imi_upload_log_success)
                        }

                        else -> {
                            // Every other setting state falls here and shows this fixed text.
                            toast("logout failed!")
                        }
                    }
                }
        }
    }

    /**
     * 初始化弹框
     */
    private fun initDialog() {
        logoutDialog =
            BottomCommonTextDialog(getMainActivity(), BottomCommonTextDialog.BottomButtonOrientation.HORIZONTAL).apply {
                setBottomTitle(GlobalApp.getString(StrR.string.imi_log_out))
                setMessage(GlobalApp.getString(StrR.string.imi_logout_confirm))
                setPositiveText(GlobalApp.getString(StrR.string.imi_confirm))
                setNegativeText(GlobalApp.getString(StrR.string.imi_cancel))
                setClickListener(object :
                    BottomCommonTextDialog.IBottomClickListener {
                    override fun onPositiveClick() {
                        super.onPositiveClick()
                        // If the view model logout succeeds, the stored account is cleared on an
                        // IO coroutine. Whether clearAccount succeeds or fails, the user is then
                        // notified as logged out and sent to HOME.
                        vm.logout(object : IAKCallback<String> {
                            override fun onSuccess(result: String?) {
                                AKGlobalCoroutine.runOnIO {
                                    AKAuth.clearAccount(object : IAKCallback<String> {
                                        override fun onSuccess(result: String?) {
                                            AKAuth.notifyLogout()
                                            navigationNav(NavLab.HOME)
                                        }

                                        override fun onFailed(e: AKException?) {
                                            AKAuth.notifyLogout()
                                            navigationNav(NavLab.HOME)
                                        }

                                    })
                                }
                                // These run once runOnIO has been called, so they do not wait for
                                // clearAccount's callback.
                                CacheManageUtil.clearCache()
                                LoginIndependentHelper.performLogout()
                            }

                            // The failure branch repeats the success branch, so the local sign-out
                            // and the return to HOME still happen when the view model logout
                            // reports failure.
                            override fun onFailed(e: AKException?) {
                                AKGlobalCoroutine.runOnIO {
                                    AKAuth.clearAccount(object : IAKCallback<String> {
                                        override fun onSuccess(result: String?) {
                                            AKAuth.notifyLogout()
                                            navigationNav(NavLab.HOME)
                                        }

                                        override fun onFailed(e: AKException?) {
                                            AKAuth.notifyLogout()
                                            navigationNav(NavLab.HOME)
                                        }
                                    })
                                }
                                CacheManageUtil.clearCache()
                                LoginIndependentHelper.performLogout()
                            }
                        })
                    }
                }
                )
            }

        uploadLogDialog =
            BottomCommonTextDialog(getMainActivity(), BottomCommonTextDialog.BottomButtonOrientation.HORIZONTAL).apply {
                setMessage(GlobalApp.getString(StrR.string.imi_upload_log_tip))
                setPositiveText(GlobalApp.getString(StrR.string.imi_confirm))
                setNegativeText(GlobalApp.getString(StrR.string.imi_cancel))
                setClickListener(object : BottomCommonTextDialog.IBottomClickListener {
                    override fun onPositiveClick() {
                        super.onPositiveClick()
                        // Without a network only a retry toast is shown. Otherwise uploadFile
                        // runs, and its success arrives later as UploadFileSuccess through
                        // uiStateFlow.
                        if (PhoneUtil.isNetworkAvailable(GlobalApp.getAppContext())) {
                            vm.uploadFile()
                        } else {
                            toast(StrR.string.imi_comm_network_error_retry)
                        }
                    }
                })
            }
    }

    /**
     * adapter item click
     */
    private fun performItemClick(item: UserInfoItem) {
        // Rows of any other type, including ones not built by items, are ignored by the else
        // branch.
        when (item.infoType) {
            UserInfoItem.InfoType.ClearCache -> {
                showClearCacheDialog()
            }

            UserInfoItem.InfoType.UploadLog -> uploadLogDialog.show()

            // 开发者选项
            UserInfoItem.InfoType.DeveloperOptions -> navigationTo(R.id.action_SettingFragment_to_DeveloperOptionsFragment)
            else -> {}

        }
    }

    private fun showClearCacheDialog() {
        getMainActivity().showCommonDialog(StrR.string.imi_clean_app_cache_tip, callback = object :
            BottomCommonTextDialog.IBottomClickListener {
            @SuppressLint("NotifyDataSetChanged")
            override fun onPositiveClick() {
                // When there is no cache directory an empty path is passed. The size shown
                // afterwards comes from formattedCacheSize, which returns null for that case.
                DataCleanManager.deleteFolderFile(
                    if (mExternalCacheDir == null) "" else mExternalCacheDir.toString(), false
                )
                //刷新界面缓存数据
                AKGlobalCoroutine.runOnMain {
                    mAdapter?.run {
                        if (!this.data.isNullOrEmpty()) {
                            this.data[0].content = formattedCacheSize()
                            this.notifyItemChanged(0)
                        }
                    }

                    toast(StrR.string.imi_clear_data_success)
                }

            }
        })
    }

}
