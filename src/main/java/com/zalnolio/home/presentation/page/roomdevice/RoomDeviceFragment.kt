/*
 * Shows the cameras of one room as a two-column grid with an inline live player for one chosen
 * device, plus a long-press selection mode for moving, renaming or deleting devices. Room info
 * arrives through the "info" argument and is stored on the model. `getRoomDevice` reads the home
 * id from the data store and asks the model for the room's devices; `performRefreshRoomDeviceList`
 * then rebuilds the grid, picks the current device and sets up the camera view. The shared state
 * that ties playback, list rows and device events together is `selectItemIotId`,
 * `model.mCurrentPlayDeviceInfo`, `isStopPlay` and `isUpdateRoomDevice`. Device events are ignored
 * unless the device is in this room's last loaded list.
 */
package com.zalnolio.home.presentation.page.roomdevice

import android.content.res.Configuration
import android.graphics.Bitmap
import android.os.Bundle
import android.util.ArrayMap
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.zalnolio.base.app.GlobalApp
import com.zalnolio.base.ext.setGone
import com.zalnolio.base.ext.setVisible
import com.zalnolio.base.ext.toast
import com.zalnolio.base.presentation.base.BaseActivity
import com.zalnolio.base.utils.ResUtil
import com.zalnolio.base.utils.ToastUtil
import com.zalnolio.base.utils.UIUtil
import com.zalnolio.home.R.drawable
import com.zalnolio.home.R.layout
import com.zalnolio.home.databinding.FragmentRoomBinding
import com.zalnolio.home.databinding.ItemCameraListBinding
import com.zalnolio.home.domain.model.RoomDeviceItem
import com.zalnolio.home.listener.ILongClickMultipleSelectionOperationListener
import com.zalnolio.independent.helper.DeviceManagerHelper
import com.zalnolio.res.R.color
import com.zalnolio.res.R.dimen
import com.zalnolio.rv.BindingAdapter
import com.zalnolio.rv.annotaion.DividerOrientation
import com.zalnolio.rv.utils.bindingAdapter
import com.zalnolio.rv.utils.dividerSpace
import com.zalnolio.rv.utils.grid
import com.zalnolio.rv.utils.models
import com.zalnolio.rv.utils.setup
import com.zalnolio.str.R.string
import com.zalnolio.ui.R
import com.zalnolio.ui.helper.GlideHelper
import com.zalnolio.ui.media.live.LivePlayerManager
import com.zalnolio.ui.utils.CameraUtils
import com.zenmerel.common.helper.AKGlobalCoroutine
import com.zenmerel.common.utils.AKDataStoreUtil
import com.zenmerel.common.utils.AKNetworkUtil
import com.zenmerel.core.application.AKGlobalApp
import com.zenmerel.core.callback.IAKCallback
import com.zenmerel.core.exception.AKException
import com.zenmerel.core.iot.model.home.AKRoomDeviceInfo
import com.zenmerel.core.iot.model.thing.AKDeviceInfo
import com.zenmerel.core.iot.sdk.IAKThingController
import com.zenmerel.log.AKLogUtil
import com.zenmerel.media.player.listener.ISnapCallback
import com.zenmerel.p2p.AKP2pClient
import com.zenmerel.thing.controller.AKThingController
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

/**
 * 房间中设备列表
 */
class RoomDeviceFragment : BaseHomeDeviceFragment<FragmentRoomBinding>(layout.fragment_room) {

    /**
     * Set from the data store on every `getRoomDevice` run and passed to `removeRoomDevices`; it
     * stays null until the first read finishes.
     */
    private var homeId: String? = null

    /**
     * 选中的设备id
     */
    internal var selectItemIotId: String? = null
    /**
     * Holds the last portrait screen width the player was sized for. It starts at 0, so the first
     * portrait configuration change always resizes the player.
     */
    private var lastWidth: Int = 0

    /**
     * Root of the embedded camera view. `initView` looks up the sleep overlay and the toolbar
     * inside it, so all three stay null before `initView` runs.
     */
    private var mRoomCameraView: View? = null
    private var mCameraSleepView: View? = null // 相机休眠状态
    private var mCameraToolbarTitleView: View? = null // 播放器顶部标题栏

    /**
     * Holds a copy of the list last passed to `performRefreshRoomDeviceList`. `containsDevice`
     * checks it to drop events for devices in other rooms.
     */
    private val mDeviceList: MutableList<AKDeviceInfo?> by lazy { ArrayList() }

    /**
     * Gets the selection-mode switches from `changeListEditable` and the checked counts from
     * `onChecked`.
     */
    internal var listener: ILongClickMultipleSelectionOperationListener? = null

    fun setILongClickMultipleSelectionOperationListener(listener: ILongClickMultipleSelectionOperationListener?) {
        this.listener = listener
    }


    override fun bindModel() {
        b.viewModel = model
    }

