/*
 * Shows the user's cameras in a vertical RecyclerView and plays a live stream inside the tapped
 * row. Device lists come from two places: a cached read in initData and the view model's
 * uiStateFlow. Both fill mDeviceList and then post MSG_REFRESH_DATA to mCameraListHandler, whose
 * performNotifyCameraRefresh builds the adapter once and afterwards only pushes new data into it.
 * Playback goes through the shared LivePlayerManager, and for a sleeping device the start is put
 * off through sleepDeviceInfo until the next list refresh. Device events, network loss and
 * scrolling the playing row off screen stop playback and reset that row.
 */
package com.zalnolio.home.presentation.page

import android.graphics.Bitmap
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.ArrayMap
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zalnolio.base.ext.dp2px
import com.zalnolio.base.ext.flowOnSingleLifecycle
import com.zalnolio.base.ext.setOnSmartRefreshListener
import com.zalnolio.base.ext.toast
import com.zalnolio.base.presentation.base.BaseActivity
import com.zalnolio.base.presentation.mvi.LoadUiState
import com.zalnolio.base.utils.PageErrorCodeHandleUtil
import com.zalnolio.base.utils.ToastUtil
import com.zalnolio.base.utils.UIUtil
import com.zalnolio.home.R
import com.zalnolio.home.databinding.FragmentCameraListBinding
import com.zalnolio.home.presentation.adapter.CameraListAdapter
import com.zalnolio.home.presentation.page.roomdevice.BaseHomeDeviceFragment
import com.zalnolio.home.presentation.page.roomdevice.HomeDeviceUiState
import com.zalnolio.independent.helper.IndependentHelper
import com.zalnolio.ui.imilab.recycerview.BaseRecyclerHolder
import com.zalnolio.ui.imilab.recycerview.GridItemDecoration
import com.zalnolio.ui.media.live.LivePlayerManager
import com.zalnolio.ui.utils.CameraUtils
import com.zenmerel.common.helper.AKGlobalCoroutine
import com.zenmerel.core.callback.IAKCallback
import com.zenmerel.core.exception.AKException
import com.zenmerel.core.iot.model.thing.AKDeviceInfo
import com.zenmerel.core.iot.sdk.IAKThingController
import com.zenmerel.log.AKLogUtil
import com.zenmerel.media.player.listener.ISnapCallback
import com.zenmerel.p2p.AKP2pClient
import com.zenmerel.thing.controller.AKThingController
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.withContext
import listener.OnListListener

/**
 * 监控列表界面
 */
class CameraListFragment : BaseHomeDeviceFragment<FragmentCameraListBinding>(R.layout.fragment_camera_list) {

    /**
     * Built in performNotifyCameraRefresh from the first non-empty list and null until then, so
     * every use is null-checked or safe-called.
     */
    private var mCameraAdapter: CameraListAdapter? = null
    /**
     * Kept as a field so enterItem can look up the row view for a clicked position.
     */
    private var mLinearLayoutManager: LinearLayoutManager? = null

    /**
     * 可见区域的item个数
     */
    private var visibleCount = 0

    /**
     * 可见区域的第一个下标
     */
    private var firstVisibleItem = 0

    /**
     * 可见区域的最后一个下标
     */
    private var lastVisibleItem = 0

    /**
     * 正在播放的设备项下标
     */
    private var playItemPosition: Int? = null

    /**
     * Hands the view model to the data-binding layout so its expressions can read it.
     */
    override fun bindModel() {
        b.viewModel = model
    }

    override fun refreshData() {

    }

    override fun goToSnap() {

    }

    /**
     * 休眠的设备
     */
    private var sleepDeviceInfo: AKDeviceInfo? = null

    /**
     * The same list instance goes to the adapter on creation and to refurbishData later; it is
     * cleared and refilled in place and never reassigned.
     */
    private val mDeviceList: MutableList<AKDeviceInfo> by lazy {
        mutableListOf()
    }

    override fun initView() {
        super.initView()
        BaseActivity.getMainActivity(this).setPageTitle(com.zalnolio.str.R.string.imi_camera)
    }

