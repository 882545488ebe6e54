/*
 * An abstract OpenGL-rendered video view that stands in front of a player of type T and a
 * component group of type K. Most IPlayer calls go straight to player, and most return a fallback
 * or do nothing while player is null. Player and error events come in through
 * onPlayerEventListener and onErrorEventListener and then go to the registered external listener,
 * a hook method and the component group, in that order. initial hands the display view to player
 * and then runs commitComponent, so player must be assigned before initial. Lifecycle calls check
 * state before they notify the view, the group and the player.
 */
package com.zenmerel.media.player.videoview

import android.content.Context
import android.graphics.Bitmap
import android.os.Bundle
import android.util.AttributeSet
import androidx.annotation.UiThread
import app.player.ComponentGroup
import recording.RecordCallback
import com.zenmerel.common.helper.AKGlobalCoroutine
import render.DecoderConfig
import render.RenderPlane
import com.zenmerel.decoder.videoview.VideoViewGl
import com.zenmerel.log.AKLog
import com.zenmerel.log.AKLogUtil
import com.zenmerel.media.player.IPlayer
import com.zenmerel.media.player.component.BaseComponent
import com.zenmerel.media.player.component.handle.IReceiverEventListener
import com.zenmerel.media.player.listener.ICompletionListener
import com.zenmerel.media.player.listener.IPlayerModeListener
import com.zenmerel.media.player.listener.ISnapCallback
import com.zenmerel.media.player.listener.OnErrorEventListener
import com.zenmerel.media.player.listener.OnPlayerEventListener
import com.zenmerel.p2p.listener.IRecordTimeListener
import com.zenmerel.p2p.model.AKP2pType
import java.lang.ref.WeakReference

/**
 *  使用OpenGL ES渲染的View
 */
@Suppress("ViewConstructor")
abstract class BaseVideoView<T : IPlayer, K : ComponentGroup> : VideoViewGl, IPlayer {

    companion object {
        const val TAG = "BaseVideoView"
    }

    var player: T? = null
    /**
     * getViewGroup runs on the first read of mViewGroup, and the same group is returned after
     * that, so the subclass must be able to build it at that point.
     */
    private val mViewGroupDelegate = lazy {
        getViewGroup()
    }

    val mViewGroup: K?
        get() = mViewGroupDelegate.value

    /**
     * Records the last requested volume even when no player exists, and stays at -1 until
     * setVolume is first called.
     */
    private var startVolume = -1.0f
    /**
     * Changes only when a player is present; isMute compares it to 0, so a fresh view reports
     * muted, and resume applies it again.
     */
    var mVolume = 0f

    private var mOnPreparedListener: IPlayer.OnPreparedListener? = null
    private var mOnCompletionListener: ICompletionListener? = null

    private var mDispatchPlayerEventListener: OnPlayerEventListener? = null
    var mDispatchErrorEventListener: OnErrorEventListener? = null

    /**
     * The reference is weak, so get() can return null once the listener is collected, and
     * components then receive null.
     */
    private var mIReceiverEventListener: WeakReference<IReceiverEventListener>? = null


    /**
     * Inside runOnMain, each event goes first to the external listener, then to doOnPlayerEvent,
     * and last to the component group.
     */
    var onPlayerEventListener: OnPlayerEventListener = object : OnPlayerEventListener {
        override fun onPlayerEvent(eventCode: Int, bundle: Bundle?) {
            AKGlobalCoroutine.runOnMain {
                mDispatchPlayerEventListener?.onPlayerEvent(eventCode, bundle)
                doOnPlayerEvent(eventCode, bundle)
                AKLogUtil.akLogD(
                    TAG,
                    "OnPlayerEventListener_onPlayerEvent----mViewGroup=$mViewGroup--eventCode=$eventCode--bundle=$bundle"
                )
                mViewGroup?.dispatchPlayerEvent(eventCode,bundle)

            }
        }
    }

    fun doOnPlayerEvent(eventCode: Int, bundle: Bundle?){

    }



