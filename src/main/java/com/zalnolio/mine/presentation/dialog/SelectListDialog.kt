/*
 * A bottom sheet shows a list of SelectItemDataModel rows and reports the user's choice through
 * IBottomClickListener. setAdapterData loads the list and picks single or multi selection. In
 * single mode, taps go through the adapter's setChecked, and onChecked copies that state into each
 * model. In multi mode, taps flip each model's checked flag directly. The setters return the
 * dialog so titles and buttons can be chained before showing it, and each button forwards to the
 * listener and then dismisses.
 */
package com.zalnolio.mine.presentation.dialog

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.databinding.DataBindingUtil
import com.zalnolio.base.utils.ToastUtil
import com.zalnolio.mine.R
import com.zalnolio.mine.databinding.ItemSelectListBinding
import com.zalnolio.mine.databinding.SelectListDialogBinding
import com.zalnolio.mine.presentation.model.SelectItemDataModel
import com.zalnolio.rv.utils.bindingAdapter
import com.zalnolio.rv.utils.linear
import com.zalnolio.rv.utils.setup
import com.google.android.material.bottomsheet.BottomSheetDialog

class SelectListDialog(context: Context, themeResId: Int) : BottomSheetDialog(context, themeResId),
    View.OnClickListener {

    constructor(context: Context) : this(context, com.zalnolio.res.R.style.BottomSheetDialog)

    private val binding: SelectListDialogBinding =
        DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.select_list_dialog, null, false)

    private var mBottomClickListener: IBottomClickListener? = null

    //取消按钮
    private val mTvNegative = binding.tvNegative

    //确定按钮
    private val mTvPositive = binding.tvPositive

    init {
        setContentView(binding.root)
        (binding.root.parent as ViewGroup).setBackgroundResource(android.R.color.transparent)
        binding.rvList.linear().setup {
            addType<SelectItemDataModel>(R.layout.item_select_list)
            onBind {
                val bind = getBinding<ItemSelectListBinding>()
                val model = getModel<SelectItemDataModel>()
                // For example, content "Test" with envCode "uat" shows "Test(uat环境)"; a null or
                // empty code adds nothing.
                bind.itemNameText.text = model.content + getCodeEnv(model.envCode)
                bind.selectIcon.isSelected = model.checked
            }
            // Runs when the adapter changes a position's checked state, such as through
            // setChecked; it stores the state on the model and rebinds the row so the icon
            // follows.
            onChecked { position, checked, _ ->
                getModel<SelectItemDataModel>(position).checked = checked
                notifyItemChanged(position)
            }
            onClick(R.id.cl_item) {
                // In single mode a tap on the already checked row is ignored, so the current
                // choice can only move to another row, never be cleared.
                if (singleMode) {
                    val checked = getModel<SelectItemDataModel>().checked
                    if (checked) {
                        return@onClick
                    }
                    setChecked(layoutPosition, !checked)
                } else {
                    // Multi mode skips the adapter's checked tracking and keeps state only in the
                    // models, which is why the positive button hands back the whole list instead
                    // of getCheckedModels.
                    getModel<SelectItemDataModel>().checked = !getModel<SelectItemDataModel>().checked
                    notifyItemChanged(layoutPosition)
                }
            }
        }.models = listOf<SelectItemDataModel>()
        initListener()
    }

    private fun getCodeEnv(codeEnv: String?): String {
        return if (!codeEnv.isNullOrEmpty()) {
            "($codeEnv" + "环境)"
        } else ""
    }

    private fun initListener() {
        mTvNegative.setOnClickListener(this)
        mTvPositive.setOnClickListener(this)
        binding.tvInputServer.setOnClickListener(this)
    }

    /**
     * The resource overloads resolve the text and defer to the String versions, so an empty string
     * leaves the view unchanged.
     */
    fun setBottomTitle(@StringRes title: Int): SelectListDialog {
        return setBottomTitle(context.getString(title))
    }

    fun setNegativeText(@StringRes message: Int): SelectListDialog {
        return setNegativeText(context.getString(message))
    }

    fun setPositiveText(@StringRes message: Int): SelectListDialog {
        return setPositiveText(context.getString(message))
    }

    fun setBottomTitle(title: String): SelectListDialog {
        if (!TextUtils.isEmpty(title)) {
            val tvTitle = binding.tvTitle
            tvTitle.visibility = View.VISIBLE
            tvTitle.text = title
        }
        return this
    }

    fun setNegativeText(message: String): SelectListDialog {
        if (!TextUtils.isEmpty(message)) {
            mTvNegative.visibility = View.VISIBLE
            mTvNegative.text = message
        }
        return this
    }

    /**
     * Unlike the title and negative button, this never changes visibility; the positive button
     * keeps what the layout gives it.
     */
    fun setPositiveText(message: String): SelectListDialog {
        if (!TextUtils.isEmpty(message)) {
            mTvPositive.text = message
        }
        return this
    }

    fun hideNegativeText(): SelectListDialog {
        mTvNegative.visibility = View.GONE
        return this
    }

    override fun onClick(v: View?) {
        // The not-null assertion holds because this listener is registered only on the three views
        // in initListener.
        when (v!!.id) {
            R.id.tv_positive -> {
                if (binding.rvList.bindingAdapter.singleMode) {
                    // Only the first checked model is passed on; with none checked the dialog
                    // stays open and asks for a choice.
                    if (binding.rvList.bindingAdapter.getCheckedModels<SelectItemDataModel>().isNotEmpty()) {
                        mBottomClickListener?.onPositiveClick(
                            binding.rvList.bindingAdapter.getCheckedModels<SelectItemDataModel>()[0]
                        )
                        dismiss()
                    } else {
                        ToastUtil.shortToast("请选择一项")
                    }
                } else {
                    // Every model is passed, checked or not, and the dialog closes even when
                    // nothing is checked.
                    mBottomClickListener?.onPositiveClickList(
                        binding.rvList.bindingAdapter.models as List<SelectItemDataModel>
                    )
                    dismiss()
                }
            }

            R.id.tv_negative -> {
                mBottomClickListener?.onNegativeClick()
                dismiss()
            }

            R.id.tv_input_server -> {
                mBottomClickListener?.onInputServer()
                dismiss()
            }
        }
    }

    /**
     * The order matters: models, then mode, then defaults, so setChecked works on the new list
     * under the requested mode.
     */
    fun setAdapterData(data: List<SelectItemDataModel>, isSingleMode: Boolean = true) {
        binding.rvList.bindingAdapter.models = data
        binding.rvList.bindingAdapter.singleMode = isSingleMode
        data.forEachIndexed { index, selectItemDataModel ->
            if (selectItemDataModel.isDefault) {
                binding.rvList.bindingAdapter.setChecked(index, true)
            }
        }
    }

    fun setClickListener(listener: IBottomClickListener): SelectListDialog {
        mBottomClickListener = listener
        return this
    }

    fun showInputServer(): SelectListDialog {
        binding.tvInputServer.visibility = View.VISIBLE
        return this
    }

    /**
     * Every method has an empty default, so a listener overrides only what it needs:
     * onPositiveClick for single mode, onPositiveClickList for multi mode.
     */
    interface IBottomClickListener {
        fun onNegativeClick() {}
        fun onPositiveClick(data: SelectItemDataModel?) {}
        fun onPositiveClickList(data: List<SelectItemDataModel>?) {}
        fun onInputServer() {}
    }
}
