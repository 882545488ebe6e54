/*
 * Shows the user's feedback records as a paged list, with pull-to-refresh, load-more, a detail
 * page and single or multi-select delete. Requests go out through vm.getFeedBackList, and results
 * come back through uiStateFlow in registerEvent. There, the current pageIndex decides whether the
 * adapter models are replaced or appended to, so pageIndex must be set before each request. The
 * adapter's toggleMode is the shared selection-mode state: it changes what item clicks, refresh,
 * load-more, back and the title's right icon do. setPageRightImage keeps the title icon and delete
 * bar in step with the check state.
 */
package com.zalnolio.mine.presentation.page.helpandfeedback

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.zalnolio.base.ext.flowOnSingleLifecycle
import com.zalnolio.base.ext.setGone
import com.zalnolio.base.ext.setOnSmartRefreshListener
import com.zalnolio.base.ext.setOnThrottleClick
import com.zalnolio.base.ext.setVisible
import com.zalnolio.base.presentation.base.BaseActivity
import com.zalnolio.base.presentation.mvi.BaseMviFragment
import com.zalnolio.base.presentation.mvi.LoadUiState
import com.zalnolio.base.utils.PageErrorCodeHandleUtil
import com.zalnolio.base.utils.ToastUtil
import com.zalnolio.mine.R
import com.zalnolio.mine.databinding.FragmentFeedbackHistoryRecordBinding
import com.zalnolio.mine.databinding.ItemFeedbackHistoryRecordListBinding
import com.zalnolio.mine.presentation.model.FeedBackListInfo
import com.zalnolio.res.R as ResR
import com.zalnolio.rv.utils.bindingAdapter
import com.zalnolio.rv.utils.linear
import com.zalnolio.rv.utils.setup
import com.zalnolio.str.R as StringR
import com.zalnolio.ui.dialog.BottomCommonTextDialog
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

