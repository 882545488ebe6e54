/*
 * Shows a feedback entry page with two grids: one of the user's own devices and one of four fixed
 * operation items, each opening a problem page with its arguments in a bundle. The view model's
 * device list arrives through uiStateFlow and is filtered into mDeviceList. When more than six
 * devices remain, only the first six are shown, and llMore switches between that slice and the
 * full list. Loading and error states from loadUiStateFlow drive the host activity's progress
 * dialog and error handling, while FeedbackManager callbacks keep the title bar's red point in
 * step.
 */
package com.zalnolio.mine.presentation.page.helpandfeedback

import androidx.core.os.bundleOf
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.zalnolio.base.app.GlobalApp
import com.zalnolio.base.ext.flowOnSingleLifecycle
import com.zalnolio.base.ext.setGone
import com.zalnolio.base.ext.setOnThrottleClick
import com.zalnolio.base.ext.setVisible
import com.zalnolio.base.presentation.base.BaseActivity
import com.zalnolio.base.presentation.mvi.BaseMviFragment
import com.zalnolio.base.presentation.mvi.LoadUiState
import com.zalnolio.base.utils.PageErrorCodeHandleUtil
import com.zalnolio.mine.R
import com.zalnolio.mine.databinding.FragmentHelpAndFeedbackBinding
import com.zalnolio.mine.databinding.ItemFeedbackDeviceListBinding
import com.zalnolio.mine.databinding.ItemFeedbackMoreOperateListBinding
import com.zalnolio.mine.presentation.manager.FeedbackManager
import com.zalnolio.mine.presentation.model.FeedbackMoreOperateModel
import com.zalnolio.res.R.drawable
import com.zalnolio.rv.utils.bindingAdapter
import com.zalnolio.rv.utils.grid
import com.zalnolio.rv.utils.setup
import com.zalnolio.str.R.string
import com.zalnolio.ui.helper.loadPicture
import com.zalnolio.ui.utils.CameraUtils
import com.zenmerel.core.exception.AKException
import com.zenmerel.core.iot.model.thing.AKDeviceInfo
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

