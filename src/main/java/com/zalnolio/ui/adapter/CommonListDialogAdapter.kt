/*
 * RecyclerView adapter for a single-choice list shown in a dialog. setAdapterData replaces the
 * rows. Each row shows its text, and a selected row also sets its text to the selected state and
 * shows the check image. A click clears the flag on every item, marks the clicked item, redraws
 * all rows and stores that item in selectedItemData so the caller can read the choice afterwards.
 */
package com.zalnolio.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.zalnolio.ui.R
import com.zalnolio.ui.adapter.model.ItemData
import com.zalnolio.ui.databinding.ImiCommonListDialogSelecterItemBinding

class CommonListDialogAdapter : RecyclerView.Adapter<CommonListDialogAdapter.ViewHolder>() {

    private val _data = mutableListOf<ItemData>()
    /**
     * Only a row click sets this. It stays null even if an item arrives with isSelected already
     * true.
     */
    var selectedItemData: ItemData? = null
        private set

    inner class ViewHolder(binding: ImiCommonListDialogSelecterItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        val tvContent: AppCompatTextView = binding.tvContent
        val ivImage: AppCompatImageView = binding.ivSelected

        fun bind(data: ItemData) {
            tvContent.text = data.content
            tvContent.isSelected = data.isSelected
            ivImage.visibility = if (data.isSelected) View.VISIBLE else View.GONE
            // The listener is set again on each bind, so it always holds the item currently shown
            // in that row.
            itemView.setOnClickListener {
                // Clearing has to come before marking so that exactly one item stays selected. For
                // example, with A selected, clicking B clears A, marks B, and the redraw shows the
                // image only on B.
                resetData()
                data.isSelected = true
                // Every row is refreshed because the position of the row selected before is not
                // tracked.
                notifyDataSetChanged()
                selectedItemData = data
            }
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(_data[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = DataBindingUtil.inflate<ImiCommonListDialogSelecterItemBinding>(
            LayoutInflater.from(parent.context),
            R.layout.imi_common_list_dialog_selecter_item,
            parent,
            false
        )
        return ViewHolder(binding)
    }

    private fun resetData() {
        if (_data.isNotEmpty()) {
            // The flags are changed on the caller's own ItemData objects.
            _data.forEach {
                it.isSelected = false
            }
        }
    }

    override fun getItemCount(): Int {
        return _data.size
    }

    fun setAdapterData(items: List<ItemData>) {
        // Only references are copied. Later changes to the caller's list do not reach the adapter,
        // but changes to the flags are shared with the caller's items.
        _data.clear()
        _data.addAll(items)
        notifyDataSetChanged()
    }
}
