/*
 * Shows a home's rooms in an editable list where the user can drag rooms into a new order, delete
 * rooms, and save the order. initData resolves the home id and asks the view model for the rooms.
 * registerEvent collects three view-model flows: loading and error state, room list and removal
 * results, and the save result. The shared `rooms` list is filled from each room-list result and
 * read when the title-bar check icon is tapped to build the sort request. A drag marks the list as
 * edited, so back asks for confirmation; a confirmed back and a successful save both post
 * "update_room" and navigate up.
 */
package com.zalnolio.home.presentation.page.room

import android.annotation.SuppressLint
import android.util.Log
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import androidx.datastore.preferences.core.emptyPreferences
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.ItemTouchHelper
import com.zalnolio.base.app.GlobalApp
import com.zalnolio.base.ext.flowOnSingleLifecycle
import com.zalnolio.base.presentation.base.BaseActivity.Companion.getMainActivity
import com.zalnolio.base.presentation.mvi.BaseMviFragment
import com.zalnolio.base.presentation.mvi.LoadUiState
import com.zalnolio.base.utils.FlowBus
import com.zalnolio.base.utils.PageErrorCodeHandleUtil
import com.zalnolio.base.utils.ToastUtil
import com.zalnolio.home.R
import com.zalnolio.home.databinding.FragmentRoomEditBinding
import com.zalnolio.home.databinding.ItemRoomManageListBinding
import com.zalnolio.home.domain.model.RoomModelItem
import com.zalnolio.home.presentation.page.room.RoomManageViewModel.RoomManageUiState
import com.zalnolio.res.R.dimen
import com.zalnolio.rv.BindingAdapter
import com.zalnolio.rv.listener.DefaultItemTouchCallback
import com.zalnolio.rv.utils.*
import com.zalnolio.str.R.string
import com.zalnolio.ui.dialog.BottomCommonTextDialog
import com.zenmerel.common.utils.AKDataStoreUtil
import com.zenmerel.core.application.AKGlobalApp
import com.zenmerel.core.iot.model.home.AKRoomDeviceInfo
import com.zenmerel.core.iot.model.home.AKRoomSort
import com.zenmerel.log.AKLogUtil
import java.io.IOException
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

