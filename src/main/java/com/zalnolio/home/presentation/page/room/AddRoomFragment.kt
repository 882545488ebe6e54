/*
 * Screen for adding a room to a home: it reads the home id and room count from the arguments,
 * loads preset room names into a label view and keeps that view in step with the name field.
 * Typing a non-empty name sets isEditName and swaps the confirm icon; tapping a label fills the
 * field, which runs the same text watcher. The right title icon sends the trimmed name to the view
 * model. registerEvent collects the view model's loading/error state and its success event, which
 * shows a toast, posts a room update on FlowBus and leaves the page.
 */
package com.zalnolio.home.presentation.page.room

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.widget.TextView
import androidx.datastore.preferences.core.emptyPreferences
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.zalnolio.base.helper.getRoomNameList
import com.zalnolio.base.presentation.base.BaseActivity
import com.zalnolio.base.presentation.mvi.BaseMviFragment
import com.zalnolio.base.presentation.mvi.LoadUiState
import com.zalnolio.base.utils.FlowBus
import com.zalnolio.base.utils.PageErrorCodeHandleUtil
import com.zalnolio.base.utils.ToastUtil
import com.zalnolio.home.R
import com.zalnolio.home.databinding.FragmentAddRoomBinding
import com.zalnolio.str.R as StrR
import com.zalnolio.ui.widget.LabelsView
import com.zenmerel.common.utils.AKDataStoreUtil
import com.zenmerel.core.application.AKGlobalApp
import java.io.IOException
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

class AddRoomFragment : BaseMviFragment<FragmentAddRoomBinding, AddRoomViewModel>(R.layout.fragment_add_room, AddRoomViewModel::class) {

    /**
     * Passed unchanged to addRoom; it is 0 when the argument or the arguments bundle is absent.
     */
    private var roomSize: Int = 0
    /**
     * Assigned in initView; both listeners read it, so initView must run before any text or label
     * event.
     */
    private lateinit var labels: List<String>
    /**
     * True only while the name field holds text; it gates performPageIvRightClick.
     */
    private var isEditName: Boolean = false
    private var mHomeId: String? = null

    override fun initView() {
        super.initView()

        mHomeId = arguments?.getString("homeId")
        roomSize = arguments?.getInt("roomSize") ?: 0

        // isEmpty is true for both null and an empty string, so either case falls back to the
        // stored home id.
        if (TextUtils.isEmpty(mHomeId)) {
            // Fall back to the home id kept in the preferences data store
            mHomeId = runBlocking {
                // runBlocking waits for the first preferences snapshot. An IOException is logged
                // and replaced by empty preferences, so the map step yields the fallback value;
                // any other error is rethrown.
                AKDataStoreUtil.getDataStore(AKGlobalApp.getContext()).data
                    .catch { e ->
                        if (e is IOException) {
                            Log.e("AKDataStoreUtil", "Error reading preferences.", e)
                            emit(emptyPreferences())
                        } else {
                            throw e
                        }
                    }
                    .map { preferences -> preferences[stringPreferencesKey("home_id")] ?: "" }
                    .first()
            }
        }

        BaseActivity.getMainActivity(this).setTitleMoreIcon(R.drawable.icon_black_close)
        BaseActivity.getMainActivity(this).setPageTitle(StrR.string.imi_room_add)
        BaseActivity.getMainActivity(this).setTitleMoreIcon(R.drawable.icon_check_mark_gray)
        // The same list backs the label view and the name matching in the text watcher, so label
        // positions equal list indexes.
        labels = getRoomNameList()
        b.labelsView.setLabels(labels)
    }

    override fun initListener() {
        super.initListener()

        b.etContent.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            // Matching uses trimmed text: typing " Kitchen " when "Kitchen" is at index 2 selects
            // label 2. Any other text clears the selection.
            override fun afterTextChanged(s: Editable?) {
                if (s != null && s.isNotEmpty()) {
                    isEditName = true
                    BaseActivity.getMainActivity(this@AddRoomFragment).setTitleMoreIcon(R.drawable.icon_check_mark)
                    if (labels.contains(s.toString().trim())) {
                        b.labelsView.setSelects(labels.indexOf(s.toString().trim()))
                    } else {
                        b.labelsView.clearAllSelect()
                    }
                } else {
                    isEditName = false
                    BaseActivity.getMainActivity(this@AddRoomFragment).setTitleMoreIcon(R.drawable.icon_check_mark_gray)
                    b.labelsView.clearAllSelect()
                }
            }
        })

        b.labelsView.setOnLabelClickListener(object : LabelsView.OnLabelClickListener {
            override fun onLabelClick(label: TextView?, data: Any?, position: Int) {
                // setText fires afterTextChanged, which selects this same label and switches to
                // the active confirm icon.
                b.etContent.setText(labels[position])
            }
        })
    }

    override fun bindModel() {
    }

    /**
     * Does nothing while the field is empty, so no request is sent without a name.
     */
    override fun performPageIvRightClick() {
        if (isEditName) {
            vm.addRoom(mHomeId, b.etContent.text.toString().trim(), roomSize)
        }
    }

    override fun registerEvent() {
        val loadUiStateFlow: Flow<LoadUiState> = vm.loadUiStateFlow
        lifecycleScope.launch {
            // flowWithLifecycle collects only while the fragment is at least STARTED and resumes
            // collecting when it is started again.
            loadUiStateFlow.flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
                .collect { value ->
                    when (value) {

                        is LoadUiState.Error ->
                            PageErrorCodeHandleUtil.handlePageErrorCode(value.e)

                        is LoadUiState.ShowMainView -> {
                        }

                        is LoadUiState.Loading ->
                            BaseActivity.getMainActivity(this@AddRoomFragment).showProgressDialog(value.isShow)
                    }
                }
        }

        val sUiStateFlow: Flow<AddRoomViewModel.AddRoomSingleUiState> = vm.sUiStateFlow
        lifecycleScope.launch {
            // Every emission is handled as a successful add, whatever its value.
            sUiStateFlow.flowWithLifecycle(lifecycle, Lifecycle.State.STARTED).collect {
                ToastUtil.shortToast(StrR.string.imi_add_room_success)
                // Other screens listening on this FlowBus key receive "update_room" and can
                // refresh their room list.
                FlowBus.with<String>("home_fragment_room_event").post(lifecycleScope, "update_room")
                findNavController().navigateUp()
            }
        }
    }
}
