/*
 * Hosts the home screen, which shows one tab per room over a ViewPager2 whose pages are room
 * fragments. After a login check it reads the stored home id on an IO coroutine and asks the view
 * model for the home list. Selecting a tab stores the room id and the current room fragment, then
 * pushes that room's info into it and refreshes it. Room pages call back through the listener
 * interfaces to switch multi-select edit mode, and the visibility of the edit title bar serves as
 * the edit-mode flag for refresh and back handling. Bus events and pop-window actions lead to
 * view-model reloads or navigation.
 */
package com.zalnolio.home.presentation.page.home

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import androidx.navigation.NavDeepLinkRequest
import androidx.navigation.fragment.findNavController
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.zalnolio.base.app.GlobalApp
import com.zalnolio.base.ext.setOnSmartRefreshListener
import com.zalnolio.base.ext.setOnThrottleClick
import com.zalnolio.base.ext.setOverScrollModeExt
import com.zalnolio.base.model.NavLab
import com.zalnolio.base.presentation.base.BaseActivity
import com.zalnolio.base.presentation.mvi.BaseMviFragment
import com.zalnolio.base.utils.FlowBus
import com.zalnolio.base.utils.ResUtil
import com.zalnolio.base.utils.ToastUtil
import com.zalnolio.base.utils.ToolbarUtils
import com.zalnolio.device.presentation.page.qr.ArgusCaptureActivity
import com.zalnolio.home.R
import com.zalnolio.home.databinding.FragmentHomeBinding
import com.zalnolio.home.domain.model.HomePopRoomDeviceModel
import com.zalnolio.home.listener.IDeviceOperateListener
import com.zalnolio.home.listener.ILongClickMultipleSelectionOperationListener
import com.zalnolio.home.presentation.adapter.viewpageradapter.MainViewPage2Adapter
import com.zalnolio.home.presentation.page.roomdevice.BaseRoomFragment
import com.zalnolio.home.presentation.popwindow.HomeAddPopWindow
import com.zalnolio.home.presentation.popwindow.HomeRoomManagePopWindow
import com.zalnolio.res.R.color
import com.zalnolio.str.R.string
import com.zalnolio.ui.media.live.LivePlayerManager
import com.zenmerel.auth.AKAuth
import com.zenmerel.common.ext.toMap
import com.zenmerel.common.helper.AKGlobalCoroutine
import com.zenmerel.common.utils.AKDataStoreUtil.getAsyncData
import com.zenmerel.core.iot.model.AKWifiInfo
import com.zenmerel.core.iot.model.home.AKRoomDeviceInfo
import com.zenmerel.core.iot.model.thing.AKDeviceInfo
import com.zenmerel.http.token.AKTokenManager
import com.zenmerel.log.AKLogUtil
import com.zenmerel.thing.activator.model.AKApActivatorConfig
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import java.util.concurrent.atomic.AtomicLong

