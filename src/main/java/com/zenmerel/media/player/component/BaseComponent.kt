/*
 * Base for player overlay components: it stores a context, a share data sender and a weakly held
 * receiver event listener. It records the last lifecycle callback in componentState and gives
 * empty defaults for the receiver callbacks. Outgoing share data and receiver events are both
 * passed to AKGlobalCoroutine.runOnMain, so the sender or listener is read when that block runs.
 */
package com.zenmerel.media.player.component

import android.content.Context
import android.os.Bundle
import com.zenmerel.common.helper.AKGlobalCoroutine
import com.zenmerel.media.player.component.handle.ILifeCycle
import com.zenmerel.media.player.component.handle.IReceiver
import com.zenmerel.media.player.component.handle.IReceiverEventListener
import com.zenmerel.media.player.component.handle.IShareDataReceiver
import com.zenmerel.media.player.component.handle.IShareDataSender
import com.zenmerel.media.player.component.handle.IViewCover
import com.zenmerel.media.utils.AKBundlePool
import java.lang.ref.WeakReference

/**
 * 播放器状态数据等view的基类
 */
abstract class BaseComponent : IViewCover, IReceiver, IShareDataReceiver, ILifeCycle {
    var mShareDataSender: IShareDataSender? = null
    /**
     * Weakly held, so once the listener is collected, doReceiverEvent does nothing.
     */
    var mReceiverEventListener: WeakReference<IReceiverEventListener?>? = null
    var mContext: Context? = null
    // 0 start, 1 resume, 2 pause, 3 stop, 4 destroy
    var componentState: Int = 0
        private set

    /**
     * 发送广播
     */
    @JvmOverloads
    fun sendShareData(name: String?, eventCode: Int, bundle: Bundle? = AKBundlePool.obtain()) {
        // When the bundle is omitted, a new one is taken from AKBundlePool on each call, and
        // JvmOverloads gives Java callers that two-argument form too.
        AKGlobalCoroutine.runOnMain { mShareDataSender?.sendEvent(name, eventCode, bundle) }
    }

    override fun initComponent(context: Context?) {
        mContext = context
    }

    override fun onReceiverData(key: Int, payLoad: Bundle?) {}

    override fun onPlayerEvent(event: Int, payLoad: Bundle?) {}

    override fun onErrorEvent(event: Int, payLoad: Bundle?) {}

    override fun onDestroy() {
        // Only the lifecycle callbacks write componentState, so a subclass override that skips
        // super leaves it unchanged.
        componentState = ILifeCycle.STATE_ON_DESTROY
        mContext = null
    }

    fun setReceiverEventListener(receiverEventListener: IReceiverEventListener?) {
        // A null listener is still wrapped, so get returns null and events are dropped.
        mReceiverEventListener = WeakReference(receiverEventListener)
    }

    fun doReceiverEvent(eventCode: Int, payLoad: Bundle?) {
        AKGlobalCoroutine.runOnMain {
            mReceiverEventListener?.get()?.onReceiverEvent(eventCode, payLoad)
        }
    }

    abstract fun getCoverType(): Int

    override fun onStart() {
        componentState = ILifeCycle.STATE_ON_START
    }

    override fun onStop() {
        componentState = ILifeCycle.STATE_ON_STOP
    }

    override fun onResume() {
        componentState = ILifeCycle.STATE_ON_RESUME
    }

    override fun onPause() {
        componentState = ILifeCycle.STATE_ON_PAUSE
    }

    fun setShareDataSender(sender: IShareDataSender?) {
        mShareDataSender = sender
    }

    companion object {
        /**
         * 预览视图
         */
        const val PREVIEW_VIEW: Int = 101
        /**
         * 功能视图
         */
        const val FUNCTION_VIEW: Int = 102
    }
}
