package com.zalnolio.ui.media.live

import android.os.Bundle
import android.view.ViewGroup
import com.zalnolio.ui.component.ErrorComponent
import com.zalnolio.ui.component.LiveControlComponent
import com.zalnolio.ui.component.LoadingComponent
import com.zenmerel.core.iot.model.thing.AKDeviceInfo
import com.zenmerel.media.player.component.handle.IReceiverEventListener
import com.zenmerel.media.player.listener.ISnapCallback
import com.zenmerel.media.player.listener.OnErrorEventListener
import com.zenmerel.media.player.manager.AKLivePlayerManager
import com.zenmerel.media.player.videoview.BaseCameraVideoView

/**
 * The home page's live preview: one player (the SDK's [AKLivePlayerManager]) that plays one
 * camera at a time and is moved between the device row and the landscape container.
 */
object LivePlayerManager {

    /** Player events (906 full screen, 907 replay...) of the page that shows the preview. */
    var playerViewEventListener: IReceiverEventListener? = null
        set(value) {
            field = value
            AKLivePlayerManager.setPlayerViewEventListener(value)
        }

    /** The player's view, once a camera has been played. */
    val videoView: BaseCameraVideoView?
        @JvmName("videoViewOf")
        get() = AKLivePlayerManager.getVideoView() as? BaseCameraVideoView

    fun getVideoView(): BaseCameraVideoView? = videoView

    fun registerOnErrorEventListener(listener: OnErrorEventListener?) {
        AKLivePlayerManager.registerOnErrorEventListener(listener)
    }

    /**
     * Plays [deviceInfo]'s live stream in the player view; nothing without a device. The view
     * carries the preview's covers: controls (full screen, sound, pause, open the device), loading
     * and error with retry; their events reach [playerViewEventListener].
     */
    fun startPlay(deviceInfo: AKDeviceInfo?) {
        val iotId = deviceInfo?.iotId ?: return
        AKLivePlayerManager.addPlayerViewComponent(
            mutableMapOf(
                "controller_cover" to LiveControlComponent(deviceInfo),
                "loading_cover" to LoadingComponent(deviceInfo),
                "error_cover" to ErrorComponent(deviceInfo)
            )
        )
        AKLivePlayerManager.initVideoPlayer(iotId)
        AKLivePlayerManager.prepare()
        AKLivePlayerManager.start()
    }

    fun isPlaying(): Boolean = AKLivePlayerManager.isPlaying

    fun isBinocularCamera(): Boolean = AKLivePlayerManager.isBinocularCamera

    fun stop() {
        AKLivePlayerManager.stop()
    }

    /** Stops playing; with a [snapCallback] the last frame is captured for it first. */
    fun stopPlay(snapCallback: ISnapCallback?) {
        if (snapCallback != null && isPlaying()) {
            AKLivePlayerManager.screenshot(snapCallback)
        }
        AKLivePlayerManager.stop()
    }

    /** Moves the player view into [container] (out of the view that held it). */
    fun changePlayerContainer(container: ViewGroup?) {
        val view = videoView ?: return
        if (container == null || view.parent === container) return
        (view.parent as? ViewGroup)?.removeView(view)
        container.addView(view, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
    }

    /** Fits the picture to the view again (after the view's size changed). */
    fun setAspectRatio() {
        videoView?.requestLayout()
    }

    fun sendEventToComponent(eventCode: Int, bundle: Bundle?) {
        videoView?.sendEventToComponent(eventCode, bundle)
    }

    fun release() {
        AKLivePlayerManager.destroy()
    }
}
