/*
 * Bridges native video player, P2P channel and gesture callbacks to React Native by turning each
 * one into a WritableMap event addressed to the id of the bound video view. setReactContext and
 * setRootView must both run before callbacks arrive, or the guarded handlers drop the event and
 * log an error instead. The context is held weakly so the listener does not keep a torn-down React
 * context alive, while the view is held strongly until it is replaced. Events go out through
 * ReactNativeDataUtils.receiveEvent, with an event name chosen per callback.
 */
package com.zenmerel.rn

import android.os.Bundle
import com.zenmerel.decoder.videoview.VideoViewGl
import com.zenmerel.log.AKLogUtil
import com.zenmerel.media.player.IPlayer
import com.zenmerel.media.player.listener.OnErrorEventListener
import com.zenmerel.media.player.listener.OnExternalRenderListener
import com.zenmerel.media.player.listener.OnPlayerEventListener
import com.zenmerel.media.player.listener.OnVideoSizeChangedListener
import com.zenmerel.media.player.videoview.BaseVideoView
import com.zenmerel.p2p.listener.IP2pDataChannelListener
import com.zenmerel.p2p.listener.IRecordTimeListener
import com.zenmerel.p2p.model.AKP2pDataChannelState
import com.zenmerel.rn.core.utils.ReactNativeDataUtils
import com.facebook.react.bridge.Arguments
import com.facebook.react.uimanager.ThemedReactContext
import java.lang.ref.WeakReference
import com.zenmerel.decoder.videoview.ZoomScaleListener