class HelpAndFeedbackFragment : BaseMviFragment<FragmentHelpAndFeedbackBinding,
        HelpAndFeedbackViewModel>(R.layout.fragment_help_and_feedback,HelpAndFeedbackViewModel::class),
    FeedbackManager.IFeedbackListener {



    /**
     * Filled with four entries in initView, and that same list instance becomes rvMore's models;
     * problemFeedbackText reads index 0, so initView must run before that click is possible.
     */
    private val moreOperateItems = mutableListOf<FeedbackMoreOperateModel>()

    /**
     * Errors from FeedbackManager's red-point work go to the shared page error handler rather than
     * being shown here.
     */
    override fun onFeedbackRedPointException(e: AKException) {
        PageErrorCodeHandleUtil.handlePageErrorCode(e)
    }

    /**
     * Reaches the fragment only while it is registered with FeedbackManager, and mirrors the flag
     * onto the host activity's title-bar red point.
     */
    override fun onFeedbackRedPointState(isShow: Boolean) {
        if(isShow){
            BaseActivity.getMainActivity(this).showPageRightRedPoint()
        }else{
            BaseActivity.getMainActivity(this).hidePageRightRedPoint()
        }
    }

    override fun onResume() {
        super.onResume()
        // Title and right icon live on the host activity, not in this layout, so they are
        // reapplied on every resume.
        BaseActivity.getMainActivity(this).setPageTitle(string.imi_feedback)
        BaseActivity.getMainActivity(this).setTitleMoreIcon(R.drawable.icon_history_record)
        // Shows the manager's current red-point state at once; the request below fetches a fresh
        // state, which comes back through onFeedbackRedPointState.
        if(FeedbackManager.isShowFeedbackRedPoint()){
            BaseActivity.getMainActivity(this).showPageRightRedPoint()
        }else{
            BaseActivity.getMainActivity(this).hidePageRightRedPoint()
        }
        FeedbackManager.requestFeedBackReadHot()
    }

    override fun onStart() {
        super.onStart()
        // Registration is paired with removal in onStop, so callbacks reach the fragment only
        // between start and stop.
        FeedbackManager.addFeedbackListener(this)
    }

    override fun onStop() {
        super.onStop()
        FeedbackManager.removeFeedbackListener(this)
    }

    override fun performPageIvRightClick() {
        super.performPageIvRightClick()
        // The right icon set in onResume is the history entry, so its click opens the feedback
        // history page.
        navigationTo(R.id.action_HelpAndFeedbackFragment_to_FeedbackHistoryRecordFragment)
    }

    override fun initData() {
        super.initData()
        // Starts the load whose result arrives as GetDeviceList in the uiStateFlow collector of
        // registerEvent.
        vm.getDeviceList()
    }

    override fun bindModel() {

    }

    override fun initListener() {
        super.initListener()

        FeedbackManager.addFeedbackListener(this)

        b.problemFeedbackText.setOnClickListener {
            // App-level feedback takes the first operation item's itemName for both problemModel
            // and problemName.
            navigationTo(R.id.action_HelpAndFeedbackFragment_to_ProblemFeedbackFragment, bundleOf(
                "problemType" to ChooseFeedbackProblemTypeFragment.APP_PROBLEM_TYPE,
                "problemModel" to moreOperateItems[0].itemName,
                "problemName" to moreOperateItems[0].itemName
            ))
        }

        // Throttled so rapid taps do not toggle the list several times.
        b.llMore.setOnThrottleClick {
            changeMoreOperate()
        }

    }

    // Toggles the device list between the first six devices and the full list
    private fun changeMoreOperate(){
        // The label text itself holds the state: it equals the "open" string only while collapsed,
        // so a match means expand to the full list. Otherwise the list collapses, but only when
        // more than six devices exist.
        if(b.moreOperateText.text.toString() == GlobalApp.getString(string.imi_feedback_device_open)){
            b.rvDevice.bindingAdapter.models = mDeviceList

            b.moreOperateText.text = GlobalApp.getString(string.imi_put_away)
            b.moreIcon.setImageResource(drawable.icon_green_up_arrow)

        }else{
            if(mDeviceList.size > 6){
                // filterIndexed returns a new list of indices 0 to 5, so mDeviceList stays
                // complete for the next expand. For example, with 9 devices, collapsing shows 6 of
                // them.
                val subList = mDeviceList.filterIndexed { index, _ ->
                    index < 6
                }

                b.rvDevice.bindingAdapter.models = subList
                b.moreOperateText.text = GlobalApp.getString(string.imi_feedback_device_open)
                b.moreIcon.setImageResource(drawable.icon_green_down_arrow)
            }
        }
    }



    override fun initView() {
        super.initView()
        // Three-column grid that starts empty; rows appear only once GetDeviceList is handled.
        b.rvDevice.grid(3).setup {
            addType<AKDeviceInfo>(R.layout.item_feedback_device_list)
            onBind {
                getBinding<ItemFeedbackDeviceListBinding>().apply {
                    deviceNameText.text = CameraUtils.getDeviceName(getModel<AKDeviceInfo>())
                    getModel<AKDeviceInfo>().icon.loadPicture(deviceImage)
                }
            }
            onClick(R.id.cl_device_item) {
                // Passing the whole AKDeviceInfo through bundleOf requires it to be a type a
                // Bundle can hold, or bundleOf throws.
                navigationTo(R.id.action_HelpAndFeedbackFragment_to_CommonProblemFragment, bundleOf(
                    "problemType" to ChooseFeedbackProblemTypeFragment.DEVICE_PROBLEM_TYPE,
                    "problemName" to getModel<AKDeviceInfo>().productName,
                    "problemModel" to GlobalApp.getString(string.imi_problem_device_feedback),
                    "deviceInfo" to getModel<AKDeviceInfo>(),
                    "urlModel" to "imilab.ipc.Apk9",
                ))
            }
        }.models = mutableListOf()

        // Cleared first so a second initView call, for example after the view is recreated, does
        // not append another set of four.
        moreOperateItems.clear()

        moreOperateItems.add(
            FeedbackMoreOperateModel(
            R.drawable.icon_more_operate_1,
            GlobalApp.getString(string.imi_app_experience),
            GlobalApp.getString(string.imi_app_experience),
            "com.zalnolio.smarthome"
        )
        )

        moreOperateItems.add(
            FeedbackMoreOperateModel(
                R.drawable.icon_more_operate_2,
                GlobalApp.getString(string.imi_app_experience),
                GlobalApp.getString(string.imi_account_number),
                "ZH"
            )
        )

        moreOperateItems.add(
            FeedbackMoreOperateModel(
                R.drawable.icon_more_operate_3,
                GlobalApp.getString(string.imi_cloud_storage),
                GlobalApp.getString(string.imi_cloud_storage),
                "app.cloudStorage.argus"
            )
        )

        moreOperateItems.add(
            FeedbackMoreOperateModel(
                R.drawable.icon_more_operate_4,
                GlobalApp.getString(string.imi_app_experience),
                GlobalApp.getString(string.imi_other),
                "QT"
            )
        )

        b.rvMore.grid(3).setup {
            addType<FeedbackMoreOperateModel>(R.layout.item_feedback_more_operate_list)
            onBind {
                getBinding<ItemFeedbackMoreOperateListBinding>().apply {
                    icon.setImageResource(getModel<FeedbackMoreOperateModel>().iconResource)
                    itemNameText.text  = getModel<FeedbackMoreOperateModel>().itemName
                }
            }

            onClick(R.id.cl_item) {
                // Every operation item sends problem type "1" as a string, together with the
                // item's own name, type and urlModel.
                navigationTo(R.id.action_HelpAndFeedbackFragment_to_CommonProblemFragment,
                    bundleOf(
                        "problemType" to "1",
                        "problemName" to getModel<FeedbackMoreOperateModel>().itemName,
                        "problemModel" to getModel<FeedbackMoreOperateModel>().itemType,
                        "urlModel" to getModel<FeedbackMoreOperateModel>().urlModel
                    ))
            }

        }.models = moreOperateItems
    }

    override fun registerEvent() {

        lifecycleScope.launch {
            // flowWithLifecycle stops collecting below STARTED and restarts when the fragment is
            // started again, so dialogs and errors are handled only while it is visible.
            vm.loadUiStateFlow
                .flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
                .collect {
                    when (it) {
                        is LoadUiState.Loading -> {
                            BaseActivity.getMainActivity(this@HelpAndFeedbackFragment).showProgressDialog(it.isShow)
                        }

                        is LoadUiState.Error -> {
                            PageErrorCodeHandleUtil.handlePageErrorCode(it.e)
                        }

                        is LoadUiState.ShowMainView -> { }
                    }
                }
        }

        lifecycleScope.launch {
            // Only the helpAndFeedbackUiState part is used; a null value is ignored.
            vm.uiStateFlow
                .flowOnSingleLifecycle(lifecycle, Lifecycle.State.STARTED)
                .map { it.helpAndFeedbackUiState }
                .collect {
                    when (it) {
                        null -> Unit
                        is HelpAndFeedbackUiState.INIT -> {
                        }

                        is HelpAndFeedbackUiState.GetDeviceList -> {
                            // Cleared before addAll so each emission replaces the list rather than
                            // appending to it.
                            mDeviceList.clear()
                            @Suppress("UNCHECKED_CAST")
                            mDeviceList.addAll(it.deviceList.filter {
                                it != null && !it.isShare
                            } as List<AKDeviceInfo>)

                            // With 8 devices, llMore is shown with the "open" label and 6 rows are
                            // bound; with 4 devices, llMore is hidden and all 4 are bound.
                            if(mDeviceList.isNotEmpty() && mDeviceList.size > 6){
                                b.llMore.setVisible()
                                b.moreOperateText.text = GlobalApp.getString(string.imi_feedback_device_open)
                                b.moreIcon.setImageResource(drawable.icon_green_down_arrow)

                                val subList = mDeviceList.filterIndexed { index, _ ->
                                    index < 6
                                }
                                b.rvDevice.bindingAdapter.models = subList

                            }else{
                                b.llMore.setGone()
                                b.rvDevice.bindingAdapter.models = mDeviceList
                            }

                            // The empty text follows what the adapter actually shows, which is
                            // empty only when no own, non-shared device remains.
                            if(!b.rvDevice.bindingAdapter.models.isNullOrEmpty()){
                                b.tvEmpty.setGone()
                            }else{
                                b.tvEmpty.setVisible()
                            }

                        }


                    }
                }
        }
    }

    /**
     * Holds the full filtered device list apart from the adapter's models, so collapsing and
     * expanding can always restore it. It is changed in place, so the adapter may hold this same
     * instance after an expand.
     */
    var mDeviceList = mutableListOf<AKDeviceInfo>()

}
