/*
 * Bridges a React Native video view to the shared AKLivePlayerManager player: props and commands
 * from JS are forwarded to it, and results go back to JS as direct events. createViewInstance
 * registers the new view with the player manager. setDataSource then attaches playerListener to
 * that view and stores the map if it carries a non-empty iotId. A later PREPARE command reads
 * iotId back from the stored map, registers the listeners through setListener and prepares the
 * player, so dataSource must be accepted before PREPARE. mThemedReactContext is shared state: it
 * is set on view creation, cleared in invalidate, and read whenever an event is emitted.
 */
package com.zenmerel.rn.core.akmedia

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.text.TextUtils
import android.util.Log
import com.zenmerel.common.utils.AKBitmapUtil
import com.zenmerel.common.utils.AKBitmapUtilCallback
import com.zenmerel.core.application.AKGlobalApp
import com.zenmerel.core.iot.model.thing.AKDeviceInfo
import com.zenmerel.decoder.videoview.PhotoGLTextureView
import com.zenmerel.decoder.videoview.VideoViewGl
import com.zenmerel.log.AKLogUtil.akLogE
import com.zenmerel.log.AKLogUtil.akLogI
import com.zenmerel.media.player.listener.ISnapCallback
import com.zenmerel.media.player.manager.AKLivePlayerManager
import com.zenmerel.media.player.videoview.BaseVideoView
import com.zenmerel.media.player.videoview.CameraViewCompat
import com.zenmerel.rn.PlayerCommands
import com.zenmerel.rn.RctPlayerListener
import com.zenmerel.rn.ReactContextProvider
import com.zenmerel.rn.RnEventNames
import com.zenmerel.rn.RnRuntimeManager
import com.zenmerel.rn.core.utils.ReactNativeDataUtils
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.ReadableArray
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.bridge.WritableMap
import com.facebook.react.common.MapBuilder
import com.facebook.react.uimanager.SimpleViewManager
import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.uimanager.annotations.ReactProp
import java.io.File
import recording.RecordCallback
import render.RenderPlane
import render.RenderViewType
import render.SurfaceType
import app.render.support.RenderMode

/**
 * 视频播放View 管理类
 */
open class AKRCTLivePlayerViewManager : SimpleViewManager<BaseVideoView<*,*>>() {
    /**
     * Keys of the payload maps sent with the onIRecordState and onCommCallback events; type is 0
     * for record start and 1 for record stop.
     */
    companion object {
        const val EVENT_PROP_CODE = "code"
        const val EVENT_PROP_TYPE = "type"
        const val EVENT_PROP_EXTRA = "extra"

        private const val MODULE_NAME = "AKRCTLivePlayerView"
    }

    /**
     * Set by createViewInstance and cleared by invalidate. setListener dereferences it with !!, so
     * PREPARE needs a view to have been created since the last invalidate.
     */
    internal var mThemedReactContext: ThemedReactContext? = null

    /**
     * Keys read from the dataSource and splitHorizontalMode prop maps.
     */
    object DataSourceKeys {
        const val KEY_IOT_ID = "iotId"
        const val KEY_RENDER_SPLIT_MODE = "renderSplitMode"
    }

    /**
     * Holds the last map accepted by setDataSource. prepare reads iotId from it rather than from
     * the current prop value.
     */
    private var dataSource: ReadableMap? = null

    /**
     * 播放器 回调 监听
     */
    private var playerListener = RctPlayerListener()

    override fun addEventEmitters(reactContext: ThemedReactContext, root: BaseVideoView<*,*>) {
        super.addEventEmitters(reactContext, root)
    }

    /**
     * The view is built with the application context, not reactContext. It is handed to
     * AKLivePlayerManager, and setDataSource later fetches it back through getVideoView.
     */
    override fun createViewInstance(reactContext: ThemedReactContext): BaseVideoView<*,*> {
        akLogI(MODULE_NAME, "createViewInstance")
        mThemedReactContext = reactContext
        val videoView = CameraViewCompat.create(context = AKGlobalApp.context)
        AKLivePlayerManager.setVideoView(videoView)
        return videoView
    }

