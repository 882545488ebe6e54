package com.zalnolio.mine.presentation.page.helpandfeedback

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.zalnolio.base.app.GlobalApp
import com.zalnolio.base.ext.flowOnSingleLifecycle
import com.zalnolio.base.presentation.mvi.BaseMviFragment
import com.zalnolio.base.utils.FlowBus
import com.zalnolio.mine.R
import com.zalnolio.mine.databinding.FragmentChooseFeedbackProblemTypeBinding
import com.zalnolio.mine.databinding.ItemFeedbackProblemTypeGroupChildBinding
import com.zalnolio.mine.databinding.ItemFeedbackProblemTypeGroupTitleBinding
import com.zalnolio.mine.presentation.model.ChildModel
import com.zalnolio.mine.presentation.model.FeedbackProblemTypeModel
import com.zalnolio.mine.presentation.model.GroupModel
import com.zalnolio.rv.utils.bindingAdapter
import com.zalnolio.rv.utils.linear
import com.zalnolio.rv.utils.setup
import com.zalnolio.str.R.string
import com.zalnolio.ui.utils.CameraUtils
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

/**
 * Lets the feedback page pick what the problem is about: one of the home's cameras (under the
 * device group) or one of the app topics the help page lists. The pick goes back on the
 * "choose_problem_type" bus, as ProblemFeedbackFragment listens, and the page closes. The device
 * passed in as feedback_iot_id is shown selected.
 */
class ChooseFeedbackProblemTypeFragment : BaseMviFragment<FragmentChooseFeedbackProblemTypeBinding,
        HelpAndFeedbackViewModel>(R.layout.fragment_choose_feedback_problem_type, HelpAndFeedbackViewModel::class) {

    private var selectedIotId: String? = null

    override fun bindModel() {}

    override fun initView() {
        super.initView()
        selectedIotId = arguments?.getString("feedback_iot_id")
        b.rvProblemType.linear().setup {
            addType<GroupModel>(R.layout.item_feedback_problem_type_group_title)
            addType<ChildModel>(R.layout.item_feedback_problem_type_group_child)
            onBind {
                when (val model = getModelOrNull()) {
                    is GroupModel -> getBinding<ItemFeedbackProblemTypeGroupTitleBinding>().apply {
                        groupTitleText.text = model.title
                        groupSelectIcon.isSelected = false
                    }
                    is ChildModel -> getBinding<ItemFeedbackProblemTypeGroupChildBinding>().apply {
                        childContentText.text = model.content
                        childSelectIcon.isSelected = model.isSelect == true
                    }
                }
            }
            // A topic without sub-items is picked by its title row; the device group only opens
            // onto its cameras.
            onClick(R.id.cl_group) {
                val group = getModel<GroupModel>()
                if (group.sublist.isEmpty() && group.itemType != DEVICE_PROBLEM_TYPE) choose(FeedbackProblemTypeModel(group.itemType, group.title))
            }
            onClick(R.id.cl_child) {
                val child = getModel<ChildModel>()
                choose(FeedbackProblemTypeModel(DEVICE_PROBLEM_TYPE, child.content ?: "", child.deviceInfo))
            }
        }
        showGroups(emptyList())
    }

    override fun initData() {
        super.initData()
        vm.getDeviceList()
    }

    override fun registerEvent() {
        lifecycleScope.launch {
            vm.uiStateFlow
                .flowOnSingleLifecycle(lifecycle, Lifecycle.State.STARTED)
                .map { it.helpAndFeedbackUiState }
                .collect {
                    if (it is HelpAndFeedbackUiState.GetDeviceList) showGroups(it.deviceList)
                }
        }
    }

    private fun showGroups(devices: List<com.zenmerel.core.iot.model.thing.AKDeviceInfo>) {
        val deviceGroup = GroupModel(GlobalApp.getString(string.imi_problem_device_feedback), DEVICE_PROBLEM_TYPE).apply {
            itemExpand = true
            sublist = devices.map {
                ChildModel(CameraUtils.getDeviceName(it), it, it.iotId != null && it.iotId == selectedIotId)
            }.toMutableList()
        }
        // The topics the help page offers under "more", sent with the app-problem type.
        val topics = listOf(
            GroupModel(GlobalApp.getString(string.imi_app_experience), APP_PROBLEM_TYPE),
            GroupModel(GlobalApp.getString(string.imi_account_number), APP_PROBLEM_TYPE),
            GroupModel(GlobalApp.getString(string.imi_cloud_storage), APP_PROBLEM_TYPE),
            GroupModel(GlobalApp.getString(string.imi_other), APP_PROBLEM_TYPE)
        )
        b.rvProblemType.bindingAdapter.models = listOf(deviceGroup) + topics
    }

    private fun choose(model: FeedbackProblemTypeModel) {
        FlowBus.with<FeedbackProblemTypeModel>("choose_problem_type").post(lifecycleScope, model)
        findNavController().navigateUp()
    }

    companion object {
        /** The type a device problem is sent with, as the help page opens device questions. */
        const val DEVICE_PROBLEM_TYPE = "1"

        /** The type an app problem is sent with, as the help page's feedback link opens the form. */
        const val APP_PROBLEM_TYPE = "2"
    }
}
