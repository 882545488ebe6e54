/*
 * Plays a device's cloud-stored HLS recordings by wrapping a React Native ExoPlayer view behind
 * the BasePlayer interface. Calls must come in this order: setDataSource stores the request
 * fields, prepare copies them into requestParams, and start passes that JSON to setSource.
 * setSource checks the fields, fills in a missing token from stored user info, asks AKCloud for a
 * signed m3u8 address and hands everything to the view. The view reports back through receiveEvent
 * as named JSON strings, which become listener events. The view appears on screen only after
 * setDisplay attaches it, and the host's width drives both video size and screenshots.
 */
package app.player

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Matrix
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.util.ArrayMap
import android.util.Log
import android.view.TextureView
import android.view.ViewGroup
import com.zenmerel.common.utils.AKDataStoreUtil
import com.zenmerel.common.utils.AKJsonUtils
import com.zenmerel.core.application.AKGlobalApp
import com.zenmerel.core.callback.IAKCallback
import com.zenmerel.core.exception.AKException
import com.zenmerel.core.iot.model.AKUserInfo
import com.zenmerel.log.AKLogUtil
import com.zenmerel.media.player.BasePlayer
import com.zenmerel.media.player.IPlayer
import com.zenmerel.media.player.listener.ISnapCallback
import com.zenmerel.media.player.listener.OnExternalRenderListener
import com.zenmerel.media.player.listener.OnPlayerEventListener
import com.zenmerel.media.player.listener.OnVideoSizeChangedListener
import com.zenmerel.media.utils.AKBundlePool
import com.zenmerel.p2p.listener.IRecordTimeListener
import com.zenmerel.rn.media.brentvatne.common.react.VideoEventEmitter
import com.zenmerel.rn.media.brentvatne.exoplayer.DefaultReactExoplayerConfig
import com.zenmerel.rn.media.brentvatne.exoplayer.ReactExoplayerView
import com.zenmerel.statistics.event.EventTraceHelper
import com.zenmerel.thing.cloud.AKCloud
import com.zenmerel.thing.cloud.model.AKCloudDownloadUrlInfo
import androidx.datastore.preferences.core.emptyPreferences
import androidx.datastore.preferences.core.stringPreferencesKey
import com.zenmerel.p2p.constant.AKMediaErrorCode
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.io.IOException
import kotlin.math.roundToInt
import recording.RecordCallback

class HlsPlayer(context: Context, private var iotId: String) : BasePlayer(), VideoEventEmitter.NativeEventEmitter {

    private val TAG = "AKHlsPlayer"
    private var displayGroup: ViewGroup? = null

    private var productId: String? = null
    private var fileId: String? = null
    private var beginTime: Long = 0
    private var endTime: Long = 0
    private var token: String? = null
    private var segmentId: String? = null
    private var limit: Int = 0

    /**
     * Filled by prepare and read by start; the same object is reused, so each prepare overwrites
     * the earlier keys.
     */
    private var requestParams = JSONObject()

    /**
     * One pooled bundle shared by every progress event; listeners get the same instance each time,
     * with currentTime overwritten.
     */
    private val eventBundle = AKBundlePool.obtain()

    private var reactPlayerView: ReactExoplayerView? = null

    init {
        // Runs during construction, so reactPlayerView is set before any other member can run.
        initPlayer(context)
    }

    fun initPlayer(context: Context) {
        reactPlayerView = ReactExoplayerView(context, DefaultReactExoplayerConfig(context))
        reactPlayerView?.setUseTextureView(true)
        // Registers this object as the view's event sink, which is how receiveEvent gets called.
        reactPlayerView?.setPLayerEventListener(this)
    }