    override fun initView() {
        super.initView()
        // The camera views are looked up first because `initRv`, `initPlayerView` and the later
        // camera-view setup all reach them through these fields.
        mRoomCameraView = findView(com.zalnolio.home.R.id.room_camera_view)
        mCameraSleepView = mRoomCameraView?.findViewById(R.id.view_camera_device_sleep)
        mCameraToolbarTitleView = mRoomCameraView?.findViewById(R.id.home_player_toolbar_land)

        initRv()
        initPlayerView()

        // The "info" parcelable is put there by `newInstance`. Passing it through
        // `updateRoomDeviceInfo` also raises `isUpdateRoomDevice`, so the first list build does
        // not mark the current device as playing.
        val arguments = arguments
        var roomDeviceInfo: AKRoomDeviceInfo? = null
        if (null != arguments) {
            roomDeviceInfo = arguments.getParcelable("info")
        }
        AKLogUtil.akLogI(TAG, "arguments===" + roomDeviceInfo)
        if (null != roomDeviceInfo) {
            updateRoomDeviceInfo(roomDeviceInfo)
        }
    }

    override fun initData() {
        // Flags the model as showing a room page, then loads the devices with `isRefresh` false.
        // Later reloads through `refreshData` pass true.
        model.msfRoomDevicePage.value = true
        getRoomDevice(false)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        AKLogUtil.akLogI(TAG, "onCreateView————$mRootView————${model.mRoomDeviceInfo?.name}")
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun registerEvent() {
        AKLogUtil.akLogI(TAG, "registerEvent———$mRootView—————${model.mRoomDeviceInfo?.name}")
        // All three collectors below run only while the fragment is at least STARTED and pause
        // when it drops below that.
        val state = Lifecycle.State.STARTED
        lifecycleScope.launch {
            collectStateWithLifecycle(model.loadUiStateFlow, this@RoomDeviceFragment, state, this@RoomDeviceFragment)
        }
        lifecycleScope.launch {
            collectToastsWithLifecycle(model.sUiStateFlow, this@RoomDeviceFragment, state)
        }
        lifecycleScope.launch {
            // The subscription object is built with the UI state flow and a selector for the home
            // device state, then invoked with this coroutine's scope.
            RoomDeviceEventSubscription(model.uiStateFlow, this@RoomDeviceFragment, state, HomeDeviceState::homeDeviceUiState, this@RoomDeviceFragment)(this)
        }
    }

    /**
     * 移动设备
     */
    override fun moveDeviceToRoom(mHomeId: String?) {
        // Only the first checked device is moved, and nothing happens when none is checked.
        b.rvDevice.bindingAdapter.getCheckedModels<RoomDeviceItem>().also { list ->
            if (list.isNotEmpty()) {
                // The device is read before `toggle()` because leaving selection mode runs
                // `changeListEditable`, which unchecks every item.
                val deviceInfo = list[0].deviceInfo
                b.rvDevice.bindingAdapter.toggle()

                findNavController().navigate(
                    com.zalnolio.home.R.id.action_AllDeviceFragment_to_MoveRoomFragment,
                    bundleOf(
                        "home_id" to mHomeId,
                        "iotId" to deviceInfo?.iotId,
                        "source_room_id" to model.mRoomDeviceInfo?.roomId
                    )
                )
            }
        }
    }

    /**
     * 移动设备成功
     */
    override fun moveDeviceToRoomSuccess() {
        super.moveDeviceToRoomSuccess()

        // Clearing the selection makes the next list build fall back to the first device of the
        // room.
        selectItemIotId = null
        model.mCurrentPlayDeviceInfo = null
    }

    /**
     * 设备取消分享
     */
    override fun onDeviceCancelShare(iotId: String) {
        // Events for devices outside this room's loaded list are ignored. For a device here, the
        // player is stopped if it is showing that device, the P2P link is closed, and the list
        // reloads.
        val contains = containsDevice(iotId)
        if (!contains) {
            return
        }

        ToastUtil.longToast(string.imi_device_has_been_cancelled_from_sharing)

        if (model.mCurrentPlayDeviceInfo?.iotId == iotId) {
            if (LivePlayerManager.isPlaying()) {
                LivePlayerManager.stop()
            }
        }
        // The P2P link is closed even when the device was not the one playing.
        AKP2pClient.disConnect(iotId)

        refreshData()
    }

    /**
     * 设备上下线通知的回调
     */
    override fun onDeviceOnlineOrOffline(iotId: String, online: Boolean) {
        val contains = containsDevice(iotId)
        if (!contains) {
            return
        }
        refreshData()
    }

    /**
     * 设备解绑回调
     */
    override fun onDeviceUnbind(iotId: String) {
        val contains = containsDevice(iotId)
        if (!contains) {
            return
        }

        if (model.mCurrentPlayDeviceInfo?.iotId == iotId) {
            if (LivePlayerManager.isPlaying()) {
                LivePlayerManager.stop()
            }
        }
        AKP2pClient.disConnect(iotId)

        refreshData()
    }

    override fun onPause() {
        super.onPause()
        // Stopping on pause sets `isStopPlay` if something was playing, and `onResume` clears it
        // so later `stopPlay` or `networkLost` calls can run again.
        stopPlay()
    }

    override fun onResume() {
        super.onResume()
        isStopPlay.set(false)
        AKLogUtil.akLogI(TAG, "onResume————————${model.mRoomDeviceInfo?.name}")
    }

    /**
     * 网络断开
     */
    override fun networkLost() {
        AKLogUtil.akLogI(
            TAG,
            "networkLost#isStopPlay:${isStopPlay.get()} ,roomDeviceInfo:${model.mRoomDeviceInfo}"
        )
        // Skips the work when playback was already stopped. The row's play state is reset before
        // checking whether anything is playing, so the icon goes back to "play" even when the
        // player was idle.
        if (isStopPlay.get()) {
            return
        }
        notifyChangeItemCameraState(false)
        if (model.mCurrentPlayDeviceInfo == null || !LivePlayerManager.isPlaying()) {
            return
        }
        // Unlike the resumed path of `stopPlay`, this stops the player directly without waiting
        // for a snapshot callback.
        b.cameraLayout.playButton.visibility = View.VISIBLE
        showStopPlayUI()
        showLandDefaultImage()
        LivePlayerManager.stop()
        notifyStopPlay()
        isStopPlay.set(true)
    }

    /**
     * 重新检测到设备休眠状态
     */
    override fun performCameraSleep(iotId: String, bundle: Bundle) {
        val contains = containsDevice(iotId)
        if (!contains) {
            return
        }

        // The "arg2" int decides the branch: 1 shows the sleep overlay and title bar and reloads
        // the list, while any other value calls `performWakeup`. That call only acts when the
        // sleep overlay is already visible. Both branches run one second later on `mHandler`.
        val cameraSleep = bundle.getInt("arg2")
        AKLogUtil.akLogD(TAG, "performCameraSleep cameraSleep:$cameraSleep")
        mHandler.postDelayed({
            if (cameraSleep == 1) {
                mCameraSleepView?.setVisible()
                mCameraToolbarTitleView?.setVisible()
                refreshData()
            } else {
                performWakeup()
            }
        }, 1_000L)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Resizes only in portrait and only when the width changed. For example, a width of 1080
        // against a stored 720 resizes the player and stores 1080; returning to portrait at the
        // same width does nothing.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (lastWidth != UIUtil.getScreenWidth()) {
                lastWidth = UIUtil.getScreenWidth()
                initVideoPlayerLayout()
            }
        }
    }


    /**
     * 修改设备备注名
     */
    override fun editDeviceNickname(name: String) {
        // Renames only the first checked device and does nothing when nothing is checked. A null
        // iotId is passed on to the model as it is.
        b.rvDevice.bindingAdapter.getCheckedModels<RoomDeviceItem>().also { list ->
            if (list.isNotEmpty()) {
                val deviceInfo = list[0]
                model.editDeviceNickname(deviceInfo.deviceInfo?.iotId, name)
            }
        }
    }

    override fun goToSnap() {
        // Playback is stopped before snapshot navigation.
        stopPlay()
    }

    /**
     * 删除设备
     */
    override fun deleteDevice() {
        // Collects the iotIds of every checked device and drops nulls. For example, checked
        // devices with ids a, null and c send [a, c]. The call also uses the home id from the last
        // data-store read and this room's id.
        b.rvDevice.bindingAdapter.getCheckedModels<RoomDeviceItem>().also { list ->
            if (list.isNotEmpty()) {
                list.map {
                    it.deviceInfo
                }.let {
                    val deviceList = it.map { device ->
                        device?.iotId
                    }.mapNotNullTo(arrayListOf()) { item -> item }
                    model.removeRoomDevices(homeId, model.mRoomDeviceInfo?.roomId, deviceList)
                }
            }
        }
    }

    override fun onBackPressed() {
        toggleScreen()
    }

    override fun onDestroy() {
        super.onDestroy()
        AKLogUtil.akLogI(TAG, "onDestroy————————${model.mRoomDeviceInfo?.name}")
        // The player is released only when the room had at least one device.
        if (model.mRoomDeviceInfo == null || model.mRoomDeviceInfo?.deviceList.isNullOrEmpty()) {
            return
        }
        release()
    }

    /**
     * 设备刷新界面
     */
    override fun refreshData() {
        AKLogUtil.akLogD(TAG, "refreshData")
        // No reload happens in selection mode, so the checked rows are not replaced while the user
        // is selecting. Events that arrive then are not queued.
        if (b.rvDevice.bindingAdapter.toggleMode) {
            return
        }
        getRoomDevice(true)
    }

    /**
     * 修改编辑状态
     */
    override fun changeOperationMode() {
        b.rvDevice.bindingAdapter.toggle()
    }

    /**
     * 获取当前房间下的所有设备
     */
    private fun getRoomDevice(isRefresh: Boolean) {
        // Takes the first value of the preferences flow, stores its "home_id" entry in `homeId`,
        // and then requests this room's devices with the given refresh flag.
        AKGlobalCoroutine.runOn {
            val dataStore = AKDataStoreUtil.getDataStore(AKGlobalApp.getContext())
            val data = dataStore.data
            homeId = data.map { it[stringPreferencesKey("home_id")] }.first() as String
            model.getHomeRoomAndDeviceList(homeId, model.mRoomDeviceInfo?.roomId, isRefresh)
        }
    }

    private fun initPlayerView() {
        // The play button checks the network before calling `performPortPlay`, which itself
        // returns early when no online device is selected.
        b.cameraLayout.playButton.setOnClickListener {
            // 播放直播
            if (!AKNetworkUtil.isNetworkAvailable()) {
                ToastUtil.shortToast(string.imi_network_error)
                return@setOnClickListener
            }
            performPortPlay()
        }
        // Sizing is posted so it runs after the video layout is attached and has layout params to
        // change.
        b.cameraLayout.videoLayout.post {
            initVideoPlayerLayout()
        }
    }

    /**
     * 初始化播放器布局大小
     */
    private fun initVideoPlayerLayout() {
        // Width is the screen width minus 12dp on each side. Height is width × 9/16, or width ×
        // 18/16 for a binocular camera. For example, a 1080px screen with dp_12 at 36px gives
        // width 1008 and height 567, or 1134 when binocular.
        val padding = GlobalApp.getAppContext().resources.getDimension(dimen.dp_12)
        val lp = b.cameraLayout.videoLayout.layoutParams
        lp.width = UIUtil.getScreenWidth() - 2 * padding.toInt()
        val playHeight = if (CameraUtils.isBinocularCamera(model.mCurrentPlayDeviceInfo)) 18 else 9
        lp.height = lp.width * playHeight / 16
        AKLogUtil.akLogD(TAG, "initVideoPlayerLayout  dimension:$padding  width:${lp.width}  height:${lp.height} ")
        b.cameraLayout.videoLayout.layoutParams = lp
    }

    private fun initRv() {
        // With no item animator, the frequent `notifyItemChanged` calls redraw rows without change
        // animations.
        b.rvDevice.itemAnimator = null
        // Sets a two-column grid with 12dp spacing. The models start as an empty list until the
        // first `performRefreshRoomDeviceList`.
        b.rvDevice.grid(2).dividerSpace(
            GlobalApp.getDimension(dimen.dp_12).toInt(), DividerOrientation.GRID
        ).setup {
            addType<RoomDeviceItem>(layout.item_camera_list)
            onBind {
                val item = getModel<RoomDeviceItem>()
                val itemBinding = getBinding<ItemCameraListBinding>()
                itemBinding.cameraNameText.text =
                    CameraUtils.getDeviceName(item.deviceInfo)
                itemBinding.stateText.setTextColor(ResUtil.getColor(color.black_50_transparent))
                // `visibility` is true in selection mode: only the checkbox shows. Otherwise an
                // online sleeping device shows the orange power-off text, an online awake device
                // shows a play or pause icon from `playState`, and an offline device gets a dimmed
                // name and the offline text.
                if (item.visibility) {
                    itemBinding.checkedIcon.visibility = View.VISIBLE
                    itemBinding.videoStateIcon.visibility = View.GONE
                    itemBinding.stateText.visibility = View.GONE
                } else {
                    itemBinding.checkedIcon.visibility = View.GONE
                    itemBinding.videoStateIcon.visibility = View.GONE
                    itemBinding.stateText.visibility = View.VISIBLE
                    if (item.deviceInfo?.isOnline == true) {
                        itemBinding.cameraNameText.alpha = 1f
                        val result = CameraUtils.isDeviceSleep(item.deviceInfo)
                        if (result) {
                            itemBinding.stateText.visibility = View.VISIBLE
                            itemBinding.stateText.setTextColor(ResUtil.getColor(color.color_F99F5C))
                            itemBinding.stateText.text = GlobalApp.getString(string.imi_power_off)
                        } else {
                            // 显示视频播放状态
                            itemBinding.stateText.visibility = View.GONE
                            itemBinding.videoStateIcon.visibility = View.VISIBLE
                            // 0: 未播放
                            if (item.playState == 0) {
                                itemBinding.videoStateIcon.setImageResource(drawable.icon_video_play)
                                itemView.findViewById<TextView>(com.zalnolio.home.R.id.video_state_text).setText(string.imi_start_play)
                            } else {
                                itemBinding.videoStateIcon.setImageResource(drawable.icon_video_pause)
                                itemView.findViewById<TextView>(com.zalnolio.home.R.id.video_state_text).setText(string.imi_stop_play)
                            }
                        }
                    } else {
                        itemBinding.cameraNameText.alpha = 0.3f
                        itemBinding.stateText.visibility = View.VISIBLE
                        itemBinding.stateText.text = GlobalApp.getString(string.imi_device_offline)
                    }
                }
                // The checkbox image follows `checked` on every bind, even when the checkbox is
                // hidden.
                itemBinding.checkedIcon.setImageResource(
                    if (item.checked) com.zalnolio.res.R.drawable.icon_checkbox_checked
                    else com.zalnolio.res.R.drawable.icon_checkbox_unchecked
                )
                GlideHelper.loadPicture(item.deviceInfo?.icon, itemBinding.cameraIcon)
            }
            // A long press stops playback, enters selection mode if needed and checks the pressed
            // row.
            onLongClick(com.zalnolio.home.R.id.item) {
                stopPlay()
                if (!toggleMode) {
                    toggle()
                }
                setChecked(layoutPosition, true)
            }
            // The tapped device becomes the current and selected device even in selection mode. In
            // selection mode the tap flips that row's check; otherwise it opens the device page.
            onClick(com.zalnolio.home.R.id.item) { viewId ->
                this@RoomDeviceFragment.model.mCurrentPlayDeviceInfo = getModel<RoomDeviceItem>().deviceInfo
                selectItemIotId = this@RoomDeviceFragment.model.mCurrentPlayDeviceInfo?.iotId
                if (toggleMode) {
                    val checked = getModel<RoomDeviceItem>().checked
                    // This handler is registered only for the item id, so the check is always
                    // flipped here.
                    setChecked(layoutPosition, if (viewId == com.zalnolio.home.R.id.item) !checked else checked)
                } else {
                    gotoDevice(
                        getModel<RoomDeviceItem>().deviceInfo,
                        b.cameraLayout.viewDeviceCamera
                    )
                }
            }
            // The icon has three cases. With `playState` 0, the previous stream is stopped and
            // playback switches to this row. With a non-zero state while the player is idle, only
            // the UI is reset to stopped. Otherwise `stopPlay` runs.
            onClick(com.zalnolio.home.R.id.video_state_icon) {
                val item = getModel<RoomDeviceItem>()
                if (item.playState == 0) {
                    if (!AKNetworkUtil.isNetworkAvailable()) {
                        ToastUtil.shortToast(string.imi_network_error)
                        return@onClick
                    }
                    // 请求播放
                    // 点击列表切换，先停止之前播放
                    if (this@RoomDeviceFragment.model.mCurrentPlayDeviceInfo != null) {
                        // The old row is reset before the current device changes, because
                        // `notifyChangeItemCameraState` finds its row through
                        // `mCurrentPlayDeviceInfo`.
                        notifyChangeItemCameraState(false)
                        LivePlayerManager.stop()
                    }

                    this@RoomDeviceFragment.model.mCurrentPlayDeviceInfo = getModel<RoomDeviceItem>().deviceInfo
                    selectItemIotId = this@RoomDeviceFragment.model.mCurrentPlayDeviceInfo?.iotId
                    initCurrentDeviceCameraView(this@RoomDeviceFragment.model.mCurrentPlayDeviceInfo)
                    performPortPlay()
                } else if (!LivePlayerManager.isPlaying()) {
                    // 播放已停止
                    notifyChangeItemCameraState(false)
                    showStopPlayUI()
                    showLandDefaultImage()
                    LivePlayerManager.stop()
                    notifyStopPlay()
                } else {
                    // 播放中
                    stopPlay()
                }
            }
            // Stores the check on the model and redraws the row. The listener then gets the
            // checked count and whether any checked device is shared.
            onChecked { position, checked, _ ->
                val roomDeviceItem = getModel<RoomDeviceItem>(position)
                roomDeviceItem.checked = checked
                notifyItemChanged(position)
                val sharingCount = getCheckedModels<RoomDeviceItem>().count { it.deviceInfo?.isShare == true }
                listener?.onItemCheckedCount(checkedCount, sharingCount != 0)
            }
            // Each toggle callback copies the mode into `visibility`, which switches the row
            // between checkbox and status, and then runs `changeListEditable`.
            onToggle { position, toggleMode, _ ->
                val roomDeviceItem = getModel<RoomDeviceItem>(position)
                roomDeviceItem.visibility = toggleMode
                notifyItemChanged(position)
                changeListEditable(this)
            }
        }.models = arrayListOf()
    }

    /**
     * 修改编辑状态事件通知
     */
    private fun changeListEditable(adapter: BindingAdapter) {
        // Leaving selection mode unchecks every item before the listener is told about the new
        // mode.
        val toggleMode = adapter.toggleMode
        if (!toggleMode) {
            adapter.checkedAll(false)
        }
        listener?.onOperationMode(toggleMode)
    }

    /**
     * 打开播放
     */
    override fun performPortPlay() {
        val roomDeviceName = model.mRoomDeviceInfo?.name
        AKLogUtil.akLogI(
            TAG,
            "roomName= $roomDeviceName" + " LivePlayerManager.isPlaying==${LivePlayerManager.isPlaying()}" + " performPortPlay mCurrentPlayDeviceInfo:${model.mCurrentPlayDeviceInfo}"
        )
        // Both flags are cleared first, so a stop or list build after this call starts from a
        // "playing allowed" state. Nothing else happens when no device is current or it is not
        // online.
        isStopPlay.set(false)
        isUpdateRoomDevice = false
        if (model.mCurrentPlayDeviceInfo == null || model.mCurrentPlayDeviceInfo?.isOnline != true) {
            return
        }
        // The player is only started when idle, while the video view is always moved here. A
        // second call therefore re-attaches the view without restarting the stream.
        if (!LivePlayerManager.isPlaying()) {
            setEventListener()

            selectItemIotId = model.mCurrentPlayDeviceInfo?.iotId
            AKLogUtil.akLogI(
                TAG,
                "roomName= ${model.mRoomDeviceInfo?.name}  LivePlayerManager.isPlaying:${LivePlayerManager.isPlaying()} selectItemIotId==$selectItemIotId"
            )
            LivePlayerManager.startPlay(model.mCurrentPlayDeviceInfo)
            notifyStartPlay()
        }
        b.cameraLayout.playButton.visibility = View.GONE
        b.cameraLayout.lastFrameView.visibility = View.GONE
        val surfaceView = LivePlayerManager.getVideoView()
        surfaceView?.let {
            // A view can have only one parent, so the shared video view is detached from its old
            // container before `addView`.
            if (surfaceView.parent != null) {
                (surfaceView.parent as ViewGroup).removeAllViews()
            }
            b.cameraLayout.videoContainer.addView(it)
        }
        notifyChangeItemCameraState(true)
    }

    /**
     * 播放失败
     */
    override fun performPlayError() {
        // A failed start only resets the row's play icon; the player views are left as they are.
        notifyChangeItemCameraState(false)
    }

    override fun showPortStopPlayUI() {
        // Shows the last frame and the play button instead of the live view.
        performStopPlay()
    }

    override fun stopPlay() {
        AKLogUtil.akLogI(
            TAG,
            "stopPlay#isStopPlay:${isStopPlay.get()} ,roomDeviceInfo:${model.mRoomDeviceInfo}"
        )
        // `isStopPlay` makes this run once until playback restarts or `onResume`. The row state is
        // reset before the early returns, and the flag is set only when a playing stream was
        // actually stopped.
        if (isStopPlay.get()) {
            return
        }
        notifyChangeItemCameraState(false)
        if (model.mCurrentPlayDeviceInfo == null) {
            return
        }
        if (!LivePlayerManager.isPlaying()) {
            return
        }

        b.cameraLayout.playButton.visibility = View.VISIBLE

        AKLogUtil.akLogI(
            TAG,
            "stopPlay----onResume————————${model.mRoomDeviceInfo?.name}---isResumed=${isResumed()}"
        )
        // When resumed, the stop goes through a snapshot callback and the stopped UI is shown
        // inside it, unless the fragment has lost its activity. When not resumed, the UI switches
        // at once.
        if (isResumed()) {
            LivePlayerManager.stopPlay(object : ISnapCallback {
                override fun onSnap(bitmap: Bitmap?) {
                    if (null == activity) {
                        AKLogUtil.akLogE(TAG, "onSnap activity == null")
                        return
                    }

                    AKLogUtil.akLogI(TAG, "onSnap==$bitmap")
                    showStopPlayUI()
                    showLandDefaultImage()
                    notifyStopPlay()
                }
            })
        } else {
            showStopPlayUI()
            showLandDefaultImage()
            notifyStopPlay()
        }
        isStopPlay.set(true)
    }

    private fun performWakeup() {
        AKLogUtil.akLogI("roomTitle", "performWakeup visibility=${mCameraSleepView?.visibility}")
        // Acts only while the sleep overlay is visible: it hides the overlay and title bar,
        // resumes playback and reloads the list.
        if (mCameraSleepView?.visibility == View.VISIBLE) {
            mCameraSleepView?.setGone()
            mCameraToolbarTitleView?.setGone()
            performPortPlay()
            refreshData()
        }
    }

    private fun requestWakeup() {
        // Writes property 10001 with value true on the current device using the SYNC method.
        // Success leads to `performWakeup`; failure shows a network-error toast through the main
        // activity.
        AKThingController.setThingProperty(
            model.mCurrentPlayDeviceInfo?.iotId,
            10001,
            ArrayMap<String, Any?>().apply {
                put("value", true)
            },
            IAKThingController.Method.SYNC,
            object : IAKCallback<String> {
                override fun onSuccess(result: String?) {
                    performWakeup()
                }

                override fun onFailed(e: AKException?) {
                    BaseActivity.getMainActivity(this@RoomDeviceFragment).toast(string.imi_network_error)
                }
            })
    }

    /**
     * 更新房间信息
     */
    override fun updateRoomDeviceInfo(roomDeviceInfo: AKRoomDeviceInfo) {
        AKLogUtil.akLogD(TAG, "updateRoomDeviceInfo: $roomDeviceInfo")
        // `performRefreshRoomDeviceList` reads this flag and clears it, so the list built after a
        // room update shows the current device as not playing.
        isUpdateRoomDevice = true
        model.mRoomDeviceInfo = roomDeviceInfo
    }

    private fun performStopPlay() {
        // Shows the last captured frame and the play button over the player area.
        b.cameraLayout.lastFrameView.visibility = View.VISIBLE
        b.cameraLayout.playButton.visibility = View.VISIBLE
        loadLastBitmapView(b.cameraLayout.lastFrameView)
    }

    private fun containsDevice(iotId: String?): Boolean {
        // Linear search by iotId over the last loaded list; an empty list gives false.
        if (mDeviceList.isEmpty()) return false

        mDeviceList.forEach { info ->
            if (info?.iotId == iotId) {
                return true
            }
        }
        return false
    }

    private fun notifyChangeItemCameraState(isPlay: Boolean) {
        // Only the first row whose iotId matches the current device is updated. The `return` ends
        // the search as soon as that row is found, while the state change itself is posted to the
        // main thread.
        b.rvDevice.models?.let { deviceList ->
            deviceList.forEachIndexed { index, element ->
                val item = element as RoomDeviceItem
                AKLogUtil.akLogD(TAG, "notifyChangeItemCameraState: ${item.deviceInfo} ")
                if (item.deviceInfo?.iotId == model.mCurrentPlayDeviceInfo?.iotId) {
                    AKGlobalCoroutine.runOnMain {
                        // 4: 播放中, 0: 未播放
                        item.playState = if (isPlay) 4 else 0
                        b.rvDevice.bindingAdapter.notifyItemChanged(index)
                    }
                    return
                }
            }
        }
    }

    /**
     * 刷新房间设备列表
     */
    internal fun performRefreshRoomDeviceList(deviceList: List<AKDeviceInfo?>) {
        AKLogUtil.akLogI(
            TAG,
            "roomName======${model.mRoomDeviceInfo?.name},performRefreshRoomDeviceList: $deviceList"
        )
        // These values are captured before the list is replaced. The local `isUpdateRoomDevice`
        // shadows the field and is the value the row loop reads, because the field is cleared
        // afterwards.
        val currentPlayDevice = model.mCurrentPlayDeviceInfo
        val isPlaying = LivePlayerManager.isPlaying()
        val isUpdateRoomDevice = isUpdateRoomDevice
        AKLogUtil.akLogD(
            TAG,
            "performRefreshRoomDeviceList current device : $currentPlayDevice, isPlaying：$isPlaying  isUpdateRoomDevice:$isUpdateRoomDevice"
        )
        mDeviceList.clear()
        mDeviceList.addAll(deviceList)

        val list = ArrayList<RoomDeviceItem>()
        if (deviceList.isNotEmpty()) {
            DeviceManagerHelper.addAllDeviceList(deviceList)
            // 如果没有选择过设备 则默认选择第一个
            if (selectItemIotId.isNullOrEmpty()) {
                model.mCurrentPlayDeviceInfo = deviceList[0]
            } else {
                // 有选择过设备 那就还选择当前设备
                var itemIndex = 0
                deviceList.forEachIndexed { index, deviceInfo ->
                    if (selectItemIotId == deviceInfo?.iotId) {
                        itemIndex = index
                    }
                }
                model.mCurrentPlayDeviceInfo = deviceList[itemIndex]
            }
        }

        deviceList.forEach { device ->
            val info = RoomDeviceItem()
            info.playState = 0 // 默认为未开始播放
            if (model.mCurrentPlayDeviceInfo?.iotId == device?.iotId) {
                // The current row shows "playing" only when the user picked a device, the player
                // is running and this build was not caused by a room update. Otherwise an online
                // current device falls back to the last-frame view.
                val isPlayPlay = selectItemIotId != null && LivePlayerManager.isPlaying()
                // 播放中 显示播放中
                // 暂停 刷新后不播放
                if (isPlayPlay && !isUpdateRoomDevice) {
                    info.playState = 4
                } else {
                    if (null != model.mCurrentPlayDeviceInfo && model.mCurrentPlayDeviceInfo?.isOnline!!) {
                        performStopPlay()
                    }
                }
            }
            info.deviceInfo = device
            list.add(info)
        }
        // The field is cleared only after every row has been built from the captured value.
        this.isUpdateRoomDevice = false
        b.rvDevice.models = list
        // A reload can return an empty room, so the grid and the player are hidden and the empty
        // view is shown instead.
        if (list.isEmpty()) {
            // 刷新房间数据的时候设备列表可能会为空,此处对空类表进行ui适配
            b.flEmpty.setVisible()
            b.rvDevice.setGone()
            b.cameraLayout.viewDeviceCamera.setGone()
        } else {
            b.flEmpty.setGone()
            b.rvDevice.setVisible()
            b.cameraLayout.viewDeviceCamera.setVisible()
            // update camera view.
            initCurrentDeviceCameraView(model.mCurrentPlayDeviceInfo)
        }
    }

    /**
     * 显示摄像头播放器对应视图
     */
    private fun initCurrentDeviceCameraView(currentPlayDeviceInfo: AKDeviceInfo?) {
        // The title uses the custom name when present, otherwise the device name.
        mCameraToolbarTitleView?.findViewById<TextView>(R.id.tv_device_name)
            ?.text = currentPlayDeviceInfo?.customName ?: currentPlayDeviceInfo?.name!!

        // For an online device the offline overlay is hidden and the wake-up button is wired. A
        // sleeping device hides the frame and play button and shows the sleep overlay and title
        // bar; an awake one hides both.
        if (currentPlayDeviceInfo?.isOnline == true) {
            mRoomCameraView?.findViewById<View>(R.id.view_camera_device_offline)?.setGone()

            mRoomCameraView?.findViewById<View>(R.id.ll_wakeup)?.setOnClickListener {
                requestWakeup()
            }
            if (CameraUtils.isDeviceSleep(currentPlayDeviceInfo)) {
                // 当前设备休眠
                AKLogUtil.akLogI(
                    "roomTitle",
                    "deviceInfo_name=" + currentPlayDeviceInfo.customName + " Sleep mCameraToolbarTitleView=" + mCameraToolbarTitleView
                )
                b.cameraLayout.lastFrameView.visibility = View.GONE
                b.cameraLayout.playButton.visibility = View.GONE
                mCameraSleepView?.setVisible()
                mCameraToolbarTitleView?.visibility = View.VISIBLE
            } else {
                AKLogUtil.akLogI(
                    "roomTitle",
                    "deviceInfo_name=" + currentPlayDeviceInfo.customName + " notSleep mCameraToolbarTitleView=" + mCameraToolbarTitleView
                )
                mCameraSleepView?.setGone()
                mCameraToolbarTitleView?.visibility = View.GONE
            }
        } else {
            // For an offline device the title bar and offline overlay are shown with the offline
            // time, the frame and play button are hidden, and "more" opens the device page.
            AKLogUtil.akLogI(
                "roomTitle",
                "deviceInfo_name=" + currentPlayDeviceInfo?.customName + " Online mCameraToolbarTitleView=" + mCameraToolbarTitleView
            )
            mCameraToolbarTitleView?.visibility = View.VISIBLE
            b.cameraLayout.lastFrameView.visibility = View.GONE
            b.cameraLayout.playButton.visibility = View.GONE
            mRoomCameraView?.findViewById<View>(R.id.view_camera_device_offline)?.setVisible()
            mRoomCameraView?.findViewById<View>(R.id.item_device_more_land)?.setOnClickListener {
                gotoDevice(currentPlayDeviceInfo, null)
            }
            mRoomCameraView?.findViewById<TextView>(R.id.tv_offline_time)?.text =
                getString(string.imi_offline_time, currentPlayDeviceInfo?.offlineTime)
        }
        // The name and the title bar's "more" action are set whatever the online state is.
        mRoomCameraView?.findViewById<TextView>(R.id.tv_device_name)?.text =
            CameraUtils.getDeviceName(currentPlayDeviceInfo)
        mCameraToolbarTitleView?.findViewById<View>(R.id.item_device_more_land)?.setOnClickListener {
            gotoDevice(currentPlayDeviceInfo, null)
        }

        // For a shared device the "from friend" label is shown in both views. Otherwise only the
        // title bar's label is hidden; the camera view's label is not touched.
        val isShared = currentPlayDeviceInfo?.isShare == true
        if (isShared) {
            mCameraToolbarTitleView?.findViewById<TextView>(R.id.tv_device_from)?.setVisible()
            mRoomCameraView?.findViewById<View>(R.id.tv_device_from)?.setVisible()
            mRoomCameraView?.findViewById<TextView>(R.id.tv_device_from)?.text =
                GlobalApp.getString(string.imi_from_friend)
        } else {
            mCameraToolbarTitleView?.findViewById<TextView>(R.id.tv_device_from)?.setGone()
        }
    }

    companion object {
        private const val TAG = "RoomDevicePage"

        /**
         * The room info goes under the "info" key, which `initView` reads back.
         */
        fun newInstance(info: AKRoomDeviceInfo): RoomDeviceFragment {
            val fragment = RoomDeviceFragment()
            val bundle = Bundle()
            bundle.putParcelable("info", info)
            fragment.arguments = bundle
            return fragment
        }
    }
}
