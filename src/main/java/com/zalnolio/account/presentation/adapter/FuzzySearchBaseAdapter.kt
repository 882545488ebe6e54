package com.zalnolio.account.presentation.adapter

import android.widget.Filter
import android.widget.Filterable
import androidx.recyclerview.widget.RecyclerView
import com.zalnolio.account.domain.model.IFuzzySearchItem

/**
 * RecyclerView adapter over a list of [IFuzzySearchItem]s that filters by a fuzzy search rule
 * ([DefaultFuzzySearchRule] when none is given). backDataList keeps every item, mDataList the
 * items the last filter let through.
 */
abstract class FuzzySearchBaseAdapter<ITEM : IFuzzySearchItem, VH : RecyclerView.ViewHolder>(
    rule: IFuzzySearchRule?,
    dataList: List<ITEM>?
) : RecyclerView.Adapter<VH>(), Filterable {

    private val mFuzzySearchRule: IFuzzySearchRule = rule ?: DefaultFuzzySearchRule()
    protected var backDataList: List<ITEM>? = dataList
    protected var mDataList: MutableList<ITEM>? = dataList?.toMutableList()

    /** The items shown now. */
    val dataList: MutableList<ITEM>?
        get() = mDataList

    override fun getItemCount(): Int = mDataList?.size ?: 0

    override fun getFilter(): Filter = object : Filter() {
        override fun performFiltering(constraint: CharSequence?): FilterResults {
            val source = backDataList ?: emptyList()
            val filtered = if (constraint.isNullOrEmpty()) {
                source.toMutableList()
            } else {
                source.filter {
                    mFuzzySearchRule.accept(constraint, it.getItemSourceKey(), it.getItemFuzzyKey())
                }.toMutableList()
            }
            return FilterResults().apply {
                values = filtered
                count = filtered.size
            }
        }

        @Suppress("UNCHECKED_CAST")
        override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
            mDataList = (results?.values as? MutableList<ITEM>) ?: mutableListOf()
            notifyDataSetChanged()
        }
    }
}
