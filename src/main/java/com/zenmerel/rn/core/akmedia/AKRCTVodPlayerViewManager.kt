/*
 * Connects a React Native video component to the shared on-demand playback object
 * AKVodPlayerManager. createViewInstance builds the native view and registers it as the player's
 * view. Props configure that view or the player, and integer commands from JS drive prepare,
 * start, stop, snapshot, recording, file operations and speed. The dataSource prop must arrive
 * before the PREPARE command, because prepare reads the stored map and needs its iotId. Results go
 * back to JS as direct events, through playerListener or ReactNativeDataUtils.receiveEvent,
 * addressed by the view id.
 */
package com.zenmerel.rn.core.akmedia

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import android.util.Log
import com.zenmerel.common.utils.AKBitmapUtil
import com.zenmerel.core.application.AKGlobalApp
import com.zenmerel.decoder.videoview.PhotoGLTextureView
import com.zenmerel.decoder.videoview.VideoViewGl
import com.zenmerel.log.AKLogUtil
import com.zenmerel.media.player.listener.ISnapCallback
import com.zenmerel.media.player.manager.AKVodPlayerManager
import com.zenmerel.media.player.videoview.BaseVideoView
import com.zenmerel.media.player.videoview.CameraViewCompat
import com.zenmerel.media.utils.AKBundlePool
import com.zenmerel.rn.PlayerCommands
import com.zenmerel.rn.ReactContextProvider
import com.zenmerel.rn.RctPlayerListener
import com.zenmerel.rn.RnEventNames
import com.zenmerel.rn.RnRuntimeManager
import com.zenmerel.rn.core.utils.ReactNativeDataUtils
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.ReadableArray
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.common.MapBuilder
import com.facebook.react.uimanager.SimpleViewManager
import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.uimanager.annotations.ReactProp
import recording.RecordCallback
import app.render.support.RenderMode
import render.RenderViewType
import render.SurfaceType
import java.io.File

/**
 *   RN 点播播放器视图管理器
 */
open class AKRCTVodPlayerViewManager : SimpleViewManager<BaseVideoView<*, *>>() {

    /**
     * Event payload keys, also read by SnapSaveCallback. code is 0 on success, -1 when a snapshot
     * bitmap is null, -2 when saving fails, or the recorder's error number.
     */
    companion object {
        /**
         * Returned by getName, so JS refers to the component by this name; it is also the log tag.
         */
        private const val MODULE_NAME = "AKRCTVodPlayerView"

        const val EVENT_PROP_CODE = "code"
        const val EVENT_PROP_EXTRA = "extra"
    }

    /**
     * Stored by the dataSource prop and read by prepare. While it is null, PREPARE logs and
     * returns without touching the player.
     */
    private var dataSource: ReadableMap? = null
    /**
     * A single listener receives every player and view callback; setListener binds it to the
     * current context and root view before each prepare.
     */
    private var playerListener = RctPlayerListener()
    /**
     * Internal so SnapSaveCallback can send events. It is set in createViewInstance, and each
     * newly created view overwrites it.
     */
    internal var mThemedReactContext: ThemedReactContext? = null

    /**
     * Keys read from the dataSource and splitHorizontalMode prop maps.
     */
    object ReactPropKeys {
        const val IOT_ID = "iotId"
        const val RENDER_SPLIT_MODE = "renderSplitMode"
    }

    override fun addEventEmitters(reactContext: ThemedReactContext, view: BaseVideoView<*, *>) {
        super.addEventEmitters(reactContext, view)
    }

    /**
     * 最先调用，用于创建view，ThemedReactContext 就是RN的context
     */
    override fun createViewInstance(reactContext: ThemedReactContext): BaseVideoView<*, *> {
        AKLogUtil.akLogI(MODULE_NAME, "createViewInstance")
        mThemedReactContext = reactContext
        // The view is built from the application context, not reactContext. Registering it makes
        // AKVodPlayerManager.getVideoView return the most recently created view.
        val surfaceView = CameraViewCompat.create(AKGlobalApp.getContext())
        AKVodPlayerManager.setVideoView(surfaceView)
        return surfaceView
    }