    override fun prepare() {
        super.prepare()
        AKLogUtil.akLogD(TAG, "prepare: ")
        // With no iotId, listeners get the negative prepared code and requestParams is left
        // unchanged.
        if (TextUtils.isEmpty(iotId)) {
            notifyPrepared(-88000);
            return;
        }

        try {
            // Android's JSONObject.put drops the key when the value is null, so a null productId
            // leaves no entry and setSource's optString then falls back to null.
            requestParams.put("productId", productId);
            requestParams.put("iotId", iotId);
            requestParams.put("beginTime", beginTime);
            requestParams.put("endTime", endTime);
            requestParams.put("segmentId", segmentId);
            requestParams.put("token", token);
            requestParams.put("limit", limit);
            requestParams.put("eventTypeList", JSONArray());
            notifyPrepared(300)
        } catch (e: JSONException) {
            throw RuntimeException(e)
        }
    }
    /**
     * Rebuilds the request from JSON; every local below shadows the field of the same name, so the
     * class fields are not changed here.
     */
    fun setSource(params: JSONObject?) {
        AKLogUtil.akLogI(TAG, " onSuccess setSrc  $params")
        if (params == null) {
            return;
        }
        var eventTypeList: JSONArray?
        var limit: Int
        var productId: String? = null
        var iotId: String? = null
        var beginTime: String? = null
        var endTime: String? = null
        var token: String? = null
        var segmentId: String? = null
        var eventTypeArray: MutableList<String> = mutableListOf()
        // Keys are read in a fixed order, so the first missing one stops the rest; a missing token
        // also leaves segmentId null, and the segment check below then returns.
        try {
            productId = params.optString("productId", null)
            iotId = params.getString("iotId")
            beginTime = params.getString("beginTime")
            endTime = params.getString("endTime")
            token = params.getString("token")
            segmentId = params.getString("segmentId")
            eventTypeList = params.getJSONArray("eventTypeList")
        } catch (e: Exception) {
            AKLogUtil.akLogE(TAG, "setSrc: " + e.message)
            // A failure anywhere in the block discards the event type list, so the request goes
            // out with an empty list.
            eventTypeList = null
        }
        if (eventTypeList != null) {
            val eventTypeSize = eventTypeList.length()
            for (i in 0 until eventTypeSize) {
                eventTypeArray.add(eventTypeList.getString(i))
            }
        }

        // segmentId must be non-empty because it is later passed with a non-null assertion.
        if (TextUtils.isEmpty(segmentId) || TextUtils.isEmpty(iotId)) {
            AKLogUtil.akLogW(TAG, " productKey || sessionId || deviceId null")
            return;
        }
        if (beginTime == null || endTime == null) {
            AKLogUtil.akLogW(TAG, " startTime || endTime  null")
            return;
        }
        // A missing limit key throws here, outside the try; prepare always writes one. Zero
        // becomes 20, for example when setDataSource found no "limit".
        limit = params.getInt("limit")
        if (limit == 0) {
            limit = 20;
        }

        // setDataSource defaults the token to an empty string, so the fallback also runs when no
        // token was supplied.
        var userToken = token
        if (TextUtils.isEmpty(userToken)) {
            // Fall back to the token of the stored user info
            val userInfo = AKJsonUtils.fromJson(
                runBlocking {
                    // Blocks the calling thread until the store gives its first value; an
                    // IOException yields empty preferences and so an empty string.
                    AKDataStoreUtil.getDataStore(AKGlobalApp.context)
                        .data
                        .catch { throwable ->
                            if (throwable is IOException) {
                                Log.e("AKDataStoreUtil", "Error reading preferences.", throwable)
                                emit(emptyPreferences())
                            } else {
                                throw throwable
                            }
                        }
                        .map {
                            it[stringPreferencesKey("argus_userinfo")] ?: ""
                        }.first()
                },
                AKUserInfo::class.java
            )
            userToken = userInfo?.token
        }
        // The playlist's address is asked of the cloud, as the RN module's getM3U8Url does.
        AKCloud.getDownloadUrl(productId, iotId, segmentId!!, object : IAKCallback<AKCloudDownloadUrlInfo> {
            override fun onSuccess(result: AKCloudDownloadUrlInfo?) {
                // The "?: return" inside the argument list exits onSuccess without calling setSrc
                // when the result or its URL is null. beginTime and endTime arrive as strings
                // because getString turns numbers into text, so they are parsed back to Long here.
                reactPlayerView?.setSrc(productId, iotId, beginTime.toLong(), endTime.toLong(),
                    userToken, limit, segmentId, eventTypeArray, Uri.parse(result?.m3u8SignedDownloadUrl ?: return), null, null)
            }

            // A failure is only logged; no listener is told.
            override fun onFailed(e: AKException?) {
                AKLogUtil.akLogE(TAG, "getDownloadUrl: $e")
            }
        })
    }

