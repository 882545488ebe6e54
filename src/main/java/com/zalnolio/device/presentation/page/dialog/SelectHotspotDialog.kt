/*
 * Shows a full-screen, transparent dialog that cannot be cancelled, asking the user to connect to
 * a hotspot, and passes both choices to an IDialogClickListener. The connect button, the back icon
 * and the back key all leave the dialog open, so the listener decides when to dismiss it.
 */
package com.zalnolio.device.presentation.page.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.Window
import androidx.databinding.DataBindingUtil
import com.zalnolio.device.R
import com.zalnolio.device.databinding.DialogSelectHotspotBinding

class SelectHotspotDialog constructor(context: Context) : Dialog(context) {
    private val binding: DialogSelectHotspotBinding
    private var mDialogClickListener: IDialogClickListener? = null

    init {

        binding =
            DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.dialog_select_hotspot, null, false)
        // requestFeature must run before setContentView, because Android throws once content has
        // been added.
        window?.requestFeature(Window.FEATURE_NO_TITLE)
        setContentView(binding.root)

        // A transparent window background and a MATCH_PARENT size on both axes let the inflated
        // layout alone define what covers the screen.
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT)

        setCanceledOnTouchOutside(false)
        setCancelable(false)
        initListener()
        // This listener receives both key-down and key-up, so only key-up calls
        // onNegativeClick. Returning false does not close the dialog because it is not
        // cancelable.
        this.setOnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
                mDialogClickListener?.onNegativeClick()
            }
            return@setOnKeyListener false
        }
    }

    private fun initListener() {
        binding.tvConnect.setOnClickListener {
            mDialogClickListener?.onPositiveClick()
        }

        binding.ivBack.setOnClickListener {
            mDialogClickListener?.onNegativeClick()
        }
    }



    fun setClickListener(listener: IDialogClickListener): SelectHotspotDialog {
        mDialogClickListener = listener
        return this
    }

    /**
     * Both callbacks default to empty bodies, so implementers override only what they need. With
     * no listener set, every button and the back key do nothing.
     */
    interface IDialogClickListener {
        fun onPositiveClick()  {

        }
        fun onNegativeClick()  {

        }
    }

}