    /**
     * View 删除时调用
     */
    override fun onDropViewInstance(view: BaseVideoView<*, *>) {
        super.onDropViewInstance(view)
        AKLogUtil.akLogI(MODULE_NAME, "onDropViewInstance")
    }

    /**
     * 用于接受JS端发送的command，commandId 为命令名称，非int
    */
    override fun receiveCommand(root: BaseVideoView<*, *>, commandId: String?, args: ReadableArray?) {
        // String command ids are only forwarded to the base class; the integer overload below
        // handles the ids published by getCommandsMap.
        super.receiveCommand(root, commandId, args)
    }

    /*
     * 用于接受JS端发送的command，返回的int为command的Id
     * 处理native组件的命令
    */
    override fun receiveCommand(root: BaseVideoView<*, *>, commandId: Int, args: ReadableArray?) {
        super.receiveCommand(root, commandId, args)
        // Ids that match no branch are ignored without a log or event.
        when (commandId) {
            PlayerCommands.CommandCodes.PREPARE -> prepare(root)
            PlayerCommands.CommandCodes.START -> start()
            PlayerCommands.CommandCodes.STOP -> stop()
            PlayerCommands.CommandCodes.DESTROY -> destroy()
            PlayerCommands.CommandCodes.SNAP -> snap(root, args)
            PlayerCommands.CommandCodes.START_RECORD -> startRecord(root, args)
            PlayerCommands.CommandCodes.SCREEN_SHOT_WITH_RESOLUTION -> snapWithSize(root, args)
            PlayerCommands.CommandCodes.STOP_RECORD -> stopRecord(root)
            PlayerCommands.CommandCodes.OPERATION_FILE -> operationFile(args)
            PlayerCommands.CommandCodes.SEND_P2P_DATA -> sendP2pData(args)
            PlayerCommands.CommandCodes.SPEED -> setSpeed(args)
        }
    }

    /**
     * Maps JS command names to the integer ids that the receiveCommand switch compares against.
     */
    override fun getCommandsMap(): MutableMap<String, Int>? {
        return PlayerCommands.COMMANDS
    }

    override fun getExportedCustomDirectEventTypeConstants(): MutableMap<String, Any> {
        val builder = MapBuilder.builder<String, Any>()
        val values = RnEventNames.EVENT_NAMES

        // Each exported name maps to itself as its registrationName, e.g. name "X" becomes
        // {"registrationName": "X"}, so a JS prop called X receives events sent under X.
        for (eventName in values) {
            builder.put(eventName, MapBuilder.of("registrationName", eventName))
        }
        return builder.build()
    }

    /**
     * 返回 view manager 的名字，JS 端以此名字引用该组件
     */
    override fun getName(): String {
        return MODULE_NAME
    }

    /**
     * 设置静音
     */
    @ReactProp(name = "mute")
    fun isMute(videoView: BaseVideoView<*, *>, mute: Boolean) {
        AKLogUtil.akLogI(MODULE_NAME, "isMute mute $mute")

        val akVodPlayerManager = AKVodPlayerManager
        // Applied also before playback, as the live and HLS views do: the player keeps the volume
        // and applies it again on the stream's first frame.
        // Mute maps to volume 0, unmute to full volume 1.
        akVodPlayerManager.setVolume(if (mute) 0f else 1f)
    }

    /**
     * optionMap 本质上是一颗map树，ReadableMap 是RN中的 Map。
     */
    @ReactProp(name = "optionMap")
    open fun option(mVideoView: BaseVideoView<*, *>?, optionMap: ReadableMap?) {
        // 请开发者自行处理业务数据的解析
    }

    /**
     * 设置宽高比
     */
    @ReactProp(name = "renderAspectRatio")
    fun renderAspectRatio(videoView: BaseVideoView<*, *>, type: Int) {
        AKLogUtil.akLogI(MODULE_NAME, "aspectRatio full $type")
        // Posting with a 1 ms delay runs the change after the current message instead of inside
        // prop application. Looper.myLooper()!! throws if the calling thread has no looper. type 2
        // fills the height; any other value goes to setAspectRatio unchanged.
        Handler(Looper.myLooper()!!).postDelayed({
            // 2 表示铺满高度
            if (type == 2) {
                videoView.setFullHeight()
            } else {
                videoView.setAspectRatio(type)
            }

        }, 1)
    }

