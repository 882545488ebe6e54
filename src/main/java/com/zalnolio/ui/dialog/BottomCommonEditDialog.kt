/*
 * Shows a bottom-anchored dialog with one text field, a title and two action views, and hands the
 * trimmed input to a listener when the confirming view is clicked. The init block inflates the
 * layout, pins the window to the bottom and wires a text watcher. The watcher checks the input
 * length against maxLength, swaps the field's background and shows errorMessage in the view bound
 * as negativeButton. showErrorMessage raises a flag that keeps a caller-supplied error visible
 * while the field is empty. show() widens the window and requests the soft keyboard after a delay,
 * and dismiss() hides the keyboard before closing.
 */
package com.zalnolio.ui.dialog

import android.app.Dialog
import android.content.Context
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import com.zalnolio.ui.R
import com.zalnolio.ui.databinding.ImiCommBottomEditDialogBinding
import java.util.Timer
import java.util.TimerTask

/**
 * 编辑框界面
 */
class BottomCommonEditDialog(context: Context, themeId: Int) : Dialog(context, themeId),
    View.OnClickListener {
    private val binding: ImiCommBottomEditDialogBinding =
        DataBindingUtil.inflate<ImiCommBottomEditDialogBinding>(
            LayoutInflater.from(context),
            R.layout.imi_comm_bottom_edit_dialog,
            null,
            false
        )
    private var mTvNegative: TextView
    private var mTvPositive: TextView
    private var mBottomClickListener: IBottomClickListener? = null
    /**
     * This is the character limit checked in afterTextChanged. It is read only there, so a change
     * through setMaxLength takes effect on the next edit.
     */
    private var maxLength: Int = 20
    /**
     * Holds the text shown when input exceeds maxLength. It stays empty until setErrorMessage or
     * showErrorMessage gives it text.
     */
    private var errorMessage: String = ""
    /**
     * Set by showErrorMessage and cleared by the next edit that leaves text in the field. While it
     * is true, the watcher does not hide the error.
     */
    private var isForceShowErrMsg = false

    @JvmOverloads
    constructor(context: Context) : this(context, com.zalnolio.res.R.style.BottomSheetDialog)

    fun setBottomEditHint(hintContent: Int): BottomCommonEditDialog {
        return setBottomEditHint(context.getString(hintContent))
    }


    fun setBottomTitle(title: Int): BottomCommonEditDialog {
        return setBottomTitle(context.getString(title))
    }

    fun setErrorMessage(message: Int): BottomCommonEditDialog {
        return setErrorMessage(context.getString(message))
    }

    fun setNegativeText(message: Int): BottomCommonEditDialog {
        return setNegativeText(context.getString(message))
    }

    fun setPositiveText(message: Int): BottomCommonEditDialog {
        return setPositiveText(context.getString(message))
    }

    fun setBottomEditHint(hintContent: String): BottomCommonEditDialog {
        if (!TextUtils.isEmpty(hintContent))
            binding.etContent.hint = hintContent
        return this
    }


    /**
     * Besides setting the text, this forces the view visible. An empty title changes neither the
     * text nor the visibility.
     */
    fun setBottomTitle(title: String): BottomCommonEditDialog {
        if (!TextUtils.isEmpty(title)) {
            binding.messageText.setVisibility(View.VISIBLE)
            binding.messageText.text = title
        }
        return this
    }

    /**
     * Only stores the text. The watcher displays it later, once the input grows past maxLength.
     */
    fun setErrorMessage(message: String): BottomCommonEditDialog {
        if (!TextUtils.isEmpty(message))
            errorMessage = message
        return this
    }

    fun setNegativeText(message: String): BottomCommonEditDialog {
        if (!TextUtils.isEmpty(message)) {
            mTvNegative.setVisibility(View.VISIBLE)
            mTvNegative.text = message
        }
        return this
    }

    fun setPositiveText(message: String): BottomCommonEditDialog {
        if (!TextUtils.isEmpty(message))
            mTvPositive.text = message
        return this
    }

    /**
     * 收起软键盘
     */
    private fun hideSoftInput() {
        if (binding.etContent != null) {
            val imm: InputMethodManager =
                context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(binding.etContent.windowToken, 0)
        }
    }

    /**
     * 确定取消点击事件的监听
     */
    interface IBottomClickListener {
        fun onPositiveClick(editContent: String) {
        }

        fun onNegativeClick() {
        }
    }

    private fun initListener() {
        binding.etContent.addTextChangedListener(object : TextWatcher {

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // Example with maxLength 20. At 21 characters, the watcher shows errorMessage with the
            // error background and disables titleText. At 5 characters, it restores the normal
            // background, clears and hides the error, and enables titleText. At 0 characters,
            // titleText is disabled, and a forced error stays visible because the flag is still
            // set.
            override fun afterTextChanged(s: Editable?) {
                if (s != null && s.toString().length != 0) {
                    isForceShowErrMsg = false
                }
                if (s != null && s.toString().length > maxLength) {
                    binding.negativeButton.setText(errorMessage)
                    binding.negativeButton.visibility = View.VISIBLE
                    binding.etContent.setBackgroundResource(com.zalnolio.res.R.drawable.imi_common_edit_dialog_edittext_error_bg)
                } else if (!isForceShowErrMsg) {
                    binding.etContent.setBackgroundResource(com.zalnolio.res.R.drawable.imi_common_edit_dialog_edittext_bg)
                    binding.negativeButton.text = ""
                    binding.negativeButton.visibility = View.GONE
                }
                // titleText is the view held as mTvPositive, so the confirm action is enabled only
                // for lengths 1 through maxLength.
                binding.titleText.setEnabled(
                    s != null && s.toString().length != 0 && s.toString().length <= maxLength
                )
            }
        })
        mTvNegative.setOnClickListener(this)
        mTvPositive.setOnClickListener(this)
    }

    /**
     * 唤起软键盘
     */
    private fun showSoftInput() {
        if (binding.etContent != null) {
            // The keyboard request runs once, on a Timer thread 200 ms later, rather than directly
            // inside show(). The task cancels its own timer afterward so the timer thread ends.
            val timer = Timer()
            timer.schedule(object : TimerTask() {
                override fun run() {
                    val imm: InputMethodManager =
                        context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.showSoftInput(binding.etContent, InputMethodManager.SHOW_FORCED)
                    timer.cancel()
                }
            }, 200)
        }
    }

    /**
     * 增加输入类型
     */
    fun addInputType(type: Int?): BottomCommonEditDialog {
        if (type != null) {
            binding.etContent.addInputType(type)
        }
        return this
    }

    /**
     * 隐藏的时候收起软键盘
     */
    override fun dismiss() {
        // The keyboard is hidden while the window token is still valid, before the superclass
        // removes the window.
        hideSoftInput()
        super.dismiss()
    }

    /**
     * 获取编辑的内容
     */
    fun getBottomEditContent(): String {
        return binding.etContent.text.toString()
    }

    override fun onClick(v: View?) {
        // Starts at 0 so a null view matches neither button id and the click is ignored.
        var viewId: Int? = 0
        if (v != null) {
            viewId = v.id
        }

        if (R.id.tv_positive == viewId) {
            if (mBottomClickListener != null)
                // The listener receives trimmed text, while getBottomEditContent returns the
                // untrimmed text.
                mBottomClickListener!!.onPositiveClick(binding.etContent.text.toString().trim())
            dismiss()
        } else if (R.id.tv_negative == viewId) {
            if (mBottomClickListener != null)
                mBottomClickListener!!.onNegativeClick()
            dismiss()
        }
    }

    /**
     * 设置编辑框内容
     */
    fun setBottomEditText(editTextContent: String): BottomCommonEditDialog {
        // The cursor is moved to the end of the inserted text. Empty input leaves the field
        // untouched.
        if (!TextUtils.isEmpty(editTextContent)) {
            binding.etContent.setText(editTextContent)
            binding.etContent.setSelection(editTextContent.length)
        }
        return this
    }

    fun setClickListener(listener: IBottomClickListener): BottomCommonEditDialog {
        this.mBottomClickListener = listener
        return this
    }

    /**
     * 设置输入内容的正则表达式
     */
    fun setInputRegex(regex: String?): BottomCommonEditDialog {
        if (regex != null) {
            binding.etContent.setInputRegex(regex)
        }

        return this
    }

    /**
     * Unlike the other setters this returns nothing, so it cannot sit inside a call chain.
     */
    fun setMaxLength(maxLength: Int) {
        this.maxLength = maxLength
    }

    override fun show() {
        super.show()
        // Layout attributes are applied after super.show(). Full width, content height and a zero
        // vertical offset keep the dialog flush with the bottom edge.
        val window = window!!
        val layoutParams = window.attributes
        layoutParams.y = 0 //设置Dialog距离底部的距离
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT
        window.attributes = layoutParams
        showSoftInput()
    }

    /**
     * Shows the message at once and replaces errorMessage, so the same text is reused for
     * over-length input. The flag keeps it shown while the field stays empty.
     */
    fun showErrorMessage(message: String): BottomCommonEditDialog {
        if (!TextUtils.isEmpty(message)) {
            isForceShowErrMsg = true
            errorMessage = message
            binding.negativeButton.text = message
            binding.negativeButton.visibility = View.VISIBLE
        }
        return this
    }

    init {
        val window = window
        //设置生效，控制与底部的距离
        if (window != null)
            // Bottom gravity anchors the window to the bottom edge, and show() later sets its
            // width and height.
            window.setGravity(Gravity.BOTTOM)
        setContentView(binding.root)
        //去掉背景
        (binding.root.parent as ViewGroup).setBackgroundResource(android.R.color.transparent)

        //取消/确定
        mTvNegative = binding.positiveButton
        // The action views are cached before initListener registers this dialog as their click
        // listener.
        mTvPositive = binding.titleText
        //点击事件监听
        initListener()
    }
}