    /**
     * Two sources race here: the cached list read off the main thread and the fresh request from
     * getAllDeviceList. The cache is applied only if mDeviceList is still empty once the
     * main-thread block runs, so a fresh list that arrived first is not replaced by cached data.
     */
    override fun initData() {
        model.msfRoomDevicePage.value = false
        AKGlobalCoroutine.runOn {
            val akDeviceList = IndependentHelper.getCacheAllDeviceList()
            if (akDeviceList.isNotEmpty()) {
                // Switching to Main keeps every change to mDeviceList on the main thread, as in
                // performRefreshData.
                withContext(Dispatchers.Main) {
                    if (mDeviceList.isEmpty()) {
                        mDeviceList.addAll(akDeviceList)
                        mCameraListHandler.sendEmptyMessage(MSG_REFRESH_DATA)
                    }
                }
            }
        }
        model.getAllDeviceList()
    }

    override fun initListener() {
        super.initListener()
        // Pull-to-refresh asks for the list again; the spinner is closed by finishRefresh in the
        // GetAllDeviceList branch of registerEvent.
        b.page.setOnSmartRefreshListener {
            model.getAllDeviceList()
        }
    }

    override fun onConfigurationChanged(isPort: Boolean) {
        super.onConfigurationChanged(isPort)
        AKLogUtil.akLogD(
            "DeviceMainAdapter", "onConfigurationChanged----isPort=" + isPort + " " +
                    "width=" + UIUtil.getScreenWidth() + "  height=" + UIUtil.getScreenHeight() + "  isTablet=" + UIUtil
                .isTablet()
        )
        // Rows are rebound on rotation only on tablets; on phones the existing rows stay as they
        // are.
        if (mCameraAdapter != null) {
            if (UIUtil.isTablet()) {
                mCameraAdapter!!.notifyDataSetChanged()
            }
        }
    }

    /**
     * Starts mCurrentPlayDeviceInfo only if nothing is playing, then re-attaches the shared video
     * view to the adapter in every case.
     */
    override fun performPortPlay() {
        if (!LivePlayerManager.isPlaying()) {
            LivePlayerManager.startPlay(model.mCurrentPlayDeviceInfo)
        }
        changeAdapterPlayerContainer(true)
    }

    override fun performBack(): Boolean {
        // In landscape, back toggles the screen orientation instead of leaving, and returns true
        // to mark the press as consumed.
        return if (BaseActivity.getMainActivity(this).isPort) {
            super.performBack()
        } else {
            toggleScreen()
            true
        }
    }

    override fun registerEvent() {
        // Each flow is collected only while the lifecycle is at least STARTED. Loading states
        // drive the progress dialog, and errors go to the shared error-code handler.
        model.loadUiStateFlow.flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
            .onEach { loadUiState ->
                when (loadUiState) {
                    is LoadUiState.Loading -> BaseActivity.getMainActivity(this).showProgressDialog(loadUiState.isShow)
                    is LoadUiState.Error -> PageErrorCodeHandleUtil.handlePageErrorCode(loadUiState.e)
                    is LoadUiState.ShowMainView -> {}
                }
            }.launchIn(lifecycleScope)

        // Any emission shows its message and switches the page to the empty view.
        model.sUiStateFlow.flowWithLifecycle(lifecycle, Lifecycle.State.STARTED).onEach {
            ToastUtil.shortToast(it.message)
            b.page.showEmpty()
        }.launchIn(lifecycleScope)

        // Of the home-device states, only GetAllDeviceList is acted on here.
        model.uiStateFlow.flowOnSingleLifecycle(lifecycle, Lifecycle.State.STARTED)
            .map {  it.homeDeviceUiState }
            .onEach { homeDeviceUiState ->
                when (homeDeviceUiState) {
                    is HomeDeviceUiState.GetAllDeviceList -> {
                        b.page.finishRefresh()
                        AKLogUtil.akLogI(TAG, "GetAllDeviceList: ${homeDeviceUiState.deviceList}")
                        performRefreshData(homeDeviceUiState.deviceList)
                    }
                    else -> {}
                }
            }.launchIn(lifecycleScope)
    }

    /**
     * 刷新页面数据
     */
    private fun performRefreshData(deviceList: List<AKDeviceInfo>) {
        // An empty result only shows the empty view. mDeviceList is not cleared, so the adapter
        // data and containsDevice still reflect the previous list.
        if (deviceList.isEmpty()) {
            b.page.showEmpty()
            return
        }
        mDeviceList.clear()
        mDeviceList.addAll(deviceList)

        // The refresh is posted as a handler message instead of being called directly; onDestroy
        // drops any message still queued.
        mCameraListHandler.sendEmptyMessage(MSG_REFRESH_DATA)
    }