    /**
     * 设置当前播放的进度，仅在播放中生效。
     * 若填写正确的值，可以切换到指定的时间点
     */
    @ReactProp(name = "seekTo")
    fun seekTo(mVideoView: BaseVideoView<*, *>, position: Double) {
        AKLogUtil.akLogD(MODULE_NAME, "seekTo  position $position")

        val akVodPlayerManager = AKVodPlayerManager
        // Seeking is ignored unless playback is running. toInt truncates the position, so 12.9
        // seeks to 12.
        if (akVodPlayerManager.isPlaying()) {
            akVodPlayerManager.seekTo(position.toInt())
        }
    }

    @ReactProp(name = "dataSource")
    open fun setDataSource(root: BaseVideoView<*, *>, dataSource: ReadableMap?) {
        AKLogUtil.akLogI(MODULE_NAME, "setDataSource: $dataSource")

        // 1.读取IOT ID
        val iotId = dataSource?.getString(ReactPropKeys.IOT_ID)
        // A null map or null iotId returns before listeners or player setup, and the previously
        // stored dataSource stays in place.
        if (iotId == null) {
            AKLogUtil.akLogE(MODULE_NAME, "iotId is null, please check")
            return
        }

        // Listeners attach to the view registered by createViewInstance. This is the only place
        // the zoom-scale listener is set.
        AKVodPlayerManager.getVideoView()?.let {
            it.setVideoViewListener(playerListener)
            it.setZoomScaleListener(playerListener)
        }

        // 2.初始化相关设备
        AKVodPlayerManager.initVideoPlayer(iotId)

        // 3. 保存数据源，用于初始化
        this.dataSource = dataSource

        // This only logs. setListener later dereferences the context with !!, so a null context
        // fails at PREPARE.
        if (mThemedReactContext == null) {
            AKLogUtil.akLogE(MODULE_NAME, "setDataSource: mThemedReactContext is null")
        }
    }

    @ReactProp(name = "lensCorrect")
    fun setLensCorrect(root: BaseVideoView<*, *>, dataSource: ReadableMap) {
        AKLogUtil.akLogI(MODULE_NAME, "setLensCorrect: $dataSource")
        // In horizontal split mode the render plane is never replaced here.
        if (root.getRenderViewType() == RenderViewType.Plane_HORIZONTAL_SPLIT) {
            AKLogUtil.akLogI(MODULE_NAME, "horizontal split mode error > cannot be set lensCorrect")
            return
        }
        // Missing keys default to use=false, x=0, y=0 and r=1.1.
        val use = if (dataSource.hasKey("use")) dataSource.getBoolean("use") else false
        val x = if (dataSource.hasKey("x")) dataSource.getDouble("x").toFloat() else 0.0f
        val y = if (dataSource.hasKey("y")) dataSource.getDouble("y").toFloat() else 0.0f
        val r = if (dataSource.hasKey("r")) dataSource.getDouble("r").toFloat() else 1.1f

        val mode = RenderMode.RENDER_PREVIEW_VIDEO_YUV
        // use selects the OSD plane; otherwise a plain plane is created in the same preview YUV
        // mode.
        val plane = mode.createPlane(if (use) RenderViewType.Plane_OSD else RenderViewType.Plane)

        // When the view already renders the requested plane type, no render switch happens. The
        // position is updated only when use is true, e.g. use=true on a Plane_OSD view just moves
        // x, y and r.
        if (plane.getRenderViewType() == root.getRenderViewType()) {
            if (use) root.updateOSDWaterXY(x, y, r)
            return
        }
        // Missing device info counts as not local. A local connection switches the new plane to
        // SurfaceTexture before it is installed.
        val isLocalConn = RnRuntimeManager.getInstance().getCurrentDeviceInfo()?.isLocalConnect ?: false
        if (isLocalConn) {
            plane.setSurfaceType(SurfaceType.SurfaceTexture)
        }
        root.changeVideoRender(plane)
        Log.i(MODULE_NAME, "lensCorrect: osdR $r")
        // After a render switch, x, y and r are applied even when use is false.
        root.updateOSDWaterXY(x, y, r)
    }

