/*
 * Exposes an HLS video view to React Native and drives a single static AKHlsPlayerManager from JS
 * props and integer commands, including screenshot and recording. The dataSource prop stores a map
 * with an iotId. The PREPARE command later reads that map to give the player its view, a bundle of
 * ids and listeners. Screenshot, save and record results go back to JS asynchronously as events on
 * the view's id through ReactNativeDataUtils.receiveEvent. All instances share one listener, one
 * stored dataSource and one context field, so the last view created or prepared is the one the
 * player reports to.
 */
package com.zenmerel.rn.core.akmedia

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Handler
import android.os.Looper

import com.zenmerel.common.utils.AKBitmapUtil
import com.zenmerel.common.utils.AKBitmapUtilCallback
import com.zenmerel.log.AKLogUtil
import com.zenmerel.media.player.listener.ISnapCallback
import com.zenmerel.media.player.manager.AKHlsPlayerManager
import com.zenmerel.media.player.videoview.BaseVideoView
import com.zenmerel.media.utils.AKBundlePool
import com.zenmerel.rn.PlayerCommands
import com.zenmerel.rn.RctPlayerListener
import com.zenmerel.rn.RnEventNames
import com.zenmerel.rn.RnVideoView
import com.zenmerel.rn.core.utils.ReactNativeDataUtils
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.ReadableArray
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.bridge.WritableMap
import com.facebook.react.common.MapBuilder
import com.facebook.react.uimanager.SimpleViewManager
import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.uimanager.annotations.ReactProp

import recording.RecordCallback

import java.io.File

/**
 * hls 播放器，带截图、录像能力
 */
open class AKRCTHlsPlayerViewManager : SimpleViewManager<BaseVideoView<*, *>>() {

    companion object {
        private const val MODULE_NAME = "AKRCTHlsPlayerView"
        const val EVENT_PROP_CODE = "code"
        const val EVENT_PROP_EXTRA = "extra"
    }

    /**
     * One listener object serves every view this manager creates. setListener rebinds it to
     * whichever root was prepared last.
     */
    private var playerListener = RctPlayerListener()

    /**
     * setDataSource writes this only when the map carries an iotId, and prepare reads it. Until
     * such a map arrives, prepare logs an error and does nothing.
     */
    private var dataSource: ReadableMap? = null

    /**
     * 事件发送入口的上下文, 在 createViewInstance 中赋值
     */
    var mThemedReactContext: ThemedReactContext? = null


    override fun addEventEmitters(reactContext: ThemedReactContext, view: BaseVideoView<*, *>) {
        super.addEventEmitters(reactContext, view)
    }

    override fun createViewInstance(reactContext: ThemedReactContext): BaseVideoView<*, *> {
        AKLogUtil.akLogI(MODULE_NAME, "createViewInstance")
        // Each new view overwrites this field. Events for any view are therefore sent through the
        // context of the most recently created one.
        mThemedReactContext = reactContext
        return RnVideoView(reactContext)
    }

    override fun onDropViewInstance(view: BaseVideoView<*, *>) {
        AKLogUtil.akLogI(MODULE_NAME, "onDropViewInstance")
        super.onDropViewInstance(view)
        // The view is destroyed after the base class has dropped it. This is separate from the
        // DESTROY command, which tears down the shared player manager.
        view.destroy()
    }

    @ReactProp(name = "optionMap")
    open fun option(mVideoView: BaseVideoView<*, *>?, optionMap: ReadableMap?) {
    }

    override fun receiveCommand(root: BaseVideoView<*, *>, commandId: String?, args: ReadableArray?) {
        super.receiveCommand(root, commandId, args)
    }