    /**
     * 改变adapter中的controller容器
     */
    private fun changeAdapterPlayerContainer(isPort: Boolean) {
        // LivePlayerManager holds one video view that moves between rows. For a binocular camera
        // in portrait, the move is posted onto the view's message queue instead of running at
        // once.
        val container = LivePlayerManager.videoView
        if (container != null && mCameraAdapter != null) {
            val player = LivePlayerManager
            if (player.isBinocularCamera() && isPort) {
                container.post {
                    mCameraAdapter?.changePlayerContainer(container)
                }
            } else {
                mCameraAdapter?.changePlayerContainer(container)
            }
        }
    }


    /**
     * The activity is checked first because getMainActivity needs it. Nothing happens unless
     * something is playing, and the stopped UI is shown before the player stops.
     */
    override fun networkLost() {
        if (activity == null) {
            AKLogUtil.akLogE(TAG, "networkLost# activity== null")
            return
        }
        AKLogUtil.akLogI(TAG, "networkLost: ")
        val player = LivePlayerManager
        if (player.isPlaying()) {
            showStopPlayUI()
            if (!BaseActivity.getMainActivity(this).isPort) {
                showLandDefaultImage()
            }
            player.stop()
            notifyStopPlay()
        }
    }

    /**
     * 开始播放设备
     *
     */
    private fun startItemPlay(
        item: AKDeviceInfo,
    ) {
        // The previous stream is stopped first. mCurrentPlayDeviceInfo is set before startPlay
        // because startPlay receives that field.
        val player = LivePlayerManager
        player.stop()
        model.mCurrentPlayDeviceInfo = item
        setEventListener()
        player.startPlay(model.mCurrentPlayDeviceInfo)
        changeAdapterPlayerContainer(true)
        notifyStartPlay()
    }

    /**
     * 执行item 播放操作
     */
    private fun performItemPlay(item: AKDeviceInfo, position: Int) {
        // The row that was playing is rebound before its position is replaced. For example, with
        // row 2 playing and row 5 tapped, row 2 is notified and playItemPosition becomes 5.
        if (playItemPosition != null) {
            mCameraAdapter?.notifyItemChanged(playItemPosition!!)
        }
        playItemPosition = position
        // A sleeping device is not played at once: a property is set on it, and on success the
        // item is stored in sleepDeviceInfo and the list reloaded, so playback starts from
        // performNotifyCameraRefresh. On failure only a network-error toast appears, and
        // playItemPosition keeps the new position.
        if (CameraUtils.isDeviceSleep(item)) {
            //发下通电命令
            AKThingController.setThingProperty(
                item.iotId,
                10001,
                ArrayMap<String, Any?>().apply { put("value", true) },
                IAKThingController.Method.SYNC,
                object : IAKCallback<String> {

                    override fun onSuccess(data: String?) {
                        sleepDeviceInfo = item
                        model.getAllDeviceList()
                    }

                    override fun onFailed(exception: AKException?) {
                        BaseActivity.getMainActivity(this@CameraListFragment).toast(com.zalnolio.str.R.string.imi_network_error)
                    }

                })
            return
        }
        startItemPlay(item)
    }

    /**
     * Runs on the main looper. Returning false lets the Handler's own handleMessage run as well,
     * which does nothing for a plain Handler.
     */
    private val mCameraListHandler = Handler(Looper.getMainLooper()) { msg ->
        when (msg.what) {
            MSG_REFRESH_DATA -> {
                performNotifyCameraRefresh()
            }
        }
        false
    }

