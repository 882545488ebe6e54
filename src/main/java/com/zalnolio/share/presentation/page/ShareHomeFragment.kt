/*
 * Shows a two-tab pager: the user's own shares on tab 0 and shares from friends on tab 1. initView
 * builds and fills the nested adapter, binds the tab titles through TabLayoutMediator, then opens
 * the tab given by the pageIndex argument. initListener wires the back button and a top-right
 * button whose destination depends on the selected tab. The adapter keeps three parallel lists of
 * fragments, titles and ids, and every index lookup depends on them staying the same length.
 */
package com.zalnolio.share.presentation.page

import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.zalnolio.base.app.GlobalApp
import com.zalnolio.base.ext.setOnThrottleClick
import com.zalnolio.base.presentation.base.BaseActivity
import com.zalnolio.base.presentation.base.BaseBindingFragment
import com.zalnolio.base.utils.ToolbarUtils
import com.zalnolio.share.R
import com.zalnolio.share.databinding.FragmentShareHomeBinding
import com.zalnolio.share.presentation.page.friendinvitation.ShareFromFriendFragment
import com.zalnolio.share.presentation.page.mineshare.MineShareDevicesFragment
import com.zalnolio.str.R as StrR
import com.google.android.material.tabs.TabLayoutMediator
import java.util.concurrent.atomic.AtomicLong

class ShareHomeFragment : BaseBindingFragment<FragmentShareHomeBinding>(R.layout.fragment_share_home) {
    /**
     * Stays null only when the fragment has no arguments bundle.
     */
    private var pageIndex: Int? = null

    override fun initListener() {
        super.initListener()
        b.ivBack.setOnThrottleClick {
            findNavController().navigateUp()
        }
        b.ivRight.setOnThrottleClick {
            // Tab positions follow the order of the addFragment calls in initView: 0 opens batch
            // sharing and 1 opens batch invitation deletion. Any other position does nothing.
            when (b.tabLayout.selectedTabPosition) {
                0 -> {
                    findNavController().navigate(
                        R.id.action_shareHomeFragment_to_batchShareDeviceFragment
                    )
                }

                1 -> {
                    findNavController().navigate(
                        R.id.action_shareHomeFragment_to_batchDeleteInvitationFragment
                    )
                }
            }
        }
    }

    private var adapter: ViewPagerAdapter? = null


    override fun initView() {
        super.initView()
        // If the bundle exists but lacks the key, getInt yields 0, so the first tab opens.
        pageIndex = arguments?.getInt("pageIndex")
        // Turning off state saving stops the pager from restoring old page state; initView
        // rebuilds the pages each time the view is created.
        b.viewPager.isSaveEnabled = false
        ToolbarUtils.setToolbarHeight(GlobalApp.getAppContext(), b.clTitleBar)
        // Adding the pages in this order fixes their positions at 0 and 1, which the right-button
        // handler relies on.
        adapter = ViewPagerAdapter(this).apply {
            addFragment(MineShareDevicesFragment(), GlobalApp.getString(StrR.string.imi_mine_share))
        }
        adapter?.addFragment(ShareFromFriendFragment(), GlobalApp.getString(StrR.string.imi_from_friend))
        b.viewPager.adapter = adapter
        TabLayoutMediator(b.tabLayout, b.viewPager) { tab, position ->
            tab.text = adapter?.getPageTitle(position)
        }.attach()
        // Runs after the mediator is attached and jumps without animation, so the tab indicator
        // follows the selected page.
        pageIndex?.let {
            b.viewPager.setCurrentItem(it, false)
        }
    }

    override fun onResume() {
        super.onResume()
        // Hides the host activity's title bar on every resume, because this layout draws its own
        // bar in clTitleBar.
        BaseActivity.getMainActivity(this).hidePageTitleBar()
    }

    /**
     * Hands out the stored fragment instances instead of creating new ones. It reports stable ids
     * so FragmentStateAdapter can tell which pages are still present.
     */
    class ViewPagerAdapter(val fragment: Fragment) : FragmentStateAdapter(fragment) {
        fun getFragment(position: Int): Fragment {
            return fragmentList[position]
        }

        private var fragmentList: MutableList<Fragment> = mutableListOf()
        private var mTitleList: MutableList<String> = mutableListOf()
        private var mIds: MutableList<Long> = mutableListOf()

        /**
         * Ids start at 1 and rise by one for each added page, so they are unique within one
         * adapter instance.
         */
        private val mAtomicLong = AtomicLong(0)
        private fun getAtomicGeneratedId(): Long {
            return mAtomicLong.incrementAndGet()
        }

        fun addFragment(fragment: Fragment, title: String) {
            fragmentList.add(fragment)
            mTitleList.add(title)
            mIds.add(getAtomicGeneratedId())
        }

        /**
         * FragmentStateAdapter uses this check together with getItemId to decide which cached
         * fragments to keep after a data change.
         */
        override fun containsItem(itemId: Long): Boolean {
            return mIds.contains(itemId)
        }

        /**
         * Empties all three lists together to keep them aligned, then notifies the pager.
         */
        fun clear() {
            fragmentList.clear()
            mTitleList.clear()
            mIds.clear()
            notifyDataSetChanged()
        }

        override fun getItemCount() = fragmentList.size

        override fun createFragment(position: Int) = fragmentList[position]

        override fun getItemId(position: Int): Long {
            return mIds[position]
        }

        fun getPageTitle(position: Int): String {
            return mTitleList[position]
        }
    }
}