    fun setPausedState(paused: Boolean) {
        reactPlayerView?.setPausedModifier(paused)
    }

    fun seekToSeconds(seconds: Float) {
        // Converts seconds to rounded milliseconds, e.g. 12.3456 gives 12345.6, which becomes
        // 12346.
        reactPlayerView?.seekTo((seconds * 1000).roundToInt())
    }

    fun applyVolume(volume: Float) {
        reactPlayerView?.setVolumeModifier(volume)
    }

    /**
     * Turns the view's named events, whose info is a JSON string, into player events.
     */
    override fun receiveEvent(
        eventName: String,
        info: String?
    ) {
        AKLogUtil.akLogD(
            TAG,
            "receiveEvent: key " + eventName + " info: " + info
        )
        when (eventName) {
            "onReadyForDisplay" -> {

            }

            "onVideoEnd" -> {

                // Completion is announced before the view is paused, and the end event follows
                // with errorString in "arg1" when info carries one.
                notifyOnCompletion(this)
                stop()
                val errEvenBundle = AKBundlePool.obtain()
                if (info != null) {
                    val errString = AKJsonUtils.parseResultString(
                        info, "errorString"
                    )
                    errEvenBundle.putString("arg1", errString)
                }
                notifyAllOnPlayerEvent(OnPlayerEventListener.PLAYER_EVENT_ON_END, errEvenBundle)
            }

            "onVideoProgress" -> {

                // Progress is forwarded only while the state is STARTED; if currentTime is
                // missing, the shared bundle resends the previous value.
                if (info != null && getState() == IPlayer.STATE_STARTED) {
                    val currentTime =
                        AKJsonUtils.parseJsonDouble(info, "currentTime")
                    if (currentTime != null) {
                        eventBundle.putDouble("currentTime", currentTime)
                    }
                    notifyAllOnPlayerEvent(OnPlayerEventListener.PLAYER_EVENT_ON_PROGRESS_CHANGE, eventBundle)
                }
            }

            "onVideoBuffer" -> {

                if (info != null) {
                    val canPlay =
                        AKJsonUtils.parseJsonBoolean(info, "isBuffering")
                    // True means buffering started. False is sent as FIRST_FRAME every time it
                    // occurs, with the duration in whole seconds, e.g. 125600 ms gives 125.6,
                    // which becomes 126.
                    if (canPlay) {
                        notifyAllOnPlayerEvent(OnPlayerEventListener.PLAYER_EVENT_ON_BUFFERING, AKBundlePool.obtain())
                    } else {
                        val bundle = AKBundlePool.obtain()
                        var roundDuration = (getDuration() / 1000f).roundToInt()
                        AKLogUtil.akLogD(TAG, "duration: ${getDuration()} roundDuration: $roundDuration")
                        bundle.putInt("duration", roundDuration)
                        notifyAllOnPlayerEvent(OnPlayerEventListener.PLAYER_EVENT_ON_FIRST_FRAME, bundle)
                    }
                }
            }

            "onVideoError" -> {

                // Playback is paused first. errorCode and errorString are read from the nested
                // "error" object, and the message falls back to that object's text. The error
                // event is sent even when info is null, in that case with an empty bundle.
                stop()
                val errorCode: String?
                val errorBundle = AKBundlePool.obtain()
                if (info != null) {
                    val errorInfo = AKJsonUtils.parseResultString(
                        info, "error"
                    )
                    AKLogUtil.akLogD(TAG, "errorInfo: $errorInfo")
                    errorCode = AKJsonUtils.parseResultString(
                        errorInfo, "errorCode"
                    )
                    var errorMsg = AKJsonUtils.parseResultString(
                        errorInfo, "errorString"
                    )
                    if (errorMsg == null) {
                        errorMsg = errorInfo.toString()
                    }
                    errorBundle.putString("arg1", errorCode)
                    errorBundle.putString("arg2", errorMsg)
                    val extras: MutableMap<String, String?> = ArrayMap()
                    extras["code"] = errorCode
                    extras["message"] = errorMsg
                    EventTraceHelper.error("AKCloudError", errorMsg, "", extras)
                }
                notifyAllOnErrorEvent(AKMediaErrorCode.CLOUD_PLAYER_ERROR, errorBundle)
            }

            else -> {}
        }
    }

