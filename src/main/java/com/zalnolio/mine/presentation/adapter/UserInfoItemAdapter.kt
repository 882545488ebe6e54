/*
 * Shows UserInfoItem entries in a RecyclerView and picks each row's layout from the entry's
 * viewType value: an icon row, a text row with or without an arrow, a header or a footer.
 * getItemViewType passes that value to onCreateViewHolder, which inflates the matching layout, and
 * onBindViewHolder then fills the holder from the entry. Click and long-click both look up the
 * entry again by the holder's position and pass it to listeners registered through the two
 * setters.
 */
package com.zalnolio.mine.presentation.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.zalnolio.base.ext.setOnThrottleClick
import com.zalnolio.mine.R
import com.zalnolio.mine.presentation.model.UserInfoItem
import com.zalnolio.ui.helper.GlideHelper

/**
 * for user info display
 */
class UserInfoItemAdapter(var data: List<UserInfoItem>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    interface OnItemClickListener {
        fun onItemClick(item: UserInfoItem)
    }

    interface OnItemLongClickListener {
        fun onItemLongClick(item: UserInfoItem)
    }

    /**
     * Header view
     */
    inner class headerViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
        val titleView: TextView = view.findViewById(R.id.user_info_header_title)
        fun bind(model: UserInfoItem) {
            titleView.text = model.title
        }
    }

    /**
     * Footer view
     */
    inner class footerViewHolder(val view: View) : RecyclerView.ViewHolder(view)

    /**
     * ImageView + TitleView
     */
    inner class IconViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
        val iconView: ImageView = view.findViewById(R.id.user_info_icon_img)
        val titleView: TextView = view.findViewById(R.id.user_info_icon_title)

        fun bind(model: UserInfoItem) {
            titleView.text = model.title
            // The picture source is the entry's content field, the same field that TextViewHolder
            // shows as plain text.
            GlideHelper.loadRoundPicture(model.content, iconView)
        }
    }

    /**
     * TitleView + SubTitleView + ArrowView
     */
    inner class TextViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
        val titleView: TextView = view.findViewById(R.id.user_info_text_title)
        val contentView: TextView = view.findViewById(R.id.user_info_text_content)
        val arrowView: ImageView = view.findViewById(R.id.user_info_text_arrow)

        fun bind(model: UserInfoItem) {
            titleView.text = model.title
            contentView.text = model.content
        }
    }

    private var listener: OnItemClickListener? = null
    private var longClickListener: OnItemLongClickListener? = null

    /**
     * onCreateViewHolder matches this value against the ViewType constants. For example, a
     * TextShow entry gets a text row with its arrow hidden.
     */
    override fun getItemViewType(position: Int): Int {
        return data[position].viewType.value
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        // A position past the end of data returns here, with nothing bound and no listeners
        // attached.
        if (position >= data.size) return
        // Footer holders fall through with nothing bound, because no footer field is filled from
        // the entry.
        when (holder) {
            is IconViewHolder -> {
                holder.bind(data[position])
            }
            is TextViewHolder -> {
                holder.bind(data[position])
            }
            is headerViewHolder -> {
                holder.bind(data[position])
            }
        }
        // The position is read when the click happens. getOrNull returns null for an out-of-range
        // value such as NO_POSITION (-1), so no item is sent in that case.
        holder.itemView.setOnThrottleClick {
            val pos = holder.absoluteAdapterPosition
            val item = data.getOrNull(pos)
            if (item != null) listener?.onItemClick(item)
        }
        holder.itemView.setOnLongClickListener {
            val pos = holder.absoluteAdapterPosition
            val item = data.getOrNull(pos)
            if (item != null) longClickListener?.onItemLongClick(item)
            // Returning false marks the long click as not consumed, so other handlers can still
            // act on it.
            return@setOnLongClickListener false
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        if (viewType == UserInfoItem.ViewType.IconEdit.value) {
            val view =
                LayoutInflater.from(parent.context).inflate(R.layout.user_info_icon, parent, false)
            return IconViewHolder(view)
        } else if (viewType == UserInfoItem.ViewType.TextEdit.value) {
            val view =
                LayoutInflater.from(parent.context).inflate(R.layout.user_info_text, parent, false)
            val viewHolder = TextViewHolder(view)
            // TextEdit and TextShow share the user_info_text layout and differ only in arrow
            // visibility. That visibility is set once here, when the row is created, and not on
            // each bind.
            viewHolder.arrowView.visibility = View.VISIBLE
            return viewHolder
        } else if (viewType == UserInfoItem.ViewType.TextShow.value) {
            val view =
                LayoutInflater.from(parent.context).inflate(R.layout.user_info_text, parent, false)
            val viewHolder = TextViewHolder(view)
            viewHolder.arrowView.visibility = View.GONE
            return viewHolder
        } else if (viewType == UserInfoItem.ViewType.HeaderView.value) {
            val view =
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.user_info_header, parent, false)
            return headerViewHolder(view)
        } else if (viewType == UserInfoItem.ViewType.FooterView.value) {
            val view =
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.user_info_footer, parent, false)
            return footerViewHolder(view)
        } else {
            // A view type that matches none of the five ViewType constants raises an
            // IllegalArgumentException when the row is created.
            throw IllegalArgumentException("Invalid type of data at position $viewType")
        }
    }

    /**
     * Only one click listener is kept, so a later call replaces the earlier one. The long-click
     * setter works the same way.
     */
    fun setOnItemClickListener(listener: OnItemClickListener) {
        this.listener = listener
    }

    fun setOnItemLongClickListener(listener: OnItemLongClickListener) {
        this.longClickListener = listener
    }
}