class FeedbackHistoryRecordFragment :
    BaseMviFragment<
            FragmentFeedbackHistoryRecordBinding,
            FeedbackHistoryRecordViewModel>
        (
        R.layout.fragment_feedback_history_record,
        FeedbackHistoryRecordViewModel::class
    ) {
    /**
     * Each request asks for ten records, so page 3 covers records 21 to 30. pageIndex starts at 1
     * and is read by the response handler in registerEvent.
     */
    private val pageSize: Int = 10
    private var pageIndex: Int = 1
    /**
     * Formats gmtCreate as a calendar day in the device locale. Date(long) takes epoch
     * milliseconds, so 86400000 becomes 1970-01-02 in a UTC time zone.
     */
    private val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())

    override fun bindModel() {

    }

    override fun initListener() {
        super.initListener()
        b.refreshLayout.setOnSmartRefreshListener {
            // In selection mode the refresh spinner is stopped at once, so the list the user is
            // checking is not replaced under them.
            if (b.rvRecord.bindingAdapter.toggleMode) {
                b.refreshLayout.finishRefresh()
            } else {
                // Resetting to 1 makes the result handler replace the models instead of appending
                // to them.
                pageIndex = 1
                vm.getFeedBackList(pageIndex, pageSize, true)
            }
        }

        b.refreshLayout.setOnLoadMoreListener {
            if (b.rvRecord.bindingAdapter.toggleMode) {
                b.refreshLayout.finishLoadMore()
            } else {
                // The index is advanced before the request. If the request fails, the Error branch
                // moves it back, so a failed page 3 leaves pageIndex at 2.
                pageIndex++
                vm.getFeedBackList(pageIndex, pageSize, true)
            }
        }

        b.clDelete.setOnThrottleClick {
            val mainActivity = BaseActivity.getMainActivity(this@FeedbackHistoryRecordFragment)
            mainActivity.showCommonDialog(
                StringR.string.imi_tips,
                StringR.string.imi_feedback_delete_tips,
                callback = object : BottomCommonTextDialog.IBottomClickListener {
                    override fun onNegativeClick() {
                        super.onNegativeClick()
                    }

                    override fun onPositiveClick() {
                        super.onPositiveClick()
                        // Only rows the adapter reports as checked are deleted. With none checked,
                        // confirming sends no request.
                        val arrayList = b.rvRecord.bindingAdapter.getCheckedModels<FeedBackListInfo>()

                        if (arrayList.isNotEmpty()) {
                            val idList = arrayList.map { it.id }
                            vm.deleteFeedBackItem(idList)
                        }
                    }
                }
            )
        }
    }

    override fun initView() {
        super.initView()
        b.rvRecord.linear().setup {
            addType<FeedBackListInfo>(R.layout.item_feedback_history_record_list)
            onBind {
                val itemBinding = getBinding<ItemFeedbackHistoryRecordListBinding>()
                val feedBackListInfo = getModel<FeedBackListInfo>()

                // The visibility flag is written in onToggle, so the checkbox shows only while
                // selection mode is on.
                if (feedBackListInfo.visibility) {
                    itemBinding.ivSelect.setVisible()
                } else {
                    itemBinding.ivSelect.setGone()
                }
                itemBinding.typeText.text = feedBackListInfo.position
                itemBinding.contentText.text = feedBackListInfo.detail
                itemBinding.timeText.text =
                    simpleDateFormat.format(Date(feedBackListInfo.gmtCreate))
                // Unread records show a red dot, and read ones hide it.
                if (feedBackListInfo.isCustomerRead) {
                    itemBinding.ivRedPoint.setGone()
                } else {
                    itemBinding.ivRedPoint.setVisible()
                }
                // The icon follows the model's checked field, which onChecked updates before
                // redrawing the row.
                val imageRes = if (feedBackListInfo.checked) {
                    ResR.drawable.icon_checkbox_checked
                } else {
                    ResR.drawable.icon_checkbox_unchecked
                }
                itemBinding.ivSelect.setImageResource(imageRes)
            }
            onClick(R.id.cl_item) {
                // In selection mode a tap flips the row's check. Otherwise it opens the detail
                // page, passing the record id under the key "feedbackId".
                if (toggleMode) {
                    val model = getModel<FeedBackListInfo>()
                    setChecked(layoutPosition, !model.checked)
                } else {
                    navigationTo(
                        R.id.action_FeedbackHistoryRecordFragment_to_FeedbackDetailFragment,
                        bundleOf("feedbackId" to getModel<FeedBackListInfo>().id)
                    )
                }
            }
            // A long press offers to delete just this row, in or out of selection mode. The model
            // is read before the dialog opens, so the confirm callback deletes the row that was
            // pressed.
            onLongClick(R.id.cl_item) {
                val feedBackListInfoItem = getModel<FeedBackListInfo>()

                val mainActivity = BaseActivity.getMainActivity(this@FeedbackHistoryRecordFragment)
                mainActivity.showCommonDialog(
                    StringR.string.imi_tips,
                    StringR.string.imi_feedback_delete_tips,
                    callback = object : BottomCommonTextDialog.IBottomClickListener {
                        override fun onNegativeClick() {
                            super.onNegativeClick()
                        }

                        override fun onPositiveClick() {
                            super.onPositiveClick()
                            vm.deleteFeedBackItem(
                                listOf(feedBackListInfoItem.id)
                            )
                        }
                    }
                )
            }
            // Saves the new check state on the model, redraws the row, then refreshes the title
            // icon and delete bar so they match the selection.
            onChecked { position, isChecked, isAllChecked ->
                //监听选中状态勾选，isAllChecked表示是否全部已选中
                getModel<FeedBackListInfo>(position).checked = isChecked
                notifyItemChanged(position)
                setPageRightImage(isAllChecked)
            }
            // Runs for a position when selection mode is entered or left, showing or hiding that
            // row's checkbox through the model's visibility flag.
            onToggle { position, toggleMode, isAddition ->
                //监听的选择（多选）模式的进入或退出，toggleMode表示是否为选择模式
                getModel<FeedBackListInfo>(position).visibility = toggleMode
                notifyItemChanged(position)
                setPageRightImage(isCheckedAll())
            }

        }.models = ArrayList<FeedBackListInfo>()
    }

    override fun onResume() {
        super.onResume()
        val mainActivity = BaseActivity.getMainActivity(this)
        mainActivity.setPageTitle(
            StringR.string.imi_feedback_history_record
        )
        // The title and right icon sit on the activity, so they are set again each time this page
        // resumes, using the current check state.
        setPageRightImage(b.rvRecord.bindingAdapter.isCheckedAll())
    }

    /**
     * Outside selection mode, the title shows the edit icon and the delete bar is hidden. Inside,
     * the all-selected icon appears only when everything is checked and the list is non-empty. An
     * empty list that counts as all checked still gets the not-all-selected icon. The delete bar
     * appears only while at least one row is checked.
     */
    private fun setPageRightImage(allChecked: Boolean) {
        if (!b.rvRecord.bindingAdapter.toggleMode) {
            // 编辑模式
            val mainActivity = BaseActivity.getMainActivity(this)
            mainActivity.setTitleMoreIcon(ResR.drawable.icon_edit)
            b.clDelete.setGone()
        } else {
            // 编辑完成
            if (allChecked) {
                if (b.rvRecord.bindingAdapter.models?.isNotEmpty() == true) {
                    val mainActivity = BaseActivity.getMainActivity(this)
                    mainActivity.setTitleMoreIcon(ResR.drawable.icon_batch_operate_all_select)
                } else {
                    val mainActivity = BaseActivity.getMainActivity(this)
                    mainActivity.setTitleMoreIcon(ResR.drawable.icon_batch_operate_not_all_select)
                }
            } else {
                val mainActivity = BaseActivity.getMainActivity(this)
                mainActivity.setTitleMoreIcon(ResR.drawable.icon_batch_operate_not_all_select)
            }

            if (b.rvRecord.bindingAdapter.checkedCount > 0) {
                b.clDelete.setVisible()
            } else {
                b.clDelete.setGone()
            }
        }
    }

    /**
     * The first load starts at page 1. It passes false as the third argument, where refresh and
     * load-more pass true.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        pageIndex = 1
        vm.getFeedBackList(pageIndex, pageSize, false)
    }

    override fun performBack(): Boolean {
        // Back first leaves selection mode and consumes the event. Only when not selecting, or
        // when the list is empty, does it fall through to the default back handling.
        if (b.rvRecord.bindingAdapter.models?.isNotEmpty() == true) {
            if (b.rvRecord.bindingAdapter.toggleMode) {
                // 退出选择模式
                b.rvRecord.bindingAdapter.toggle()
                return true
            }
        }
        return super.performBack()
    }

    override fun performPageIvRightClick() {
        super.performPageIvRightClick()
        // Outside selection mode, the icon enters that mode. Inside it, the icon switches between
        // checking every row and clearing every check.
        if (!b.rvRecord.bindingAdapter.toggleMode) {
            // 编辑模式
            b.rvRecord.bindingAdapter.checkedAll(false)
            b.rvRecord.bindingAdapter.toggle()
        } else {
            // 反选
            if (b.rvRecord.bindingAdapter.isCheckedAll()) {
                b.rvRecord.bindingAdapter.checkedAll(false)
            } else {
                // 全选
                b.rvRecord.bindingAdapter.checkedAll(true)
            }
        }
    }

    override fun registerEvent() {

        lifecycleScope.launch {
            vm.loadUiStateFlow.flowWithLifecycle(
                lifecycle,
                Lifecycle.State.STARTED
            ).collect { uiState ->
                when (uiState) {
                    is LoadUiState.Loading -> {
                        val mainActivity = BaseActivity.getMainActivity(this@FeedbackHistoryRecordFragment)
                        // Loading states show or hide the activity's progress dialog, as given by
                        // isShow.
                        mainActivity.showProgressDialog(uiState.isShow)
                    }

                    is LoadUiState.Error -> {
                        // A failed load-more returns to the last loaded page.
                        if (b.refreshLayout.isLoading && pageIndex > 1) {
                            pageIndex--
                        }
                        // Both finishes are called because the failure could belong to a refresh
                        // or to a load-more.
                        b.refreshLayout.finishRefresh()
                        b.refreshLayout.finishLoadMore()

                        PageErrorCodeHandleUtil.handlePageErrorCode(uiState.e)
                    }

                    is LoadUiState.ShowMainView -> {}
                }
            }
        }


        lifecycleScope.launch {
            // Only the feedbackHistoryRecordUiState part of the page state drives this collector.
            vm.uiStateFlow.flowOnSingleLifecycle(
                lifecycle,
                Lifecycle.State.STARTED
            ).map {
                it.feedbackHistoryRecordUiState
            }.collect { uiState ->
                when (uiState) {
                    is FeedbackHistoryRecordUiState.GetFeedBackList -> {
                        // Stops whichever spinner started this request before the list is updated.
                        b.refreshLayout.finishRefresh()
                        b.refreshLayout.finishLoadMore()
                        // Page 1 replaces the whole list. Later pages are added to the end of the
                        // current models, and the list is then set again on the adapter.
                        if (pageIndex == 1) {
                            b.rvRecord.bindingAdapter.models =
                                uiState.feedBackPageListInfo.records
                        } else {
                            val arrayList =
                                b.rvRecord.bindingAdapter.models as MutableList<FeedBackListInfo?>
                            val records = uiState.feedBackPageListInfo.records
                            if (records != null) {
                                arrayList.addAll(records)
                            }
                            b.rvRecord.bindingAdapter.models = arrayList
                        }
                        // Load-more stays on while fewer records are shown than the server total.
                        // With a total of 23, two pages give 20 rows, so it stays on; after page 3
                        // gives 23 rows, it turns off.
                        if (b.rvRecord.bindingAdapter.models?.size!! < uiState.feedBackPageListInfo.total) {
                            b.refreshLayout.setEnableLoadMore(true)
                        } else {
                            b.refreshLayout.setEnableLoadMore(false)
                        }

                        // An empty result shows the empty-history text in place of the list.
                        if (b.rvRecord.bindingAdapter.models?.isEmpty() == true) {
                            b.historyTextView.visibility = View.VISIBLE
                        } else {
                            b.historyTextView.visibility = View.GONE
                        }
                    }

                    is FeedbackHistoryRecordUiState.DeleteFeedBackItemSuccess -> {
                        ToastUtil.shortToast(StringR.string.imi_delete_success)
                        // After a delete, selection mode is left and the list reloads from page 1 so
                        // deleted rows disappear.
                        if (b.rvRecord.bindingAdapter.toggleMode) {
                            b.rvRecord.bindingAdapter.toggle()
                        }
                        pageIndex = 1
                        // The reload starts at page 1 so the result handler replaces the list and
                        // the deleted rows disappear. It passes false, like the first load.
                        vm.getFeedBackList(pageIndex, pageSize, false)
                    }
                    else -> { }
                }
            }
        }
    }
}
