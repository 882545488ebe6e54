/*
 * Shows the rooms of one home and opens the add, setting and edit room pages. initData takes the
 * home id from the fragment arguments, or else reads a stored home_id from the preferences data
 * store. It then starts a background read of a stored room_info_list JSON into
 * mTableRoomDeviceModel and requests the room list. The list is requested again when
 * "home_fragment_room_event" delivers "update_room" or when any "remove_room" event arrives. The
 * rooms list supplies the next sort index for a new room, and the edit page stays closed while it
 * is empty.
 */
package com.zalnolio.home.presentation.page.room

import kotlin.reflect.KProperty1
import kotlinx.coroutines.launch
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import android.annotation.SuppressLint
import android.text.TextUtils
import android.view.View
import androidx.core.os.bundleOf
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.lifecycle.Lifecycle
import androidx.navigation.fragment.findNavController
import com.zalnolio.base.app.GlobalApp
import com.zalnolio.base.ext.flowWithLifecycle2
import com.zalnolio.base.ext.setOnThrottleClick
import com.zalnolio.base.presentation.base.BaseActivity
import com.zalnolio.base.presentation.mvi.BaseMviFragment
import com.zalnolio.base.utils.FlowBus
import com.zalnolio.base.utils.ToastUtil
import com.zalnolio.home.R
import com.zalnolio.home.databinding.FragmentRoomManageBinding
import com.zalnolio.home.databinding.ItemRoomManageListBinding
import com.zalnolio.home.domain.model.RoomModelItem
import com.zalnolio.home.domain.model.TableRoomDeviceModel
import com.zalnolio.res.R.dimen
import com.zalnolio.res.R.drawable
import com.zalnolio.rv.utils.dividerSpace
import com.zalnolio.rv.utils.linear
import com.zalnolio.rv.utils.models
import com.zalnolio.rv.utils.setup
import com.zalnolio.str.R.string
import com.zenmerel.common.helper.AKGlobalCoroutine
import com.zenmerel.common.utils.AKDataStoreUtil
import com.zenmerel.common.utils.AKJsonUtils
import com.zenmerel.core.application.AKGlobalApp
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.runBlocking

class RoomManageFragment : BaseMviFragment<FragmentRoomManageBinding, RoomManageViewModel>(R.layout.fragment_room_manage,RoomManageViewModel::class) {
    /**
     * Read by the add-room click and the edit check below.
     */
    internal var rooms = mutableListOf<RoomModelItem>()

    private var mHomeId: String? = null

    internal var mTableRoomDeviceModel: TableRoomDeviceModel? = null

    override fun bindModel() {
    }

    override fun initData() {
        super.initData()
        // The arguments may be absent or lack homeId, and either case falls back to the stored
        // value.
        mHomeId = arguments?.getString("homeId")
        if (TextUtils.isEmpty(mHomeId)) {
            mHomeId =
                runBlocking {
                    AKDataStoreUtil.getDataStore(AKGlobalApp.getContext()).data
                        .catch { emitOnReadError(it) }
                        .map { it[stringPreferencesKey("home_id")] ?: "" }
                        .first()
                }
        }
        // A missing key maps to "", and the empty check below then leaves mTableRoomDeviceModel
        // unchanged rather than parsing blank JSON.
        AKGlobalCoroutine.runOnIO{
            val flow = AKDataStoreUtil.getDataStore(AKGlobalApp.getContext()).data
            val flowString = flow.map { it[stringPreferencesKey("room_info_list")] ?: "" }
            var roomStr = flowString.first()
            if (!roomStr.isNullOrEmpty()){
                mTableRoomDeviceModel = AKJsonUtils.fromJson<TableRoomDeviceModel>(
                    roomStr,
                    TableRoomDeviceModel::class.java
                )
            }
        }
        getRoomList()
    }

    private fun getRoomList(){
        vm.getRoomList(mHomeId)
    }