    override fun destroy() {
        super.destroy()
        // Playback stops, but the view stays inside the display group.
        reactPlayerView?.stopPlayback()
        AKLogUtil.akLogI(TAG, "destroy() ")
    }

    override fun getCurrentPosition(): Int {
        // Throws if the view or its inner player is null; the Long position is cut down to Int.
        return reactPlayerView?.player?.getCurrentPosition()!!.toInt()
    }

    override fun getDuration(): Int {
        val toInt = reactPlayerView?.player?.getDuration()!!.toInt()
        AKLogUtil.akLogD(TAG, "getDuration: $toInt")
        return toInt
    }

    override fun getSpeed(): Int {
        return 0
    }

    override fun getStreamConnectType(): String {
        // Returns the fixed type name as long as the view exists, otherwise an empty string.
        return if (reactPlayerView != null) {
            "ImiCloudHls"
        } else {
            ""
        }
    }

    // Height derived from the width at a 16:9 aspect ratio
    override fun getVideoHeight(): Int {
        val videoWidth = getVideoWidth()
        // Dividing before multiplying drops the remainder: a width of 1080 gives 67 * 9 = 603, not
        // 607.
        return videoWidth / 16 * 9
    }

    override fun getVideoWidth(): Int {
        // Zero until setDisplay has run and the host has been laid out.
        return displayGroup?.width ?: 0
    }

    override val isBlocked: Boolean
        get() = reactPlayerView == null

    override fun isMute(): Boolean {
        // Counts a volume of zero or below as muted.
        return reactPlayerView?.player?.volume!! <= 0F
    }

    override fun isUseExternalRender(): Boolean {
        return false
    }

    override fun pause() {
        super.pause()
        setPausedState(true)
        AKLogUtil.akLogI(TAG, "pause() ")
    }

    override fun reset() {
        super.reset()
        reactPlayerView?.stopPlayback()
        // Clears the paused flag after stopping, so a later start plays without being paused.
        setPausedState(false)
        AKLogUtil.akLogI(TAG, "reset() ")
    }

    override fun resume() {
        super.resume()
        setPausedState(false)
        AKLogUtil.akLogI(TAG, "resume() ")
    }

    override fun screenshot(callback: ISnapCallback?) {
        val videoWidth = getVideoWidth()
        val videoHeight = getVideoHeight()
        AKLogUtil.akLogD(TAG, "screenshot videoWidth: $videoWidth videoHeight: $videoHeight")

        val playerView = reactPlayerView
        if (playerView == null) {
            callback?.onSnap(null)
            return
        }
        // The cast works because initPlayer makes the view use a TextureView. The bitmap is
        // captured at the host width and the derived 16:9 height.
        val textureView = playerView.exoPlayerView?.surfaceView as TextureView
        val bitmap = textureView.getBitmap(videoWidth, videoHeight)
        // Unlike the null-view branch above, this line requires a non-null callback.
        callback!!.onSnap(bitmap)
    }

