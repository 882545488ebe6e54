/*
 * Lets the user choose one target room for a device, then either moves the device out of its
 * source room or adds it to the chosen room. initData reads the home, source room and device ids
 * from the arguments and asks the view model for the home's rooms; initView builds a single-choice
 * room list whose footer opens a name dialog for a new room. The check icon in the title sends the
 * choice to the view model, and registerEvent hands both view model flows to collectRoomLoadState
 * and collectRoomUiState while the page is started. Pressing back asks for confirmation, posts a
 * refresh event and leaves.
 */
package com.zalnolio.home.presentation.page.room

import com.zenmerel.common.utils.AKDataStoreUtil
import kotlinx.coroutines.launch
import androidx.lifecycle.Lifecycle
import android.annotation.SuppressLint
import android.text.TextUtils
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.zalnolio.base.app.GlobalApp
import com.zalnolio.base.presentation.base.BaseActivity
import com.zalnolio.base.presentation.mvi.BaseMviFragment
import com.zalnolio.base.utils.FlowBus
import com.zalnolio.home.R
import com.zalnolio.home.databinding.FragmentMoveRoomBinding
import com.zalnolio.home.databinding.ItemRoomMoveListBinding
import com.zalnolio.home.domain.model.Footer
import com.zalnolio.home.domain.model.RoomModelItem
import com.zalnolio.rv.utils.bindingAdapter
import com.zalnolio.rv.utils.dividerSpace
import com.zalnolio.rv.utils.linear
import com.zalnolio.rv.utils.setup
import com.zalnolio.ui.dialog.BottomCommonTextDialog
import com.zenmerel.log.AKLogUtil

/**
 * 移动到房间
 */


