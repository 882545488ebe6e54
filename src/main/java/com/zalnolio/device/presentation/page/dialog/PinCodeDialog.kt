/*
 * Shows a bottom-anchored dialog that cannot be cancelled, collects a PIN through a
 * VerificationCodeView and reports it to an IBottomClickListener. Callers chain the fluent setters
 * and setClickListener, then call show, which stretches the window to full width. A completed code
 * goes to onPositiveClick and the dialog dismisses. The negative button reports onNegativeClick
 * and dismisses.
 */
package com.zalnolio.device.presentation.page.dialog

import android.app.Dialog
import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.databinding.DataBindingUtil
import com.zalnolio.device.R
import com.zalnolio.device.databinding.DialogPinCodeBinding
import com.zalnolio.ui.widget.VerificationCodeView

class PinCodeDialog constructor(context: Context, themeResId: Int) : Dialog(context, themeResId),
    View.OnClickListener {
    private val binding: DialogPinCodeBinding
    private var mBottomClickListener: IBottomClickListener? = null
    private val mTvPositive: TextView
    private val mTvNegative: TextView
    private var code: String? = null
    private var isForceShowErrMsg = false

    /**
     * This secondary constructor applies the shared BottomSheetDialog style, so callers that pass
     * only a Context get the sheet appearance.
     */
    constructor(context: Context) : this(
        context = context,
        themeResId = com.zalnolio.res.R.style.BottomSheetDialog
    )

    init {

        // The layout is inflated with a null parent and gets one only after setContentView
        // attaches it, so the transparent-background cast below must come after that call or it
        // throws on null.
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.dialog_pin_code, null, false)
        window?.setGravity(Gravity.BOTTOM)
        setContentView(binding.root)
        (binding.root.parent as ViewGroup).setBackgroundResource(android.R.color.transparent)
        this.mTvNegative = binding.tvNegative
        this.mTvPositive = binding.tvPositive
        initListener()
        // With both flags off, back presses and outside taps cannot close the dialog; only the
        // buttons or a completed code do.
        setCanceledOnTouchOutside(false)
        setCancelable(false)
    }


    fun setBottomTitle(@StringRes title: Int): PinCodeDialog {
        return setBottomTitle(context.getString(title))
    }

    fun setContent(@StringRes content: Int): PinCodeDialog {
        return setContent(context.getString(content))
    }

    fun setErrorMessage(@StringRes message: Int): PinCodeDialog {
        return setErrorMessage(context.getString(message))
    }

    fun setNegativeText(@StringRes message: Int): PinCodeDialog {
        return setNegativeText(context.getString(message))
    }

    fun setPositiveText(@StringRes message: Int): PinCodeDialog {
        return setPositiveText(context.getString(message))
    }

    /**
     * Empty text is ignored and leaves the view as it was, while non-empty text also makes the
     * view visible. The other string setters follow the same rule, except setPositiveText, which
     * never changes visibility.
     */
    fun setBottomTitle(title: String): PinCodeDialog {
        if (!TextUtils.isEmpty(title)) {
            binding.tvTitle.visibility = View.VISIBLE
            binding.tvTitle.text = title
        }
        return this
    }

    fun setContent(content: String): PinCodeDialog {
        if (!TextUtils.isEmpty(content)) {
            binding.tvInputTips.visibility = View.VISIBLE
            binding.tvInputTips.text = content
        }
        return this
    }


    fun setErrorMessage(message: String): PinCodeDialog {
        if (!TextUtils.isEmpty(message)) {
            binding.tvErrorMessage.text = message
            binding.tvErrorMessage.visibility = View.VISIBLE
        }
        return this
    }


    fun setNegativeText(message: String): PinCodeDialog {
        if (!TextUtils.isEmpty(message)) {
            mTvNegative.visibility = View.VISIBLE
            mTvNegative.text = message
        }
        return this
    }

    fun setPositiveText(message: String): PinCodeDialog {
        if (!TextUtils.isEmpty(message)) {
            mTvPositive.text = message
        }
        return this
    }


    private fun initListener() {
        binding.verificationCodeView.setOnCodeFinishListener(object : VerificationCodeView.OnCodeFinishListener {
            // This fires when the code view reports completion. A null content leaves code null,
            // so the dialog stays open and the positive button cannot submit either.
            override fun onComplete(view: View, content: String?) {
                code = content

                if (code != null) {
                    mBottomClickListener?.onPositiveClick(code!!)
                    dismiss()
                }

            }

            override fun onTextChange(view: View, content: String?) {

            }

        })

        mTvNegative.setOnClickListener(this)
        mTvPositive.setOnClickListener(this)
    }

    /**
     * This is the only place the positive button's visibility changes.
     */
    fun hidePositiveText(): PinCodeDialog {
        mTvPositive.visibility = View.GONE
        return this
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            com.zalnolio.ui.R.id.tv_positive -> {
                // The null check means the button does nothing until onComplete has stored a
                // non-null code.
                if (code != null) {
                    mBottomClickListener?.onPositiveClick(code!!)
                    dismiss()
                }
            }

            com.zalnolio.ui.R.id.tv_negative -> {
                mBottomClickListener?.onNegativeClick();
                dismiss()
            }
        }
    }


    fun setClickListener(listener: IBottomClickListener): PinCodeDialog {
        mBottomClickListener = listener
        return this
    }

    /**
     * Both methods have empty default bodies, so implementers can override just one.
     */
    interface IBottomClickListener {
        fun onPositiveClick(codeContent: String) {
        }

        fun onNegativeClick() {

        }
    }

    /**
     * The attributes are applied after super.show(), once the window is shown. With BOTTOM
     * gravity, y = 0 keeps the sheet flush with the bottom edge, and MATCH_PARENT widens it to the
     * full screen.
     */
    override fun show() {
        super.show()

        window!!.apply {
            val attr = this.attributes
            attr.y = 0
            attr.width = WindowManager.LayoutParams.MATCH_PARENT
            attr.height = WindowManager.LayoutParams.WRAP_CONTENT
            this.setAttributes(attr)
        }

    }
}