    override fun onDropViewInstance(root: BaseVideoView<*,*>) {
        akLogI(MODULE_NAME, "onDropViewInstance")
        super.onDropViewInstance(root)
    }

    override fun receiveCommand(root: BaseVideoView<*, *>, commandId: String?, args: ReadableArray?) {
        super.receiveCommand(root, commandId, args)
    }

    /**
     * Integer ids arrive from JS through the names exported by getCommandsMap. An id not listed
     * here does nothing beyond the super call.
     */
    override fun receiveCommand(root: BaseVideoView<*,*>, commandId: Int, args: ReadableArray?) {
        super.receiveCommand(root, commandId, args)
        when (commandId) {
            // 准备
            PlayerCommands.CommandCodes.PREPARE -> {
                prepare(root)
            }

            // 开启
            PlayerCommands.CommandCodes.START -> {
                start()
            }

            // 停止
            PlayerCommands.CommandCodes.STOP -> {
                stop()
            }

            // 销毁
            PlayerCommands.CommandCodes.DESTROY -> {
                destroy()
            }

            // 抓拍
            PlayerCommands.CommandCodes.SNAP -> {
                snap(root, args)
            }

            // 发送P2P通道数据
            PlayerCommands.CommandCodes.SEND_P2P_DATA -> {
                sendP2pData(args)
            }

            // 文件操作
            PlayerCommands.CommandCodes.OPERATION_FILE -> {
                operationFile(args)
            }

            // 指定尺寸截图
            PlayerCommands.CommandCodes.SCREEN_SHOT_WITH_RESOLUTION -> {
                snapWithSize(root, args)
            }

            // 开始录制
            PlayerCommands.CommandCodes.START_RECORD -> {
                startRecord(root, args)
            }

            // 停止录制
            PlayerCommands.CommandCodes.STOP_RECORD -> {
                stopRecord(root)
            }
        }
    }

    override fun getCommandsMap(): Map<String, Int>? {
        return PlayerCommands.COMMANDS
    }

    /**
     * Each name in RnEventNames.EVENT_NAMES is exported as a direct event whose JS handler prop
     * has the same name as the event.
     */
    override fun getExportedCustomDirectEventTypeConstants(): Map<String, Any> {
        val map = MapBuilder.builder<String, Any>()
        for (eventName in RnEventNames.EVENT_NAMES) {
            map.put(eventName, MapBuilder.of("registrationName", eventName))
        }
        return map.build()
    }

    override fun getName(): String {
        return MODULE_NAME
    }

    /**
     * After this, events emitted by pending snapshot or record callbacks are passed a null
     * context.
     */
    override fun invalidate() {
        super.invalidate()
        mThemedReactContext = null
    }

    /**
     * 是否静音
     */
    @ReactProp(name = "mute")
    fun isMute(root: BaseVideoView<*,*>, mute: Boolean) {
        akLogI(MODULE_NAME, "isMute mute $mute")
        // Mute only sets volume 0 or 1 through the same setter as the volume prop, so whichever
        // prop is applied later decides the volume.
        AKLivePlayerManager.setVolume(if (mute) 0f else 1f)
    }

    /**
     * An empty hook that subclasses may override; here the optionMap prop is accepted and ignored.
     */
    @ReactProp(name = "optionMap")
    open fun option(root: BaseVideoView<*,*>?, optionMap: ReadableMap?) {
    }

    /**
     * 宽高比 根据传入的值设置宽高比，2 为铺满高度
     */
    @ReactProp(name = "renderAspectRatio")
    fun renderAspectRatio(root: BaseVideoView<*,*>, aspectRatio: Int) {
        akLogI(MODULE_NAME, "aspectRatio full $aspectRatio")
        // The change is posted to the main handler instead of running inline. The value 2 selects
        // full height, and any other value, for example 1, goes unchanged to setAspectRatio.
        AKGlobalApp.mHandler.postDelayed({
            if (aspectRatio == 2) {
                root.setFullHeight()
            } else {
                root.setAspectRatio(aspectRatio)
            }
        }, 1)
    }

