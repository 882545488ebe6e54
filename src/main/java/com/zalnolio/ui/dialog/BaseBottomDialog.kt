/*
 * Shows a bottom sheet with a title, message, right-side text and two buttons, all taken from one
 * inflated data-binding layout. Each setter returns the dialog, so calls can be chained, and a
 * setter given empty text leaves the current text in place. The Int overloads resolve a string
 * resource and pass it to the String versions. Clicks on the two button views reach onClick, which
 * calls the optional listener and then dismisses the dialog.
 */
package com.zalnolio.ui.dialog

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import com.zalnolio.ui.R
import com.zalnolio.ui.databinding.ImiCommBottomDialogBinding
import com.google.android.material.bottomsheet.BottomSheetDialog

/**
 * 基础底部弹框
 * 可根据接口调用的先后动态修改内容
 */
class BaseBottomDialog : BottomSheetDialog, View.OnClickListener {
    private val binding: ImiCommBottomDialogBinding
    private var mTvNegative: TextView
    private var mTvPositive: TextView
    private var mBottomClickListener: IBottomClickListener? = null

    @JvmOverloads
    constructor(context: Context, style: Int = 0) : super(context, style) {
        binding = DataBindingUtil.inflate<ImiCommBottomDialogBinding>(
            LayoutInflater.from(context),
            R.layout.imi_comm_bottom_dialog,
            null,
            false
        )
        // The root view only gets a parent once setContentView has run, so the background change
        // on the next line must come after this call.
        setContentView(binding.getRoot())
        (binding.root.parent as ViewGroup).setBackgroundResource(android.R.color.transparent)
        // The two button TextViews are cached here because initListener, called next, registers
        // this dialog as their click listener.
        this.mTvNegative = binding.includedButtons.negativeText
        this.mTvPositive = binding.includedButtons.positiveText
        // 点击事件监听
        initListener()
    }

    fun setBottomTitle(title: Int): BaseBottomDialog {
        return setBottomTitle(context.getString(title))
    }

    fun setMessage(message: Int): BaseBottomDialog {
        return setMessage(context.getString(message))
    }

    fun setNegativeText(message: Int): BaseBottomDialog {
        return setNegativeText(context.getString(message))
    }

    fun setPositiveText(message: Int): BaseBottomDialog {
        return setPositiveText(context.getString(message))
    }

    fun setRightText(rightText: Int): BaseBottomDialog {
        return setRightText(context.getString(rightText))
    }

    /**
     * An empty title is ignored, so passing "" keeps whatever text the layout already shows.
     */
    fun setBottomTitle(title: String): BaseBottomDialog {
        if (!TextUtils.isEmpty(title))
            binding.titleText.setText(title)
        return this
    }

    fun setMessage(message: String): BaseBottomDialog {
        if (!TextUtils.isEmpty(message)) {
            binding.messageText.text = message
        }
        return this
    }

    fun setNegativeText(message: String): BaseBottomDialog {
        if (!TextUtils.isEmpty(message)) {
            mTvNegative.setText(message)
        }
        return this
    }

    fun setPositiveText(message: String): BaseBottomDialog {
        if (!TextUtils.isEmpty(message))
            mTvPositive.setText(message)
        return this
    }

    fun setRightText(rightText: String): BaseBottomDialog {
        if (!TextUtils.isEmpty(rightText)) {
            binding.rightText.setText(rightText)
        }
        return this
    }

    /**
     * 确定取消点击事件的监听
     */
    interface IBottomClickListener {
        /**
         * Both callbacks have empty default bodies, so an implementer only overrides the button it
         * cares about.
         */
        fun onPositiveClick() {}
        fun onNegativeClick() {}
    }

    private fun initListener() {
        mTvNegative.setOnClickListener(this)
        mTvPositive.setOnClickListener(this)
    }

    fun setClickListener(listener: IBottomClickListener): BaseBottomDialog {
        this.mBottomClickListener = listener
        return this
    }

    /**
     * Dispatches by view id. A matching button notifies the listener, if one is set, and then
     * dismisses the dialog. A click on any other view does nothing. The listener runs before
     * dismiss, while the dialog is still showing.
     */
    override fun onClick(v: View?) {
        val viewId = v!!.id
        if (viewId == R.id.tv_positive) {
            if (mBottomClickListener != null)
                mBottomClickListener!!.onPositiveClick()
            dismiss()
        } else if (viewId == R.id.tv_negative) {
            if (mBottomClickListener != null)
                mBottomClickListener!!.onNegativeClick()
            dismiss()
        }
    }
}
