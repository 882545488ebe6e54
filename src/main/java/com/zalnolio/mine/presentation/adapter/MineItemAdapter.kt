/*
 * Feeds a fixed list of MineItem entries into a RecyclerView, one inflated mine_item row per entry
 * showing an icon, a title and an optional red dot. onCreateViewHolder creates each row and
 * onBindViewHolder fills it. A click on a row reports the row's position and item to the one
 * listener set through setOnItemClickListener.
 */
package com.zalnolio.mine.presentation.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.zalnolio.mine.R
import com.zalnolio.mine.presentation.model.MineItem

class MineItemAdapter(val data: List<MineItem>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    interface OnItemClickListener {
        fun onItemClick(position: Int, item: MineItem)
    }

    inner class MineItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val iconView: ImageView = view.findViewById(R.id.mine_item_icon)
        val titleView: TextView = view.findViewById(R.id.mine_item_title)
        val ivRedPoint: ImageView = view.findViewById(R.id.iv_red_point)

        fun bind(model: MineItem) {
            iconView.setImageResource(model.icon)
            titleView.text = model.title
            // Both branches set visibility because recycled holders keep the last item's state.
            // GONE also frees the dot's space.
            if (model.redPoint) {
                ivRedPoint.visibility = View.VISIBLE
            } else {
                ivRedPoint.visibility = View.GONE
            }
        }
    }

    private var listener: OnItemClickListener? = null

    override fun getItemCount(): Int = data.size

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        if (holder is MineItemViewHolder) {
            holder.bind(data[position])
        }
        // The position is read from the holder when the click happens rather than taken from the
        // bind parameter, so a row that has moved reports its current entry. Without a listener
        // the click does nothing.
        holder.itemView.setOnClickListener {
            val pos = holder.adapterPosition
            val item = data[pos]
            listener?.onItemClick(pos, item)
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.mine_item, parent, false)
        return MineItemViewHolder(view)
    }

    fun setOnItemClickListener(listener: OnItemClickListener) {
        this.listener = listener
    }
}