    /**
     * Commands not listed here reach only the base class. Commands that use args read them by
     * position inside their handlers.
     */
    override fun receiveCommand(root: BaseVideoView<*, *>, commandId: Int, args: ReadableArray?) {
        super.receiveCommand(root, commandId, args)
        when (commandId) {
            PlayerCommands.CommandCodes.PREPARE -> {
                prepare(root)
            }
            PlayerCommands.CommandCodes.START -> {
                start()
            }
            PlayerCommands.CommandCodes.STOP -> {
                stop()
            }
            PlayerCommands.CommandCodes.RESUME -> {
                resume()
            }
            PlayerCommands.CommandCodes.DESTROY -> {
                destroy()
            }
            PlayerCommands.CommandCodes.PAUSE -> {
                pause()
            }
            PlayerCommands.CommandCodes.RESET -> {
                reset()
            }
            PlayerCommands.CommandCodes.START_RECORD -> {
                startRecord(root, args)
            }
            PlayerCommands.CommandCodes.STOP_RECORD -> {
                stopRecord(root)
            }
            PlayerCommands.CommandCodes.SEEK_TO -> {
                seekTo(root, args)
            }
            PlayerCommands.CommandCodes.SNAP -> {
                snap(root, args)
            }
            PlayerCommands.CommandCodes.SCREEN_SHOT_WITH_RESOLUTION -> {
                snapWithSize(root, args)
            }

        }
    }

