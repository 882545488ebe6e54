/*
 * Wraps an IPlayer as a view, forwarding rendering and size listeners to the proxy held by
 * BaseVideoView. setPlayProxy attaches the proxy, registers the base's event and error listeners,
 * and gives this view to the VideoShareHolder. Completion events reach the base's
 * notifyOnCompletion only through an adapter installed on a BasePlayer.
 */
package com.zenmerel.media.player.videoview

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import app.player.VideoShareHolder
import com.zenmerel.log.AKLogUtil
import com.zenmerel.media.player.BasePlayer
import com.zenmerel.media.player.IPlayer
import com.zenmerel.media.player.listener.ICompletionListener
import com.zenmerel.media.player.listener.OnExternalRenderListener
import com.zenmerel.media.player.listener.OnVideoSizeChangedListener

open class BasePlayerVideoView : BaseVideoView<IPlayer, VideoShareHolder>, IPlayer {

    companion object {
        const val TAG = "BasePlayerVideoView"
    }

    //------------------------------------- construction --------------------------------------------
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun drawFirstBitmap(bitmap: Bitmap) {

    }

    override fun isUseExternalRender(): Boolean {
        return player?.isUseExternalRender() ?: false
    }

    /**
     * Depends on the current player, so call it after setPlayProxy; setPlayProxy does not
     * re-install the adapter when the proxy changes.
     */
    override fun setOnCompletionListener(onCompletionListener: ICompletionListener?) {
        super.setOnCompletionListener(onCompletionListener)
        // Only a BasePlayer receives the adapter. Any other player, including null, just logs an
        // error, and its completions are not forwarded.
        if (player is BasePlayer) {
            (player as BasePlayer).setOnCompletionListener(object : ICompletionListener {
                override fun onCompletion(mp: IPlayer?) {
                    notifyOnCompletion(mp)
                }

            })
        } else {
            AKLogUtil.akLogE(TAG, "mPlayer must be ext by AKBsePlayer ")
        }
    }

    override fun setOnExternalRenderListener(onExternalRenderListener: OnExternalRenderListener?) {
        player?.setOnExternalRenderListener(onExternalRenderListener)
    }

    override fun setOnVideoSizeChangedListener(onVideoSizeChangedListener: OnVideoSizeChangedListener?) {
        player?.setOnVideoSizeChangedListener(onVideoSizeChangedListener)
    }

    fun setPlayProxy(playProxy: IPlayer?) {
        this.player = playProxy
        // A null proxy is accepted: registration is skipped but the holder still receives this
        // view. The !! below throws if mViewGroup is null.
        player?.registerOnPlayerEventListener(onPlayerEventListener)
        player?.registerOnErrorEventListener(onErrorEventListener)
        val mViewGroup: VideoShareHolder = (mViewGroup as VideoShareHolder?)!!
        mViewGroup.setPlayer(this)
    }

    override fun setUseExternalRender(value: Boolean) {
    }

    override fun getViewGroup(): VideoShareHolder {
        return VideoShareHolder()
    }
}
