/*
 * Bridges a native VideoViewGl video view to React Native: it creates and releases the views,
 * applies JS props to them, and runs numbered commands that JS sends. The dataSource prop finds
 * the device, attaches a listener that forwards clicks and zoom to JS, and starts the view, using
 * hardware decoding when the device connection is local. The lensCorrect and splitHorizontalMode
 * props can swap the view's render plane, and the two refuse to work together. Snapshot commands
 * capture a bitmap, optionally resize it, save it to the path passed in by JS on a background
 * handler, and report the outcome as an onCommCallback event. The manager stores the context from
 * createViewInstance, and setDataSource passes it to the listener, so a view must be created
 * before its data source is set.
 */
package com.zenmerel.rn.core.akmedia

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Matrix
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import com.zenmerel.core.application.AKGlobalApp
import com.zenmerel.core.iot.model.thing.AKDeviceInfo
import com.zenmerel.decoder.videoview.VideoViewGl
import com.zenmerel.log.AKLog
import com.zenmerel.rn.CommandTable
import com.zenmerel.rn.ReactContextProvider
import com.zenmerel.rn.RnRuntimeManager
import com.zenmerel.rn.VideoEvents
import com.zenmerel.rn.core.utils.CameraPlayerUtils
import com.zenmerel.rn.core.utils.ReactNativeDataUtils
import com.zenmerel.thing.manager.AKThingManager
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.ReadableArray
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.bridge.WritableMap
import com.facebook.react.bridge.WritableNativeMap
import com.facebook.react.common.MapBuilder
import com.facebook.react.uimanager.SimpleViewManager
import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.uimanager.annotations.ReactProp
import app.render.support.RenderMode
import render.DecoderConfig
import render.RenderViewType
import render.SurfaceType
import com.zenmerel.decoder.videoview.ZoomScaleListener
import java.io.File
import java.util.Locale

/**
 * One manager serves every view of this type, so the two fields below hold only the values from
 * the latest createViewInstance and setNativeId calls.
 */
class AKRCTVideoViewMirrorManager : SimpleViewManager<VideoViewGl>() {
    var reactNativeId: String? = null
    /**
     * Captured in createViewInstance and handed to each VideoViewEventListener; it stays null
     * until the first view is created.
     */
    var mThemedReactContext: ThemedReactContext? = null

    companion object {
        private const val TAG = "AKRCTVideoViewMirrorManager"
        private const val REACT_CLASS = "AKRCTVideoViewMirrorManager"
        const val MSG_UPDATE_SEEK_PROGRESS = 1001
        const val UPDATE_DURATION = 500

        /**
         * The key whose value setDataSource looks up in AKThingManager.
         */
        const val DATA_SOURCE_DID = "did"
        const val DATA_SOURCE_MIRROR_VIEW_ID = "mirrorViewId"

        /**
         * onSnapCallback writes the same "code" and "extra" keys as literals.
         */
        const val EVENT_PROP_CODE = "code"
        const val EVENT_PROP_EXTRA = "extra"
        const val EVENT_PROP_WHAT = "what"
        const val EVENT_PROP_ERROR = "error"

    }

    override fun addEventEmitters(reactContext: ThemedReactContext, root: VideoViewGl) {
        super.addEventEmitters(reactContext, root)
        Log.d(name, "addEventEmitters: ${root}")
    }

    override fun createViewInstance(themedReactContext: ThemedReactContext): VideoViewGl {
        mThemedReactContext = themedReactContext
        val videoViewGl = VideoViewGl(themedReactContext)
        Log.d(name, "  createViewInstance ${videoViewGl}")
        return videoViewGl;
    }

    /**
     * The view is released before super, so its rendering and decoding stop before React Native
     * discards it.
     */
    override fun onDropViewInstance(view: VideoViewGl) {
        Log.d(name, "  onDropViewInstance :VideoViewGl ${view}")
        view.release()
        super.onDropViewInstance(view)
    }

    override fun setNativeId(view: VideoViewGl, nativeId: String?) {
        super.setNativeId(view, nativeId)
        reactNativeId = nativeId
        Log.d(TAG, "setNativeId: nativeId: $nativeId")
    }

    override fun receiveCommand(root: VideoViewGl, commandId: String, args: ReadableArray?) {
        super.receiveCommand(root, commandId, args)
        AKLog.i(name, "receiveCommand String commandId : $commandId args ：$args")
    }