    /**
     * The first call that has items builds the adapter, layout manager, decoration and listeners,
     * and later calls only hand the list to refurbishData. An empty list returns early, so no
     * adapter is built for empty data.
     */
    private fun performNotifyCameraRefresh() {
        AKLogUtil.akLogI(TAG, "performNotifyCameraRefresh")
        if (mDeviceList.isEmpty()) return
        if (mCameraAdapter == null) {

            mCameraAdapter = CameraListAdapter(BaseActivity.getMainActivity(this), mDeviceList)
            mLinearLayoutManager = LinearLayoutManager(BaseActivity.getMainActivity(this)).apply {
            }
            b.rvCamera.apply {
                layoutManager = mLinearLayoutManager
                adapter = mCameraAdapter
                // With no item animator, rows rebound by notifyItemChanged update without a change
                // animation.
                itemAnimator = null
                addItemDecoration(GridItemDecoration(4.dp2px()))
                addOnChildAttachStateChangeListener(object : RecyclerView.OnChildAttachStateChangeListener {
                    override fun onChildViewAttachedToWindow(view: View) {
                    }

                    override fun onChildViewDetachedFromWindow(view: View) {
                        AKLogUtil.akLogD(TAG, "onChildViewDetachedFromWindow: $view")
                    }
                })
            }
            // The listener object is created once and removed again in onDestroy.
            if (mScrollListener == null) {
                mScrollListener = CameraListScrollListener()
            }
            b.rvCamera.addOnScrollListener(mScrollListener!!)
            mCameraAdapter?.setOnListListener(object : OnListListener {
                override fun enterItem(
                    holder: BaseRecyclerHolder,
                    item: AKDeviceInfo,
                    position: Int
                ) {
                    if (position < 0) return
                    // Looks up the row's view through the layout manager so gotoDevice receives
                    // it.
                    val currentView = mLinearLayoutManager?.findViewByPosition(position)!!

                    AKLogUtil.akLogD(
                        TAG,
                        "onItemClick position : $position  mListDeviceInfo size item " + " " + item
                    )
                    gotoDevice(item, currentView)
                }

                override fun delItem(holder: BaseRecyclerHolder, item: AKDeviceInfo, position: Int) {
                }

                override fun deactivate(currentView: View?, position: Int, item: AKDeviceInfo) {
                }

                override fun playItem(
                    holder: BaseRecyclerHolder,
                    item: AKDeviceInfo,
                    position: Int,
                    isLite: Boolean
                ) {
                    performItemPlay(item, position)
                }
            })

        } else {
            mCameraAdapter?.refurbishData(mDeviceList)
        }

        // Finishes a deferred wake-up: the sleeping device stored by performItemPlay is played
        // once the reloaded list has been applied, then cleared so later refreshes do not start it
        // again. This is reached only when mDeviceList is non-empty.
        sleepDeviceInfo?.let {
            startItemPlay(it)
            sleepDeviceInfo = null
        }
    }

    /**
     * 滑动监听
     */
    private var mScrollListener: RecyclerView.OnScrollListener? = null

    /**
     * 滑动监听
     */
    inner class CameraListScrollListener : RecyclerView.OnScrollListener() {
        /**
         * When scrolling stops, the first visibleCount child views are checked. If any has a
         * player_container that holds a child view, the video view is still on screen and playback
         * goes on; otherwise a running stream is stopped.
         */
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            when (newState) {
                RecyclerView.SCROLL_STATE_DRAGGING -> {}
                RecyclerView.SCROLL_STATE_SETTLING -> {}
                RecyclerView.SCROLL_STATE_IDLE -> if (mCameraAdapter!!.itemCount > 0) {
                    //否停止播放
                    for (i in 0 until visibleCount) {
                        val container = recyclerView.getChildAt(i)
                            .findViewById<ViewGroup>(com.zalnolio.ui.R.id.player_container)
                        if (container != null) {
                            if (container.childCount > 0) {
                                return
                            }
                        }
                    }
                    if (LivePlayerManager.isPlaying()) {
                        AKLogUtil.akLogI(TAG, "onScrollStateChanged: ")
                        stopPlay()
                    }
                }
                else -> {}
            }
        }

