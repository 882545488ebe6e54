/*
 * Shows a bottom sheet with an optional title, a scrolling list backed by CommonListDialogAdapter,
 * and negative and positive buttons. The positive tap hands back the adapter's selected item. The
 * constructor inflates the layout, attaches the adapter and makes this dialog the click handler of
 * both buttons. The chainable setters then fill in the texts before show. A button tap calls the
 * listener, if one is set, and then dismisses the dialog.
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
import com.zalnolio.ui.adapter.CommonListDialogAdapter
import com.zalnolio.ui.adapter.model.ItemData
import com.zalnolio.ui.databinding.ImiCommBottomListDialogBinding
import com.google.android.material.bottomsheet.BottomSheetDialog

class BottomCommonListSelectDialog : BottomSheetDialog, View.OnClickListener {
    private lateinit var binding: ImiCommBottomListDialogBinding
    private lateinit var mTvNegative: TextView
    private lateinit var mTvPositive: TextView
    lateinit var adapter: CommonListDialogAdapter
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
            adapter = CommonListDialogAdapter()
            rvList.adapter = adapter
        }
        // Must run after the button fields are assigned above, because reading an unassigned
        // lateinit field throws.
        initListener()
    }


    fun setAdapter(data: List<ItemData>) {
        adapter.setAdapterData(data)
    }


    /**
     * Resolves the resource and delegates to the String overload, so the empty-text rule there
     * applies too.
     */
    fun setBottomTitle(@StringRes title: Int): BottomCommonListSelectDialog {
        return setBottomTitle(context.getString(title))
    }

    fun setNegativeText(@StringRes message: Int): BottomCommonListSelectDialog {
        return setNegativeText(context.getString(message))
    }

    fun setPositiveText(@StringRes message: Int): BottomCommonListSelectDialog {
        return setPositiveText(context.getString(message))
    }

    fun setBottomTitle(title: String): BottomCommonListSelectDialog {
        // An empty title is skipped, so the view keeps its previous text and visibility; passing
        // an empty string cannot hide it.
        if (!TextUtils.isEmpty(title)) {
            with(binding.tvTitle) {
                visibility = View.VISIBLE
                text = title
            }
        }
        return this
    }

    fun setNegativeText(message: String): BottomCommonListSelectDialog {
        if (!TextUtils.isEmpty(message)) {
            with(mTvNegative) {
                visibility = View.VISIBLE
                text = message
            }
        }
        return this
    }

    /**
     * Unlike the negative setter, this never touches visibility, so the button shows as the layout
     * declares it.
     */
    fun setPositiveText(message: String): BottomCommonListSelectDialog {
        if (!TextUtils.isEmpty(message)) {
            mTvPositive.text = message
        }
        return this
    }


    private fun initListener() {
        mTvNegative.setOnClickListener(this)
        mTvPositive.setOnClickListener(this)
    }

    fun hideNegativeText(): BottomCommonListSelectDialog {
        mTvNegative.visibility = View.GONE
        return this
    }

    /**
     * Both buttons share this handler and are told apart by view id. The listener receives the
     * adapter's current selection, which is nullable, and the dialog closes afterwards even when
     * no listener is set.
     */
    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.tv_positive -> {
                mBottomClickListener?.onPositiveClick(adapter.selectedItemData)
                dismiss()
            }

            R.id.tv_negative -> {
                mBottomClickListener?.onNegativeClick()
                dismiss()
            }
        }
    }

    fun setClickListener(listener: IBottomClickListener): BottomCommonListSelectDialog {
        mBottomClickListener = listener
        return this
    }

    /**
     * Both callbacks have empty default bodies, so an implementer overrides only what it needs.
     */
    interface IBottomClickListener {
        fun onNegativeClick() {}

        fun onPositiveClick(data: ItemData?) {}
    }
}
