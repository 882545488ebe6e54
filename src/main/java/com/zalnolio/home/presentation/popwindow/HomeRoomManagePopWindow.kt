/*
 * A popup that lists rooms with their device counts and has one room-management entry. Callers
 * pass the rooms to addItems, which marks the entry at selectTabPosition as selected and gives the
 * list to the RecyclerView adapter built in onViewCreated. The selected room's name is drawn bold.
 * A row tap and a management tap both go to the listener set through setRoomManageListener, and
 * both close the popup.
 */
package com.zalnolio.home.presentation.popwindow

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Typeface
import com.zalnolio.base.ext.setOnThrottleClick
import com.zalnolio.base.presentation.base.BasePopupWindow
import com.zalnolio.home.R
import com.zalnolio.home.databinding.ItemPopwindowRoomManageListBinding
import com.zalnolio.home.databinding.PopwindowRoomManageLayoutBinding
import com.zalnolio.home.domain.model.HomePopRoomDeviceModel
import com.zalnolio.rv.utils.getBindingAdapter
import com.zalnolio.rv.utils.linear
import com.zalnolio.rv.utils.setup

class HomeRoomManagePopWindow(context: Context) : BasePopupWindow<PopwindowRoomManageLayoutBinding>(context, R.layout.popwindow_room_manage_layout) {
    private var listener: IRoomManageListener? = null

    /**
     * An empty list leaves the adapter's current rows as they are. Selection is written into the
     * caller's model objects. A selectTabPosition outside 0 until size leaves every row
     * unselected; for example, three rooms with position 1 mark only the second room.
     */
    fun addItems(list: MutableList<HomePopRoomDeviceModel>, selectTabPosition: Int) {
        if (list.isNotEmpty()) {
            list.forEachIndexed { index, homePopRoomDeviceModel ->
                homePopRoomDeviceModel.isSelect = index == selectTabPosition
            }
            // This reads the adapter that onViewCreated attaches through setup.
            mBinding.rvPopRoom.getBindingAdapter().models = list
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated() {
        mBinding.rvPopRoom.linear().setup {
            addType<HomePopRoomDeviceModel>(R.layout.item_popwindow_room_manage_list)
            onBind {
                val itemBinding = getBinding<ItemPopwindowRoomManageListBinding>()
                val itemModel = getModel<HomePopRoomDeviceModel>()
                itemBinding?.tvRoomName?.text = itemModel.roomName
                // A null device count is shown as 0, not as the text null.
                if (itemModel.deviceCount != null) {
                    itemBinding?.tvDeviceNumber?.text = itemModel.deviceCount.toString()
                } else {
                    itemBinding?.tvDeviceNumber?.text = "0"
                }
                if (itemModel.isSelect) {
                    //当前选择的为加粗
                    itemBinding?.tvRoomName?.typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD)
                } else {
                    //非选中为正常的
                    itemBinding?.tvRoomName?.typeface = Typeface.create(Typeface.DEFAULT, Typeface.NORMAL)
                }

            }

            // layoutPosition is the row's position in the current list, so it is the same index
            // that addItems used for selection.
            onClick(R.id.cl_item) {
                //选中条目按钮
                listener?.onListItemClick(layoutPosition)
                dismiss()
            }
        }
        // The listener is called before dismiss, as with the row taps.
        mBinding.tvPopRoomManage.setOnThrottleClick {
            //房间管理
            listener?.onRoomManageClick()
            dismiss()
        }
    }

    fun setRoomManageListener(listener: IRoomManageListener) {
        this.listener = listener
    }

    interface IRoomManageListener {
        fun onListItemClick(position: Int)
        fun onRoomManageClick()
    }
}