    /**
     * prepare calls this before every AKVodPlayerManager.prepare(). mThemedReactContext must be
     * non-null or the !! throws. It is open so subclasses can bind more callbacks.
     */
    open fun setListener(root: BaseVideoView<*, *>) {
        // 将播放器的各类回调绑定到 RN 事件监听器
        playerListener.setReactContext(mThemedReactContext!!)
        playerListener.setRootView(root)
        // The root is re-attached as the video-view listener, so callbacks carry the root given to
        // prepare.
        AKVodPlayerManager.getVideoView()?.setVideoViewListener(playerListener)

        AKVodPlayerManager.setOnPreparedListener(this.playerListener)
        AKVodPlayerManager.setOnExternalRenderListener(this.playerListener)
        AKVodPlayerManager.setOnVideoSizeChangedListener(this.playerListener)
        AKVodPlayerManager.setRecordTimeListener(playerListener)

        AKVodPlayerManager.registerOnErrorEventListener(playerListener)
        AKVodPlayerManager.registerOnPlayerEventListener(playerListener)
        AKVodPlayerManager.registerP2pDataChannelListener(playerListener)
    }

    /**
     * When JS removes the prop, React Native applies defaultInt -1, which skips the mirror lookup.
     */
    @ReactProp(name = "mirrorViewId", defaultInt = -1)
    fun setMirrorViewID(videoView: BaseVideoView<*, *>, mirrorViewId: Int) {
        AKLogUtil.akLogI(MODULE_NAME, "setDisplay setMirrorViewID: $mirrorViewId")
        // Ids of 0 or less skip the lookup. The cast throws ClassCastException if the view does
        // not implement ReactContextProvider.
        val mirrorView = if (mirrorViewId > 0) {
            ReactNativeDataUtils.resolveNativeView((videoView as ReactContextProvider).getReactContext(), mirrorViewId)
        } else null

        // Only a VideoViewGl target is mirrored; anything else, including null, returns without
        // changing the player's display.
        val mVideoViewGl: VideoViewGl?
        if (mirrorView is VideoViewGl) {
            mVideoViewGl = mirrorView
        } else {
            return
        }
        // The display set holds only the mirror's texture view. player!! throws if the view has no
        // player yet.
        val set: MutableSet<PhotoGLTextureView> = HashSet()
        val playerTv = mVideoViewGl.getPhotoGLTextureView()
        set.add(playerTv)
        videoView.player!!.setDisplay(set)
    }

    /**
     * 设置屏幕伸缩比
     */
    @ReactProp(name = "scaleRatio")
    fun setScale(videoView: BaseVideoView<*, *>, ratio: Float) {
        AKLogUtil.akLogI(MODULE_NAME, "setScale  ratio $ratio")
        // This is deferred by one posted message, the same way as renderAspectRatio.
        Handler(Looper.myLooper()!!).postDelayed({
            videoView.setScale(ratio)
        }, 1)
    }

    @ReactProp(name = "splitHorizontalMode")
    fun setSplitHorizontalMode(root: BaseVideoView<*, *>, dataSource: ReadableMap) {
        AKLogUtil.akLogI(MODULE_NAME, "setSplitHorizontalMode: $dataSource")
        // The integer is passed to setSplitMode unchanged. Removing the key from the map gives
        // getInt nothing to read.
        val mode = dataSource.getInt(ReactPropKeys.RENDER_SPLIT_MODE)
        root.setSplitMode(mode)
    }

    /**
     * 声音的音量
     */
    @ReactProp(name = "volume", defaultFloat = 0.0f)
    fun setVolume(videoView: BaseVideoView<*, *>, volume: Float) {
        // When JS clears the prop, defaultFloat 0 silences output. mute and volume write the same
        // player volume, so whichever prop is applied last wins.
        AKLogUtil.akLogI(MODULE_NAME, "setVolume volume $volume")

        val akVodPlayerManager = AKVodPlayerManager
        akVodPlayerManager.setVolume(volume)
    }