class MoveRoomFragment :
    BaseMviFragment<FragmentMoveRoomBinding, MoveRoomViewModel>(
        R.layout.fragment_move_room,
        MoveRoomViewModel::class
    ) {

    /**
     * Left empty; view model output reaches the page through the flows collected in registerEvent.
     */
    override fun bindModel() {
    }

    /**
     * Internal, so other code in this module can read it; an empty or missing argument is replaced
     * in initData by the stored home id.
     */
    internal var homeId: String? = null
    /**
     * Decides the confirm action: non-empty means move from this room, null or empty means add to
     * a room.
     */
    private var sourceRoomId: String? = null
    private var iotId: String? = null

    /**
     * Adapter position from the latest onChecked call; stays 0 until a row is checked.
     */
    internal var selectedPosition: Int = 0

    /**
     * Given to the room adapter as its models in initView.
     */
    internal var roomList: MutableList<RoomModelItem> = mutableListOf()

    override fun initData() {
        super.initData()
        homeId = arguments?.getString("home_id")
        sourceRoomId = arguments?.getString("source_room_id")
        iotId = arguments?.getString("iotId")
        // isEmpty treats null and "" the same, so either one triggers the fallback.
        if (TextUtils.isEmpty(homeId)) {
            // fall back to the home id kept in the preferences data store
            homeId = AKDataStoreUtil.getData<String>("home_id")
        }
        // Runs after the fallback so the request uses whichever home id was found.
        vm.getRoomList(homeId)
    }

    @SuppressLint("SetTextI18n")
    override fun initView() {
        super.initView()
        BaseActivity.getMainActivity(this).setPageTitle(com.zalnolio.str.R.string.imi_move_device)
        BaseActivity.getMainActivity(this).setTitleMoreIcon(com.zalnolio.home.R.drawable.icon_check_mark)


        // The 12dp dimension comes back in pixels as a float and is truncated to Int for the gap
        // between rows.
        b.rvRoom.linear().dividerSpace(
            GlobalApp.getAppContext()
                .resources.getDimension(com.zalnolio.res.R.dimen.dp_12)
                .toInt()
        ).setup {
            addType<RoomModelItem>(R.layout.item_room_move_list)
            addType<Footer>(R.layout.item_room_move_list_footer)
            onBind {
                // Rooms and the footer share one adapter, so binding switches on the model type.
                when (getModel<Any>()) {
                    is RoomModelItem -> {
                        val roomModelItem: RoomModelItem = getModel<RoomModelItem>()
                        val itemRoomMoveList: ItemRoomMoveListBinding =
                            getBinding<ItemRoomMoveListBinding>()
                        itemRoomMoveList.tvRoomName.text = roomModelItem.roomInfo?.name
                        // Example: a room with 3 devices shows "3" followed by the plural text for
                        // quantity 3; a null device list uses quantity 0 for the plural lookup.
                        itemRoomMoveList.tvDeviceNumber.text =
                            "${roomModelItem.roomInfo?.deviceList?.size}" +
                                GlobalApp.getAppContext().resources.getQuantityString(com.zalnolio.str.R.plurals.imi_plural_devices, roomModelItem.roomInfo?.deviceList?.size ?: 0)
                        if (roomModelItem.isChecked) {
                            itemRoomMoveList.ivSelect.setImageResource(com.zalnolio.res.R.drawable.icon_checkbox_checked)
                        } else {
                            itemRoomMoveList.ivSelect.setImageResource(com.zalnolio.res.R.drawable.icon_checkbox_unchecked)
                        }
                        // Only an unchecked row reacts, so tapping the selected room again never
                        // clears the selection.
                        itemView.setOnClickListener {
                            if (!roomModelItem.isChecked) {
                                this@setup.setChecked(absoluteAdapterPosition, true)
                            }
                        }
                    }

                    is Footer -> {
                        // footer creates a new room by name
                        itemView.setOnClickListener {
                            BaseActivity.getMainActivity(this@MoveRoomFragment).showCommonEditDialog(
                                com.zalnolio.str.R.string.imi_move_new_room,
                                com.zalnolio.str.R.string.imi_room_name_hint,
                                20,
                                callback = RoomNameClickListener(this@MoveRoomFragment)
                            )
                        }
                    }
                }
            }
            // Writes the new state into the model and redraws the row so onBind picks the matching
            // checkbox icon.
            onChecked { position, checked, allChecked ->
                selectedPosition = position
                (getModel<RoomModelItem>(position)).isChecked = checked
                notifyItemChanged(position)
            }
            singleMode = true
        }.models = roomList
        // Added after the models are set, so the new-room entry shows below the rooms.
        b.rvRoom.bindingAdapter.addFooter(Footer())


    }

    /**
     * Returning true consumes back; the page closes only through the dialog's positive button.
     */
    override fun performBack(): Boolean {
        BaseActivity.getMainActivity(this).showCommonDialog(
            com.zalnolio.str.R.string.imi_tips,
            com.zalnolio.str.R.string.imi_room_move_not_save_tips,
            callback = object : BottomCommonTextDialog.IBottomClickListener {
                override fun onPositiveClick() {

                    // Posted before navigateUp so the home page reloads room devices even though
                    // nothing was saved.
                    FlowBus.with<String>("home_fragment_room_event")
                        .post(lifecycleScope, "refresh_room_device")

                    findNavController().navigateUp()
                }
            })
        return true
    }

    override fun performPageIvRightClick() {
        super.performPageIvRightClick()
        // Does nothing when no room is checked; otherwise the first checked room is used, and
        // singleMode keeps the selection to one room.
        if (b.rvRoom.bindingAdapter.getCheckedModels<RoomModelItem>().isNotEmpty()) {
            val roomModel = b.rvRoom.bindingAdapter.getCheckedModels<RoomModelItem>()[0]
            AKLogUtil.akLogI(TAG, "房间----" + roomModel.roomInfo?.name)
            if (sourceRoomId?.isNotEmpty() == true) {
                vm.moveDeviceToRoom(
                    homeId,
                    sourceRoomId,
                    b.rvRoom.bindingAdapter.getCheckedModels<RoomModelItem>()[0].roomInfo?.roomId,
                    iotId
                )
            } else {
                vm.addDeviceToRoom(
                    homeId,
                    b.rvRoom.bindingAdapter.getCheckedModels<RoomModelItem>()[0].roomInfo?.roomId,
                    iotId
                )
            }



        }
    }

    /**
     * Each flow gets its own coroutine because collecting suspends, and both collect only while
     * the lifecycle is at least STARTED.
     */
    override fun registerEvent() {
        lifecycleScope.launch {
            collectRoomLoadState(vm.loadUiStateFlow, this@MoveRoomFragment, Lifecycle.State.STARTED, this@MoveRoomFragment)
        }
        lifecycleScope.launch {
            collectRoomUiState(vm.uiStateFlow, this@MoveRoomFragment, Lifecycle.State.STARTED, moveRoomUiStateReference, this@MoveRoomFragment)
        }
    }


    companion object {
        const val TAG = "MoveRoomFragment"
    }


}
