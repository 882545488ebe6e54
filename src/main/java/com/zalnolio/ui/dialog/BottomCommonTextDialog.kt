/*
 * Shows a bottom sheet with an optional top image, title and message, and a cancel/confirm button
 * pair laid out side by side or stacked. The layout holds both button pairs. The main constructor
 * hides the pair the orientation does not use and points the two button fields at the other pair.
 * Every later setter and the click handler therefore work on whichever pair is visible. The other
 * constructors supply the shared style and HORIZONTAL orientation as defaults. Chainable setters
 * change the content before show, and a button tap calls the listener, then dismisses.
 */
package com.zalnolio.ui.dialog

import android.content.Context
import android.text.SpannableString
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.databinding.DataBindingUtil
import com.zalnolio.ui.R
import com.zalnolio.ui.databinding.ImiCommBottomTextDialogBinding
import com.google.android.material.bottomsheet.BottomSheetDialog

class BottomCommonTextDialog : BottomSheetDialog, View.OnClickListener {
    private lateinit var binding: ImiCommBottomTextDialogBinding
    private lateinit var mTvNegative: TextView
    private lateinit var mTvPositive: TextView

    private var mBottomClickListener: IBottomClickListener? = null

    /**
     * Defaults to side-by-side buttons, then passes through the next constructor, which adds the
     * shared BottomSheetDialog style from the res module.
     */
    constructor(context: Context) : this(context, BottomButtonOrientation.HORIZONTAL)

    constructor(context: Context, orientation: BottomButtonOrientation) : this(
        context,
        com.zalnolio.res.R.style.BottomSheetDialog,
        orientation
    )

    constructor(context: Context, themeResId: Int) : this(
        context,
        themeResId, BottomButtonOrientation.HORIZONTAL
    )

    constructor(
        context: Context,
        themeResId: Int,
        orientation: BottomButtonOrientation
    ) : super(
        context,
        themeResId
    ) {
        binding = DataBindingUtil.inflate<ImiCommBottomTextDialogBinding>(
            LayoutInflater.from(context),
            R.layout.imi_comm_bottom_text_dialog,
            null,
            false
        )
        setContentView(binding.root)
        // After setContentView the root sits inside the sheet's container view. Clearing that
        // container's background leaves only the inflated layout's own background visible.
        val parent = binding.root.parent as ViewGroup
        parent.setBackgroundResource(android.R.color.transparent)
        binding.apply {
            // For example, VERTICAL hides both horizontal views, and mTvNegative becomes
            // tvNegative; HORIZONTAL does the reverse.
            if (orientation == BottomButtonOrientation.VERTICAL) {
                tvHorizontalNegative.visibility = View.GONE
                tvHorizontalPositive.visibility = View.GONE
            } else {
                tvNegative.visibility = View.GONE
                tvPositive.visibility = View.GONE
            }
            mTvNegative =
                if (orientation == BottomButtonOrientation.VERTICAL) tvNegative else tvHorizontalNegative
            mTvPositive =
                if (orientation == BottomButtonOrientation.VERTICAL) tvPositive else tvHorizontalPositive
            // Forces the chosen pair visible, whatever the layout declared for it.
            mTvNegative.visibility = View.VISIBLE
            mTvPositive.visibility = View.VISIBLE

            // Tapping outside the sheet cancels it, and no IBottomClickListener callback runs in
            // that case.
            this@BottomCommonTextDialog.setCanceledOnTouchOutside(true)
        }

        // Must run after the button fields are assigned above, since reading an unassigned
        // lateinit field throws.
        initListener()
    }

    fun setBottomTitle(@StringRes title: Int): BottomCommonTextDialog {
        return setBottomTitle(context.getString(title))
    }

    fun setMessage(@StringRes message: Int): BottomCommonTextDialog {
        return setMessage(context.getString(message))
    }

    fun setNegativeText(@StringRes message: Int): BottomCommonTextDialog {
        return setNegativeText(context.getString(message))
    }

    fun setPositiveText(@StringRes message: Int): BottomCommonTextDialog {
        return setPositiveText(context.getString(message))
    }

    fun setBottomTitle(title: String): BottomCommonTextDialog {
        if (!TextUtils.isEmpty(title)) {
            with(binding.tvTitle) {
                visibility = View.VISIBLE
                text = title
            }
        }
        return this
    }

    /**
     * Only the text is set, never visibility. An empty string leaves the previous message in
     * place.
     */
    fun setMessage(message: String): BottomCommonTextDialog {
        if (!TextUtils.isEmpty(message)) {
            with(binding.tvMessage) {
                text = message
            }
        }
        return this
    }

    fun setNegativeText(message: String): BottomCommonTextDialog {
        if (!TextUtils.isEmpty(message)) {
            with(mTvNegative) {
                visibility = View.VISIBLE
                text = message
            }
        }
        return this
    }

    /**
     * Changes only the text; the positive button stays visible as the constructor left it.
     */
    fun setPositiveText(message: String): BottomCommonTextDialog {
        if (!TextUtils.isEmpty(message)) {
            mTvPositive.text = message
        }
        return this
    }

    /**
     * LinkMovementMethod lets ClickableSpans in the text react to taps. The String overload leaves
     * the movement method unchanged.
     */
    fun setMessage(spannableString: SpannableString): BottomCommonTextDialog {
        if (!TextUtils.isEmpty(spannableString)) {
            with(binding.tvMessage) {
                movementMethod = LinkMovementMethod.getInstance()
                text = spannableString
            }
        }
        return this
    }


    private fun initListener() {
        mTvNegative.setOnClickListener(this)
        mTvPositive.setOnClickListener(this)
    }

    /**
     * Hides the title even after setBottomTitle showed it; a later setBottomTitle with non-empty
     * text shows it again.
     */
    fun hideBottomTitle(): BottomCommonTextDialog {
        binding.tvTitle.visibility = View.GONE
        return this
    }

    fun hideNegativeText(): BottomCommonTextDialog {
        mTvNegative.visibility = View.GONE
        return this
    }

    /**
     * Matches the ids of both pairs because either pair may be the one wired in initListener. The
     * listener is called first, and the dialog is dismissed even when no listener is set.
     */
    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.tv_horizontal_positive, R.id.tv_positive -> {
                mBottomClickListener?.onPositiveClick()
                dismiss()
            }

            R.id.tv_horizontal_negative, R.id.tv_negative -> {
                mBottomClickListener?.onNegativeClick()
                dismiss()
            }
        }
    }

    fun setClickListener(listener: IBottomClickListener): BottomCommonTextDialog {
        mBottomClickListener = listener
        return this
    }

    interface IBottomClickListener {
        fun onNegativeClick() {}

        fun onPositiveClick() {}
    }

    /**
     * Chosen only through a constructor; no method switches the button layout afterwards.
     */
    enum class BottomButtonOrientation {
        HORIZONTAL,
        VERTICAL
    }

    /**
     * Unlike the text setters, this has no empty check: it always shows the image view and sets
     * the given drawable.
     */
    fun setTopImage(@DrawableRes image: Int): BottomCommonTextDialog {
        with(binding.ivTopImage) {
            visibility = View.VISIBLE
            setImageResource(image)
        }
        return this
    }
}