    override fun initListener() {
        super.initListener()
        b.ivAddRoom.setOnThrottleClick {
            // Next sort index after the last room, or 0 when there is none
            val sort = if (rooms.isEmpty()) 0 else rooms[rooms.size - 1].roomInfo?.sort?.plus(1) ?: 0
            // roomSize carries the sort index computed above. For example, if the last room has
            // sort 4, the new room gets 5. A last room with no roomInfo or no sort gives 0.
            findNavController().navigate(R.id.action_RoomManageFragment_to_AddRoomFragment, bundleOf("homeId" to mHomeId, "roomSize" to sort))
        }

        FlowBus.with<String>("home_fragment_room_event")
            .register(this) {
                // Other payloads on this channel are ignored.
                if (it == "update_room"){
                    getRoomList()
                }
            }

        FlowBus.with<String>("remove_room")
            .register(this){
                // The payload is not inspected, so any event on this channel reloads the list.
                getRoomList()
            }
    }


    @SuppressLint("ClickableViewAccessibility")
    override fun initView() {
        super.initView()


        BaseActivity.getMainActivity(this).setTitleLeftIcon(drawable.ic_imi_back)

        b.rvRoom.linear().dividerSpace(GlobalApp.getAppContext().resources.getDimension(dimen.dp_12).toInt()).setup {
            addType<RoomModelItem>(R.layout.item_room_manage_list)
            onBind {
                // Reuse the holder's binding or bind the item view once
                val binding = viewBinding as ItemRoomManageListBinding?
                    ?: ItemRoomManageListBinding.bind(itemView).also { viewBinding = it }
                val model = getModel<RoomModelItem>()
                binding.tvRoomName.text = model.roomInfo?.name
                // Every row hides the remove and operate icons and shows only the arrow.
                binding.ivRemove.visibility = View.GONE
                binding.ivOperate.visibility = View.GONE
                binding.ivArrow.visibility = View.VISIBLE
            }

            onClick(R.id.cl_item) {
                // Clicks only navigate while the adapter's toggleMode is off. The room's roomInfo
                // is passed to the setting page.
                if (it == R.id.cl_item && !this@setup.toggleMode){
                    findNavController().navigate(R.id.action_RoomManageFragment_to_RoomSettingFragment,
                        bundleOf("homeId" to mHomeId, "roomInfo" to getModel<RoomModelItem>().roomInfo)
                    )
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // The title and right icon are set on every resume, so they come back whenever this page
        // becomes visible again.
        BaseActivity.getMainActivity(this).setPageTitle(string.imi_room_manage)
        BaseActivity.getMainActivity(this).setTitleMoreIcon(R.drawable.icon_edit_room)
    }


    override fun performPageIvRightClick() {
        super.performPageIvRightClick()
        // With no rooms loaded, a toast is shown instead of opening the edit page.
        if (rooms.isEmpty()) {
            ToastUtil.shortToast(string.imi_room_empty)
            return
        }
        findNavController().navigate(R.id.action_RoomManageFragment_to_RoomEditFragment, bundleOf("homeId" to mHomeId))
    }

    @Suppress("UNCHECKED_CAST")
    override fun registerEvent() {
        lifecycleScope.launch {
            // flowWithLifecycle stops collecting below STARTED and starts again when the fragment
            // returns to STARTED.
            vm.loadUiStateFlow.flowWithLifecycle(lifecycle, Lifecycle.State.STARTED).collect(LoadStateCollector(this@RoomManageFragment))
        }
        lifecycleScope.launch {
            // The property reference is cast to KProperty1<Any?, *> to fit the expected parameter
            // type, and that unchecked cast is why the warning is suppressed on this method.
            RegisterEventFlowLambda2(
                vm.uiStateFlow, this@RoomManageFragment, Lifecycle.State.STARTED,
                RoomManageViewModel.RoomManageState::roomManageUiState as KProperty1<Any?, *>, this@RoomManageFragment
            )(this)
        }
    }
}
