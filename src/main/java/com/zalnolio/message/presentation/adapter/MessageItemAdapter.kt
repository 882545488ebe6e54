package com.zalnolio.message.presentation.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.zalnolio.base.app.GlobalApp
import com.zalnolio.message.R
import com.zalnolio.message.domain.model.MessageItem
import com.zalnolio.res.R.drawable
import com.zenmerel.thing.cloud.glide.GlideRequestManagers

/**
 * A null list is treated as empty: getItemCount returns 0 and binding does nothing.
 */
class MessageItemAdapter(
    data: List<MessageItem>?,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var data: List<MessageItem>?
    private var listener: OnItemClickListener? = null

    init {
        this.data = data
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return MessageItemViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.message_item, parent, false))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val messageItems = this.data
        // With no data there is nothing to bind, and no click listener is attached either.
        if (messageItems == null) {
            return
        }

        if (holder is MessageItemViewHolder) {
            holder.bind(messageItems[position])
        }

        // The position and list are read again at click time, so a click reports the item now at
        // that slot rather than the one bound earlier.
        holder.itemView.setOnClickListener { v: View? ->
            if (data != null) {
                val position: Int = holder.getAdapterPosition()
                val item: MessageItem = data!![position]
                if (listener != null) {
                    listener!!.onItemClick(position, item)
                }
            }
        }
    }

    override fun getItemCount(): Int {
        return if ((data != null)) data!!.size else 0
    }

    fun setOnItemClickListener(listener: OnItemClickListener) {
        this.listener = listener
    }

    /**
     * A null or empty url, or a missing view, falls back to the default message icon. The same
     * icon is the placeholder and the error image, so a failed load looks like no picture.
     */
    fun loadPicture(url: String?, ivPic: ImageView?) {
        if (url == null || url.isEmpty() || ivPic == null) {
            ivPic?.setImageResource(drawable.icon_message_img)
            return
        }
        // The app context is used, not the view's context.
        GlideRequestManagers.withContext(
            GlobalApp.getAppContext()).load(url)
            .placeholder(drawable.icon_message_img)
            .error(drawable.icon_message_img)
            .into(ivPic)
    }

    inner class MessageItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val redDotView: View
        val iconImageView: ImageView
        val titleTextView: TextView
        val detailTextView: TextView
        val actionTextView: TextView
        val timeTextView: TextView

        init {
            redDotView = itemView.findViewById(R.id.red_dot_view)
            iconImageView = itemView.findViewById(R.id.icon)

            titleTextView = itemView.findViewById(R.id.title_text_view)
            detailTextView = itemView.findViewById(R.id.detail_text_view)
            actionTextView = itemView.findViewById(R.id.action_text_view)
            timeTextView = itemView.findViewById(R.id.time_text_view)
        }

        fun bind(model: MessageItem) {
            // The red dot shows only for unread items.
            if (model.isRead) {
                redDotView.visibility = View.GONE
            } else {
                redDotView.visibility = View.VISIBLE
            }
            val title = model.title
            if ((title!=null && title.isNotEmpty())) {
                // The title is shown from its first space onward, with that space kept. For
                // example, "A B C" becomes " B C".
                if (title.contains(" ")) {
                    titleTextView.text = title.substring(title.indexOf(" "), title.length)
                } else {
                    titleTextView.text = title
                }
            } else {
                // A null or empty title is set unchanged.
                titleTextView.text = title
            }
            detailTextView.text = model.detail
            actionTextView.text = model.action
            timeTextView.text = model.time

            loadPicture(model.icon, iconImageView)
        }
    }

    interface OnItemClickListener {
        fun onItemClick(position: Int, item: MessageItem)
    }
}