class RoomEditFragment :
    BaseMviFragment<FragmentRoomEditBinding, RoomManageViewModel>(R.layout.fragment_room_edit, RoomManageViewModel::class) {

    companion object {
        const val TAG = "RoomEditFragment"
    }

    /**
     * Set to true by the first drag move and never reset here; while true, performBack shows the
     * unsaved-changes dialog instead of leaving.
     */
    private var isEditList: Boolean = false

    /**
     * Taken from the "homeId" argument or else from the data store's "home_id" key; passed to
     * every view-model call in this fragment.
     */
    private var mHomeId: String? = null

    /**
     * Refilled in place by each room-list result; the save builds its sort entries from the order
     * of this list.
     */
    private val rooms: MutableList<RoomModelItem> = mutableListOf()

    override fun bindModel() {

    }

    override fun initData() {
        super.initData()
        mHomeId = arguments?.getString("homeId")
        // Fall back to the home id stored in the data store
        lifecycleScope.launch {
            // TextUtils.isEmpty is true for both null and "", so either case falls back to the
            // data store. getRoomList runs only after this step, so it gets the resolved id, which
            // is "" if the key is missing.
            if (TextUtils.isEmpty(mHomeId)) mHomeId = run {
                // The coroutine suspends until the first stored value arrives. An
                // IOException becomes empty preferences, so a missing key yields "" rather than null.
                // Any other error is rethrown.
                AKDataStoreUtil.getDataStore(AKGlobalApp.getContext()).data
                    .catch { e ->
                        if (e is IOException) {
                            Log.e("AKDataStoreUtil", "Error reading preferences.", e)
                            emit(emptyPreferences())
                        } else {
                            throw e
                        }
                    }
                    .map { it[stringPreferencesKey("home_id")] ?: "" }
                    .first()
            }
            vm.getRoomList(mHomeId)
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun initView() {
        super.initView()
        getMainActivity().apply {
            setTitleLeftIcon(R.drawable.icon_black_close)
            setPageTitle(string.imi_room_edit)
            setTitleMoreIcon(R.drawable.icon_check_mark)
        }
        b.rvRoom.linear()
            .dividerSpace(GlobalApp.getAppContext().resources.getDimension(dimen.dp_12).toInt())
            .setup {
                addType<RoomModelItem>(R.layout.item_room_manage_list)
                this.onCreate {
                    // Pressing the handle icon starts a drag at once, without the long press.
                    // Returning true consumes every touch on the handle, so it never acts as a
                    // click.
                    getBinding<ItemRoomManageListBinding>().ivOperate.setOnTouchListener { _, event ->
                        if (event.action == MotionEvent.ACTION_DOWN) {
                            itemTouchHelper?.startDrag(this)
                        }
                        true
                    }
                }
                // This callback is built inside setup, so the touch listener above finds
                // itemTouchHelper set once rows are created.
                this.itemTouchHelper = ItemTouchHelper(object : DefaultItemTouchCallback() {
                    override fun onDrag(
                        source: BindingAdapter.BindingViewHolder,
                        target: BindingAdapter.BindingViewHolder
                    ) {
                        AKLogUtil.akLogI("DefaultItemTouchCallback", "ItemTouchHelper--onDrag")
                        // Set before the default handling, so any drag that reaches onDrag counts
                        // as an edit, even one that ends where it began.
                        isEditList = true
                        super.onDrag(source, target)
                    }
                })
                this.onBind {
                    getBinding<ItemRoomManageListBinding>().apply {
                        // Edit mode shows the remove and drag icons and hides the navigation arrow
                        // on every row.
                        ivRemove.visibility = View.VISIBLE
                        ivOperate.visibility = View.VISIBLE
                        ivArrow.visibility = View.GONE
                        tvRoomName.text = getModel<RoomModelItem>().roomInfo?.name
                    }
                }
                this.onClick(R.id.iv_remove) {
                    when (it) {
                        R.id.iv_remove -> {
                            // A row with a null roomInfo opens no dialog. The layout position is
                            // read at tap time and later passed to removeRoom along with the id.
                            getModel<RoomModelItem>().roomInfo?.let { house ->
                                showDeleteDialog(house, layoutPosition)
                            }
                        }
                    }
                }
            }
    }

    private fun showDeleteDialog(roomInfo: AKRoomDeviceInfo, position: Int) {
        getMainActivity().showCommonDialog(
            title = string.imi_tips,
            message = string.imi_delete_room_tips,
            callback = object : BottomCommonTextDialog.IBottomClickListener {
                override fun onPositiveClick() {
                    // roomId!! throws if the room has no id, so a row with a null roomId crashes
                    // on confirm instead of being skipped.
                    vm.removeRoom(mHomeId, listOf(roomInfo.roomId!!), position)
                }
            }
        )
    }

    override fun performBack(): Boolean {
        if (isEditList) {
            // Returning true consumes the back press while the dialog is shown. Confirming
            // discards the reorder but still posts the same "update_room" event as a save.
            getMainActivity().showCommonDialog(string.imi_tips, string.imi_room_not_save_tips,
                callback = object : BottomCommonTextDialog.IBottomClickListener {
                    override fun onPositiveClick() {
                        FlowBus.with("home_fragment_room_event").post(
                            lifecycleScope,
                            "update_room"
                        )
                        findNavController().navigateUp()
                    }
                })
            return true
        } else return super.performBack()
    }

    override fun performPageIvRightClick() {
        super.performPageIvRightClick()
        // The index in `rooms` becomes the new sort value and is also written back into roomInfo.
        // For example, rooms [A, B, C] yield sorts 0, 1 and 2. An item with a null roomInfo still
        // adds an entry, with a null id and a null sort.
        val list = arrayListOf<AKRoomSort>()
        rooms.forEachIndexed { index, item ->
            item.roomInfo?.sort = index
            list.add(
                AKRoomSort(
                    item.roomInfo?.roomId, item.roomInfo?.sort
                )
            )
        }
        vm.sortRoomList(mHomeId, list)
    }

    override fun registerEvent() {
        lifecycleScope.launch {
            // Only collects while the fragment is at least STARTED. isShow toggles the shared
            // progress dialog, and errors go to the common error-code handler.
            vm.loadUiStateFlow.flowWithLifecycle(this@RoomEditFragment.lifecycle, Lifecycle.State.STARTED)
                .collect {
                    when (it) {
                        is LoadUiState.Loading -> {
                            getMainActivity().showProgressDialog(it.isShow)
                        }
                        is LoadUiState.Error -> {
                            PageErrorCodeHandleUtil.handlePageErrorCode(it.e)
                        }
                        is LoadUiState.ShowMainView -> {
                        }
                    }
                }
        }
        lifecycleScope.launch {
            vm.uiStateFlow.flowOnSingleLifecycle(
                this@RoomEditFragment.lifecycle,
                Lifecycle.State.STARTED,
            ).map {
                it.roomManageUiState
            }.collect {
                when (it) {
                    is RoomManageUiState.INIT -> {
                    }
                    is RoomManageUiState.GetRoomList -> {
                        // The same list instance is cleared and refilled, not replaced, so the
                        // save reads the latest rooms.
                        rooms.clear()
                        rooms.addAll(it.rooms)
                        // Each item gets its drag setting before the list is handed to the
                        // adapter, so the value is in place when rows bind.
                        rooms.forEach { item -> item.itemOrientationDrag = 15 }
                        b.rvRoom.bindingAdapter.models = rooms
                    }
                    is RoomManageUiState.RemoveRoomSuccess -> {
                        ToastUtil.shortToast(GlobalApp.getString(string.imi_delete_success))
                        // Other screens receive the removed room's id on "remove_room" before the
                        // list is reloaded from the view model.
                        FlowBus.with("remove_room").post(lifecycleScope, it.roomId)
                        vm.getRoomList(mHomeId, false)
                    }
                }

            }
        }
        lifecycleScope.launch {
            // Every emission counts as a successful save, whatever its value: it shows the toast,
            // posts "update_room" and leaves the page.
            vm.sUiStateFlow.flowWithLifecycle(this@RoomEditFragment.lifecycle, Lifecycle.State.STARTED)
                .collect {
                    ToastUtil.shortToast(string.imi_save_success)
                    FlowBus.with("home_fragment_room_event").post(
                        lifecycleScope,
                        "update_room"
                    )
                    findNavController().navigateUp()
                }
        }
    }
}