    /**
     * 设置设备信息
     */
    @ReactProp(name = "dataSource")
    open fun setDataSource(root: BaseVideoView<*, *>, dataSource: ReadableMap?) {
        akLogI(MODULE_NAME, "setDataSource: $dataSource")
        val iotid = dataSource?.getString(DataSourceKeys.KEY_IOT_ID)
        // An empty iotId, or a removed (null) map, returns before dataSource is stored, so a later
        // prepare falls back to the previously accepted dataSource, or logs and stops if there is none.
        if (TextUtils.isEmpty(iotid)) {
            akLogE(MODULE_NAME, "setDataSource: iotId is empty");
            return
        }
        // The listener is attached to whatever view the player manager currently holds, which is
        // the one registered in createViewInstance. If there is no such view, this step is
        // skipped.
        val player = AKLivePlayerManager
        val videoView = player.getVideoView()
        videoView?.let {
            it.setVideoViewListener(playerListener)
            it.setZoomScaleListener(playerListener)
        }
        // The isEmpty check above rules out null here. The player is initialised at once with this
        // iotId, and prepare initialises it again.
        player.initVideoPlayer(iotid!!)
        this.dataSource = dataSource
        // A missing context is only logged here. It becomes fatal later in setListener.
        mThemedReactContext ?: akLogE(MODULE_NAME, "setDataSource: mThemedReactContext is null")
    }

    /**
     * 矫正镜头
     */
    @ReactProp(name = "lensCorrect")
    fun setLensCorrect(root: BaseVideoView<*,*>, dataSource: ReadableMap) {
        akLogI(MODULE_NAME, "setLensCorrect: $dataSource")
        // Lens correction is refused outright while the view renders in horizontal split mode.
        if (root.renderViewType == RenderViewType.Plane_HORIZONTAL_SPLIT) {
            akLogI(MODULE_NAME, "horizontal split mode error > cannot be set lensCorrect");
            return
        }
        // Absent keys default to use false, x 0, y 0 and r 1.1.
        val use: Boolean = if (dataSource.hasKey("use")) dataSource.getBoolean("use") else false
        val hasX = dataSource.hasKey("x")
        val hasY = dataSource.hasKey("y")
        val y: Float = if (hasY) dataSource.getDouble("y").toFloat() else 0f
        val x: Float = if (hasX) dataSource.getDouble("x").toFloat() else 0f
        val r: Float = if (dataSource.hasKey("r")) dataSource.getDouble("r").toFloat() else 1.1F
        // The plane type follows use: Plane_OSD when use is true, plain Plane otherwise.
        val plane: RenderPlane = RenderMode.RENDER_PREVIEW_VIDEO_YUV
            .createPlane(if (use) RenderViewType.Plane_OSD else RenderViewType.Plane)

        // The renderer is swapped only when the plane type differs from the current one. For
        // example, use true on a Plane view switches to OSD and applies x, y, r. Use true on a
        // view already in OSD only updates the offsets. Use false on a Plane view does nothing.
        // Use false on an OSD view switches back to Plane and still passes x, y, r.
        if (plane.getRenderViewType() != root.renderViewType) {
            val currentDeviceInfo: AKDeviceInfo? = RnRuntimeManager.getInstance().currentDeviceInfo
            //局域网
            val localConnect = currentDeviceInfo?.isLocalConnect ?: false

            // A null device info counts as a remote connection, so the default surface type is
            // kept.
            if (localConnect) {
                //局域网使用SurfaceTexture
                plane.setSurfaceType(SurfaceType.SurfaceTexture)
            }
            root.changeVideoRender(plane)
            Log.i("AKRCTLivePlayerView", "lensCorrect: osdR $r")
            root.updateOSDWaterXY(x, y, r)
        } else if (use) {
            root.updateOSDWaterXY(x, y, r)
        }
    }