    /**
     * doOnErrorEvent runs first; programErrorDispatch then informs the external error listener and
     * the component group.
     */
    var onErrorEventListener: OnErrorEventListener = object : OnErrorEventListener {
        override fun onErrorEvent(eventCode: Int, bundle: Bundle?) {
            AKGlobalCoroutine.runOnMain {
                doOnErrorEvent(eventCode, bundle)
                programErrorDispatch(eventCode, bundle)
            }
        }
    }

    fun doOnErrorEvent(eventCode: Int, bundle: Bundle?) {}


    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    fun getBaseViewGroup() = mViewGroup


    /**
     * Does nothing when the group is null, and returns this so calls can be chained.
     */
    fun addCameraViewComponent(key: String?, viewComponent: BaseComponent): BaseVideoView<*, *> {
        mViewGroup?.addComponent(key, viewComponent)
        return this
    }


    fun getCameraViewComponent() = mViewGroup?.getComponents()

    @JvmOverloads
    fun sendEventToComponent(name: String?, eventCode: Int, bundle: Bundle? = null) {
        mViewGroup!!.sendEvent(name, eventCode, bundle)
    }


    fun sendEventToComponent(eventCode: Int, bundle: Bundle?) {
        // Passes the fixed name "key_all" and does nothing when the group is null.
        mViewGroup?.sendEvent("key_all", eventCode, bundle)
    }

    /**
     * 使用当前View的context提交组件
     */
    fun commitComponent() {
        commitComponent(context)
    }

    /**  初始化组件，并将覆盖类型为101的组件的View加入当前View
     * @param context
     */
    fun commitComponent(context: Context?) {
        // For each component, it initialises it, gives it the current receiver listener and starts
        // it. It then attaches views only for cover type 101. The return inside onComponent leaves
        // only that one callback, so a null initView skips just that component.
        mViewGroup?.forEachComponent(object : ComponentGroup.ComponentCallback {
            override fun onComponent(component: BaseComponent?) {
                component?.initComponent(context)
                component?.setReceiverEventListener(mIReceiverEventListener?.get())
                component?.onStart()
                if (component?.getCoverType() == 101) {
                    val layout = component.getLayoutParams()
                    val view = component.initView() ?: return
                    // Without layout params, addView uses the defaults for this view group.
                    if (layout == null) {
                        addView(view)
                    } else {
                        addView(view, layout)
                    }
                }
            }
        })
    }

    /**
     * Asks each cover-type-101 component for its view through initView and removes that view, then
     * destroys the group.
     */
    fun removeALlComponent() {
        mViewGroup?.forEachComponent(object : ComponentGroup.ComponentCallback {
            override fun onComponent(component: BaseComponent?) {
                if (component?.getCoverType() == 101) {
                    val view = component.initView() ?: return
                    removeView(view)
                }
            }
        })
        mViewGroup?.onDestroy()
    }


    abstract fun getViewGroup(): K


    /**
     * Does nothing here and is not forwarded to player.
     */
    override fun setDataSource(dataSource: Bundle?) {

    }

    /**
     * The listener is stored for programErrorDispatch and also registered on player if one exists.
     */
    override fun registerOnErrorEventListener(listener: OnErrorEventListener?) {
        mDispatchErrorEventListener = listener
        player?.registerOnErrorEventListener(listener)
    }

    /**
     * Clears the stored listener whatever argument is passed, whereas
     * unRegisterOnPlayerEventListener clears only a matching one.
     */
    override fun unRegisterOnErrorEventListener(listener: OnErrorEventListener?) {
        player?.unRegisterOnErrorEventListener(listener)
        mDispatchErrorEventListener = null
    }

    override fun registerOnPlayerEventListener(listener: OnPlayerEventListener?) {
        mDispatchPlayerEventListener = listener
        player?.registerOnPlayerEventListener(listener)
    }

    override fun unRegisterOnPlayerEventListener(listener: OnPlayerEventListener?) {
        player?.unRegisterOnPlayerEventListener(listener)
        if (mDispatchPlayerEventListener == listener) mDispatchPlayerEventListener = null
    }

    override fun setModeListener(listener: IPlayerModeListener?) {
        player?.setModeListener(listener)
    }

    override fun setRecordTimeListener(listener: IRecordTimeListener?) {
        player?.setRecordTimeListener(listener)
    }