    override fun screenshot(scaleX: Float, scaleY: Float, callback: ISnapCallback?) {
        val scaledLiveCallback = ScaledSnapCallback(
            scaleX,
            scaleY,
            callback
        )
        // Wraps the caller's callback so the captured frame is rescaled before it is delivered.
        screenshot(scaledLiveCallback)
    }

    override fun seekTo(position: Int) {
        AKLogUtil.akLogI(TAG, "seekTo: position $position")
        // The position is passed on as seconds, so 30 seeks to 30000 ms.
        seekToSeconds(position.toFloat())
    }

    override fun setDataSource(bundle: Bundle?) {
        AKLogUtil.akLogI(TAG, "setDataSource: $bundle")
        if (bundle == null) return
        // iotId keeps its earlier value when the key is absent. The times default to -1, token and
        // segmentId to an empty string, and limit to 0.
        iotId = bundle.getString("iotId", iotId)
        productId = bundle.getString("productId")
        fileId = bundle.getString("bundle_key_file_id")
        beginTime = bundle.getLong("beginTime", -1)
        endTime = bundle.getLong("endTime", -1)
        token = bundle.getString("token", "")
        segmentId = bundle.getString("segmentId", "")
        limit = bundle.getInt("limit")
        AKLogUtil.akLogD(TAG, " setDataSource #  mFileID $fileId")
    }

    override fun setDisplay(holder: Any?) {

        // Only the first holder is used; later calls are ignored, even when they pass a different
        // group.
        if (displayGroup != null) return
        // A null or non-ViewGroup holder throws.
        if (holder !is ViewGroup) {
            throw IllegalArgumentException(" must be ViewGroup ")
        }
        displayGroup = holder
        displayGroup?.addView(reactPlayerView)
        AKLogUtil.akLogD(TAG, "setDisplay: " + holder)
    }

    override fun setOnExternalRenderListener(l: OnExternalRenderListener?) {
    }

    override fun setOnVideoSizeChangedListener(listener: OnVideoSizeChangedListener?) {
    }

    override fun setRecordTimeListener(listener: IRecordTimeListener?) {
    }

    override fun setSpeed(speed: Int) {
        AKLogUtil.akLogI(TAG, "setSpeed: $speed")
        // Forwarded to the view, while getSpeed still returns 0.
        reactPlayerView?.setSpeed(speed)
    }

    override fun setUseExternalRender(externalRender: Boolean) {
    }

    override fun setVolume(volume: Float) {
        applyVolume(volume)
    }

    override fun start() {
        super.start()
        // Needs prepare first; with an empty requestParams, setSource reads nothing usable and
        // returns without loading.
        setSource(requestParams)
    }

    override fun startRecord(filePath: String?) {
    }

    override fun stop() {
        super.stop()
        AKLogUtil.akLogI(TAG, "stop() ")
        // Only pauses the view; the view and its source stay loaded, so resume can continue.
        setPausedState(true)
    }

    override fun stopRecord(listener: RecordCallback?) {
    }

    /**
     * scaleX and scaleY are target pixel sizes, because each is divided by the bitmap's size. For
     * example, 1920x1080 with 480 and 270 gives factors of 0.25 and an output of 480x270.
     */
    private class ScaledSnapCallback(
        private val scaleX: Float,
        private val scaleY: Float,
        private val callback: ISnapCallback?
    ) : ISnapCallback {
        override fun onSnap(bitmap: Bitmap?) {
            // A null bitmap ends the chain, so the wrapped callback is never called.
            if (bitmap == null) {
                return
            }
            // If either target is zero or negative, the frame is passed on unscaled.
            if (scaleX > 0 && scaleY > 0) {
                val matrix = Matrix()
                matrix.postScale(
                    scaleX / bitmap.width,
                    scaleY / bitmap.height
                )
                val newBitmap = Bitmap.createBitmap(
                    bitmap,
                    0, 0,
                    bitmap.width, bitmap.height,
                    matrix,
                    true
                )
                callback!!.onSnap(newBitmap)
            } else {
                callback!!.onSnap(bitmap)
            }
        }
    }

    companion object {
    }
}