    /**
     * super runs first, then the id is matched against the command table; any id other than SNAP,
     * ASPECT_RATIO or SCREEN_SHOT_WITH_RESOLUTION throws IllegalArgumentException.
     */
    override fun receiveCommand(root: VideoViewGl, commandId: Int, args: ReadableArray?) {
        AKLog.i(name, "receiveCommand  commandId : $commandId args ：$args")
        super.receiveCommand(root, commandId, args)

        when (commandId) {
            CommandTable.CommandCodes.SNAP ->{
                screenshot(root,args)
            }
            CommandTable.CommandCodes.ASPECT_RATIO -> {
                setAspectRatio(root, args)
            }
            CommandTable.CommandCodes.SCREEN_SHOT_WITH_RESOLUTION ->{
                screenShotWithResolution(root,args)
            }
            else -> throw IllegalArgumentException(
                java.lang.String.format(
                    Locale.US, "Unsupported command %d received by %s.",
                    commandId, AKRCTVideoViewMirrorManager::class.java.simpleName
                )
            )
        }

    }


    /**
     * Reports the result to JS: code -1 for a null bitmap or a failed save, -2 if the file is
     * missing after a save that reported success, and 0 on success. The save runs later on
     * AKGlobalApp.mHandler, and the same map is filled in and then emitted there.
     */
    private fun onSnapCallback(root: VideoViewGl, args: ReadableArray?, bitmap: Bitmap?) {
        val writableMap = Arguments.createMap()
        if (bitmap == null) {
            AKLog.d(TAG, "screenshot bitmap is null")
            writableMap.putInt("code", -1)
            writableMap.putString("extra", " screenshot bitmap is null !")
            ReactNativeDataUtils.emit((root as ReactContextProvider).reactContext, "onCommCallback", writableMap)
            return
        }
        // 存储线程
        AKGlobalApp.mHandler.post {
            // Argument 0 is the target file path; if it is missing, the !! throws inside the
            // posted task, and no callback is emitted.
            val path = ReactNativeDataUtils.getArrayPositionStr(args, 0)!!
            val ret = CameraPlayerUtils.saveToLocal(bitmap, path)
            AKLog.d(TAG, "screenshot ret = $ret")
            // A nonzero return from saveToLocal means failure; return@post leaves only this task.
            if (ret != 0) {
                writableMap.putInt("code", -1)
                writableMap.putString("extra", " save io fail !")
                ReactNativeDataUtils.emit((root as ReactContextProvider).reactContext, "onCommCallback", writableMap)
                return@post
            }
            //确认文件保存成功
            if (File(path).exists()) {
                writableMap.putInt("code", 0)
                writableMap.putString("extra", " save success")
                //通知相册更新
                val localUri = Uri.parse("file://" + path)
                root.context.sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, localUri))
            } else {
                writableMap.putInt("code", -2)
                writableMap.putString("extra", "  file not found  !")
            }