        /**
         * Keeps the visible range up to date for the check in onScrollStateChanged.
         */
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            val layoutManager = recyclerView.layoutManager
            if (layoutManager is LinearLayoutManager) {
                firstVisibleItem = layoutManager.findFirstVisibleItemPosition()
                lastVisibleItem = layoutManager.findLastVisibleItemPosition()
                // visibleCount counts first to last inclusive, so for rows 2 to 5 it is 4 and child
                // views 0 to 3 are the ones checked above.
                visibleCount = lastVisibleItem - firstVisibleItem + 1
            }

        }
    }


    /**
     * Events for devices not in this list are ignored. The stream is stopped only if the unbound
     * device is the one playing, then its P2P link is closed and the list reloaded.
     */
    override fun onDeviceUnbind(iotId: String) {
        if (containsDevice(iotId)) {
            val currentDeviceInfo = model.mCurrentPlayDeviceInfo
            if (currentDeviceInfo?.iotId == iotId) {
                if (LivePlayerManager.isPlaying()) {
                    LivePlayerManager.stop()
                }
            }
            AKP2pClient.disConnect(iotId)
            model.getAllDeviceList()
        }
    }

    /**
     * Handled like onDeviceUnbind, with a long toast added first.
     */
    override fun onDeviceCancelShare(iotId: String) {
        if (containsDevice(iotId)) {
            ToastUtil.longToast(com.zalnolio.str.R.string.imi_device_has_been_cancelled_from_sharing)
            val currentDeviceInfo = model.mCurrentPlayDeviceInfo
            if (currentDeviceInfo?.iotId == iotId) {
                if (LivePlayerManager.isPlaying()) {
                    LivePlayerManager.stop()
                }
            }
            AKP2pClient.disConnect(iotId)
            model.getAllDeviceList()
        }
    }

    override fun onDeviceOnlineOrOffline(iotId: String, online: Boolean) {
        if (containsDevice(iotId)) {
            model.getAllDeviceList()
        }
    }

    override fun performPlayError() {

    }

    /**
     * The list is reloaded after 1000 ms through mHandler instead of at once.
     */
    override fun performCameraSleep(iotId: String, bundle: Bundle) {
        if (containsDevice(iotId)) {
            mHandler.postDelayed({
                model.getAllDeviceList()
            }, 1000L)

        }
    }

    /**
     * Stopping goes through LivePlayerManager.stopPlay, and the stopped UI is applied inside the
     * snap callback, which repeats the activity check before touching the UI.
     */
    override fun stopPlay() {
        AKLogUtil.akLogI(TAG, "stopPlay()")
        if (activity == null) {
            AKLogUtil.akLogE(TAG, "stopPlay# activity== null")
            return
        }
        LivePlayerManager.stopPlay(object : ISnapCallback {
            override fun onSnap(bitmap: Bitmap?) {
                if (activity == null) {
                    AKLogUtil.akLogE(TAG, "onSnap# activity== null")
                    return
                }
                AKLogUtil.akLogI(TAG, "onSnap== $bitmap")
                showStopPlayUI()
                if (!BaseActivity.getMainActivity(this@CameraListFragment).isPort) {
                    showLandDefaultImage()
                }
                notifyStopPlay()
            }
        })
    }

    /**
     * After resetPosition, the row that was playing is rebound and playItemPosition cleared, so
     * the next performItemPlay does not notify it again.
     */
    override fun showPortStopPlayUI() {
        AKLogUtil.akLogI(TAG, "showPortStopPlayUI")
        mCameraAdapter?.resetPosition()
        if (playItemPosition != null) {
            mCameraAdapter?.notifyItemChanged(playItemPosition!!)
            playItemPosition = null
        }
    }

    override fun onConfigurationChangedShowPageTitleBar() {
        BaseActivity.getMainActivity(this).showPageTitleBar()
    }

    /**
     * Besides release, this detaches the scroll and list listeners and drops any queued
     * MSG_REFRESH_DATA so no refresh runs after destroy.
     */
    override fun onDestroy() {
        super.onDestroy()
        release()
        if (mScrollListener != null) {
            b.rvCamera.removeOnScrollListener(mScrollListener!!)
        }
        mCameraAdapter?.setOnListListener(null)
        mCameraListHandler.removeCallbacksAndMessages(null)
    }

    /**
     * A linear scan by iotId that returns false for an empty list; device events use it to skip
     * devices this page does not show.
     */
    private fun containsDevice(iotId: String): Boolean {
        return if (mDeviceList.isEmpty()) {
            false
        } else mDeviceList.any { it?.iotId == iotId }

    }

    companion object {
        const val TAG = "CameraListPage"

        /**
         * The only message code that mCameraListHandler acts on.
         */
        const val MSG_REFRESH_DATA = 1011
    }
}