class RctPlayerListener : IPlayer.OnPreparedListener, OnExternalRenderListener,
    OnVideoSizeChangedListener, IRecordTimeListener, OnErrorEventListener, ZoomScaleListener,
    OnPlayerEventListener, VideoViewGl.VideoViewClickListener, IP2pDataChannelListener {

    /**
     * The reference is weak so that a destroyed ThemedReactContext can be collected; once it is
     * cleared, the guarded handlers take the error-log branch.
     */
    private var reactContextRef: WeakReference<ThemedReactContext>? = null
    /**
     * The view's id is passed to receiveEvent as the target of every event.
     */
    private var rootView: BaseVideoView<*, *>? = null
    var state: AKP2pDataChannelState = AKP2pDataChannelState.CLOSED

    fun setReactContext(reactContext: ThemedReactContext) {
        // Each call replaces the previous reference, so only the most recent context receives
        // events.
        reactContextRef = WeakReference<ThemedReactContext>(reactContext)
    }

    fun setRootView(rootView: BaseVideoView<*, *>) {
        this.rootView = rootView
    }

    override fun onDataReceived(iotId: String, data: ByteArray?, flag: Boolean) {}

    override fun onDataSentBufferedAmountChange(buffAmount: Long) {
    }

    override fun onErrorEvent(code: Int, bundle: Bundle?) {
        AKLogUtil.akLogD(TAG, "onErrorEvent:$code $bundle")
        // Both are needed: the context to dispatch the event and the view id to address it.
        if (reactContextRef?.get() != null && rootView != null) {
            val event = Arguments.createMap()
            event.putInt("code", code)
            // bundleToMap converts the Bundle so its extras cross the bridge as a nested map under
            // the extra key.
            event.putMap("extra", ReactNativeDataUtils.bundleToMap(bundle))
            ReactNativeDataUtils.receiveEvent(
                reactContextRef?.get(),
                rootView!!.id,
                "onErrorChange",
                event
            )
        } else {
            AKLogUtil.akLogE(
                TAG,
                "reactContextWeakReference is null or rootViewWeakReference is null, please check"
            )
        }
    }

    override fun onPlayerEvent(code: Int, bundle: Bundle?) {
        AKLogUtil.akLogD(TAG, "onPlayerEvent:$code $bundle")
        if (reactContextRef?.get() != null && rootView != null) {
            val event = Arguments.createMap()
            event.putInt("code", code)
            event.putMap("extra", ReactNativeDataUtils.bundleToMap(bundle))
            // Event code 10101 is reported as playback completion.
            ReactNativeDataUtils.receiveEvent(
                reactContextRef?.get(),
                rootView!!.id,
                if (10101 == code) "onPlayCompletion" else "onEventChange",
                event
            )
        } else {
            AKLogUtil.akLogE(
                TAG,
                "reactContextWeakReference is null or rootViewWeakReference is null, please check"
            )
        }
    }

    override fun onPrepare(player: IPlayer?, code: Int) {
        if (reactContextRef?.get() != null && rootView != null) {
            val event = Arguments.createMap()
            // Only the prepare code is sent; the player instance itself is not forwarded.
            event.putInt("code", code)
            ReactNativeDataUtils.receiveEvent(
                reactContextRef?.get(),
                rootView!!.id,
                "onPrepared",
                event
            )
        } else {
            AKLogUtil.akLogE(
                TAG,
                "reactContextWeakReference is null or rootViewWeakReference is null, please check"
            )
        }
    }


    override fun onStateChange(state: AKP2pDataChannelState) {
        val event = Arguments.createMap()
        // The channel state's numeric value becomes the code field of an onKcpChannelState event.
        event.putInt("code", state.value)
        ReactNativeDataUtils.receiveEvent(
            reactContextRef?.get(),
            rootView!!.id,
            "onKcpChannelState",
            event
        )
    }

    override fun onUpdateTime(time: Int) {
        AKLogUtil.akLogD(TAG, "onUpdateTime:$time")
        if (reactContextRef?.get() != null && rootView != null) {
            val event = Arguments.createMap()
            // Unlike the other handlers, this one puts the recording time under extra rather than
            // code, so receivers must read that key.
            event.putInt("extra", time)
            ReactNativeDataUtils.receiveEvent(
                reactContextRef?.get(),
                rootView!!.id,
                "onRecordTimeChange",
                event
            )
        } else {
            AKLogUtil.akLogE(
                TAG,
                "reactContextWeakReference is null or rootViewWeakReference is null, please check"
            )
        }
    }

    override fun onVideoFrameUpdate(
        width: Int,
        height: Int,
        plane0: ByteArray?,
        plane1: ByteArray?,
        plane2: ByteArray?,
        timestamp: Long
    ) {
    }

    override fun onVideoSizeChanged(width: Int, height: Int) {
    }

    override fun onVideoViewClick() {
        AKLogUtil.akLogD(TAG, "onVideoViewClick")
        if (reactContextRef?.get() != null && rootView != null) {
            // The map stays empty because the event name alone signals the tap.
            val event = Arguments.createMap()
            ReactNativeDataUtils.receiveEvent(
                reactContextRef?.get(),
                rootView!!.id,
                "onVideoViewClick",
                event
            )
        } else {
            AKLogUtil.akLogE(
                TAG,
                "reactContextWeakReference is null or rootViewWeakReference is null, please check"
            )
        }
    }

    override fun onZoomScaleBegin(scale: Float) {}

    override fun onZoomScale(scale: Float) {
        AKLogUtil.akLogD(TAG, "onZoomScale:$scale")
        if (reactContextRef?.get() != null && rootView != null) {
            val event = Arguments.createMap()
            // WritableMap has no float setter, so the scale is widened to a double; for example, a
            // scale of 1.5f arrives as 1.5.
            event.putDouble("scaleRatio", scale.toDouble())
            ReactNativeDataUtils.receiveEvent(
                reactContextRef?.get(),
                rootView!!.id,
                "onVideoZoomScale",
                event
            )
        } else {
            AKLogUtil.akLogE(
                TAG,
                "reactContextWeakReference is null or rootViewWeakReference is null, please check"
            )
        }
    }

    override fun onZoomScaleEnd(scale: Float) {}

    companion object {
        const val TAG = "AKRCTPlayerListener"
    }
}
