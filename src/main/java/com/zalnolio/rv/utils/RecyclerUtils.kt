/*
 * Extension helpers that set up a RecyclerView in chained calls. linear and grid install an
 * anonymous layout manager whose scroll checks also consult scrollEnabled, dividerSpace adds a
 * SpaceDecoration, and setup creates and assigns the BindingAdapter. bindingAdapter,
 * getBindingAdapter and models read the adapter back through a cast, so they work only after a
 * BindingAdapter has been assigned. Each builder returns the receiver, e.g.
 * recycler.linear().dividerSpace(8).
 */
package com.zalnolio.rv.utils

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zalnolio.rv.BindingAdapter
import com.zalnolio.rv.annotaion.DividerOrientation

/** Sets a [LinearLayoutManager] and returns the same RecyclerView. */
fun RecyclerView.linear(
    @RecyclerView.Orientation orientation: Int = RecyclerView.VERTICAL,
    reverseLayout: Boolean = false,
    scrollEnabled: Boolean = true
): RecyclerView {
    // With scrollEnabled false both scroll checks answer false, so the list still lays out its
    // rows but does not scroll by touch; with true the super checks keep the usual single-axis
    // behaviour.
    layoutManager = object : LinearLayoutManager(context, orientation, reverseLayout) {
        override fun canScrollVertically() = scrollEnabled && super.canScrollVertically()
        override fun canScrollHorizontally() = scrollEnabled && super.canScrollHorizontally()
    }
    return this
}

/** Sets a [GridLayoutManager] with [spanCount] columns (rows when horizontal). */
fun RecyclerView.grid(
    spanCount: Int = 1,
    @RecyclerView.Orientation orientation: Int = RecyclerView.VERTICAL,
    reverseLayout: Boolean = false,
    scrollEnabled: Boolean = true
): RecyclerView {
    layoutManager = object : GridLayoutManager(context, spanCount, orientation, reverseLayout) {
        override fun canScrollVertically() = scrollEnabled && super.canScrollVertically()
        override fun canScrollHorizontally() = scrollEnabled && super.canScrollHorizontally()
    }
    return this
}

/**
 * Adds a gap of [space] pixels between rows (HORIZONTAL), columns (VERTICAL) or both (GRID); the
 * outer edges get none.
 */
fun RecyclerView.dividerSpace(
    space: Int,
    orientation: DividerOrientation = DividerOrientation.HORIZONTAL
): RecyclerView {
    // Each call adds one more decoration, and the offsets of all added decorations add up.
    addItemDecoration(SpaceDecoration(space, orientation))
    return this
}

private class SpaceDecoration(val space: Int, val orientation: DividerOrientation) :
    RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        // A child with no adapter position, such as one being removed, gets no offset.
        if (position == RecyclerView.NO_POSITION) return
        // state.itemCount is the count for the current layout pass, so the item at count - 1 gets
        // no trailing gap.
        val count = state.itemCount
        when (orientation) {
            DividerOrientation.HORIZONTAL -> if (position < count - 1) outRect.bottom = space
            DividerOrientation.VERTICAL -> if (position < count - 1) outRect.right = space
            DividerOrientation.GRID -> {
                // On a manager that is not a GridLayoutManager, GRID falls back to bottom gaps
                // like HORIZONTAL.
                val manager = parent.layoutManager as? GridLayoutManager
                if (manager == null) {
                    if (position < count - 1) outRect.bottom = space
                    return
                }
                val spanCount = manager.spanCount
                val lookup = manager.spanSizeLookup
                val spanIndex = lookup.getSpanIndex(position, spanCount)
                val spanSize = lookup.getSpanSize(position)
                val group = lookup.getSpanGroupIndex(position, spanCount)
                // start and end split each column gap so every cell gives up the same total width.
                // With spanCount 3 and space 30, spans 0, 1 and 2 get (0,20), (10,10) and (20,0),
                // so each inner gap is 20+10 = 10+20 = 30 and the outer edges get 0.
                val start = spanIndex * space / spanCount
                val end = space - (spanIndex + spanSize) * space / spanCount
                if (manager.orientation == RecyclerView.VERTICAL) {
                    outRect.left = start
                    outRect.right = end
                    // Only span groups after the first get a leading gap, so the first row sits
                    // flush with the edge.
                    if (group > 0) outRect.top = space
                } else {
                    outRect.top = start
                    outRect.bottom = end
                    if (group > 0) outRect.left = space
                }
            }
        }
    }
}

/**
 * Creates a [BindingAdapter], lets [block] register types and listeners on it, and sets it as the
 * adapter of this RecyclerView.
 */
fun RecyclerView.setup(block: BindingAdapter.(RecyclerView) -> Unit): BindingAdapter {
    val adapter = BindingAdapter()
    // block runs before the adapter is assigned. Inside it, this.bindingAdapter still reads the
    // previous adapter, or throws, so register on the receiver instead.
    adapter.block(this)
    this.adapter = adapter
    return adapter
}

/** The [BindingAdapter] set by [setup]; throws when the adapter is missing or of another kind. */
val RecyclerView.bindingAdapter: BindingAdapter
    /**
     * A distinct JVM name is needed because the property's default getter would be
     * getBindingAdapter, clashing with the extension function below.
     */
    @JvmName("bindingAdapterOf")
    get() = getBindingAdapter()

/**
 * Throws a NullPointerException with a hint instead of returning null, both when no adapter is set
 * and when the adapter is of another type.
 */
fun RecyclerView.getBindingAdapter(): BindingAdapter =
    adapter as? BindingAdapter ?: throw NullPointerException("RecyclerView has no BindingAdapter, call setup first")

/** The models of this RecyclerView's [BindingAdapter]. */
var RecyclerView.models: List<Any?>?
    get() = bindingAdapter.models
    set(value) {
        // Throws like bindingAdapter when no BindingAdapter is set.
        bindingAdapter.models = value
    }

/** Same as assigning [BindingAdapter.models]. */
fun BindingAdapter.setModels(models: List<Any?>?) {
    this.models = models
}
