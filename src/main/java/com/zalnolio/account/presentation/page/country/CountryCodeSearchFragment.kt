/*
 * Shows a searchable, letter-indexed list of the countries supported by the app and returns the
 * one the user picks. initData reads the preselected abbreviation and the FlowBus event key, then
 * getAPPCountryList builds CountryModelBean items, fillData keys and sorts them, and
 * onRefreshListView binds them to the RecyclerView. Typing re-filters the adapter, side-bar
 * letters scroll the list, and tapping a row stores the country and updates the header text. The
 * next button posts the stored Country on the FlowBus event and navigates up. sideBar is lateinit
 * and is assigned in initView, so initView must run before initListener.
 */
package com.zalnolio.account.presentation.page.country

import android.annotation.SuppressLint
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Filter
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zalnolio.account.R
import com.zalnolio.account.databinding.FragmentCountryCodeSearchBinding
import com.zalnolio.account.domain.model.CountryModelBean
import com.zalnolio.account.presentation.adapter.CountrySearchAdapter
import com.zalnolio.account.presentation.adapter.SectionItemDecoration
import com.zalnolio.base.app.Country
import com.zalnolio.base.app.CountryManager
import com.zalnolio.base.presentation.base.BaseActivity
import com.zalnolio.base.presentation.base.BaseBindingFragment
import com.zalnolio.base.utils.FlowBus
import com.zalnolio.str.R as StringResourcesR
import com.zalnolio.ui.widget.PointerSideBar
import java.util.Collections

/**
 * Country code search page (region codes)
 */
