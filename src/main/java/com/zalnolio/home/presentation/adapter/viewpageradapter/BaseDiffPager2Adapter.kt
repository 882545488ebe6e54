package com.zalnolio.home.presentation.adapter.viewpageradapter

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.zalnolio.home.listener.ILongClickMultipleSelectionOperationListener

/**
 * ViewPager2 page adapter whose pages follow a list compared by [genDiffItemCall]: [setNewData]
 * hands a new list to the differ, which updates only the pages that changed. The listener set by
 * [setFragmentListener] is handed to each page the subclass creates.
 */
abstract class BaseDiffPager2Adapter<T : Any, P>(val fragment: Fragment?) :
    FragmentStateAdapter(fragment!!) {

    private var mDiffer: AsyncListDiffer<T>? = null
    private var listener: ILongClickMultipleSelectionOperationListener? = null

    abstract fun genDiffItemCall(): DiffUtil.ItemCallback<T>

    fun getMDiffer(): AsyncListDiffer<T>? {
        if (mDiffer == null) mDiffer = AsyncListDiffer(this, genDiffItemCall())
        return mDiffer
    }

    fun setNewData(list: MutableList<T>?) {
        getMDiffer()?.submitList(list)
    }

    fun getMutablePageList(): List<T> = getMDiffer()?.currentList ?: listOf()

    fun setFragmentListener(listener: ILongClickMultipleSelectionOperationListener?) {
        this.listener = listener
    }

    fun getListener(): ILongClickMultipleSelectionOperationListener? = listener

    /** The tag FragmentStateAdapter gives the page at [position]. */
    fun fragmentTag(position: Int): String = "f" + getItemId(position)

    override fun getItemCount(): Int = getMutablePageList().size
}
