package com.zalnolio.home.presentation.adapter.viewpageradapter

import androidx.fragment.app.Fragment
import com.zalnolio.home.listener.ILongClickMultipleSelectionOperationListener
import com.zalnolio.home.presentation.page.roomdevice.AllDeviceFragment
import com.zalnolio.home.presentation.page.roomdevice.BaseHomeDeviceFragment
import com.zalnolio.home.presentation.page.roomdevice.RoomDeviceFragment
import com.zenmerel.core.iot.model.home.AKRoomDeviceInfo

object FragmentFactory {

    /**
     * gen corresponding fragment by index
     * @param index the index of fragment in viewPager2
     * @param info device room or device info
     * @param listener [ILongClickMultipleSelectionOperationListener]
     * @return [Fragment]
     */
    fun genFragment(
        index: Int,
        info: AKRoomDeviceInfo,
        listener: ILongClickMultipleSelectionOperationListener?,
    ): Fragment {
        // Index 0 is always the all-devices page, and info is not used for it.
        val fragment: BaseHomeDeviceFragment<*> = if (index == 0) {
            AllDeviceFragment().apply {
                setILongClickMultipleSelectionOperationListener(listener)
            }
        } else {
            // Every other index gets a room page built from info; the listener is passed on even
            // when null.
            RoomDeviceFragment.newInstance(info).apply {
                setILongClickMultipleSelectionOperationListener(listener)
            }
        }
        return fragment
    }
}