    /**
     * 设置播放器监听
     */
    open fun setListener(root: BaseVideoView<*,*>) {
        // Every player callback role registered below uses this one playerListener, which needs
        // the context and root view to be set first.
        playerListener.setReactContext(mThemedReactContext!!)
        playerListener.setRootView(root)
        val player: AKLivePlayerManager = AKLivePlayerManager
        // 设置 播放器准备回调
        player.setOnPreparedListener(playerListener)
        // 外部渲染 回调
        player.setOnExternalRenderListener(playerListener)
        // 视频大小变化 回调
        player.setOnVideoSizeChangedListener(playerListener)
        // 录制时间 回调
        player.setRecordTimeListener(playerListener)
        // 设置 错误回调
        player.registerOnErrorEventListener(playerListener)
        // 播放器事件监听
        player.registerOnPlayerEventListener(playerListener)
        // P2P数据
        player.registerP2pDataChannelListener(playerListener)
    }

    /**
     * 镜像view Id
     */
    @ReactProp(name = "mirrorViewId", defaultInt = -1)
    fun setMirrorViewID(root: BaseVideoView<*, *>, mirrorViewId: Int) {
        akLogI(MODULE_NAME, "setDisplay setMirrorViewID: $mirrorViewId")
        // Ids of 0 or less, including the default -1, skip the lookup. The cast requires root to
        // implement ReactContextProvider.
        val param = if (mirrorViewId > 0) ReactNativeDataUtils.resolveNativeView(
            (root as ReactContextProvider).reactContext,
            mirrorViewId
        ) else null
        // When the id does not resolve to a VideoViewGl, the display is left unchanged.
        val mirrorMapView = param as? VideoViewGl
        if (mirrorMapView == null) {
            return
        }
        val textureViews = HashSet<PhotoGLTextureView>()
        textureViews.add(mirrorMapView.photoGLTextureView)
        // The mirror view's texture is handed to this view's player as its display set, which
        // requires root.player to be non-null.
        root.player!!.setDisplay(textureViews)
    }

    /**
     * 设置缩放比例
     */
    @ReactProp(name = "scaleRatio")
    fun setScale(root: BaseVideoView<*, *>, scaleRatio: Float) {
        akLogI(MODULE_NAME, "setScale  ratio $scaleRatio")
        // Deferred through the main handler in the same way as renderAspectRatio.
        AKGlobalApp.mHandler.postDelayed({
            root.setScale(scaleRatio)
        }, 1)
    }

    /**
     * 分屏
     */
    @ReactProp(name = "splitHorizontalMode")
    fun setSplitHorizontalMode(root: BaseVideoView<*, *>, dataSource: ReadableMap) {
        akLogI(MODULE_NAME, "setSplitHorizontalMode: $dataSource")
        // renderSplitMode must be present as an integer in the map.
        val renderSplitMode = dataSource.getInt(DataSourceKeys.KEY_RENDER_SPLIT_MODE)
        root.setSplitMode(renderSplitMode)
    }

    /**
     * 设置音量
     */
    @ReactProp(name = "volume", defaultFloat = 0.0f)
    fun setVolume(root: BaseVideoView<*, *>, volume: Float) {
        // When the prop is removed, the default 0.0 mutes playback.
        akLogI(MODULE_NAME, "setVolume volume $volume")
        AKLivePlayerManager.setVolume(volume)
    }

    /**
     * 播放
     */
    fun start() {
        akLogI(MODULE_NAME, "start")
        AKLivePlayerManager.start()
    }

    /**
     * 停止
     */
    fun stop() {
        akLogI(MODULE_NAME, "stop")
        AKLivePlayerManager.stop()
    }

    /**
     * 销毁
     */
    private fun destroy() {
        akLogI(MODULE_NAME, "destroy")
        AKLivePlayerManager.destroy()
    }

