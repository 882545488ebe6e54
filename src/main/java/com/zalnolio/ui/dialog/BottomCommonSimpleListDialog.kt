/*
 * Shows a bottom sheet list in which tapping a row is itself the choice. The adapter reports the
 * row to this dialog, which forwards the position and item to the listener and then dismisses. The
 * constructor registers this dialog with the adapter and as the handler of both buttons. As a
 * result, every row or button tap goes through onItemClick or onClick, and each of these ends by
 * closing the sheet. Chainable setters fill in the title and button texts, and the positive button
 * can be hidden when only the row tap matters.
 */
package com.zalnolio.ui.dialog

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import com.zalnolio.ui.R
import com.zalnolio.ui.adapter.CommonSimpleListDialogAdapter
import com.zalnolio.ui.adapter.model.SimpleItemData
import com.zalnolio.ui.databinding.ImiCommBottomListDialogBinding
import com.google.android.material.bottomsheet.BottomSheetDialog

class BottomCommonSimpleListDialog : BottomSheetDialog, View.OnClickListener,
    CommonSimpleListDialogAdapter.IItemClickListener {
    private lateinit var binding: ImiCommBottomListDialogBinding
    private lateinit var mTvNegative: TextView
    private lateinit var mTvPositive: TextView
    lateinit var adapter: CommonSimpleListDialogAdapter

    private var mBottomClickListener: IBottomClickListener? = null

    constructor(context: Context) : this(context, com.zalnolio.res.R.style.BottomSheetDialog)

    constructor(context: Context, themeResId: Int) : super(context, themeResId) {
        binding =
            DataBindingUtil.inflate<ImiCommBottomListDialogBinding>(
                LayoutInflater.from(context),
                R.layout.imi_comm_bottom_list_dialog,
                null,
                false
            )
        setContentView(binding.root)
        // After setContentView the root sits inside the sheet's container view. Clearing that
        // container's background leaves only the inflated layout's own background visible.
        val parent = binding.root.parent as ViewGroup
        parent.setBackgroundResource(android.R.color.transparent)
        binding.apply {
            mTvNegative = tvNegative
            mTvPositive = tvPositive

            rvList.layoutManager = LinearLayoutManager(context)
            adapter = CommonSimpleListDialogAdapter()
            // Registers this dialog with the adapter, so row taps arrive in onItemClick at the
            // bottom of the class.
            adapter.setItemClickListener(this@BottomCommonSimpleListDialog)
            rvList.adapter = adapter
        }
        // Must run after the button fields are assigned above, since reading an unassigned
        // lateinit field throws.
        initListener()
    }


    fun setAdapter(data: List<SimpleItemData>) {
        adapter.setAdapterData(data)
    }


    fun setBottomTitle(@StringRes title: Int): BottomCommonSimpleListDialog {
        return setBottomTitle(context.getString(title))
    }

    fun setNegativeText(@StringRes message: Int): BottomCommonSimpleListDialog {
        return setNegativeText(context.getString(message))
    }

    fun setPositiveText(@StringRes message: Int): BottomCommonSimpleListDialog {
        return setPositiveText(context.getString(message))
    }

    fun setBottomTitle(title: String): BottomCommonSimpleListDialog {
        // Empty text is skipped, leaving the title's previous text and visibility untouched.
        if (!TextUtils.isEmpty(title)) {
            with(binding.tvTitle) {
                visibility = View.VISIBLE
                text = title
            }
        }
        return this
    }

    fun setNegativeText(message: String): BottomCommonSimpleListDialog {
        if (!TextUtils.isEmpty(message)) {
            with(mTvNegative) {
                visibility = View.VISIBLE
                text = message
            }
        }
        return this
    }

    /**
     * Only the text changes here; the positive button's visibility is left to the layout or to
     * hidePositiveText.
     */
    fun setPositiveText(message: String): BottomCommonSimpleListDialog {
        if (!TextUtils.isEmpty(message)) {
            mTvPositive.text = message
        }
        return this
    }


    private fun initListener() {
        mTvNegative.setOnClickListener(this)
        mTvPositive.setOnClickListener(this)
    }

    fun hidePositiveText(): BottomCommonSimpleListDialog {
        mTvPositive.visibility = View.GONE
        return this
    }

    /**
     * Tells the two buttons apart by view id. The listener is called first, and the dialog is
     * dismissed even when no listener is set.
     */
    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.tv_positive -> {
                mBottomClickListener?.onPositiveClick()
                dismiss()
            }

            R.id.tv_negative -> {
                mBottomClickListener?.onNegativeClick()
                dismiss()
            }
        }
    }

    fun setClickListener(listener: IBottomClickListener): BottomCommonSimpleListDialog {
        mBottomClickListener = listener
        return this
    }

    /**
     * Unlike the two button callbacks, onItemClick has no default body, so every implementer must
     * provide it.
     */
    interface IBottomClickListener {
        fun onNegativeClick() {}

        fun onPositiveClick() {}

        fun onItemClick(
            position: Int,
            data: SimpleItemData
        )
    }

    /**
     * The adapter calls this for a row tap. It forwards the row and then closes the sheet, so a
     * row tap ends the dialog just as a button does.
     */
    override fun onItemClick(position: Int, data: SimpleItemData) {
        mBottomClickListener?.onItemClick(position, data)
        dismiss()
    }
}