    /**
     * 处理截图并保存的结果回调
     */
    private fun handleSnapShotCallBack(root: BaseVideoView<*, *>, bitmap: Bitmap?, path: String) {
        // The map is created before the asynchronous save and filled in by its callback. Codes: -1
        // means no bitmap, 0 means saved, -2 means the save failed. All three are sent as
        // onCommCallback.
        val map = Arguments.createMap()
        if (bitmap == null) {
            // 截图失败
            map.putInt(EVENT_PROP_CODE, -1)
            map.putString(EVENT_PROP_EXTRA, "screenshot bitmap is null !")
            ReactNativeDataUtils.receiveEvent(mThemedReactContext, root.id, "onCommCallback", map)
            return
        }
        // Missing parent directories are created first. The result of mkdirs is not checked, so a
        // directory that cannot be created shows up as a failed save with code -2.
        val dirFile = File(path).parentFile
        if (dirFile?.exists() == false) {
            File(path).parentFile?.mkdirs()
        }

        AKBitmapUtil.saveImage(path, bitmap, object : AKBitmapUtilCallback {
            override fun completed(success: Boolean, exception: Exception?) {
                AKLogUtil.akLogI(
                    MODULE_NAME, "saveImage result: " + File(path).exists() +
                            ", exception: " + exception
                )
                if (success) {
                    // 保存成功
                    map.putInt(EVENT_PROP_CODE, 0)
                    map.putString(EVENT_PROP_EXTRA, " save success")
                    val uri = Uri.parse("file://$path")
                    root.context
                        .sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri))
                } else {
                    // 保存失败
                    map.putInt(EVENT_PROP_CODE, -2)
                    map.putString(EVENT_PROP_EXTRA, "   file not found  !")
                }
                ReactNativeDataUtils.receiveEvent(mThemedReactContext, root.id, "onCommCallback", map)
            }
        })
    }

    /**
     * 播放器初始化
     */
    private fun prepare(root: BaseVideoView<*, *>) {
        AKLogUtil.akLogI(MODULE_NAME, "prepare")
        // The order is: bind the view, pass the id bundle, initialise the player with the iotId,
        // attach listeners, then call prepare. Listeners are therefore in place before prepare()
        // is invoked. A missing stored iotId stops everything before the view is bound.
        val iotId = dataSource?.getString(DataSourceKeys.IOT_ID_KEY)
        if (iotId == null) {
            AKLogUtil.akLogE(MODULE_NAME,  "iotId is null, please check")
            return
        }
        AKHlsPlayerManager.setVideoView(root)
        val bundle = AKBundlePool.obtain()
        bundle.putString(DataSourceKeys.IOT_ID_KEY, dataSource?.getString(DataSourceKeys.IOT_ID_KEY))
        bundle.putString(DataSourceKeys.SEGMENT_ID_KEY, dataSource?.getString(DataSourceKeys.SEGMENT_ID_KEY))
        bundle.putString(DataSourceKeys.PRODUCT_ID_KEY, dataSource?.getString(DataSourceKeys.PRODUCT_ID_KEY))
        AKHlsPlayerManager.setDataSource(bundle)
        AKHlsPlayerManager.initVideoPlayer(iotId)
        setListener(root)
        AKHlsPlayerManager.prepare()
    }


    /**
     * 设置播放进度
     */
    private fun seekTo(root: BaseVideoView<*, *>, args: ReadableArray?) {
        AKLogUtil.akLogI(MODULE_NAME, "seekTo:$args")
        // The seek position is read from the first array element.
        val seekTo =
            ReactNativeDataUtils.getArrayPositionInt(args, 0)
        AKLogUtil.akLogD(MODULE_NAME, "seekTo  position $seekTo")
        AKHlsPlayerManager.seekTo(seekTo)
    }


    /**
     * This tears down the shared player manager only. The view itself is destroyed separately in
     * onDropViewInstance.
     */
    fun destroy() {
        AKLogUtil.akLogI(MODULE_NAME, "destroy")
        AKHlsPlayerManager.destroy()
    }

    override fun getCommandsMap(): MutableMap<String, Int>? {
        return PlayerCommands.COMMANDS
    }

    override fun getExportedCustomDirectEventTypeConstants(): MutableMap<String, Any> {
        // Each name in RnEventNames.EVENT_NAMES becomes a direct event whose registrationName is
        // the same string. For example, a name X maps to {registrationName: X}, so JS props use
        // the event name itself.
        val builder: MapBuilder.Builder<Any, Any> = MapBuilder.builder()
        for (event in RnEventNames.EVENT_NAMES) {
            builder.put(event, MapBuilder.of("registrationName", event))
        }
        return builder.build() as MutableMap<String, Any>
    }

    override fun getName(): String {
        return MODULE_NAME
    }

    @ReactProp(name = "mute")
    fun isMute(videoView: BaseVideoView<*, *>, mute: Boolean) {
        AKLogUtil.akLogI(MODULE_NAME, "isMute mute $mute")
        // Muting writes volume 0 and unmuting writes 1 on the same player volume as the volume
        // prop. Whichever prop is applied last decides the final level.
        AKHlsPlayerManager.setVolume(if (mute) 0f else 1f)
    }


    fun pause() {
        AKLogUtil.akLogI(MODULE_NAME, "pause")
        AKHlsPlayerManager.pause()
    }

    /**
     * 宽高比，type 为 2 时铺满高度
     */
    @ReactProp(name = "renderAspectRatio")
    fun renderAspectRatio(videoView: BaseVideoView<*, *>, type: Int) {
        AKLogUtil.akLogI(MODULE_NAME, "aspectRatio full $type")
        // The change is posted with a 1 ms delay on the calling thread's looper, and the !! throws
        // if that thread has no looper. Type 2 calls setFullHeight. Any other value goes unchanged
        // to setAspectRatio.
        var handler: Handler = Handler(Looper.myLooper()!!)
        handler.postDelayed(Runnable {
            if (type == 2) {
                videoView.setFullHeight()
            } else {
                videoView.setAspectRatio(type)
            }
        }, 1)
    }


    fun reset() {
        AKLogUtil.akLogI(MODULE_NAME, "reset")
        AKHlsPlayerManager.reset()
    }

    fun resume() {
        AKLogUtil.akLogI(MODULE_NAME, "resume")
        AKHlsPlayerManager.resume()
    }

    @ReactProp(name = "dataSource")
    open fun setDataSource(root: BaseVideoView<*, *>, dataSource: ReadableMap?) {
        AKLogUtil.akLogI(MODULE_NAME, "setDataSource: $dataSource")
        // A missing iotId, or a removed (null) map, leaves the previously stored dataSource in place.
        val iotId = dataSource?.getString(DataSourceKeys.IOT_ID_KEY)
        if (iotId == null) {
            AKLogUtil.akLogE(MODULE_NAME,  "iotId is null, please check")
            return
        }
        AKHlsPlayerManager.initVideoPlayer(iotId)
        this.dataSource = dataSource
        if (mThemedReactContext == null) {
            AKLogUtil.akLogE(MODULE_NAME,  "setDataSource: mThemedReactContext is null")
            return
        }
    }


    @ReactProp(name = "lensCorrect")
    fun setLensCorrect(root: BaseVideoView<*, *>, dataSource: ReadableMap?) {
        AKLogUtil.akLogI(MODULE_NAME, "setLensCorrect: $dataSource")
    }


    open fun setListener(root: BaseVideoView<*, *>) {
        // The same listener object is registered for prepared, render, size, record-time, error
        // and player events, and for zoom on the view. The context is set only when it is
        // non-null, so events may have no context if no view was created yet.
        AKHlsPlayerManager.setOnPreparedListener(playerListener)
        AKHlsPlayerManager.setOnExternalRenderListener(playerListener)
        AKHlsPlayerManager.setOnVideoSizeChangedListener(playerListener)
        AKHlsPlayerManager.setRecordTimeListener(playerListener)
        AKHlsPlayerManager.registerOnErrorEventListener(playerListener)
        AKHlsPlayerManager.registerOnPlayerEventListener(playerListener)
        mThemedReactContext?.let { playerListener.setReactContext(it) }
        playerListener.setRootView(root)
        root.setZoomScaleListener(playerListener)
    }

    @ReactProp(name = "mirrorViewId", defaultInt = -1)
    fun setMirrorViewID(videoView: BaseVideoView<*, *>, mirrorViewId: Int) {
        AKLogUtil.akLogI(MODULE_NAME, "setDisplay setMirrorViewID: $mirrorViewId")
    }


    /**
     * 控制缩放
     */
    @ReactProp(name = "scaleRatio")
    fun setScale(videoView: BaseVideoView<*, *>, ratio: Float) {
        AKLogUtil.akLogI(MODULE_NAME, "setScale  ratio $ratio")
        // Like renderAspectRatio, this defers the change by 1 ms on the current thread's looper,
        // which must exist.
        var handler: Handler = Handler(Looper.myLooper()!!)
        handler.postDelayed(Runnable {
            videoView.setScale(ratio)
        }, 1)
    }


    /**
     * When the prop is absent or removed, speed falls back to 1.
     */
    @ReactProp(name = "speed", defaultInt = 1)
    fun setSpeed(mVideoView: BaseVideoView<*, *>, speed: Int) {
        AKLogUtil.akLogD(MODULE_NAME, "setSpeed  speed $speed")
        AKHlsPlayerManager.setSpeed(speed)
    }


    @ReactProp(name = "splitHorizontalMode")
    fun setSplitHorizontalMode(root: BaseVideoView<*, *>, dataSource: ReadableMap?) {
        AKLogUtil.akLogI(MODULE_NAME, "setSplitHorizontalMode: $dataSource")
    }

    /**
     * When the prop is removed, it resets to 0f, which silences the player.
     */
    @ReactProp(name = "volume", defaultFloat = 0f)
    fun setVolume(videoView: BaseVideoView<*, *>, volume: Float) {
        AKLogUtil.akLogI(MODULE_NAME, "setVolume volume $volume")
        AKHlsPlayerManager.setVolume(volume)
    }

    /**
     * 截图
     */
    fun snap(root: BaseVideoView<*, *>, args: ReadableArray?) {
        AKLogUtil.akLogI(MODULE_NAME, "snap:$args")
        val path =
            ReactNativeDataUtils.getArrayPositionStr(args, 0)
        // A null or empty path stops here without taking a screenshot, and no event is sent back
        // to JS.
        if (path.isNullOrEmpty()) {
            AKLogUtil.akLogE(MODULE_NAME,  "path is null, please check")
            return
        }
        AKHlsPlayerManager.screenshot(object : ISnapCallback {
            override fun onSnap(bitmap: Bitmap?) {
                handleSnapShotCallBack(root, bitmap, path)
            }
        })
    }


    /**
     * 自定义大小的截图
     */
    fun snapWithSize(root: BaseVideoView<*, *>, args: ReadableArray?) {
        AKLogUtil.akLogI(MODULE_NAME, "snapWithSize:$args")
        val path =
            ReactNativeDataUtils.getArrayPositionStr(args, 0)
        val width =
            ReactNativeDataUtils.getArrayPositionDouble(
                args,
                1
            )
        val height =
            ReactNativeDataUtils.getArrayPositionDouble(
                args,
                2
            )
        if (path.isNullOrEmpty()) {
            AKLogUtil.akLogE(MODULE_NAME,  "path is null, please check")
            return
        }
        // A missing width or height becomes 0f. Otherwise the Double is narrowed to Float, so
        // 1280.0 becomes 1280f.
        AKHlsPlayerManager.screenshot((width ?: 0).toFloat(),
            (height ?: 0).toFloat(),
            object : ISnapCallback {
                override fun onSnap(bitmap: Bitmap?) {
                    handleSnapShotCallBack(root, bitmap, path)
                }
            })
    }


    fun start() {
        AKLogUtil.akLogI(MODULE_NAME, "start")
        AKHlsPlayerManager.start()
    }

    /**
     * 录像
     */
    fun startRecord(root: BaseVideoView<*, *>, args: ReadableArray?) {
        AKLogUtil.akLogI(MODULE_NAME, "startRecord:$args")
        val path =
            ReactNativeDataUtils.getArrayPositionStr(args, 0)
        if (path.isNullOrEmpty()) {
            AKLogUtil.akLogE(MODULE_NAME,  "path is null, please check")
            return
        }
        // The success event (code 0 with the path) is sent as soon as startRecord returns. It is
        // not tied to any confirmation that recording began.
        AKHlsPlayerManager.startRecord(path)
        val map = Arguments.createMap()
        map.putInt(EVENT_PROP_CODE, 0)
        map.putString(EVENT_PROP_EXTRA, path)
        ReactNativeDataUtils.receiveEvent(mThemedReactContext, root.id, "onIRecordState", map)
    }

    fun stop() {
        AKLogUtil.akLogI(MODULE_NAME, "stop")
        AKHlsPlayerManager.stop()
    }

    @SuppressLint("ImplicitSamInstance")
    fun stopRecord(root: BaseVideoView<*, *>) {
        AKLogUtil.akLogI(MODULE_NAME, "stopRecord")
        // Both outcomes use the same onIRecordState event as startRecord. Failure carries the
        // player's error code and message. Success carries 0 and the final file path, which may be
        // null.
        AKHlsPlayerManager.stopRecord(object : RecordCallback {
            override fun onFailed(errorCode: Int, errorMsg: String?) {
                val map = Arguments.createMap()
                map.putInt(EVENT_PROP_CODE, errorCode)
                map.putString(EVENT_PROP_EXTRA, errorMsg)
                ReactNativeDataUtils.receiveEvent(
                    mThemedReactContext,
                    root.id,
                    "onIRecordState",
                    map
                )
            }

            override fun onSuccess(filepath: String?) {
                val map = Arguments.createMap()
                map.putInt(EVENT_PROP_CODE, 0)
                map.putString(EVENT_PROP_EXTRA, filepath)
                ReactNativeDataUtils.receiveEvent(
                    mThemedReactContext,
                    root.id,
                    "onIRecordState",
                    map
                )
            }
        })
    }


    /**
     * These strings are the keys read from the dataSource map. They are also reused unchanged as
     * the Bundle keys handed to AKHlsPlayerManager.setDataSource.
     */
    object DataSourceKeys {
        const val IOT_ID_KEY = "iotId"
        const val SEGMENT_ID_KEY = "segmentId"
        const val PRODUCT_ID_KEY = "productId"
    }


}
