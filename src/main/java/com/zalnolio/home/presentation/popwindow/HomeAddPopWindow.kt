/*
 * A popup with two actions, scan and add device; a tap on either is passed to the listener set
 * through setAddFunctionListener, and then the popup closes.
 */
package com.zalnolio.home.presentation.popwindow

import android.content.Context
import com.zalnolio.base.ext.setOnThrottleClick
import com.zalnolio.base.presentation.base.BasePopupWindow
import com.zalnolio.home.R
import com.zalnolio.home.databinding.PopwidowAddFunctionLayoutBinding

class HomeAddPopWindow(context: Context) : BasePopupWindow<PopwidowAddFunctionLayoutBinding>(context, R.layout.popwidow_add_function_layout) {
    private var listener: IAddFunctionListener? = null
    override fun onViewCreated() {
        // The listener is nullable, so a tap made before a listener is set only closes the popup.
        mBinding.tvScan.setOnThrottleClick {
            listener?.onScanClick()
            dismiss()
        }
        mBinding.tvAddDevice.setOnThrottleClick {
            listener?.onAddDeviceClick()
            dismiss()
        }
    }

    fun setAddFunctionListener(listener: IAddFunctionListener) {
        this.listener = listener
    }

    interface IAddFunctionListener {
        fun onScanClick()//扫描
        fun onAddDeviceClick()//添加设备
    }
}
