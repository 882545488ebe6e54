/*
 * RecyclerView adapter for a plain text list shown in a dialog. It keeps no selection and only
 * reports clicks. setAdapterData replaces the contents and redraws them. onBindViewHolder passes
 * the row index and item to bind, which sets the text and a click handler. That handler forwards
 * both values to the one listener given to setItemClickListener. Clicks made before a listener is
 * set do nothing.
 */
package com.zalnolio.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.zalnolio.ui.R
import com.zalnolio.ui.adapter.model.SimpleItemData
import com.zalnolio.ui.databinding.ImiCommonSimpleListDialogitemBinding

class CommonSimpleListDialogAdapter : RecyclerView.Adapter<CommonSimpleListDialogAdapter.ViewHolder>() {

    private val _data = mutableListOf<SimpleItemData>()
    /**
     * Holds a single listener, and each call to setItemClickListener replaces the previous one.
     */
    private var listener: IItemClickListener? = null

    inner class ViewHolder(binding: ImiCommonSimpleListDialogitemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        val tvContent: AppCompatTextView = binding.tvContent

        /**
         * The position is fixed when the row is bound. For example, the third row reports 2 until
         * it is bound again.
         */
        fun bind(position: Int, data: SimpleItemData) {
            tvContent.text = data.content
            itemView.setOnClickListener {
                // The listener is read when the click happens, so a listener set after binding is
                // still used.
                listener?.onItemClick(position, data)
            }
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(position, _data[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = DataBindingUtil.inflate<ImiCommonSimpleListDialogitemBinding>(
            LayoutInflater.from(parent.context),
            R.layout.imi_common_simple_list_dialogitem,
            parent,
            false
        )
        return ViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return _data.size
    }

    /**
     * The whole list is redrawn, so every row binds again and picks up its new index.
     */
    fun setAdapterData(items: List<SimpleItemData>) {
        _data.clear()
        _data.addAll(items)
        notifyDataSetChanged()
    }

    fun setItemClickListener(listener: IItemClickListener) {
        this.listener = listener
    }

    /**
     * Receives the zero-based index in the list together with the item that was clicked.
     */
    interface IItemClickListener {
        fun onItemClick(position: Int, data: SimpleItemData)
    }
}
