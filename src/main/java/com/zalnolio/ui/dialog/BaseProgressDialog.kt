/*
 * Shows a message-only bottom sheet used as a progress prompt, built from one inflated
 * data-binding layout. The init block runs after the binding property is initialized, so the
 * content view exists before its parent's background is cleared. Touching outside cancels the
 * dialog, and the window dim is set to zero so the screen behind is not darkened.
 */
package com.zalnolio.ui.dialog

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.zalnolio.ui.R
import com.zalnolio.ui.databinding.ImiCommProgressDialogBinding
import com.google.android.material.bottomsheet.BottomSheetDialog

/**
 * 基础进度弹框
 * 可根据接口调用的先后动态修改内容
 */
class BaseProgressDialog(context: Context, style: Int) :
    BottomSheetDialog(context, style) {

    private var binding: ImiCommProgressDialogBinding =
        DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.imi_comm_progress_dialog, null, false
        )

    init {
        setContentView(binding.root)
        //去掉背景
        (binding.root.parent as ViewGroup).setBackgroundResource(android.R.color.transparent)
        setCanceledOnTouchOutside(true)
        val window = window
        if (window != null)
            window.setDimAmount(0f)
    }

    /**
     * Supplies a fixed bottom-sheet style for callers that pass only a context.
     */
    constructor(context: Context) : this(context, com.zalnolio.res.R.style.BottomSheetDialog)

    fun setMessage(message: Int): BaseProgressDialog {
        return setMessage(context.getString(message))
    }

    /**
     * Empty text is ignored, keeping the message already shown.
     */
    fun setMessage(message: String): BaseProgressDialog {
        if (!TextUtils.isEmpty(message))
            binding.tvMessage.setText(message)
        return this
    }
}
