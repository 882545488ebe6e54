/*
 * Feeds ViewPager2 pages from a diffed list of room entries: createFragment asks FragmentFactory
 * for a fragment per position, while getItemId and containsItem key pages by roomId so the pager
 * can tell which fragments to keep after a list update.
 */
package com.zalnolio.home.presentation.adapter.viewpageradapter

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DiffUtil
import com.zenmerel.core.iot.model.home.AKRoomDeviceInfo
import com.zenmerel.log.AKLogUtil

/**
 * description  gen corresponding fragment
 */
class MainViewPage2Adapter(fragment: Fragment) :
    BaseDiffPager2Adapter<AKRoomDeviceInfo, Boolean>(fragment) {

    companion object{
        const val TAG = "MainViewPage2Adapter"

        val diffCallBack: DiffUtil.ItemCallback<AKRoomDeviceInfo> =
            object : DiffUtil.ItemCallback<AKRoomDeviceInfo>() {
                override fun areItemsTheSame(
                    oldItem: AKRoomDeviceInfo, newItem: AKRoomDeviceInfo
                ): Boolean {
                    return oldItem.roomId == newItem.roomId
                }

                override fun areContentsTheSame(
                    oldItem: AKRoomDeviceInfo, newItem: AKRoomDeviceInfo
                ): Boolean {
                    // A changed name rebinds the page; changes to other fields are ignored.
                    return oldItem.roomId == newItem.roomId && oldItem.name == newItem.name
                }
            }
    }

    /**
     * Holds the last fragment created for each position; a recreated page overwrites its entry.
     */
    val map = mutableMapOf<Int, Fragment>()
    override fun genDiffItemCall(): DiffUtil.ItemCallback<AKRoomDeviceInfo> = diffCallBack

    override fun containsItem(itemId: Long): Boolean {
        // With no differ, the list is empty and every id reports absent.
        val roomDeviceInfoList = getMDiffer()?.currentList ?: listOf()
        for (i in roomDeviceInfoList) {
            if (i.roomId?.toLong() == itemId) {
                return true
            }
        }
        return false
    }

    override fun createFragment(position: Int): Fragment {
        AKLogUtil.akLogI(TAG,"createFragment===$position")
        // Position 0 yields the all-devices page, but the list still needs an entry there.
        val fragment = FragmentFactory.genFragment(position, getMutablePageList()[position], getListener())
        map[position] = fragment
        return fragment
    }

    /**
     * Out-of-range positions or a null roomId give id 0; e.g. three rooms, position 3 returns 0.
     */
    override fun getItemId(position: Int): Long = if (((getMDiffer()?.currentList?.size ?: 0) <= position)) 0 else getMDiffer()!!.currentList[position].roomId?.toLong() ?: 0

    fun getFragment(position: Int): Fragment? {
        return fragment?.childFragmentManager?.findFragmentByTag(fragmentTag(position))
    }

    /**
     * gen page title
     * @param position the index of fragment in viewpager2
     */
    fun getPageTitle(position: Int): String {
        // A null name gives an empty title.
        return getMutablePageList()[position].name ?: ""
    }
}
