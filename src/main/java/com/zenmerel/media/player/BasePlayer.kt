/*
 * Keeps a player's playback state in one integer and turns start, stop, pause and resume into
 * guarded state changes, each followed by an event to the single player event listener. Each
 * transition returns early when isBlocked is true or the move would change nothing; otherwise it
 * writes the new state and then notifies. Error and player event listeners are held weakly, and
 * the prepared, completion and mode listeners are held strongly. Subclasses report back through
 * the public notify methods.
 */
package com.zenmerel.media.player

import android.os.Bundle
import com.zenmerel.common.helper.AKGlobalCoroutine
import com.zenmerel.log.AKLogUtil
import com.zenmerel.media.model.AKAVInfo
import com.zenmerel.media.player.listener.ICompletionListener
import com.zenmerel.media.player.listener.IPlayerModeListener
import com.zenmerel.media.player.listener.OnErrorEventListener
import com.zenmerel.media.player.listener.OnPlayerEventListener
import com.zenmerel.media.utils.AKBundlePool
import java.lang.ref.WeakReference
import java.util.HashSet

abstract class BasePlayer : IPlayer {
    // 0 空闲, 3 准备中, 4 播放中, 5 暂停, 6 停止
    private var mCurrentState: Int = 0

    /**
     * Logs on every call, and isPlaying and isStopped both go through it, so those checks log too.
     */
    override fun getState(): Int {
            AKLogUtil.akLogD(TAG, "getState mCurrentState -> $mCurrentState")
            return mCurrentState
        }

    /**
     * getMode hands out this same set object, not a copy, and reset empties it through clearModes.
     */
    private var modes: MutableSet<Int> = HashSet()


    private var preparedListener: IPlayer.OnPreparedListener? = null

    private var errorListenerRef: WeakReference<OnErrorEventListener>? = null

    private var playerEventListenerRef: WeakReference<OnPlayerEventListener>? = null
    private var modeListener: IPlayerModeListener? = null

    private var completionListener: ICompletionListener? = null

    override fun getAVInfo(): AKAVInfo = AKAVInfo()

    override fun getMode(): Set<Int> = modes

    /**
     * 为 true 时忽略 start/stop/pause/resume 的状态切换
     */
    abstract val isBlocked: Boolean

    override fun isPlaying(): Boolean {
            AKLogUtil.akLogD(TAG, "isPlaying ")
            return getState() == IPlayer.STATE_STARTED
        }

    // 104 为录像模式
    override fun isRecording(): Boolean = getMode().contains(IPlayer.MODE_RECORDING)

    override fun isStopped(): Boolean {
            AKLogUtil.akLogD(TAG, "isStopped ")
            return getState() == IPlayer.STATE_STOPPED
        }

    /**
     * Sets the prepared state without checking isBlocked and without sending an event;
     * notifyPrepared is a separate call.
     */
    override fun prepare() {
        mCurrentState = IPlayer.STATE_PREPARED
        AKLogUtil.akLogI(TAG, "prepare mCurrentState -> $mCurrentState")
    }


    override fun start() {
        AKLogUtil.akLogI(
            TAG,
            "start this.getState()  -> " + getState() + "STATE_STARTED -> " + (getState() == IPlayer.STATE_STARTED)
        )
        // Unlike stop, pause and resume, start does not refuse the idle state.
        if (isBlocked || getState() == IPlayer.STATE_STARTED) {
            return
        }
        mCurrentState = IPlayer.STATE_STARTED
        // The start event carries a null bundle, while stop, reset, pause and resume send one from
        // AKBundlePool.
        notifyAllOnPlayerEvent(OnPlayerEventListener.PLAYER_EVENT_ON_START, null)
    }


    override fun stop() {
        AKLogUtil.akLogI(
            TAG,
            "stop this.getState()  -> " + getState() + "STATE_STOPPED -> " + (getState() == IPlayer.STATE_STOPPED)
        )
        // From started, paused or prepared, the state becomes stopped and the stop event is sent.
        if (isBlocked || getState() == IPlayer.STATE_STOPPED || getState() == IPlayer.STATE_IDLE) {
            return
        }
        AKLogUtil.akLogD(TAG, "stop: ")
        mCurrentState = IPlayer.STATE_STOPPED
        notifyAllOnPlayerEvent(OnPlayerEventListener.PLAYER_EVENT_ON_STOP, AKBundlePool.obtain())
    }


    /**
     * Not gated by isBlocked or by the current state, so calling it twice sends the reset event
     * twice.
     */
    override fun reset() {
        AKLogUtil.akLogI(TAG, "reset mCurrentState -> $mCurrentState")
        mCurrentState = IPlayer.STATE_IDLE
        clearModes()
        notifyAllOnPlayerEvent(OnPlayerEventListener.PLAYER_EVENT_ON_RESET, AKBundlePool.obtain())
    }

    override fun pause() {
        AKLogUtil.akLogI(
            TAG, "pause " +
                    "this.getState()  -> " + getState() + "STATE_PAUSED -> " + (getState() == IPlayer.STATE_PAUSED)
        )
        // Example: start, pause, pause gives started, then paused with one pause event; the second
        // pause returns here without notifying.
        if (isBlocked || getState() == IPlayer.STATE_PAUSED || getState() == IPlayer.STATE_IDLE) {
            return
        }
        AKLogUtil.akLogD(TAG, "pause: ")
        mCurrentState = IPlayer.STATE_PAUSED
        notifyAllOnPlayerEvent(OnPlayerEventListener.PLAYER_EVENT_ON_PAUSE, AKBundlePool.obtain())
    }