    /**
     * Kept so notifyOnPrepare can call it, and also handed to player.
     */
    override fun setOnPreparedListener(listener: IPlayer.OnPreparedListener?) {
        mOnPreparedListener = listener
        player?.setOnPreparedListener(listener)
    }

    /**
     * super.initial runs first so displayView is ready before it is handed to the player (this
     * view itself when no render view was built, as for NULL_VIEW). If
     * player is still null here, the display is dropped and not retried by this class.
     */
    override fun initial(renderType: RenderPlane?, renderViewType: Int, decoderType: DecoderConfig?) {
        super.initial(renderType, renderViewType, decoderType)
        updateDisPlay()
        commitComponent()
        AKLog.d(
            TAG,
            "initial  updateOSDWaterXY osdX $osdX osdY  $osdY$photoGLTextureView"
        )
        // All three non-zero picks the radius overload, so osdX=10, osdY=20, osdR=5 calls
        // updateOSDWaterXY(10, 20, 5). If osdR=0, the two-argument form is used. If osdX or osdY
        // is 0, neither runs.
        when {
            (osdX != 0F) and (osdY != 0F) and (osdR != 0F) -> {
                updateOSDWaterXY(osdX, osdY, osdR)
            }
            (osdX != 0F) and (osdY != 0F) -> {
                updateOSDWaterXY(osdX, osdY)
            }
        }


    }


    override fun setDisplay(surfaceHolder: Any?) {
        //开启解码接原封不动扔进去
        player?.setDisplay(surfaceHolder)
    }


    private fun updateDisPlay() {
        setDisplay(getDisplayView())
    }


    override fun getVideoWidth() = player?.getVideoWidth()

    override fun getVideoHeight() = player?.getVideoHeight()

    /**
     * Without a player, this returns AKP2pType.LOCAL.value.
     */
    override fun getStreamConnectType() = player?.getStreamConnectType() ?: AKP2pType.LOCAL.value


    override fun isPlaying() = if (unAvailable()) false else player?.isPlaying() == true


    override fun setId(id: Int) {
        super.setId(id)
        AKLogUtil.akLogD(TAG, "setNativeId : nativeId: $id")
    }

    override fun option(code: Int, bundle: Bundle?) {
        player?.option(code, bundle)
    }

    override fun isStopped() = if (unAvailable()) false else player?.isStopped() == true

    /**
     * Returns 0 without a player; the lifecycle methods compare this value against IPlayer.STATE_
     * constants.
     */
    override fun getState() = player?.getState() ?: 0

    /**
     * startVolume is updated before the null check, but mVolume and the player change only when a
     * player exists.
     */
    override fun setVolume(volume: Float) {
        startVolume = volume
        if (unAvailable()) {
            return
        }
        mVolume = volume
        player?.setVolume(volume)
    }

    override fun screenshot(snapCallback: ISnapCallback?) {
        player?.screenshot(snapCallback)
    }

    override fun screenshot(width: Float, height: Float, snapCallback: ISnapCallback?) {
        player?.screenshot(width, height, snapCallback)
    }

    /**
     * Reads the cached mVolume rather than asking player.
     */
    override fun isMute() = (mVolume == 0f)


    abstract fun drawFirstBitmap(bitmap: Bitmap)


    override fun getAVInfo() = player?.getAVInfo()

    override fun getCurrentPosition() = player?.getCurrentPosition() ?: 0

    override fun getDuration() = player?.getDuration() ?: 0


    override fun seekTo(position: Int) {
        player?.seekTo(position)
    }


    /**
     * The !! throws NullPointerException when player is null, unlike the getters above that fall
     * back to a value.
     */
    override fun getSpeed() = player!!.getSpeed()

    override fun setSpeed(speed: Int) {
        player!!.setSpeed(speed)
    }

    override fun getMode() = player?.getMode()

    fun unAvailable() = player == null

    open fun setOnCompletionListener(listener: ICompletionListener?) {
        mOnCompletionListener = listener
    }

    @UiThread
    fun notifyOnCompletion(mp: IPlayer?) {
        mOnCompletionListener?.onCompletion(mp)
    }

    fun notifyOnPrepare(eventCode: Int) {
        mOnPreparedListener?.onPrepare(this, eventCode)
    }