class CountryCodeSearchFragment :
    BaseBindingFragment<FragmentCountryCodeSearchBinding>(R.layout.fragment_country_code_search) {

    /**
     * Key of the FlowBus channel the chosen Country is posted on; initData falls back to
     * "login_fragment_country_event".
     */
    private var mFlowBusEvent: String? = null
    /**
     * Set only by tapping a row, so a country that is merely preselected from the arguments is
     * never posted by the next button.
     */
    private var mSelectCountry: Country? = null
    /**
     * Snapshot from CountryManager, used by updateCurrentSelect to look up the header text.
     */
    private var mAppCountryList: List<Country>? = null

    /**
     * Currently selected locked country abbreviation (i.e country.domainAbbreviation)
     */
    private var mCountry: String? = "CN"
    /**
     * Reassigned to the new sorted list that fillData returns, not sorted in place.
     */
    private var mCountryList: MutableList<CountryModelBean> = ArrayList()
    private lateinit var sideBar: PointerSideBar

    /**
     * Created on the first onRefreshListView call; the text watcher and next button do nothing
     * while it is null.
     */
    internal var mSearchAdapter: CountrySearchAdapter? = null
        private set

    internal var mSectionItemDecoration: SectionItemDecoration? = null
        private set

    /**
     * Fills the search keys of the data and sorts it by index letter
     *
     * @param dateList list of country data
     * @return the filled and sorted data
     */
    private fun fillData(dateList: MutableList<CountryModelBean>): MutableList<CountryModelBean> {
        // Collects the items into a new list, which fillData sorts and returns.
        val mSortList: ArrayList<CountryModelBean> = ArrayList()
        for (sortModel in dateList) {
            val areaName = sortModel.appCountry.areaName
            val code = sortModel.appCountry.code
            // Search source is name plus code, with pinyin inserted when present; for example
            // "China" and "86" with pinyin "zhongguo" give "Chinazhongguo86".
            var sourceStr = areaName + code
            val pinyin: String
            if (!TextUtils.isEmpty(sortModel.appCountry.pinyin)) {
                pinyin = sortModel.appCountry.pinyin!!
                sourceStr = areaName + sortModel.appCountry.pinyin + code
            } else {
                // Countries without pinyin get "#" as their fuzzy key.
                pinyin = "#"
            }

            sortModel.fuzzyKey = pinyin
            sortModel.sourceKey = sourceStr
            mSortList.add(sortModel)
        }
        // 根据a-z进行排序源数据
        Collections.sort(mSortList) { o1, o2 -> o1.getItemPointer().compareTo(o2.getItemPointer()) }
        TextUtils.isEmpty(mCountry)
        return mSortList
    }

    /**
     * Obtaining APP Support country lists
     */
    private fun getAPPCountryList() {
        mAppCountryList = CountryManager.getCountryList()
        // Cleared first, so repeated calls do not duplicate entries.
        mCountryList.clear()

        for (country in mAppCountryList!!) {
            val countryBean = CountryModelBean(appCountry = country)
            val name = country.pinyin ?: ""
            // A null pinyin becomes an empty pointer.
            countryBean.pointer = name
            // isCurrent is only assigned when a preselected abbreviation exists; otherwise the
            // bean keeps its default.
            if (!TextUtils.isEmpty(mCountry)) {
                countryBean.isCurrent = TextUtils.equals(country.domainAbbreviation, mCountry)
            }
            mCountryList.add(countryBean)
        }

        // Runs before sorting; it shows or hides the header that names the preselected country.
        updateCurrentSelect(mCountry, mAppCountryList)

        mCountryList = fillData(mCountryList)
        onRefreshListView()
    }

    /**
     * List of refresh lists
     */
    private fun onRefreshListView() {
        // The first call sets up the layout manager, decoration, adapter and click listener; later
        // calls only pass the new list to the decoration and notify the adapter.
        if (mSearchAdapter == null) {
            mSearchAdapter = CountrySearchAdapter(mCountryList, true)
            mSectionItemDecoration = SectionItemDecoration(BaseActivity.getMainActivity(this), mCountryList)
            b.deviceSearchList.setLayoutManager(
                LinearLayoutManager(
                    BaseActivity.getMainActivity(this)
                )
            )
            // Inserted at index 0, so this decoration is first in the RecyclerView's list.
            b.deviceSearchList.addItemDecoration(mSectionItemDecoration!!, 0)
            b.deviceSearchList.adapter = mSearchAdapter

            mSearchAdapter?.setItemClickListener(object : CountrySearchAdapter.OnItemClickListener {
                override fun onItemClick(parent: RecyclerView?, view: View?, position: Int) {
                    // Uses the adapter's toggle item rather than the position argument, and does
                    // nothing if it or its appCountry is null.
                    val deviceWifiItem = mSearchAdapter!!.toggle
                    if (null != deviceWifiItem && null != deviceWifiItem.appCountry) {
                        val countryDomainAbbreviation = deviceWifiItem.appCountry.domainAbbreviation
                        // A null abbreviation becomes "", which makes updateCurrentSelect hide the
                        // header, although mSelectCountry is still set.
                        val country = countryDomainAbbreviation ?: ""
                        mSelectCountry = deviceWifiItem.appCountry
                        updateCurrentSelect(country, mAppCountryList)

                        //Hide soft keyboard if you select List item
                        hideSoftKeyboard()
                    }
                }
            })
        } else {
            mSectionItemDecoration?.setData(mCountryList)
            mSearchAdapter?.notifyDataSetChanged()
        }

    }

    /**
     * Update Select the country/region code display
     *
     * @param mCurrentCountry domain abbreviation of the country/region to be selected
     */
    @SuppressLint("SetTextI18n")
    private fun updateCurrentSelect(
        mCurrentCountry: String?,
        appCountryList: List<Country>?,
    ) {
        // Null or empty input hides the header and leaves mCountry unchanged.
        if (!TextUtils.isEmpty(mCurrentCountry) && appCountryList != null) {
            mCountry = mCurrentCountry
            b.topSelectItemText.visibility = View.VISIBLE
            for (country in appCountryList) {
                // The first matching abbreviation wins; for areaName "China" and code "86" the
                // header reads "China(+86)". With no match the header stays visible with its
                // previous text.
                if (TextUtils.equals(country.domainAbbreviation, mCurrentCountry)) {
                    b.topSelectItemText.text =
                        country.areaName + "(+" + country.code + ")"
                    break
                }
            }
        } else {
            b.topSelectItemText.visibility = View.GONE
        }

    }

    // Hide soft keyboard
    fun hideSoftKeyboard() {
        // Without a focused view there is no window token, so nothing is hidden.
        val view: View? = BaseActivity.getMainActivity(this).currentFocus
        if (view != null) {
            val inputManager: InputMethodManager =
                BaseActivity.getMainActivity(this).getSystemService("input_method") as InputMethodManager
            inputManager.hideSoftInputFromWindow(
                view.windowToken,
                InputMethodManager.HIDE_NOT_ALWAYS
            )
        }
    }

    override fun initData() {
        super.initData()
        // Replaces the "CN" default; if the argument is missing, mCountry becomes null, so no row
        // is marked current and the header is hidden.
        mCountry = arguments?.getString("key_country_domain_abbreviation")
        mFlowBusEvent = arguments?.getString("country_search_flow_bus_event")
            ?: "login_fragment_country_event"

        getAPPCountryList()
    }

    override fun initListener() {
        super.initListener()
        b.nextButton.setOnClickListener {
            // Posts only when the adapter has at least one item and a row has been tapped;
            // navigation happens only together with the post.
            if (mSearchAdapter != null && mSearchAdapter!!.dataList != null) {
                val countryList = mSearchAdapter!!.dataList
                if (!countryList.isNullOrEmpty() && mSelectCountry != null) {
                    mFlowBusEvent?.let {
                        // Posted within the fragment's lifecycleScope.
                        FlowBus.with<Country>(it).post(lifecycleScope, mSelectCountry!!)
                        findNavController().navigateUp()
                    }
                }
            }
        }

        sideBar.setOnSelectIndexItemListener(object : PointerSideBar.OnSelectIndexItemListener {
            override fun onSelectIndexItem(index: String?) {
                if (mCountryList.isEmpty()) {
                    return
                }

                // Finds the first row in the full sorted list whose pointer equals the touched
                // letter and scrolls it to the top; letters with no match do nothing.
                for (i in 0 until mCountryList.size) {
                    if (mCountryList[i].getItemPointer() == index) {
                        if (b.deviceSearchList.layoutManager != null) {
                            val layoutManager = b.deviceSearchList.layoutManager
                            (layoutManager as LinearLayoutManager).scrollToPositionWithOffset(
                                i,
                                0
                            )
                        }
                        break
                    }
                }
            }
        })

        b.edit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                if (null != mSearchAdapter) {
                    // Android's Filter runs filtering off the main thread and calls
                    // onFilterComplete afterwards, so the re-sort and redraw below wait for the
                    // filtered data.
                    mSearchAdapter!!.filter.filter(s.toString(), object : Filter.FilterListener {
                        override fun onFilterComplete(count: Int) {
                            // This reset the header to be sticky
                            Collections.sort(mSearchAdapter!!.dataList) { o1, o2 ->
                                o1.getItemPointer().compareTo(o2.getItemPointer())
                            }
                            // With an empty query the decoration is told to ignore the top header.
                            mSectionItemDecoration?.setIgnoreTop(TextUtils.isEmpty(s))
                            // Passes the filtered list to the decoration, so section headers line
                            // up with the rows shown.
                            mSectionItemDecoration?.setData(mSearchAdapter!!.dataList)
                            mSearchAdapter?.notifyDataSetChanged()
                        }
                    })
                }
            }
        })

    }

    override fun initView() {
        super.initView()
        BaseActivity.getMainActivity(this).setPageTitle(StringResourcesR.string.imi_select_area_code)
        // Must be assigned before initListener attaches the index listener, or the lateinit access
        // throws.
        sideBar = findView<PointerSideBar>(R.id.side_bar)
    }
}
