/*
 * Plays an HLS playlist in an ExoPlayer that draws into a child surface view, and reports player
 * state as named events with JSON text to one NativeEventEmitter. setSrc builds a fresh player
 * each time, after releasing the old one, and applies the stored paused, volume and speed values.
 * The setters store their value and also apply it to a live player, so they may be called before
 * or after setSrc. A main-thread handler posts a progress task that repeats until releasePlayer
 * removes it, and the player listener turns state changes and errors into events.
 */
package com.zenmerel.rn.media.brentvatne.exoplayer

import android.content.Context
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.view.SurfaceView
import android.view.TextureView
import android.view.View
import android.widget.FrameLayout
import androidx.annotation.OptIn
import androidx.media3.common.MediaItem
import androidx.media3.common.MimeTypes
import androidx.media3.common.PlaybackException
import androidx.media3.common.PlaybackParameters
import androidx.media3.common.Player
import androidx.media3.common.util.UnstableApi
import androidx.media3.datasource.DefaultDataSource
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.hls.HlsMediaSource
import com.zenmerel.rn.media.brentvatne.common.react.VideoEventEmitter
import org.json.JSONObject

/**
 * The cloud playback view: an ExoPlayer playing an HLS playlist into a TextureView (or
 * SurfaceView), reporting ready/buffer/progress/end/error to its NativeEventEmitter.
 */
@OptIn(UnstableApi::class)
class ReactExoplayerView(context: Context, private val config: DefaultReactExoplayerConfig) : FrameLayout(context) {

    /** The surface the video is drawn on. */
    class ExoPlayerView(context: Context) : FrameLayout(context) {
        var surfaceView: View? = null
            private set

        /**
         * Removes the current surface before adding the new one, so the view holds at most one
         * drawing surface; a player still bound to the removed surface has to be bound again to
         * the new one.
         */
        fun setUseTextureView(useTextureView: Boolean) {
            surfaceView?.let { removeView(it) }
            surfaceView = if (useTextureView) TextureView(context) else SurfaceView(context)
            addView(surfaceView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        }
    }

    var player: ExoPlayer? = null
        private set
    val exoPlayerView: ExoPlayerView? = ExoPlayerView(context)

    private var eventEmitter: VideoEventEmitter.NativeEventEmitter? = null
    private var useTextureView = true
    private var paused = false
    private var volume = 1f
    private var speed = 1
    private var readyReported = false
    /**
     * Runs on the main looper, so progress events are emitted on the main thread.
     */
    private val progressHandler = Handler(Looper.getMainLooper())
    /**
     * Reposts itself every PROGRESS_INTERVAL_MS for as long as a player exists. It emits only
     * while playing, with the position in seconds, e.g. 1500 ms gives currentTime 1.5.
     */
    private val progressTask = object : Runnable {
        override fun run() {
            val p = player ?: return
            if (p.isPlaying) {
                emit(VideoEventEmitter.EVENT_PROGRESS, JSONObject().put("currentTime", p.currentPosition / 1000.0))
            }
            progressHandler.postDelayed(this, PROGRESS_INTERVAL_MS)
        }
    }

