/*
 * Renders CountryModelBean entries as text rows in a RecyclerView and tracks one selected country
 * through each bean's isCurrent flag. A row click marks that bean current across backDataList and
 * redraws every row so colour and selection follow the flag. It then reports the click to an
 * optional listener, together with the RecyclerView saved between attach and detach. The toggle
 * property reads the selection back from mDataList.
 */
package com.zalnolio.account.presentation.adapter

import android.annotation.SuppressLint
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zalnolio.account.R
import com.zalnolio.account.domain.model.CountryModelBean
import com.zalnolio.base.app.GlobalApp

/**
 * Adapter for the fuzzy country search.
 */
class CountrySearchAdapter : FuzzySearchBaseAdapter<CountryModelBean, CountrySearchAdapter.ItemHolder>{
  private var itemClickListener: OnItemClickListener? = null
  private var recyclerView: RecyclerView? = null

  /**
   * Passes no rule to the base adapter and shows dialling codes.
   */
  constructor(dataList: List<CountryModelBean>?) : super(null, dataList) {
    showCode = true
  }

  constructor(dataList: List<CountryModelBean>?, showCode: Boolean) : super(null, dataList) {
    this.showCode = showCode
  }

  constructor(
    rule: IFuzzySearchRule?,
    dataList: List<CountryModelBean>?
  ) : super(
    rule,
    dataList
  ) {
    showCode = true
  }

  private var toggleBean: CountryModelBean? = null
  /**
   * This initializer runs before any constructor body, so the two-argument constructor's showCode
   * value is the one that remains.
   */
  private var showCode = true

  override fun onBindViewHolder(holder: ItemHolder, @SuppressLint("RecyclerView") position: Int) {
    holder.mDeviceItem.setOnClickListener { view ->
      val clickedPosition = holder.adapterPosition
      // The bean comes from the position captured when this row was bound, while the listener gets
      // adapterPosition read at click time.
      toggleBean = mDataList!![position]
      setCountry(toggleBean)
      // A full refresh is needed so the previously selected row is also rebound and loses its
      // highlight.
      notifyDataSetChanged()
      if (itemClickListener != null) {
        itemClickListener!!.onItemClick(recyclerView, view, clickedPosition)
      }
    }
    val appCountry = mDataList!![position].appCountry
    Log.d(
      "TAG",
      "onBindViewHolder: mDataList.get(position).isCurrent() " + mDataList!![position].isCurrent.toString() + " position " + position
    )
    // Both branches set the selection and the colour, so a recycled view never keeps the state of
    // its earlier row.
    if (mDataList!![position].isCurrent) {
      holder.mDeviceItem.isSelected = true
      holder.mDeviceItem.setTextColor(
        GlobalApp.getAppContext().resources.getColor(com.zalnolio.res.R.color.main_color)
      )
    } else {
      holder.mDeviceItem.setTextColor(
        GlobalApp.getAppContext().resources.getColor(com.zalnolio.res.R.color.black)
      )
      holder.mDeviceItem.isSelected = false
    }
    if (showCode) {
      // For example, areaName "China" with code 86 gives "China(+86)".
      holder.mDeviceItem.text =
        "${appCountry.areaName}" + "(+" + "${appCountry.code}" + ")"
    } else {
      holder.mDeviceItem.text =
        "${appCountry.areaName}"
    }
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemHolder {
    val view = LayoutInflater.from(parent.context).inflate(R.layout.item_search_country, parent, false)
    return ItemHolder(view)
  }

  class ItemHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    var mDeviceItem: TextView = itemView.findViewById(R.id.tv_item_info)
  }

  /**
   * Sets the state of the items so that only the given one is selected.
   */
  private fun setCountry(countryModelBean: CountryModelBean?) {
    // Uses identity, so an equal but distinct data-class copy is not selected; a null argument
    // clears every bean.
    for (bean in backDataList!!) {
      bean.isCurrent = bean === countryModelBean
    }
  }

  val toggle: CountryModelBean?
    /**
     * Gets the selected item, or null if none is selected.
     */
    get() {
      // Returns the first current bean, searching only mDataList, so a flagged bean outside that
      // list is not found.
      for (bean in mDataList!!) {
        if (bean.isCurrent) {
          return bean
        }
      }
      return null
    }

  interface OnItemClickListener {
    /**
     * The item is clicked.
     *
     * @param parent The RecyclerView where the click happened.
     * @param view The view within the RecyclerView that was clicked.
     * @param position The position of the view that was clicked.
     */
    fun onItemClick(parent: RecyclerView?, view: View?, position: Int)
  }

  fun setItemClickListener(itemClickListener: OnItemClickListener?) {
    this.itemClickListener = itemClickListener
  }

  override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
    super.onAttachedToRecyclerView(recyclerView)
    // Kept so that clicks can pass the parent view to the listener; after detach the listener
    // receives null.
    this.recyclerView = recyclerView
  }

  override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
    super.onDetachedFromRecyclerView(recyclerView)
    this.recyclerView = null
  }
}