            ReactNativeDataUtils.emit((root as ReactContextProvider).reactContext, "onCommCallback", writableMap)
        }
    }

    /**
     * Argument 0 is passed unchanged to the view as the aspect mode.
     */
    private fun setAspectRatio(root: VideoViewGl, args: ReadableArray?) {
        val aspect = ReactNativeDataUtils.getArrayPositionInt(args, 0)
        AKLog.d(TAG, "   setAspectRatio $aspect root $root")
        root.setAspectRatio(aspect)
    }

    /**
     * Only logs a warning saying the prop clashes with a system property and is deprecated;
     * renderAspectRatio applies a value of this kind.
     */
    @ReactProp(name = "aspectRatio")
    fun aspectRatio(videoView: VideoViewGl?, type: Int) {
        AKLog.w(TAG, "aspectRatio 和系统属性冲突， 已废弃函数")
    }

    override fun getCommandsMap(): Map<String, Int>? {
        return CommandTable.COMMANDS
    }

    /**
     * Exposes initSuccess = 300 to JS; getExportedViewConstants returns the same value.
     */
    override fun getConstants(): MutableMap<String, Any>? {
        val map: MutableMap<String, Any> = HashMap()
        map["initSuccess"] = 300

        return map
    }

    override fun getExportedCustomBubblingEventTypeConstants(): MutableMap<String, Any>? {
        return super.getExportedCustomBubblingEventTypeConstants()
    }

    /**
     * Registers each name in VideoEvents.EVENT_NAMES as a direct event whose registration name
     * equals the event name, so the JS handler prop carries the event's own name.
     */
    override fun getExportedCustomDirectEventTypeConstants(): MutableMap<String, Any>? {
        val builder = MapBuilder.builder<String, Any>()
        for (event in VideoEvents.EVENT_NAMES) {
            builder.put(event, MapBuilder.of("registrationName", event))
        }
        return builder.build()
    }

    override fun getExportedViewConstants(): MutableMap<String, Any>? {
        val map: MutableMap<String, Any> = HashMap()
        map["initSuccess"] = 300
        return map
    }

    override fun getName(): String {
        return REACT_CLASS
    }

    @ReactProp(name = "lensCorrect")
    fun lensCorrect(videoView: VideoViewGl, dataSource: ReadableMap) {
        AKLog.d(name, "RTCIMIVideoView updateOSDWaterXY ReadableMap ->" + dataSource.toString())
        // A horizontally split view cannot take lens correction; splitHorizontalMode sets that
        // mode.
        if (videoView.renderViewType == RenderViewType.Plane_HORIZONTAL_SPLIT) {
            AKLog.d(TAG, "horizontal split mode error > cannot be set lensCorrect")
            return
        }
        val use = dataSource.getBoolean("use")
        val x = dataSource.getDouble("x").toFloat()
        val y = dataSource.getDouble("y").toFloat()
        // If "r" is absent, it defaults to 1.1.
        val r = if (dataSource.hasKey("r")) dataSource.getDouble("r").toFloat() else 1.1f
        val currentDeviceInfo: AKDeviceInfo? = RnRuntimeManager.getInstance().currentDeviceInfo
        // Missing device info is treated as a remote connection, so the surface type is left
        // unchanged.
        val localConnect = currentDeviceInfo?.isLocalConnect ?: false
        // The render plane is always replaced: an OSD plane when use is true, a plain plane
        // otherwise.
        val render = RenderMode.RENDER_PREVIEW_VIDEO_YUV.createPlane(
            if (use) RenderViewType.Plane_OSD
            else RenderViewType.Plane)
        if (localConnect) {
            render.setSurfaceType(SurfaceType.SurfaceTexture)
        }
        videoView.changeVideoRender(render)

        Log.i(TAG, "lensCorrect: osdR $r")
        // The OSD coordinates are applied even when use is false.
        videoView.updateOSDWaterXY(x, y, r)
    }

    @ReactProp(name = "renderAspectRatio")
    fun renderAspectRatio(videoView: VideoViewGl, type: Int) {
        AKLog.d(TAG, "   aspectRatio start  type $type")
        // Runs 1 ms later on the calling thread's looper, so the calling thread must have a looper
        // or the !! throws. Type 2 fills the height; any other value goes to setAspectRatio.
        Handler(Looper.myLooper()!!).postDelayed({
            AKLog.d(TAG, "   aspectRatio  Handler   type $type")

            if (type == 2) {
                videoView.setFullHeight()
            } else {
                videoView.setAspectRatio(type)
            }
        }, 1)
    }

    /**
     * Arguments 1 and 2 give the target width and height, and argument 0 gives the save path. For
     * example, a 1920x1080 capture with width 960 and height 540 gets scale factors 0.5 and 0.5
     * and produces a 960x540 bitmap. If either size is not positive, the original capture is kept;
     * a null capture passes through and is reported as code -1.
     */
    fun screenShotWithResolution(root: VideoViewGl, args: ReadableArray?) {
        val width = ReactNativeDataUtils.getArrayPositionDouble(args, 1).toFloat()
        val height = ReactNativeDataUtils.getArrayPositionDouble(args, 2).toFloat()
        root.snap { bitmap ->
            var newBitmap: Bitmap? = bitmap
            if (width > 0 && height > 0) {
                if (bitmap != null) {
                    val matrix = Matrix()
                    matrix.postScale(width / bitmap.width, height / bitmap.height)
                    newBitmap = Bitmap.createBitmap(
                        bitmap, 0, 0, bitmap.width,
                        bitmap.height, matrix, true
                    )
                }

            }
            onSnapCallback(root, args, newBitmap)
        }
    }

    /**
     * Same as screenShotWithResolution, but the capture is saved at its native size.
     */
    fun screenshot(root: VideoViewGl, args: ReadableArray?) {
        root.snap { onSnapCallback(root, args, it) }
    }

    @ReactProp(name = "dataSource")
    fun setDataSource(videoView: VideoViewGl, dataSource: ReadableMap?) {
        Log.d(TAG, "setDataSource: dataSource $dataSource")
        // A removed (null) prop keeps the view as the last data source set it.
        dataSource ?: return

        val did = dataSource.getString(DATA_SOURCE_DID)
        var devInfo: AKDeviceInfo? = AKThingManager.getDev(did)
        if (devInfo == null){
            devInfo = RnRuntimeManager.getInstance().currentDeviceInfo
        }
        devInfo?:return

        // A new listener is created on every dataSource change, and it serves both as the click
        // listener and the zoom listener.
        val videoViewEventListener = VideoViewEventListener(videoView,mThemedReactContext)
        videoView.setVideoViewListener(videoViewEventListener)
        videoView.setZoomScaleListener(videoViewEventListener)
        // A local connection uses the hardware decoder with a SurfaceTexture plane, matching the
        // surface type that lensCorrect and splitHorizontalMode choose for local devices.
        if (devInfo.isLocalConnect) {
            // 局域网访问，使用硬解码
            val decoderConfig = DecoderConfig(DecoderConfig.DecoderType.DECODER_HARD)
            val renderPlane = RenderMode.RENDER_PREVIEW_VIDEO_YUV.createPlane(RenderViewType.Plane)
            renderPlane.setSurfaceType(SurfaceType.SurfaceTexture)
            videoView.initial(renderPlane, decoderConfig)
        } else {
            videoView.initial()
        }

    }

    /**
     * Only full == 2 has an effect; like the prop setters, it acts 1 ms later on the calling
     * thread's looper.
     */
    fun setFullHeight(videoView: VideoViewGl, full: Int) {
        AKLog.d(TAG, "   setFullHeight  full $full")

        Handler(Looper.myLooper()!!).postDelayed({

            if (full == 2) {
                videoView.setFullHeight()
            }
        }, 1)
    }

    @ReactProp(name = "scaleRatio")
    fun setScale(videoView: VideoViewGl, ratio: Float) {
        AKLog.d(TAG, "   setScale  ratio $ratio")

        // The scale is applied 1 ms later, after work already queued on this looper.
        Handler(Looper.myLooper()!!).postDelayed({
            videoView.setScale(ratio)

        }, 1)

    }

    /**
     * Turns view callbacks into React Native events addressed to the view's id through the stored
     * context.
     */
    class VideoViewEventListener(val baseVideoView: VideoViewGl, val themedReactContext: ThemedReactContext?) :
        VideoViewGl.VideoViewClickListener, ZoomScaleListener {

        companion object {
            // 将 Bundle 转换为 RN 可用的 map
            fun bundleToMap(bundle: Bundle?): WritableNativeMap {
                val map = WritableNativeMap()
                if (bundle == null) {
                    return map
                }
                for (key in bundle.keySet()) {
                    val value = bundle.get(key)
                    if (value is String) {
                        map.putString(key, bundle.getString(key))
                        continue
                    }
                    if (value is Int) {
                        map.putInt(key, bundle.getInt(key))
                        continue
                    }
                    if (value is Float) {
                        map.putDouble(key, bundle.getFloat(key).toDouble())
                        continue
                    }
                    if (value is Boolean) {
                        map.putBoolean(key, bundle.getBoolean(key))
                        continue
                    }
                    // Long is sent as a Double.
                    if (value is Long) {
                        // Long values above 2^53 lose precision in this conversion.
                        map.putDouble(key, bundle.getLong(key).toDouble())
                        continue
                    }
                    if (value is WritableMap) {
                        map.putMap(key, value)
                    }
                }
                return map
            }
        }

        override fun onVideoViewClick() {
            AKLog.d(TAG, "onVideoViewClick")
            val writableMap = Arguments.createMap()
            // The click event carries an empty map.
            ReactNativeDataUtils.receiveEvent(themedReactContext, baseVideoView.id, "onVideoViewClick", writableMap)
        }

        /**
         * The begin and end of a zoom are not reported; only onZoomScale sends an event.
         */
        override fun onZoomScaleBegin(scale: Float) {

        }

        override fun onZoomScale(scale: Float) {
            AKLog.d(TAG, "onZoomScale:$scale")
            val writableMap = Arguments.createMap()
            // For example, a scale of 1.5f arrives in JS as scaleRatio 1.5.
            writableMap.putDouble("scaleRatio", scale.toDouble())
            ReactNativeDataUtils.receiveEvent(themedReactContext, baseVideoView.id, "onVideoZoomScale", writableMap)
        }

        override fun onZoomScaleEnd(scale: Float) {
        }

    }


    /**
     * A negative renderSplitMode is ignored. The render plane is swapped only when the view is not
     * already split, so later calls change only the split mode.
     */
    @ReactProp(name = "splitHorizontalMode")
    //水平分屏 渲染模式
    fun splitHorizontalMode(videoView: VideoViewGl, dataSource: ReadableMap) {
        val splitMode = dataSource.getInt("renderSplitMode")
        AKLog.i(TAG, "splitHorizontal: splitMode$splitMode")
        if (splitMode < 0) {
            return
        }
        if (videoView.renderViewType != RenderViewType.Plane_HORIZONTAL_SPLIT) {
            val render = RenderMode.RENDER_PREVIEW_VIDEO_YUV.createPlane(RenderViewType.Plane_HORIZONTAL_SPLIT)
            val currentDeviceInfo: AKDeviceInfo? = RnRuntimeManager.getInstance().currentDeviceInfo
            if (currentDeviceInfo?.isLocalConnect ?: false) {
                render.setSurfaceType(SurfaceType.SurfaceTexture)
            }
            videoView.changeVideoRender(render)
        }
        videoView.setSplitMode(splitMode)
    }
}