    /**
     * 截图
     */
    private fun snap(root: BaseVideoView<*, *>, args: ReadableArray?) {
        akLogI(MODULE_NAME, "snap:$args")
        // The target file path is argument 0. A null or empty path aborts with a log only, and no
        // event reaches JS.
        val path = ReactNativeDataUtils.getArrayPositionStr(args, 0)
        if (path == null || path.length == 0) {
            akLogE(MODULE_NAME, "path is null, please check")
            return
        }
        AKLivePlayerManager.screenshot(object : ISnapCallback {
            override fun onSnap(bitmap: Bitmap?) {
                // The bitmap may be null. handleSnapShotCallBack reports that case as code -1.
                handleSnapShotCallBack(root, bitmap, path!!)
            }
        })
    }

    /**
     * 指定尺寸截图
     */
    private fun snapWithSize(root: BaseVideoView<*, *>, args: ReadableArray?) {
        akLogI(MODULE_NAME, "snapWithSize:$args")
        val path = ReactNativeDataUtils.getArrayPositionStr(args, 0)
        // Arguments 1 and 2 are read as doubles and narrowed to Float for the sized screenshot
        // call.
        val x = ReactNativeDataUtils.getArrayPositionDouble(args, 1)
        val y = ReactNativeDataUtils.getArrayPositionDouble(args, 2)
        if (path == null || path.length == 0) {
            akLogE(MODULE_NAME, "path is null, please check")
            return
        }
        AKLivePlayerManager.screenshot(x.toFloat(), y.toFloat(), object : ISnapCallback {
            override fun onSnap(bitmap: Bitmap?) {
                handleSnapShotCallBack(root, bitmap, path)
            }
        })
    }


    /**
     * 开始录制
     */
    private fun startRecord(root: BaseVideoView<*, *>, args: ReadableArray?) {
        akLogI(MODULE_NAME, "startRecord:$args")
        val path = ReactNativeDataUtils.getArrayPositionStr(args, 0)
        if (path == null || path.length == 0) {
            akLogE(MODULE_NAME, "path is null, please check")
            return
        }
        // The start event below is sent right after startRecord returns, with code 0, type 0 and
        // the requested path; it does not wait for a recording result.
        AKLivePlayerManager.startRecord(path)

        // 开始录制
        ReactNativeDataUtils.receiveEvent(
            mThemedReactContext,
            root.id,
            "onIRecordState",
            Arguments.createMap().apply {
                putInt(EVENT_PROP_CODE, 0)
                putInt(EVENT_PROP_TYPE, 0)
                putString(EVENT_PROP_EXTRA, path)
            }
        )
    }

    /**
     * 停止录制
     */
    @SuppressLint("ImplicitSamInstance")
    private fun stopRecord(root: BaseVideoView<*, *>) {
        akLogI(MODULE_NAME, "stopRecord")
        AKLivePlayerManager.stopRecord(object : RecordCallback {
            // A failed stop reports type 1 with the recorder's errorCode and message.
            override fun onFailed(errorCode: Int, message: String) {
                // 记录失败
                ReactNativeDataUtils.receiveEvent(
                    mThemedReactContext,
                    root.id,
                    "onIRecordState", Arguments.createMap().apply {
                        putInt(EVENT_PROP_CODE, errorCode)
                        putInt(EVENT_PROP_TYPE, 1)
                        putString(EVENT_PROP_EXTRA, message)
                    }
                )
            }

            // A successful stop reports type 1 with code 0 and the path of the saved file.
            override fun onSuccess(filePath: String) {
                // 记录成功
                ReactNativeDataUtils.receiveEvent(
                    mThemedReactContext,
                    root.id,
                    "onIRecordState",
                    Arguments.createMap().apply {
                        putInt(EVENT_PROP_CODE, 0)
                        putInt(EVENT_PROP_TYPE, 1)
                        putString(EVENT_PROP_EXTRA, filePath)
                    }
                )
            }
        })
    }

