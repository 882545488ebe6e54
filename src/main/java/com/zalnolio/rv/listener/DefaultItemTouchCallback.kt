package com.zalnolio.rv.listener

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.zalnolio.rv.BindingAdapter
import com.zalnolio.rv.item.ItemDrag

/**
 * Drags rows whose model is an [ItemDrag], in the directions the model allows, and moves the model
 * inside the adapter's list. Swiping is off.
 */
open class DefaultItemTouchCallback : ItemTouchHelper.Callback() {

    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
        val model = (viewHolder as? BindingAdapter.BindingViewHolder)?.getModelOrNull()
        val drag = (model as? ItemDrag)?.itemOrientationDrag ?: 0
        return makeMovementFlags(drag, 0)
    }

    override fun onMove(
        recyclerView: RecyclerView,
        source: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean {
        val adapter = recyclerView.adapter as? BindingAdapter ?: return false
        if (source !is BindingAdapter.BindingViewHolder || target !is BindingAdapter.BindingViewHolder) return false
        // Rows may only trade places with other draggable rows (never with a header or footer).
        if (target.getModelOrNull() !is ItemDrag) return false
        if (!adapter.moveModel(source.bindingAdapterPosition, target.bindingAdapterPosition)) return false
        onDrag(source, target)
        return true
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {}

    /** Called after [source] took the place of [target]. */
    open fun onDrag(source: BindingAdapter.BindingViewHolder, target: BindingAdapter.BindingViewHolder) {}
}
