package com.zalnolio.rv

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.IdRes
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.viewbinding.ViewBinding
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.zalnolio.rv.item.ItemExpand

/**
 * RecyclerView adapter driven by models: each model class is registered with a layout
 * ([addType]); the view type of a row is that layout id. Rows are bound by [onBind], clicks go to
 * [onClick]/[onLongClick]. Headers and footers stand before and after the models. Rows can be
 * checked ([setChecked], [onChecked]) and the list can enter a toggle (selection) mode
 * ([toggle], [onToggle]).
 */
open class BindingAdapter : RecyclerView.Adapter<BindingAdapter.BindingViewHolder>() {

    private val typePool = LinkedHashMap<Class<*>, Int>()
    private var onCreate: (BindingViewHolder.(viewType: Int) -> Unit)? = null
    private var onBind: (BindingViewHolder.() -> Unit)? = null
    private var onChecked: ((position: Int, checked: Boolean, allChecked: Boolean) -> Unit)? = null
    private var onToggle: ((position: Int, toggleMode: Boolean, end: Boolean) -> Unit)? = null
    private val clickListeners = LinkedHashMap<Int, BindingViewHolder.(viewId: Int) -> Unit>()
    private val longClickListeners = LinkedHashMap<Int, BindingViewHolder.(viewId: Int) -> Unit>()
    private val checkedPositions = ArrayList<Int>()

    var rv: RecyclerView? = null
        private set

    private val headers = ArrayList<Any?>()
    private val footers = ArrayList<Any?>()
    private var _data: MutableList<Any?>? = null

    /** Only one row may be checked at a time; checking a row unchecks the others. */
    var singleMode = false

    /** Whether the list is in selection mode; changed by [toggle]. */
    var toggleMode = false
        private set

    /** Attached to the RecyclerView as soon as both are known. */
    var itemTouchHelper: ItemTouchHelper? = null
        set(value) {
            field?.attachToRecyclerView(null)
            field = value
            rv?.let { value?.attachToRecyclerView(it) }
        }

    /**
     * The models between headers and footers. Groups ([ItemExpand]) that are expanded are followed
     * by their sublists. A mutable list handed in is kept (and flattened in place), so the caller
     * sees the order rows are dragged into; any other list is copied. Setting the models clears
     * every checked row.
     */
    var models: List<Any?>?
        get() = _data
        @JvmName("assignModels")
        set(value) {
            val list: MutableList<Any?>? = when (value) {
                null -> null
                is ArrayList<*> -> @Suppress("UNCHECKED_CAST") (value as ArrayList<Any?>)
                else -> value.toMutableList()
            }
            list?.let { flatten(it) }
            _data = list
            checkedPositions.clear()
            notifyDataSetChanged()
        }

    /** Same as assigning [models]. */
    fun setModels(models: List<Any?>?) {
        this.models = models
    }

    val modelCount: Int get() = _data?.size ?: 0
    val headerCount: Int get() = headers.size
    val footerCount: Int get() = footers.size

    private fun flatten(list: MutableList<Any?>) {
        var i = 0
        var group = 0
        while (i < list.size) {
            val item = list[i]
            if (item is ItemExpand) {
                item.itemGroupPosition = group++
                val sub = item.itemSublist
                // A list handed in again already holds the sublist after its group.
                val present = i + 1 + (sub?.size ?: 0) <= list.size &&
                    sub != null && list.subList(i + 1, i + 1 + sub.size) == sub
                if (item.itemExpand && !sub.isNullOrEmpty() && !present) {
                    list.addAll(i + 1, sub)
                }
            }
            i++
        }
    }

    inline fun <reified M> addType(@LayoutRes layout: Int) {
        addType(M::class.java, layout)
    }

    fun addType(type: Class<*>, @LayoutRes layout: Int) {
        typePool[boxed(type)] = layout
    }

    private fun boxed(type: Class<*>): Class<*> = when (type) {
        java.lang.Integer.TYPE -> java.lang.Integer::class.java
        java.lang.Long.TYPE -> java.lang.Long::class.java
        java.lang.Boolean.TYPE -> java.lang.Boolean::class.java
        else -> type
    }

    fun onCreate(block: BindingViewHolder.(viewType: Int) -> Unit) {
        onCreate = block
    }

    fun onBind(block: BindingViewHolder.() -> Unit) {
        onBind = block
    }

    /** [block] runs when a view with one of [ids] (or the row itself, if it has that id) is tapped. */
    fun onClick(@IdRes vararg ids: Int, block: BindingViewHolder.(viewId: Int) -> Unit) {
        ids.forEach { clickListeners[it] = block }
    }

    fun onLongClick(@IdRes vararg ids: Int, block: BindingViewHolder.(viewId: Int) -> Unit) {
        ids.forEach { longClickListeners[it] = block }
    }

    /** Told of every change of a row's checked state, with whether all rows are now checked. */
    fun onChecked(block: (position: Int, checked: Boolean, allChecked: Boolean) -> Unit) {
        onChecked = block
    }

    /** Told, row by row, that the toggle mode changed; end is true for the last row. */
    fun onToggle(block: (position: Int, toggleMode: Boolean, end: Boolean) -> Unit) {
        onToggle = block
    }

    fun addHeader(model: Any?, index: Int = -1) {
        if (index < 0 || index > headers.size) {
            headers.add(model)
            notifyItemInserted(headers.size - 1)
        } else {
            headers.add(index, model)
            notifyItemInserted(index)
        }
        shiftChecked(0, 1)
    }

    fun addFooter(model: Any?) {
        footers.add(model)
        notifyItemInserted(itemCount - 1)
    }