    private fun prepare(root: BaseVideoView<*, *>) {
        akLogI(MODULE_NAME, "prepare")

        // If no dataSource has been accepted yet, this is null and prepare logs and returns
        // without touching the player.
        val iotid = dataSource?.getString(DataSourceKeys.KEY_IOT_ID)
        if (TextUtils.isEmpty(iotid)) {
            akLogE(MODULE_NAME, "setDataSource: iotId is empty")
            return
        }
        val player: AKLivePlayerManager = AKLivePlayerManager
        player.initVideoPlayer(iotid!!)
        // Listeners are registered before prepare is called, so the prepared and error callbacks
        // are attached when preparation starts.
        setListener(root)
        player.prepare()
    }

    /**
     * P2P透传数据，目前只打印日志
     */
    private fun sendP2pData(args: ReadableArray?) {
        // The arguments are only logged; nothing is sent over the P2P channel.
        akLogI(MODULE_NAME, "sendP2pData: $args")
    }

    private fun operationFile(args: ReadableArray?) {
        akLogI(MODULE_NAME, "operationFile: $args")
        // Argument 0 is a numeric mode string, and argument 1 an array of numeric strings. For
        // example, ["2", ["15", "16"]] becomes mode 2 with files [15, 16]. A missing mode or a
        // non-numeric string throws, and so does a non-string element because of the cast.
        val mode = ReactNativeDataUtils.getArrayPositionStr(args, 0)
        val files: MutableList<Long> = ArrayList()
        if (args != null && args.size() > 1) {
            val array = args.getArray(1).toArrayList()
            for (file in array) {
                files.add((file as String).toLong())
            }
        }
        AKLivePlayerManager.operationFile(mode!!.toInt(), files!!)
    }


    /**
     * Success and failure both end in an onCommCallback event. A null bitmap is reported here at
     * once with code -1, and a save result is reported by SaveImageCallback.
     */
    private fun handleSnapShotCallBack(root: BaseVideoView<*, *>, bitmap: Bitmap?, path: String) {
        val map: WritableMap = Arguments.createMap()

        if (null == bitmap) {
            map.putInt(EVENT_PROP_CODE, -1)
            map.putString(EVENT_PROP_EXTRA, "screenshot bitmap is null !")
            ReactNativeDataUtils.receiveEvent(
                mThemedReactContext,
                root.id,
                "onCommCallback",
                map
            )
        } else {
            // Missing parent directories are created so the save does not fail for lack of a
            // folder.
            if (File(path).parentFile?.exists() == false) {
                File(path).parentFile?.mkdirs()
            }
            AKBitmapUtil.saveImage(path, bitmap, SaveImageCallback(path, map, root,this@AKRCTLivePlayerViewManager))
        }
    }

    /**
     * Completes a snapshot save. It fills the map created by handleSnapShotCallBack and reads the
     * manager's context when the save completes, not when the callback is built.
     */
    class SaveImageCallback(
        private val path: String,
        private val map: WritableMap,
        private val root: BaseVideoView<*, *>,
        private val manager: AKRCTLivePlayerViewManager
    ) : AKBitmapUtilCallback {
        override fun completed(result: Boolean, exception: Exception?) {
            akLogI(
                MODULE_NAME,
                "saveImage result: " + File(path).exists() + ", exception: " + exception
            )
            // On success, a media-scanner broadcast for the file URI is sent along with code 0. On
            // failure, code -2 is sent.
            if (result) {
                map.putInt(EVENT_PROP_CODE, 0)
                map.putString(EVENT_PROP_EXTRA, " save success")
                val uri: Uri = Uri.parse("file://$path")
                root.context.sendBroadcast(
                    Intent(
                        Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                        uri
                    )
                )
            } else {
                map.putInt(EVENT_PROP_CODE, -2)
                map.putString(EVENT_PROP_EXTRA, "   file not found  !")
            }
            // The event is sent in both cases, to the view id captured when the snapshot was
            // requested.
            ReactNativeDataUtils.receiveEvent(
                manager.mThemedReactContext,
                root.id,
                "onCommCallback",
                map
            )
        }
    }
}