    override fun resume() {
        AKLogUtil.akLogI(
            TAG,
            "resume this.getState()  -> " + getState() + "STATE_STARTED -> " + (getState() == IPlayer.STATE_STARTED)
        )
        // Only started and idle are refused, so after stop a resume sets started and sends the
        // resume event, not the start event.
        if (isBlocked || getState() == IPlayer.STATE_STARTED || getState() == IPlayer.STATE_IDLE) {
            return
        }
        AKLogUtil.akLogD(TAG, "resume: ")
        mCurrentState = IPlayer.STATE_STARTED
        notifyAllOnPlayerEvent(OnPlayerEventListener.PLAYER_EVENT_ON_RESUME, AKBundlePool.obtain())
    }


    override fun destroy() {
        AKLogUtil.akLogI(TAG, "destroy ")
        // reset runs first so the still-registered player event listener hears the reset event
        // before the references are cleared.
        reset()
        playerEventListenerRef = null
        errorListenerRef = null
        completionListener = null
        modeListener = null
    }

    override fun setOnPreparedListener(onPreparedListener: IPlayer.OnPreparedListener?) {
        preparedListener = onPreparedListener
    }

    override fun registerOnErrorEventListener(onErrorEventListener: OnErrorEventListener?) {
        AKLogUtil.akLogD(
            TAG,
            "registerOnErrorEventListener onErrorEventListener -> $onErrorEventListener"
        )
        // Only one error listener is kept, and registering replaces the previous one; once the
        // weakly held listener is collected, errors are dropped silently.
        errorListenerRef = WeakReference<OnErrorEventListener>(onErrorEventListener)
    }


    override fun unRegisterOnErrorEventListener(onErrorEventListener: OnErrorEventListener?) {
        AKLogUtil.akLogD(
            TAG,
            "unRegisterOnErrorEventListener onErrorEventListener -> $onErrorEventListener"
        )
        // The argument is ignored, and whichever listener is registered is removed.
        errorListenerRef = null
    }


    override fun registerOnPlayerEventListener(onPlayerEventListener: OnPlayerEventListener?) {
        AKLogUtil.akLogD(
            TAG, "registerOnPlayerEventListener " +
                    "onPlayerEventListener -> $onPlayerEventListener"
        )
        // Same single-slot, weakly held rule as the error listener, and unregistering likewise
        // ignores its argument.
        playerEventListenerRef = WeakReference<OnPlayerEventListener>(onPlayerEventListener)
    }


    override fun unRegisterOnPlayerEventListener(onPlayerEventListener: OnPlayerEventListener?) {
        AKLogUtil.akLogD(
            TAG, "unRegisterOnPlayerEventListener " +
                    "onPlayerEventListener -> $onPlayerEventListener"
        )
        playerEventListenerRef = null
    }

    override fun setModeListener(modeListener: IPlayerModeListener?) {
        AKLogUtil.akLogD(TAG, "setModeListener IPlayerModeListener -> $modeListener")
        this.modeListener = modeListener
    }

    /**
     * 选项
     *
     * @param code   操作code
     * @param bundle bundle 参数
     */
    override fun option(code: Int, bundle: Bundle?) {
        AKLogUtil.akLogD(TAG, "option code  -> $code")
    }


    fun notifyPrepared(code: Int) {
        AKLogUtil.akLogD(TAG, "notifyPrepared code -> $code")
        // Called synchronously on the caller's thread with this player as the source.
        preparedListener?.onPrepare(this, code)
    }


    fun notifyAllOnErrorEvent(eventCode: Int, bundle: Bundle?) {
        AKLogUtil.akLogE(
            TAG, "notifyAllOnErrorEvent " +
                    "eventCode -> $eventCode bundle -> $bundle"
        )
        // A missing reference and a collected listener both end here without effect, after the
        // error log above.
        if (errorListenerRef != null) {
            val errorEventListeners: OnErrorEventListener? = errorListenerRef?.get()

            if (errorEventListeners != null) {
                errorEventListeners.onErrorEvent(eventCode, bundle)
            }
        }
    }


    fun notifyAllOnPlayerEvent(eventCode: Int, bundle: Bundle?) {
        AKLogUtil.akLogD(TAG, "notifyAllOnPlayerEvent: eventCode --> $eventCode")
        val playerEventListeners: OnPlayerEventListener? = playerEventListenerRef?.get()
        // Every state transition in this class ends here, so events reach only the one current
        // listener, on the thread that changed the state.
        if (playerEventListeners != null) playerEventListeners.onPlayerEvent(eventCode, bundle)
    }

    /**
     * 通知播放器播放完成
     *
     * @param mp IPlayer
     */
    fun notifyOnCompletion(mp: IPlayer) {
        AKLogUtil.akLogD(TAG, "notifyOnCompletion IPlayer mp ->$mp")
        // completionListener is read inside the block, when it runs, so if destroy has cleared it
        // by then, nothing is called.
        AKGlobalCoroutine.runOnMain {
            completionListener?.onCompletion(mp)
        }
    }


    fun setOnCompletionListener(mOnCompletionListener: ICompletionListener) {
        AKLogUtil.akLogD(
            TAG,
            "setOnCompletionListener OnCompletionListener  ->$mOnCompletionListener"
        )
        completionListener = mOnCompletionListener
    }


    private fun clearModes() {
        modes.clear()
    }

    companion object {
        private const val TAG = "AKBsePlayer"
    }
}
