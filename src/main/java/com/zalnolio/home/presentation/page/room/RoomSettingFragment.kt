/*
 * Room settings screen: it shows a room's name and lets the user edit and save it. initView reads
 * the home id, room id and room info from the fragment arguments. initData then either shows the
 * passed room's name or looks the room up by id in a JSON room list held in the data store. The
 * isChangeRoomName flag links the steps: the title-bar check mark saves only while it is set, and
 * back asks for confirmation while it is set. A successful save clears the flag, posts a refresh
 * event and leaves the page.
 */
package com.zalnolio.home.presentation.page.room

import android.text.TextUtils
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.zalnolio.base.ext.flowWithLifecycle2
import com.zalnolio.base.ext.setOnThrottleClick
import com.zalnolio.base.presentation.base.BaseActivity
import com.zalnolio.base.presentation.mvi.BaseMviFragment
import com.zalnolio.base.utils.FlowBus
import com.zalnolio.home.R
import com.zalnolio.home.databinding.FragmentRoomSettingBinding
import com.zalnolio.home.domain.model.TableRoomDeviceModel
import com.zalnolio.str.R.string
import com.zalnolio.ui.dialog.BottomCommonTextDialog
import com.zenmerel.common.helper.AKGlobalCoroutine
import com.zenmerel.common.utils.AKDataStoreUtil
import com.zenmerel.common.utils.AKJsonUtils
import com.zenmerel.core.iot.model.home.AKRoomDeviceInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class RoomSettingFragment : BaseMviFragment<FragmentRoomSettingBinding, RoomSettingViewModel>(
    R.layout.fragment_room_setting,
    RoomSettingViewModel::class
) {

    private var mHomeId: String? = null
    private var mRoomId: String? = null
    var mRoomInfo: AKRoomDeviceInfo? = null
    /**
     * Public flag that gates both the save and the unsaved-changes prompt; in this class it is
     * only ever cleared, on a successful save.
     */
    var isChangeRoomName: Boolean = false

    override fun bindModel() {
    }

    override fun initData() {
        super.initData()

        // This branch relies on mRoomId having been set from the arguments in initView; with no
        // room id, the name comes straight from the room info passed in.
        if (!TextUtils.isEmpty(mRoomId)) {
            AKGlobalCoroutine.runOnIO {
                // Replaces any home id taken from the arguments with the stored one.
                mHomeId = AKDataStoreUtil.getAsyncData<String>("home_id")
                val roomListStr: String = AKDataStoreUtil.getAsyncData<String>("room_info_list")
                if (roomListStr.isEmpty()) {
                    return@runOnIO
                }
                val info: TableRoomDeviceModel? = AKJsonUtils.fromJson(roomListStr, TableRoomDeviceModel::class.java)
                if (info == null) {
                    return@runOnIO
                }
                if (info.roomDeviceList.isNullOrEmpty()) {
                    return@runOnIO
                }
                // The loop does not stop at the first match, so if the list holds a room id twice,
                // the later entry becomes mRoomInfo and its name is shown last.
                for (i in info.roomDeviceList ?: return@runOnIO) {
                    if (mRoomId == i?.roomId) {
                        mRoomInfo = i
                        // The lookup runs on the IO coroutine, so the view is only touched after
                        // switching to the main dispatcher.
                        withContext(Dispatchers.Main) {
                            b.roomNameText.text = mRoomInfo?.name
                        }
                    }
                }
            }
        } else {
            b.roomNameText.text = mRoomInfo?.name
        }
    }

    override fun initListener() {
        super.initListener()
        b.rlRoomNameSetting.setOnThrottleClick {
            // The edit dialog is prefilled with the current name, or empty when no room info is
            // known.
            BaseActivity.getMainActivity(this).showCommonEditDialog(string.imi_room_name, string.imi_room_name_hint, 10, mRoomInfo?.name ?: "", callback = RoomNameEditListener(this@RoomSettingFragment))
        }
    }

    override fun initView() {
        super.initView()
        mHomeId = arguments?.getString("homeId")
        mRoomId = arguments?.getString("roomId")
        mRoomInfo = arguments?.getParcelable("roomInfo")
        BaseActivity.getMainActivity(this).setPageTitle(string.imi_room_setting)
        BaseActivity.getMainActivity(this).setTitleMoreIcon(R.drawable.icon_check_mark_gray)
    }

    override fun performPageIvRightClick() {
        if (isChangeRoomName) {
            // Sends the trimmed field text with the room id from mRoomInfo; a null mRoomInfo
            // passes a null room id.
            vm.modifyRoomInfo(mHomeId, mRoomInfo?.roomId, b.roomNameText.text.toString().trim())
        }
    }

    override fun performBack(): Boolean {
        if (isChangeRoomName) {
            // Returning true consumes the back press; the page is left only when the user
            // confirms, and the negative button just closes the dialog.
            BaseActivity.getMainActivity(this).showCommonDialog(
                string.imi_tips,
                string.imi_room_not_save_setting_tips,
                callback = object :  BottomCommonTextDialog.IBottomClickListener {
                    override fun onPositiveClick() {
                        findNavController().navigateUp()
                    }

                    override fun onNegativeClick() {
                        super.onNegativeClick()
                    }
                }
            )
            return true
        }
        return super.performBack()
    }

    override fun registerEvent() {
        // Both collectors run only while the fragment is at least STARTED.
        vm.loadUiStateFlow.flowWithLifecycle2(this, Lifecycle.State.STARTED) { loadUiState ->
            RoomSettingLoadStateCollector(this, this@RoomSettingFragment).emit(loadUiState)
        }
        vm.sUiStateFlow.flowWithLifecycle2(this, Lifecycle.State.STARTED) {
            // The flag is cleared before leaving so the unsaved-changes prompt in performBack no
            // longer applies once the save has succeeded. The room list and the home page reload.
            isChangeRoomName = false
            FlowBus.with<String>("home_fragment_room_event").post(lifecycleScope, "update_room")
            findNavController().navigateUp()
        }
    }

}