    private fun shiftChecked(from: Int, by: Int) {
        for (i in checkedPositions.indices) {
            if (checkedPositions[i] >= from) checkedPositions[i] += by
        }
    }

    fun isHeader(position: Int) = position in 0 until headerCount

    fun isFooter(position: Int) = position >= headerCount + modelCount && position < itemCount

    private fun isModel(position: Int) = position >= headerCount && position < headerCount + modelCount

    /** The header, model or footer at the adapter [position]. */
    @Suppress("UNCHECKED_CAST")
    fun <M> getModel(position: Int): M {
        return when {
            isHeader(position) -> headers[position]
            isModel(position) -> _data!![position - headerCount]
            isFooter(position) -> footers[position - headerCount - modelCount]
            else -> throw IndexOutOfBoundsException("position $position, size $itemCount")
        } as M
    }

    /** Moves a model from one adapter position to another; false if either is no model row. */
    fun moveModel(from: Int, to: Int): Boolean {
        val data = _data ?: return false
        if (!isModel(from) || !isModel(to) || from == to) return false
        val item = data.removeAt(from - headerCount)
        data.add(to - headerCount, item)
        for (i in checkedPositions.indices) {
            val p = checkedPositions[i]
            checkedPositions[i] = when {
                p == from -> to
                from < to && p in from + 1..to -> p - 1
                from > to && p in to until from -> p + 1
                else -> p
            }
        }
        notifyItemMoved(from, to)
        return true
    }

    override fun getItemCount(): Int = headerCount + modelCount + footerCount

    override fun getItemViewType(position: Int): Int {
        val model = getModel<Any?>(position)
            ?: throw NoSuchElementException("no type for a null model at $position")
        typePool[model.javaClass]?.let { return it }
        for ((type, layout) in typePool) {
            if (type.isInstance(model)) return layout
        }
        throw NoSuchElementException("please add item model type: addType<${model.javaClass.name}>(R.layout.item)")
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(viewType, parent, false)
        val binding = if ((view.tag as? String)?.startsWith("layout/") == true) {
            DataBindingUtil.bind<ViewDataBinding>(view)
        } else null
        val holder = BindingViewHolder(view, binding)
        clickListeners.forEach { (id, block) ->
            findClickTarget(view, id)?.setOnClickListener { block(holder, id) }
        }
        longClickListeners.forEach { (id, block) ->
            findClickTarget(view, id)?.setOnLongClickListener {
                block(holder, id)
                true
            }
        }
        onCreate?.invoke(holder, viewType)
        return holder
    }

    private fun findClickTarget(view: View, id: Int): View? =
        if (view.id == id) view else view.findViewById(id)

    override fun onBindViewHolder(holder: BindingViewHolder, position: Int) {
        holder.model = getModel(position)
        onBind?.invoke(holder)
        holder.executePendingBindings()
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        rv = recyclerView
        itemTouchHelper?.attachToRecyclerView(recyclerView)
    }

    // ---------------------------------------------------------------- checking and toggle mode

    val checkedCount: Int get() = checkedPositions.size

    /** True when every model row is checked; also true when there is no model row. */
    @get:JvmName("getIsCheckedAll")
    val isCheckedAll: Boolean get() = isCheckedAll()

    fun isCheckedAll(): Boolean = checkedPositions.size == modelCount

    fun <M> getCheckedModels(): List<M> = checkedPositions.sorted().map { getModel<M>(it) }

    /**
     * Checks or unchecks the model row at the adapter [position]; headers, footers, rows already in
     * that state and positions outside the list are left alone. In [singleMode] checking a row
     * first unchecks the checked one.
     */
    fun setChecked(position: Int, checked: Boolean) {
        if (!isModel(position)) return
        if (checkedPositions.contains(position) == checked) return
        if (checked) {
            if (singleMode) {
                checkedPositions.toList().forEach { setChecked(it, false) }
            }
            checkedPositions.add(position)
        } else {
            checkedPositions.remove(position)
        }
        onChecked?.invoke(position, checked, isCheckedAll())
    }

    /** Checks or unchecks every model row (checking all is refused in [singleMode]). */
    fun checkedAll(checked: Boolean = true) {
        if (checked && singleMode) return
        for (position in headerCount until headerCount + modelCount) {
            setChecked(position, checked)
        }
    }

    fun checkedSwitch(position: Int) = setChecked(position, !checkedPositions.contains(position))

    /** Enters or leaves toggle mode and tells [onToggle] for every model row. */
    fun toggle(toggleMode: Boolean = !this.toggleMode) {
        if (toggleMode == this.toggleMode) return
        this.toggleMode = toggleMode
        val last = headerCount + modelCount - 1
        for (position in headerCount..last) {
            onToggle?.invoke(position, toggleMode, position == last)
        }
    }

    inner class BindingViewHolder(itemView: View, var viewBinding: ViewBinding?) :
        RecyclerView.ViewHolder(itemView) {

        internal var model: Any? = null

        @Suppress("UNCHECKED_CAST")
        fun <M> getModel(): M = model as M

        fun getModelOrNull(): Any? = model

        internal fun executePendingBindings() {
            (viewBinding as? ViewDataBinding)?.executePendingBindings()
        }

        /** The row's binding; a ViewBinding class's own bind(View) binds a plain (non data-binding) layout. */
        @Suppress("UNCHECKED_CAST")
        inline fun <reified B : ViewBinding> getBinding(): B =
            viewBinding as? B ?: (B::class.java.getMethod("bind", View::class.java).invoke(null, itemView) as B).also { viewBinding = it }
    }
}