    /**
     * A TextureView is created at construction, so setSrc finds a surface to bind.
     */
    init {
        exoPlayerView?.setUseTextureView(true)
        addView(exoPlayerView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    fun setUseTextureView(useTextureView: Boolean) {
        this.useTextureView = useTextureView
        exoPlayerView?.setUseTextureView(useTextureView)
        // With no player yet, only the surface is swapped; setSrc binds whichever surface is
        // current.
        val exo = player ?: return
        when (val surface = exoPlayerView?.surfaceView) {
            is TextureView -> exo.setVideoTextureView(surface)
            is SurfaceView -> exo.setVideoSurfaceView(surface)
        }
    }

    fun setPLayerEventListener(emitter: VideoEventEmitter.NativeEventEmitter?) {
        eventEmitter = emitter
    }

    /**
     * Plays the HLS playlist at [uri] for one device's cloud recording between [beginTime] and
     * [endTime] (ms). The playlist is read through the default data source, which serves local
     * files, assets, content and http(s) addresses.
     */
    fun setSrc(
        productId: String?,
        iotId: String?,
        beginTime: Long,
        endTime: Long,
        token: String?,
        limit: Int,
        segmentId: String?,
        eventTypes: List<String>?,
        uri: Uri,
        headers: Map<String, String>?,
        extension: String?
    ) {
        // Releasing first stops the old progress task and detaches the old listener, so only the
        // new player reports events.
        releasePlayer()
        val exo = ExoPlayer.Builder(context).setBandwidthMeter(config.bandwidthMeter).build()
        player = exo
        // The listener is attached before prepare so the first buffering and ready states are
        // reported.
        exo.addListener(playerListener)
        when (val surface = exoPlayerView?.surfaceView) {
            is TextureView -> exo.setVideoTextureView(surface)
            is SurfaceView -> exo.setVideoSurfaceView(surface)
        }
        val mediaItem = MediaItem.Builder().setUri(uri).setMimeType(MimeTypes.APPLICATION_M3U8)
            .setTag(iotId).build()
        val source = HlsMediaSource.Factory(DefaultDataSource.Factory(context)).createMediaSource(mediaItem)
        exo.setMediaSource(source)
        exo.volume = volume
        // Speed is a whole-number multiplier, e.g. 2 plays at 2.0x.
        exo.playbackParameters = PlaybackParameters(speed.toFloat())
        // Set before prepare, so playback starts on its own once enough is buffered unless paused
        // was set.
        exo.playWhenReady = !paused
        // Reset so that ready-for-display is emitted once per source.
        readyReported = false
        exo.prepare()
        // Starts the repeating progress task for this player.
        progressHandler.post(progressTask)
    }

    fun setPausedModifier(paused: Boolean) {
        this.paused = paused
        player?.playWhenReady = !paused
    }

    fun seekTo(positionMs: Int) {
        player?.seekTo(positionMs.toLong())
    }

    fun setVolumeModifier(volume: Float) {
        this.volume = volume
        player?.volume = volume
    }

    fun setSpeed(speed: Int) {
        this.speed = speed
        player?.playbackParameters = PlaybackParameters(speed.toFloat())
    }

    /**
     * The stored paused, volume and speed values survive, so the next setSrc applies them again.
     */
    fun stopPlayback() {
        releasePlayer()
    }

    private fun releasePlayer() {
        // Callbacks are removed first so the progress task cannot read a released player.
        progressHandler.removeCallbacks(progressTask)
        player?.let {
            it.removeListener(playerListener)
            it.release()
        }
        player = null
    }

    private fun emit(event: String, info: JSONObject?) {
        eventEmitter?.receiveEvent(event, info?.toString())
    }

    private val playerListener = object : Player.Listener {
        // Buffer events report true on BUFFERING and false on every READY; IDLE is ignored.
        override fun onPlaybackStateChanged(playbackState: Int) {
            when (playbackState) {
                Player.STATE_BUFFERING -> emit(VideoEventEmitter.EVENT_BUFFER, JSONObject().put("isBuffering", true))
                Player.STATE_READY -> {
                    emit(VideoEventEmitter.EVENT_BUFFER, JSONObject().put("isBuffering", false))
                    if (!readyReported) {
                        readyReported = true
                        emit(VideoEventEmitter.EVENT_READY_FOR_DISPLAY, null)
                    }
                }
                Player.STATE_ENDED -> emit(VideoEventEmitter.EVENT_END, JSONObject())
                else -> {}
            }
        }

        override fun onPlayerError(error: PlaybackException) {
            // The error is nested under "error", with its message (or the code's name when there
            // is no message) and the numeric code as text.
            val err = JSONObject().put("errorString", error.message ?: error.errorCodeName)
                .put("errorCode", error.errorCode.toString())
            emit(VideoEventEmitter.EVENT_ERROR, JSONObject().put("error", err))
        }
    }

    companion object {
        private const val PROGRESS_INTERVAL_MS = 250L
    }
}