class HomeFragment : BaseMviFragment<FragmentHomeBinding, HomeViewModel>(R.layout.fragment_home, HomeViewModel::class),
    ILongClickMultipleSelectionOperationListener, HomeAddPopWindow.IAddFunctionListener,
    HomeRoomManagePopWindow.IRoomManageListener {

    companion object {
        /**
         * Log tag used by the tab and QR-scan logs; some other logs pass the same text literally.
         */
        private const val TAG = "HomePage"
    }

    private lateinit var addPopWindow: HomeAddPopWindow
    private lateinit var roomManagePopWindow: HomeRoomManagePopWindow
    private var mCurrentRoomFragment: BaseRoomFragment? = null // 主分类
    /**
     * Handed to the room-manage pop window together with the selected tab position each time that
     * window opens.
     */
    var homePopRoomDevices: MutableList<HomePopRoomDeviceModel> = mutableListOf() // 添加按钮可添加的房间列表

    /**
     * Last vertical offset reported by the app bar: zero when fully expanded and more negative as
     * it collapses, compared against -stateBarHeight.
     */
    private var mVerticalOffset = 0
    /**
     * Set in initListener from the toolbar height; it is the collapse threshold for the status bar
     * colour.
     */
    private var stateBarHeight = 0
    var mHomeId: String? = null // 当前家庭Id

    var adapter: MainViewPage2Adapter? = null
    private var mLayoutMediator: TabLayoutMediator? = null
    /**
     * Indexed by the selected tab position, so it has to stay in step with the adapter's pages; it
     * is assigned in initView and read by the tab listener.
     */
    lateinit var tabTitles: MutableList<AKRoomDeviceInfo> // 主分类标题集合

    /**
     * Registered in onCreate; onScanClick launches the scanner through it.
     */
    private var qrScanForResult: ActivityResultLauncher<Intent>? = null
    /**
     * Room id of the most recently selected tab.
     */
    var roomId: String? = null
    var isFirst: Boolean = true

    override fun bindModel() {
        b.viewModel = vm
    }

    /**
     * Stops after navigating away when no one is logged in, so no home data is requested for a
     * logged-out user.
     */
    override fun initData() {
        super.initData()
        val userInfo = AKTokenManager.getTokenInfo() // 先校验是否已经登录了
        AKLogUtil.akLogI("HomePage", "userInfo=" + userInfo + "-----isLogin=" + AKAuth.isLogin())
        if (!AKAuth.isLogin()) { // 未登录，则先跳转去登录界面，已经登录了，再加载相关信息
            BaseActivity.getMainActivity(this).navigation(NavLab.ACCOUNT)
            return
        }
        checkPermission()
        // The home id arrives asynchronously, so the bus handlers below skip their reloads while
        // it is still null.
        AKGlobalCoroutine.runOnIO {
            mHomeId = getAsyncData<String>("home_id")
        }
        vm.loadHomeList(true)
    }

    override fun initListener() {
        super.initListener()
        stateBarHeight = ToolbarUtils.getToolBarHeight(GlobalApp.getAppContext())
        // Recolours the status bar and tab row as the app bar scrolls. With stateBarHeight 150, an
        // offset of -160 makes the status bar white and -100 resets it to 0; with totalScrollRange
        // 400, an offset of -400 sums to 0, so the tab row turns white.
        b.appBarLayout.addOnOffsetChangedListener { appBarLayout, verticalOffset ->
            mVerticalOffset = verticalOffset
            if (verticalOffset <= -stateBarHeight) { // 折叠判断
                BaseActivity.getMainActivity(this).window.statusBarColor = ResUtil.getColor(color.white)
            } else {
                BaseActivity.getMainActivity(this).window.statusBarColor = 0 // 展开判断
            }
            if (appBarLayout.totalScrollRange + verticalOffset == 0) {
                b.rlTab.setBackgroundColor(ResUtil.getColor(color.white))
            } else {
                b.rlTab.setBackgroundColor(ResUtil.getColor(color.transparent))
            }
        }

        // While in edit mode the refresh ends at once. At tab position 2 only that room page
        // refreshes; at position 0 the home list reloads and the first page refreshes too; with no
        // tab selected (-1) only the home list reloads.
        b.refreshLayout.setOnSmartRefreshListener {
            // 编辑模式
            if (b.rlTitleBar.isVisible) {
                b.refreshLayout.finishRefresh()
                return@setOnSmartRefreshListener
            }
            if (b.tabLayout.selectedTabPosition > 0) {
                (adapter?.getFragment(b.tabLayout.selectedTabPosition) as BaseRoomFragment).refreshData()
            } else {
                vm.loadHomeList(true)
                if (b.tabLayout.selectedTabPosition == 0) {
                    (adapter?.getFragment(b.tabLayout.selectedTabPosition) as BaseRoomFragment).refreshData()
                }
            }
        }

        // 编辑模式的操作：全部、取消
        b.ivRight.setOnThrottleClick {
            (adapter?.getFragment(b.tabLayout.selectedTabPosition) as IDeviceOperateListener).changeOperationMode()
        }

        // 添加设备
        b.ivAddFunction.setOnThrottleClick {
            performAddDevice()
        }

        // 添加房间，管理房间
        b.ivAddRoom.setOnThrottleClick {
            showHomeRoomPop()
        }

        // 关闭越界滚动效果
        b.vpRecommend.setOverScrollModeExt(View.OVER_SCROLL_NEVER)
        // 滑动底部tab的页面时，同步tab切换
        b.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) {}

            override fun onTabSelected(tabItem: TabLayout.Tab?) {
                AKLogUtil.akLogD(TAG, "onTabSelected: ${b.tabLayout.selectedTabPosition}")
                val selectedTabPosition = b.tabLayout.selectedTabPosition
                // The position is -1 when no tab is selected, for example while the tabs are being
                // rebuilt, and indexing tabTitles with it would throw.
                if (selectedTabPosition < 0) {
                    return
                }
                roomId = tabTitles[selectedTabPosition].roomId
                mCurrentRoomFragment =
                    adapter?.getFragment(selectedTabPosition) as BaseRoomFragment? // 获取当前 Room 的 Fragment 对象
                AKLogUtil.akLogI(
                    "RoomDevicePage",
                    "mCurrentRoomFragment==" + mCurrentRoomFragment + "-----AKRoomDeviceInfo=" + AKRoomDeviceInfo.CREATOR
                )
                // Passes the room's info to its page before the refresh so the page reloads the
                // newly selected room.
                mCurrentRoomFragment?.updateRoomDeviceInfo(tabTitles[selectedTabPosition])
                mCurrentRoomFragment?.refreshData()

                // 停止所有播放
                LivePlayerManager.stopPlay(null)

                // Saving runs off the main thread on the global IO coroutine and is not tied to
                // this view's lifecycle.
                AKGlobalCoroutine.runOnIO {
                    HomeFragmentOnTabSelectedSaver(this@HomeFragment).save()
                }
            }

            override fun onTabUnselected(tabItem: TabLayout.Tab?) {}
        })

        // Reloads all rooms and devices for the current home; the event payload is ignored.
        FlowBus.with("remove_room").register(this) { event ->
            mHomeId?.let {
                vm.getAllDeviceAllRoomList(mHomeId, true, false)
            }
        }
        // Known payloads are "update_room", "update_pop_room" and "refresh_room_device"; any other
        // value is logged and ignored.
        FlowBus.with("home_fragment_room_event").register(this) { it ->
            AKLogUtil.akLogI("HomePage", "receive event it:$it")
            when (it) {
                "update_room" -> {
                    mHomeId?.let {
                        vm.getAllDeviceAllRoomList(mHomeId, true, false)
                    }
                }
                "update_pop_room" -> {
                    mHomeId?.let {
                        vm.getPopRoomDeviceList(mHomeId)
                    }
                }
                "refresh_room_device" -> {
                    mHomeId?.let {
                        vm.getAllDeviceAllRoomList(mHomeId, true, false)
                    }
                    // Besides the full reload, the page that is currently selected is told the
                    // move succeeded and is refreshed.
                    if (b.tabLayout.selectedTabPosition != -1) {
                        (adapter?.getFragment(b.tabLayout.selectedTabPosition) as BaseRoomFragment).moveDeviceToRoomSuccess()
                        (adapter?.getFragment(b.tabLayout.selectedTabPosition) as BaseRoomFragment).refreshData()
                    }
                }
            }
        }
    }

    /**
     * Gives the title bar and app bar toolbar height, creates the empty title list and wires the
     * pager adapter, which reports back through this fragment's listener methods.
     */
    override fun initView() {
        super.initView()
        b.refreshLayout.setEnableLoadMore(false)
        ToolbarUtils.setToolbarHeight(GlobalApp.getAppContext(), b.rlTitleBar)
        ToolbarUtils.setToolbarHeight(GlobalApp.getAppContext(), b.appBarLayout)
        tabTitles = arrayListOf() // 主分类标题集合
        b.vpRecommend.isSaveEnabled = false // 防止内存重启会缓存
        adapter = MainViewPage2Adapter(this) // 传入页面适配器
        adapter?.setFragmentListener(this)
        b.vpRecommend.setAdapter(adapter)
        // The mediator labels each tab with the adapter's page title, so tab text follows the
        // adapter and not tabTitles.
        mLayoutMediator =
            TabLayoutMediator(b.tabLayout, b.vpRecommend) { tab, position ->
                tab.text = adapter?.getPageTitle(position)
            }.also(TabLayoutMediator::attach)
    }

    private fun checkPermission() {

    }

    /**
     * Builds a new pop window on every tap and dims the status bar while it is shown; dismissing
     * resets the colour to 0 whatever the app bar offset.
     */
    private fun performAddDevice() {
        addPopWindow = HomeAddPopWindow(BaseActivity.getMainActivity(this))
        addPopWindow.setAddFunctionListener(this)
        addPopWindow.showAsDropDown(b.ivAddFunction)
        BaseActivity.getMainActivity(this).window.statusBarColor = ResUtil.getColor(color.black_40_transparent)
        addPopWindow.setOnDismissListener {
            BaseActivity.getMainActivity(this).window.statusBarColor = 0
        }
    }

    /**
     * Returning mode from the touch listener consumes every touch on the tabs while mode is true
     * and passes them through when it is false; swiping the pager is switched the opposite way.
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun setShieldClickEvent(mode: Boolean) {
        for (i in 0 until b.tabLayout.tabCount) {
            b.tabLayout.getTabAt(i)?.view?.setOnTouchListener { v, event -> mode }
        }
        b.vpRecommend.isUserInputEnabled = !mode
    }

    /**
     * Shows the room list with the current tab marked. When collapsed the status bar stays white
     * both during and after; when expanded it is dimmed while shown and reset to 0 on dismiss.
     */
    private fun showHomeRoomPop() {
        roomManagePopWindow = HomeRoomManagePopWindow(BaseActivity.getMainActivity(this))
        roomManagePopWindow.setRoomManageListener(this)
        roomManagePopWindow.addItems(homePopRoomDevices, b.tabLayout.selectedTabPosition)
        roomManagePopWindow.showAsDropDown(b.ivAddRoom)
        if (mVerticalOffset <= -stateBarHeight) { // 折叠判断
            BaseActivity.getMainActivity(this).window.statusBarColor = ResUtil.getColor(color.white)
        } else {
            BaseActivity.getMainActivity(this).window.statusBarColor = ResUtil.getColor(color.black_40_transparent)
        }
        roomManagePopWindow.setOnDismissListener {
            if (mVerticalOffset <= -stateBarHeight) { // 折叠判断
                BaseActivity.getMainActivity(this).window.statusBarColor = ResUtil.getColor(color.white)
            } else {
                BaseActivity.getMainActivity(this).window.statusBarColor = 0
            }
        }
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * In edit mode, back leaves edit mode on the selected page and is reported as handled instead
     * of closing the screen.
     */
    override fun performBack(): Boolean {
        if (b.rlTitleBar.isVisible) {
            (adapter?.getFragment(b.tabLayout.selectedTabPosition) as IDeviceOperateListener).changeOperationMode()
            // 控制调此返回键，需要重置状态
            return true
        }
        return super.performBack()
    }

    fun notifyRoomPageBack() {
        mCurrentRoomFragment?.onBackPressed()
    }

    /**
     * Starts three collectors in lifecycleScope, each given the STARTED state along with its flow.
     */
    @Suppress("UNCHECKED_CAST")
    override fun registerEvent() {
        lifecycleScope.launch {
            HomeFragmentRegisterEventLauncher(vm.loadUiStateFlow as Flow<Any>, this@HomeFragment, Lifecycle.State.STARTED, this@HomeFragment)(this)
        }
        lifecycleScope.launch {
            HomeFragmentRegisterEventToastLauncher(vm.sUiStateFlow as Flow<Any>, this@HomeFragment, Lifecycle.State.STARTED)(this)
        }
        lifecycleScope.launch {
            // Collects the home UI state selected from HomeState by homeUiState, with this
            // fragment passed in as well.
            vm.uiStateFlow.collectHomeUiState(this@HomeFragment, Lifecycle.State.STARTED, HomeState::homeUiState, this@HomeFragment)
        }
    }


    /**
     * With count 3 the title is the "selected" string, then 3, then the plural form for 3; zero or
     * less shows the "please select" prompt. The count is also passed on to the main activity.
     */
    override fun onItemCheckedCount(count: Int, isShare: Boolean) {
        b.tvTitle.text = if (count > 0) {
            GlobalApp.getString(string.imi_selected) + count + GlobalApp.getAppContext().resources.getQuantityString(com.zalnolio.str.R.plurals.imi_plural_items, count)
        } else {
            GlobalApp.getString(string.imi_please_select)
        }
        BaseActivity.getMainActivity(this).onDeviceCheckedCount(count, isShare)
    }

    /**
     * Entering edit mode shows the edit title bar and bottom operation bar, fades and disables
     * room adding, and blocks tab taps and swipes; leaving undoes each of these.
     */
    override fun onOperationMode(toggleMode: Boolean) {
        // 添加和管理不能同时操作
        if (toggleMode) {
            b.ivAddRoom.isEnabled = false
            b.rlTab.alpha = 0.3F
            b.rlTitleBar.visibility = View.VISIBLE
            BaseActivity.getMainActivity(this).setBottomOperateLayoutVisibility(View.VISIBLE)
            // 屏蔽底部切换房间的点击效果，起过渡作用
            setShieldClickEvent(true)
        } else {
            b.ivAddRoom.isEnabled = true
            b.rlTab.alpha = 1f
            b.rlTitleBar.visibility = View.GONE
            BaseActivity.getMainActivity(this).setBottomOperateLayoutVisibility(View.GONE)
            // 取消屏蔽底部切换房间的点击效果
            setShieldClickEvent(false)
        }
    }

    override fun onFinishRefresh() {
        AKLogUtil.akLogI("HomePage", "onFinishRefresh方法执行")
        b.refreshLayout.finishRefresh()
    }

    /**
     * Selects the tab only when tabTitles has an entry at that position, so an index from a stale
     * list does nothing.
     */
    override fun onListItemClick(position: Int) {
        if (tabTitles.size > position) {
            b.tabLayout.selectTab(b.tabLayout.getTabAt(position))
        }
    }

    /**
     * Passes the current home id, which may still be null, to the room management screen.
     */
    override fun onRoomManageClick() {
        findNavController().navigate(
            R.id.action_HomeFragment_to_RoomManageFragment,
            bundleOf("homeId" to mHomeId)
        )
    }

    override fun onAddDeviceClick() {
        findNavController().navigate(
            R.id.homeFragment_to_addDeviceFragment,
        )
    }

    /**
     * Nothing launches if the launcher was never registered.
     */
    override fun onScanClick() {
        qrScanForResult?.launch(ArgusCaptureActivity.createIntent(requireActivity(), null))
    }

    /**
     * Rename, delete and move are forwarded to the page under the selected tab, which acts on its
     * own checked devices.
     */
    override fun onDeviceReName(name: String) {
        (adapter?.getFragment(b.tabLayout.selectedTabPosition) as IDeviceOperateListener)
            .editDeviceNickname(name)
    }

    override fun onDeleteDevice() {
        (adapter?.getFragment(b.tabLayout.selectedTabPosition) as IDeviceOperateListener)
            .deleteDevice()
    }

    override fun onMoveDeviceToRoom() {
        (adapter?.getFragment(b.tabLayout.selectedTabPosition) as IDeviceOperateListener)
            .moveDeviceToRoom(mHomeId)
    }

    /**
     * Activity-result launchers must be registered before the fragment starts, which is why this
     * is done here and not on click.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        qrScanForResult =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { activityResult ->
                if (activityResult.resultCode == 1) {
                    AKLogUtil.akLogI(
                        TAG,
                        "qrScanForResult result data: " + activityResult.data?.extras?.getString(
                            "result_data"
                        )
                    )
                    // Only result code 1 carries scan text; code 3 opens the add-device screen and
                    // code 4 opens a help page through a deep link.
                    val qrStr =
                        activityResult.data?.extras?.getString("result_data")
                    // An empty or missing result shows a failure toast and stops there.
                    if (qrStr.isNullOrEmpty()) {
                        ToastUtil.shortToast(string.imi_qr_code_failed)
                        return@registerForActivityResult
                    }
                    // The scan text is turned into a map, and the values under "O", "p" and "m"
                    // fill ssid, pid and mac.
                    val params = qrStr.toMap()
                    AKLogUtil.akLogD(TAG, "qrScanForResult params: $params")
                    val ssid = params["O"]
                    val pid = params["p"]
                    val mac = params["m"]
                    // The first constructor argument is 0 when both ssid and mac are non-empty and
                    // 1 otherwise; a scan that gives ssid and pid but no mac therefore passes 1.
                    BaseActivity.getMainActivity(this).navigation(
                        NavLab.DEVICE, Bundle().apply {
                            putParcelable(
                                "ap_activator_config", AKApActivatorConfig(
                                    if (!TextUtils.isEmpty(ssid) && !TextUtils.isEmpty(mac)) 0 else 1,
                                    wifiInfo = AKWifiInfo(bssid = ssid),
                                    deviceInfo = AKDeviceInfo().apply {
                                        this.productId = pid
                                        this.mac = mac
                                    }
                                )
                            )
                            // Marks the device flow as started from the home QR scan.
                            putBoolean("home_qr", true)
                        }
                    )
                } else if (activityResult.resultCode == 3) {
                    // 退出后进入设备添加界面
                    navigationTo(R.id.homeFragment_to_addDeviceFragment)
                } else if (activityResult.resultCode == 4) {
                    // The query's problemName and problemModel come from the same string resource,
                    // with the other values fixed in the URI.
                    val request = NavDeepLinkRequest.Builder.fromUri(
                        Uri.parse(
                            "android-app://navigation/commonProblemFragment?problemType=2" +
                                    "&problemName=${GlobalApp.getString(string.imi_device_bind)}" +
                                    "&problemModel=${GlobalApp.getString(string.imi_device_bind)}" +
                                    "&urlModel=SBBD"
                        )
                    ).build()
                    findNavController().navigate(request)
                }
            }
    }

    /**
     * 主分类 ViewPager2+Fragment 适配器
     */
    class ViewPagerAdapter(val fragment: Fragment) : FragmentStateAdapter(fragment) {

        /**
         * Pages, titles and ids are three parallel lists; addFragment and clear change all three
         * together so one position matches across them.
         */
        private val fragmentList = mutableListOf<Fragment>()

        private val mTitleList = mutableListOf<String>()
        /**
         * Stable item ids for FragmentStateAdapter, one per page.
         */
        private val mIds = mutableListOf<Long>()
        /**
         * Counter behind the ids; it is never reset, not even by clear.
         */
        private val mAtomicLong = AtomicLong(0)

        fun getFragment(position: Int): Fragment {
            return fragmentList[position]
        }

        /**
         * Each read increments the counter, so the first id handed out is 1.
         */
        private val atomicGeneratedId: Long
            get() = mAtomicLong.incrementAndGet()

        /**
         * A null fragment is skipped entirely, so no title or id is added either.
         */
        fun addFragment(fragment: Fragment?, title: String) {
            if (fragment != null) {
                fragmentList.add(fragment)
                mTitleList.add(title)
                mIds.add(atomicGeneratedId)
            }
        }

        /**
         * Adding three pages gives ids 1, 2 and 3; after clear, adding two more gives 4 and 5, so
         * containsItem rejects the old ids and their fragments are not reused.
         */
        fun clear() {
            fragmentList.clear()
            mTitleList.clear()
            mIds.clear()
            notifyDataSetChanged()
        }

        /**
         * Returns the stored id rather than the position, so a page keeps its id when the list is
         * rebuilt.
         */
        override fun getItemId(position: Int): Long {
            return mIds[position]
        }

        /**
         * FragmentStateAdapter calls this to decide whether to keep the fragment it holds for an
         * id.
         */
        override fun containsItem(itemId: Long): Boolean {
            return mIds.contains(itemId)
        }

        /**
         * Returns the instance already held in the list rather than building a new one.
         */
        override fun createFragment(position: Int): Fragment {
            return fragmentList[position]
        }

        override fun getItemCount(): Int {
            return fragmentList.size
        }

        /**
         * Throws for a position outside the title list.
         */
        fun getPageTitle(position: Int): String {
            return mTitleList[position]
        }
    }
}