    /**
     * This releases the shared player only; the view itself is removed later through
     * onDropViewInstance.
     */
    fun destroy() {
        AKLogUtil.akLogI(MODULE_NAME, "destroy")
        AKVodPlayerManager.destroy()
    }

    /**
     * A null bitmap is reported at once as code -1 on onCommCallback. Otherwise saving is handed
     * to AKBitmapUtil, and SnapSaveCallback fills the same map and sends the event.
     */
    private fun handleSnapShotCallBack(root: BaseVideoView<*, *>, bitmap: Bitmap?, path: String) {
        val map = Arguments.createMap()
        if (bitmap == null) {
            map.putInt(EVENT_PROP_CODE, -1)
            map.putString(EVENT_PROP_EXTRA, "screenshot bitmap is null !")
            ReactNativeDataUtils.receiveEvent(this.mThemedReactContext, root.getId(), "onCommCallback", map)
        } else {
            // parentFile is null for a bare file name, and then no directory is created. The
            // result of mkdirs is not checked.
            if (File(path).parentFile?.exists() == false) {
                File(path).parentFile?.mkdirs()
            }

            AKBitmapUtil.saveImage(path, bitmap, SnapSaveCallback(path, map, root, this))
        }
    }

    /**
     * Order: build the bundle from the stored dataSource, hand it to the player, initialise for
     * iotId, bind listeners, then prepare.
     */
    private fun prepare(root: BaseVideoView<*, *>) {
        AKLogUtil.akLogI(MODULE_NAME, "prepare# $dataSource")

        val iotId = dataSource?.getString(ReactPropKeys.IOT_ID)
        if (iotId == null) {
            AKLogUtil.akLogE(MODULE_NAME, "iotId is null, please check")
            return
        }

        // If a value fails to parse, prepare logs the error and stops before any player call.
        val bundle = AKBundlePool.obtain()
        // The range values arrive as strings and are parsed, e.g. "1500" becomes 1500L. Absent
        // keys are left out of the bundle, and any unparsable value ends prepare at the catch.
        try {
            dataSource?.getString("start_time")?.let {
                bundle.putLong("start_time", it.toLong())
            }

            dataSource?.getString("end_time")?.let {
                bundle.putLong("end_time", it.toLong())
            }

            dataSource?.getString("offset")?.let {
                bundle.putInt("offset", it.toInt())
            }
        } catch (e: Exception) {
            AKLogUtil.akLogE(MODULE_NAME, "prepare# error $e")
            return
        }

        AKVodPlayerManager.apply {
            setDataSource(bundle)
            initVideoPlayer(iotId)
        }

        // Listeners are bound before prepare so callbacks raised during preparation reach JS.
        setListener(root)

        AKVodPlayerManager.prepare()
    }

    fun start() {
        AKLogUtil.akLogI(MODULE_NAME, "start")
        AKVodPlayerManager.start()
    }

    fun stop() {
        AKLogUtil.akLogI(MODULE_NAME, "stop")
        AKVodPlayerManager.stop()
    }

    // #region SnapShot
    fun snap(root: BaseVideoView<*, *>, args: ReadableArray?) {
        AKLogUtil.akLogI(MODULE_NAME, "snap:$args")

        // The path comes from argument 0. A missing or empty path is only logged; JS gets no
        // event.
        val path = ReactNativeDataUtils.getArrayPositionStr(args, 0)
        if (path.isNullOrEmpty()) {
            AKLogUtil.akLogE(MODULE_NAME, "path is null, please check")
            return
        }

        // The callback may deliver a null bitmap; handleSnapShotCallBack turns either outcome into
        // an onCommCallback event.
        AKVodPlayerManager.screenshot(object : ISnapCallback {
            override fun onSnap(bitmap: Bitmap?) {
                handleSnapShotCallBack(root, bitmap, path)
            }
        })
    }

