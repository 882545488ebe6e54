/*
 * Shows a paged, pull-to-refresh list of messages. The first page is requested once the list and
 * adapter are set up, and pull-down and load-more ask the view model for more. While the fragment
 * is started, it collects three flows: load state (errors, progress dialog, main view), messages
 * from sUiStateFlow shown as short toasts, and the page state, whose success value is stored in
 * messageList. reloadDisplay is the one place that pushes messageList into the adapter, ends the
 * refresh layout's indicators and toggles the empty view.
 */
package com.zalnolio.message.presentation.page

import android.annotation.SuppressLint
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.zalnolio.base.ext.flowOnSingleLifecycle
import com.zalnolio.base.ext.toast
import com.zalnolio.base.presentation.base.BaseActivity
import com.zalnolio.base.presentation.mvi.BaseMviFragment
import com.zalnolio.base.presentation.mvi.LoadUiState
import com.zalnolio.base.utils.PageErrorCodeHandleUtil
import com.zalnolio.base.utils.ToastUtil
import com.zalnolio.message.R
import com.zalnolio.message.databinding.FragmentMessageBinding
import com.zalnolio.message.domain.model.MessageItemList
import com.zalnolio.message.presentation.adapter.MessageItemAdapter
import com.zalnolio.str.R as StrR
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

class MessageFragment : BaseMviFragment<FragmentMessageBinding, MessageViewModel>(R.layout.fragment_message, MessageViewModel::class) {

    /**
     * Holds the last list received on success and stays null until then. An error redraws from
     * whatever is kept here.
     */
    private var messageList: MessageItemList? = null

    @SuppressLint("NotifyDataSetChanged")
    private fun reloadDisplay() {
        val adapter = b.messageRecyclerView.adapter as? MessageItemAdapter
        // With no list, the adapter is cleared and load-more is switched off. Otherwise
        // setNoMoreData gets the opposite of nextPage, so nextPage false stops further load-more.
        messageList.let {
            if (it == null) {
                adapter?.data = null
                b.refreshLayout.setNoMoreData(true)
            } else {
                adapter?.data = it.result
                b.refreshLayout.setNoMoreData(!it.nextPage)
            }
        }
        // The whole data list is swapped, so a full redraw is used rather than item-level
        // notifications.
        adapter?.notifyDataSetChanged()
        // Both finish calls always run, whichever gesture started the load, so no spinner is left
        // running.
        b.refreshLayout.finishRefresh()
        b.refreshLayout.finishLoadMore()

        val data = adapter?.data
        // Shows the empty view for a null list and for a result with zero items.
        b.emptyView.visibility = if (data == null || data.isEmpty()) View.VISIBLE else View.GONE
    }

    override fun bindModel() {
        b.viewModel = vm
    }

    override fun getStatusOwnerView(): View? {
        return b.refreshLayout
    }

    override fun initData() {
        super.initData()
        BaseActivity.getMainActivity(this).setPageTitle(StrR.string.imi_notification)
    }

    override fun initListener() {
        super.initListener()
        b.refreshLayout.onRefresh {
            vm.refresh()
        }
        b.refreshLayout.onLoadMore {
            vm.loadMore()
        }
    }

    override fun initView() {
        super.initView()
        b.messageRecyclerView.layoutManager = LinearLayoutManager(context)
        b.messageRecyclerView.adapter = MessageItemAdapter(emptyList())

        // The first load starts only after the adapter is attached, so reloadDisplay can find it
        // by cast.
        vm.refresh()
    }

    override fun registerEvent() {
        vm.apply {
            lifecycleScope.launch {
                // Collection pauses below STARTED and resumes when the fragment is started again.
                loadUiStateFlow.flowWithLifecycle(lifecycle, Lifecycle.State.STARTED).collect {
                    when (it) {
                        is LoadUiState.Error -> {
                            PageErrorCodeHandleUtil.handlePageErrorCode(it.e)
                            // An error redraws the last stored list, which also stops the refresh
                            // and load-more indicators.
                            reloadDisplay()
                        }
                        is LoadUiState.ShowMainView -> {
                            mStatusViewUtil.showMainView()
                        }
                        is LoadUiState.Loading -> {
                            BaseActivity.getMainActivity(this@MessageFragment).showProgressDialog(it.isShow)
                        }
                    }
                }
            }

            lifecycleScope.launch {
                sUiStateFlow.flowWithLifecycle(lifecycle, Lifecycle.State.STARTED).collect {
                    ToastUtil.shortToast(it.message)
                }
            }

            lifecycleScope.launch {
                uiStateFlow
                    .flowOnSingleLifecycle(lifecycle, Lifecycle.State.STARTED)
                    .map { it.messageUiState }
                    .collect {
                        // INIT does nothing, and every state other than SUCCESS shows a fixed
                        // failure toast.
                        when (it) {
                            is MessageUiState.INIT -> {
                            }
                            is MessageUiState.SUCCESS -> {
                                this@MessageFragment.messageList = it.messageList
                                reloadDisplay()
                            }
                            else -> {
                                toast("get message list failed!")
                            }
                        }
                    }
            }
        }
    }

}