    /**
     * prepare is still forwarded when no prepared listener is set; that case only produces an
     * error log.
     */
    override fun prepare() {
        AKLogUtil.akLogD(TAG, "prepare()# called.")
        player?.prepare()
        if (mOnPreparedListener == null) {
            AKLogUtil.akLogE(TAG, "must be set OnPreparedListener ")
        }
    }

    override fun start() {
        AKLogUtil.akLogD(TAG, "start()# called. ${getState()}")
        // `or` evaluates both sides, which is harmless here because isPlaying handles a null
        // player on its own.
        if (unAvailable() or isPlaying()) return
        onResume()
        player?.start()
    }


    override fun isRecording(): Boolean {
        return player!!.isRecording()
    }

    override fun startRecord(path: String?) {
        player?.startRecord(path)
    }

    override fun stopRecord(listener: RecordCallback?) {
        player?.stopRecord(listener)
    }

    /**
     * Returns early if already paused, otherwise pauses the view, then the group, then player.
     */
    override fun pause() {
        AKLogUtil.akLogD(TAG, "pause()# called. ${getState()}")
        if (unAvailable()) return
        if ((getState() == IPlayer.STATE_PAUSED)) return
        AKLogUtil.akLogD(TAG, "pause: ${getState()}")
        onPause()
        mViewGroup?.onPause()
        player?.pause()
    }

    override fun resume() {
        val state = getState()
        AKLogUtil.akLogD(TAG, "resume: $this state#:$state")
        if (unAvailable()) return
        // A stopped player cannot be resumed; this throws IllegalStateException instead of
        // returning quietly.
        if (getState() == IPlayer.STATE_STOPPED) {
            throw IllegalStateException(" The start function has not been called yet. ")
        }
        // Started or prepared players count as running already, so nothing is resumed.
        if (getState() == IPlayer.STATE_STARTED || getState() == IPlayer.STATE_PREPARED
        ) {
            AKLogUtil.akLogI(
                TAG, "resume: getState() == (STATE_STARTED | STATE_PREPARE) "
            )
            return
        }
        onResume()
        // Goes through setVolume, so the cached mVolume is applied again to player and startVolume
        // is overwritten as well.
        setVolume(mVolume)
        mViewGroup?.onResume()
        player?.resume()

    }

    override fun reset() {
        if (unAvailable()) return
        // clearQueue runs before player.reset.
        clearQueue()
        player?.reset()
    }

    override fun stop() {
        AKLogUtil.akLogD(TAG, "stop()#: ${getState()}")
        // Does nothing when there is no player or player already reports stopped; otherwise the
        // view, the group and player are stopped in that order.
        if (unAvailable() or isStopped()) return
        onPause()
        mViewGroup?.onStop()
        player?.stop()
    }

    override fun destroy() {
        AKLogUtil.akLogD(TAG, "destroy: $this")
        // Order: stop, release, reset, destroy the group, destroy player, then drop the external
        // listeners. The player field itself is left assigned.
        stop()
        release()
        reset()
        mViewGroup?.onDestroy()
        player?.destroy()
        mDispatchErrorEventListener = null
        mDispatchPlayerEventListener = null
    }


    fun registerViewEventListener(receiverEventListener: IReceiverEventListener?) {
        // Wraps even a null listener. It goes to the components that exist now; components
        // processed later by commitComponent read it again from this reference.
        mIReceiverEventListener = WeakReference(receiverEventListener)
        mViewGroup?.forEachComponent(object : ComponentGroup.ComponentCallback {
            override fun onComponent(component: BaseComponent?) {
                component?.setReceiverEventListener(mIReceiverEventListener?.get())
            }
        })
    }


    fun unRegisterViewEventListener() {
        // Components that already received the listener keep it, because only this reference is
        // cleared.
        mIReceiverEventListener = null
    }

    @UiThread
    fun programErrorDispatch(eventCode: Int, bundle: Bundle?) {
        mDispatchErrorEventListener?.onErrorEvent(eventCode, bundle)
        // The !! throws NullPointerException when the group is null, after the external listener
        // has already been called.
        mViewGroup!!.dispatchErrorEvent(eventCode, bundle)
    }
}