    fun snapWithSize(root: BaseVideoView<*, *>, args: ReadableArray?) {
        AKLogUtil.akLogI(MODULE_NAME, "snapWithSize:$args")

        val path = ReactNativeDataUtils.getArrayPositionStr(args, 0)
        // Arguments 1 and 2 are the maximum width and height, narrowed from Double to Float.
        val maxWidth = ReactNativeDataUtils.getArrayPositionDouble(args, 1)
        val maxHeight = ReactNativeDataUtils.getArrayPositionDouble(args, 2)
        if (path.isNullOrEmpty()) {
            AKLogUtil.akLogE(MODULE_NAME, "path is null, please check")
            return
        }

        AKVodPlayerManager.screenshot(maxWidth.toFloat(), maxHeight.toFloat(), object : ISnapCallback {
            override fun onSnap(bitmap: Bitmap?) {
                handleSnapShotCallBack(root, bitmap, path)
            }
        })
    }

    // #region Record

    fun startRecord(root: BaseVideoView<*, *>, args: ReadableArray?) {
        AKLogUtil.akLogI(MODULE_NAME, "startRecord:$args")

        val path = ReactNativeDataUtils.getArrayPositionStr(args, 0)
        if (path.isNullOrEmpty()) {
            AKLogUtil.akLogE(MODULE_NAME, "path is null, please check")
            return
        }

        // onIRecordState with type 0 and code 0 is sent as soon as startRecord returns, without
        // waiting for any confirmation from the recorder.
        AKVodPlayerManager.startRecord(path)
        ReactNativeDataUtils.receiveEvent(this.mThemedReactContext, root.id, "onIRecordState", Arguments.createMap().apply {
            putInt(EVENT_PROP_CODE, 0)
            putInt("type", 0)
            putString(EVENT_PROP_EXTRA, path)
        })
    }

    @SuppressLint("ImplicitSamInstance")
    fun stopRecord(root: BaseVideoView<*, *>) {
        AKLogUtil.akLogI(MODULE_NAME, "stopRecord")
        // type 1 marks a stop. On success the event carries code 0 and the file path; on failure
        // it carries the recorder's err and message.
        AKVodPlayerManager.stopRecord(object : RecordCallback {
            override fun onSuccess(filePath: String?) {
                ReactNativeDataUtils.receiveEvent(mThemedReactContext, root.id, "onIRecordState", Arguments.createMap().apply {
                    putInt(EVENT_PROP_CODE, 0)
                    putInt("type", 1)
                    putString(EVENT_PROP_EXTRA, filePath)
                })
            }

            override fun onFailed(err: Int, message: String?) {
                ReactNativeDataUtils.receiveEvent(mThemedReactContext, root.id, "onIRecordState", Arguments.createMap().apply {
                    putInt(EVENT_PROP_CODE, err)
                    putInt("type", 1)
                    putString(EVENT_PROP_EXTRA, message)
                })
            }
        })
    }

    // #region P2P

    fun operationFile(args: ReadableArray?) {
        AKLogUtil.akLogI(MODULE_NAME, "operationFile: $args")

        // Argument 0 is the operation as a numeric string, and argument 1 is an array of numeric
        // strings. For example, ["3", ["101","102"]] calls operationFile(3, [101, 102]). A null op
        // throws at !!, and a non-string element throws at the cast.
        val opStr: String? = ReactNativeDataUtils.getArrayPositionStr(args, 0)
        val filepathArray = mutableListOf<Long>()

        if (args != null) {
            if (args.size() > 1) {
                args.getArray(1).toArrayList().forEach {
                    filepathArray.add((it as String).toLong())
                }
            }
        }

        AKVodPlayerManager.operationFile(opStr!!.toInt(), filepathArray)
    }

    fun sendP2pData(args: ReadableArray?) {
        AKLogUtil.akLogI(MODULE_NAME, "sendP2pData: $args")
    }

    private fun setSpeed(args: ReadableArray?) {
        AKLogUtil.akLogI(MODULE_NAME, "setSpeed:$args")
        // Speed is argument 0 read as an Int and passed on unchanged. Null args log and return.
        val speed = args?.getInt(0)
        if (speed == null) {
            AKLogUtil.akLogE(MODULE_NAME, "speed is null, please check")
            return
        }
        AKVodPlayerManager.setSpeed(speed)
    }
}
