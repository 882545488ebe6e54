/*
 * Declares the contract for a player manager that drives one player per device, with each
 * per-device call naming its device by iotId. It also holds state shared across those devices: one
 * receiver event listener, one error listener, one map of view components and one data source
 * bundle. The setup calls setDataSource and addPlayerViewComponent take no iotId, so one data
 * source and one component map serve every device. Error listeners are added through the
 * ErrorListenerRegistry override without an iotId, but are removed per device.
 */
package com.zenmerel.media.player.manager

import android.os.Bundle
import app.player.ErrorListenerRegistry
import com.zenmerel.media.model.AKAVInfo
import com.zenmerel.media.player.IPlayer
import com.zenmerel.media.player.component.BaseComponent
import com.zenmerel.media.player.component.handle.IReceiverEventListener
import com.zenmerel.media.player.listener.ISnapCallback
import com.zenmerel.media.player.listener.OnErrorEventListener
import com.zenmerel.media.player.listener.OnExternalRenderListener
import com.zenmerel.media.player.listener.OnPlayerEventListener
import com.zenmerel.media.player.listener.OnVideoSizeChangedListener
import com.zenmerel.media.player.videoview.BaseVideoView
import com.zenmerel.p2p.listener.IRecordTimeListener
import recording.RecordCallback

abstract class AKBaseP2pPlayerManager: ErrorListenerRegistry {
    /**
     * Nullable, so callers must handle a device with no known width; getPlayerVideoHeight below is
     * nullable in the same way.
     */
    abstract fun getPlayerVideoWidth(iotId: String): Int?

    abstract fun getPlayerVideoHeight(iotId: String): Int?

    var mReceiverEventListener: IReceiverEventListener? = null

    var mOnErrorEventListener: OnErrorEventListener? = null

    /**
     * Starts empty and is a var holding a mutable map, so implementations can swap it whole
     * through addPlayerViewComponent or fill it in place.
     */
    var componentViewMap: MutableMap<String, BaseComponent> = mutableMapOf<String, BaseComponent>()

    /**
     * Null means no data source has been given yet.
     */
    var mDataSource: Bundle? = null

    abstract fun initVideoPlayer(iotId: String?)

    abstract fun screenshot(iotId: String, snapCallback: ISnapCallback?)

    abstract fun screenshot(iotId: String, width: Float, height: Float, snapCallback: ISnapCallback?)

    abstract fun addPlayerViewComponent(viewComponentMap: MutableMap<String, BaseComponent>)

    abstract fun destroy(iotId: String)

    abstract fun getVideoView(iotId: String): BaseVideoView<*,*>?

    abstract fun getStreamConnectType(iotId: String): String

    abstract fun getSpeed(iotId: String): Int

    abstract fun isMute(iotId: String): Boolean

    abstract fun isPlaying(iotId: String): Boolean

    abstract fun isRecording(iotId: String): Boolean

    abstract fun isStop(iotId: String): Boolean

    abstract fun isUseExternalRender(iotId: String): Boolean

    abstract fun option(iotId: String, code: Int, bundle: Bundle?)

    abstract fun prepare(iotId: String)

    /**
     * Nullable like the size getters, so a device with no stream information yields null rather
     * than an empty object.
     */
    abstract fun getAVInfo(iotId: String) : AKAVInfo?

    abstract fun reset(iotId: String)

    abstract fun setDataSource(bundle: Bundle?)

    abstract fun setOnVideoSizeChangedListener(iotId: String, onVideoSizeChangedListener: OnVideoSizeChangedListener?)

    abstract fun setOnPreparedListener(iotId: String, onPreparedListener: IPlayer.OnPreparedListener?)

    abstract fun setOnExternalRenderListener(iotId: String, onExternalRenderListener: OnExternalRenderListener?)

    abstract fun setPlayerViewEventListener(ieventHandler: IReceiverEventListener?)

    abstract fun setRecordTimeListener(iotId: String, recordTimeListener: IRecordTimeListener?)

    abstract fun setVideoView(iotId: String, videoView: BaseVideoView<*,*>?)

    abstract fun setVolume(iotId: String, value: Float)

    abstract fun start(iotId: String)

    abstract fun stop(iotId: String)

    abstract fun startRecord(iotId: String, path: String?)

    abstract fun stopRecord(iotId: String, recordCallback: RecordCallback?)

    abstract fun getPlayerState(iotId: String): Int

    abstract fun registerOnPlayerEventListener(iotId: String, onPlayerEventListener: OnPlayerEventListener?)

    abstract fun unRegisterOnPlayerEventListener(iotId: String, onPlayerEventListener: OnPlayerEventListener?)

    /**
     * Redeclared abstract so each implementation must supply its own registration; unlike
     * unRegisterOnErrorEventListener it takes no iotId.
     */
    abstract override fun registerOnErrorEventListener(onErrorEventListener: OnErrorEventListener?)

    abstract fun unRegisterOnErrorEventListener(iotId: String, onErrorEventListener: OnErrorEventListener?)
}
