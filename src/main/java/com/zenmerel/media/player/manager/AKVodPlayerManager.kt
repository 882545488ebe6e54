/*
 * A single shared object owns at most one camera video view for playing back recorded video. It
 * forwards playback, recording, screenshot, listener and P2P calls to that view, and each
 * forwarded call does nothing, or returns a fallback, while no view is set. initVideoPlayer must
 * run first: it creates the view if needed, attaches a VodPlayer for the device id, reinstalls the
 * components, merges the stored data source, and then either initializes the render plane or
 * recommits the components. The component map, data source, view event listener and error listener
 * are held here and applied during initVideoPlayer, while other listeners go straight to the
 * current view and are dropped if none exists yet.
 */
package com.zenmerel.media.player.manager

import android.os.Bundle
import android.text.TextUtils
import app.player.BasePlayerReceiver
import app.player.VodPlayer
import recording.RecordCallback
import render.RenderPlane
import app.render.support.RenderMode
import render.RenderViewType
import com.zenmerel.core.application.AKGlobalApp
import com.zenmerel.log.AKLogUtil
import com.zenmerel.media.model.AKAVInfo
import com.zenmerel.media.player.ICameraPlayer
import com.zenmerel.media.player.IPlayer
import com.zenmerel.media.player.component.BaseComponent
import com.zenmerel.media.player.component.handle.IReceiverEventListener
import com.zenmerel.media.player.listener.ISnapCallback
import com.zenmerel.media.player.listener.OnErrorEventListener
import com.zenmerel.media.player.listener.OnExternalRenderListener
import com.zenmerel.media.player.listener.OnPlayerEventListener
import com.zenmerel.media.player.listener.OnVideoSizeChangedListener
import com.zenmerel.media.player.videoview.BaseCameraVideoView
import com.zenmerel.media.player.videoview.BaseVideoView
import com.zenmerel.media.player.videoview.CameraViewCompat
import com.zenmerel.media.utils.AKBundlePool
import com.zenmerel.p2p.listener.IP2pDataChannelListener
import com.zenmerel.p2p.listener.IRecordTimeListener
import java.nio.ByteBuffer

/**
 * 历史播放器管理类
 */
object AKVodPlayerManager : BasePlayerReceiver() {

    private const val TAG = "AKVodPlayerManager"

    /**
     * The one view that all calls go to; it is null before initVideoPlayer or setVideoView and
     * again after destroy.
     */
    private var mPlayerView: BaseCameraVideoView? = null

    fun screenshot(snapCallback: ISnapCallback?) {
        mPlayerView?.screenshot(snapCallback)
    }

    fun screenshot(width: Float, height: Float, snapCallback: ISnapCallback?) {
        mPlayerView?.screenshot(width, height, snapCallback)
    }

    /**
     * 配置视频比率
     */
    private fun setAspectRatio() {
        mPlayerView?.apply {
            setAspectRatio(5)
        }
    }

    /**
     * 设置播放器组件
     */
    fun addPlayerViewComponent(viewComponentMap: MutableMap<String, BaseComponent>) {
        // Only the map reference is kept, and its entries are added to the view on the next
        // initVideoPlayer, so changes made to the map before that call still take effect.
        componentViewMap = viewComponentMap
    }

    /**
     * 销毁播放器
     */
    fun destroy() {
        AKLogUtil.akLogI(TAG, "destroy")
        mPlayerView?.apply {
            // Components are removed before the view itself is destroyed, and the field is cleared
            // only when a view existed.
            removeALlComponent()
            destroy()
            mPlayerView = null
        }
    }

    fun getAVInfo(): AKAVInfo? {
        return mPlayerView?.getAVInfo()
    }

    fun getCurrentPosition(): Int {
        // -1 signals that no view is set, for both position and duration.
        return mPlayerView?.getCurrentPosition() ?: -1
    }

    fun getDuration(): Int {
        return mPlayerView?.getDuration() ?: -1
    }

    fun getSpeed(): Int {
        // Speed and state fall back to 0 when there is no view.
        return mPlayerView?.getSpeed() ?: 0
    }

    fun getState(): Int {
        return mPlayerView?.getState() ?: 0
    }

    fun getStreamConnectType(): String {
        return mPlayerView?.getStreamConnectType() ?: ""
    }

    fun getVideoHeight(): Int? {
        return mPlayerView?.getVideoHeight()
    }

    /**
     * 设置PlayView
     */
    fun setVideoView(videoView: BaseVideoView<*, *>?) {
        AKLogUtil.akLogI(TAG, "setVideoView: videoView = $videoView")
        // A view that is not a BaseCameraVideoView becomes null here, so passing such a view
        // clears the current one.
        mPlayerView = videoView as? BaseCameraVideoView
    }

    fun getVideoView(): BaseVideoView<*, *>? {
        return mPlayerView
    }

    fun getVideoWidth(): Int? {
        return mPlayerView?.getVideoWidth()
    }

    fun initVideoPlayer(iotId: String?) {
        AKLogUtil.akLogI(TAG, "initVideoPlayer iotId = $iotId")
        // Both null and empty ids are rejected, and the exception is thrown before any view is
        // created.
        if (TextUtils.isEmpty(iotId)) throw IllegalArgumentException("iotId is null") //CC_CHECK_IGNORE

        //创建播放器View
        if (mPlayerView == null) { //播放器为空重新创建
            mPlayerView = CameraViewCompat.create(AKGlobalApp.getContext())
        }
        //创建连接引擎
        if (!mPlayerView!!.isIsInitialled()) {
            // The VodPlayer is attached only to a view that is not yet initialized, so a repeat
            // call with another iotId keeps the existing player.
            mPlayerView!!.setCameraPlayProxy(VodPlayer(iotId))
        }

        //清除已有组件
        mPlayerView!!.removeALlComponent()

        // 获取业务数据源
        val bundle = AKBundlePool.obtain()
        // iotId goes in first so that a stored data source with the same key overrides it in
        // putAll below; for example, mDataSource holding iotId "B" while the call passes "A"
        // leaves "B".
        bundle.putString("iotId", iotId)
        //设置组件
        componentViewMap.forEach {
            // Components were removed just above and are re-added here from the current map, under
            // its string keys.
            val key = it.key
            val value = it.value
            mPlayerView!!.addCameraViewComponent(key, value)
        }
        //后台设置的数据源合并
        mDataSource?.let {
            bundle.putAll(it)
        }
        AKLogUtil.akLogI(TAG, "initVideoPlayer dataSource = $mDataSource")
        //设置数据
        mPlayerView?.setDataSource(bundle)

        // The plane is built on every call but used only in the first-initialization branch.
        val plane: RenderPlane = RenderMode.RENDER_PREVIEW_VIDEO_YUV.createPlane(RenderViewType.Plane)
        // A view that is not yet initialized gets the listeners, a horizontally split plane, the
        // aspect ratio setting and split mode 0, whereas an initialized view only has its
        // listeners re-registered and its components committed.
        if (!mPlayerView?.isIsInitialled()!!) {
            mPlayerView?.apply {
                registerViewEventListener(mReceiverEventListener)
                registerOnErrorEventListener(mOnErrorEventListener)
            }

            plane.setPlaneType(RenderViewType.Plane_HORIZONTAL_SPLIT)
            mPlayerView?.initial(plane)

            setAspectRatio()
            mPlayerView?.setSplitMode(0)
        } else {
            mPlayerView?.apply {
                registerViewEventListener(mReceiverEventListener)
                registerOnErrorEventListener(mOnErrorEventListener)
                commitComponent()
            }
        }
    }

    fun isMute(): Boolean {
        return mPlayerView?.isMute() ?: false
    }

    fun isPlaying(): Boolean {
        return mPlayerView?.isPlaying() ?: false
    }

    fun isRecording(): Boolean {
        return mPlayerView?.isRecording() ?: false
    }

    /**
     * 是否停止
     */
    fun isStopped(): Boolean {
        return mPlayerView?.isStopped() ?: false
    }

    fun isUseExternalRender(): Boolean {
        // External rendering is always reported as off, because setUseExternalRender ignores its
        // argument.
        return false
    }

    /**
     * 回放文件
     *
     * @param cmdType 命令类型
     * @param timeStamps 时间戳
     */
    fun operationFile(
        cmdType: Int,
        timeStamps: List<Long>,
    ) {
        (mPlayerView?.player as ICameraPlayer?)?.operationFile(cmdType, timeStamps)
    }

    fun option(code: Int, bundle: Bundle?) {
        mPlayerView?.option(code, bundle)
    }

    /**
     * 暂停播放
     */
    fun pause() {
        mPlayerView?.pause()
    }

    /**
     * prepare后自动播放
     */
    fun prepare() {
        // prepare is followed at once by start, so callers do not need to call start themselves.
        mPlayerView?.prepare()
        mPlayerView?.start()
    }

    override fun registerOnErrorEventListener(onErrorEventListener: OnErrorEventListener?) {
        // The listener is only stored here, and it reaches the view at the next initVideoPlayer
        // rather than right away.
        mOnErrorEventListener = onErrorEventListener
    }

    override fun registerOnPlayerEventListener(onPlayerEventListener: OnPlayerEventListener?) {
        // Null is ignored, and without a view the listener is dropped rather than kept for later.
        if (onPlayerEventListener == null) return
        mPlayerView?.registerOnPlayerEventListener(onPlayerEventListener)
    }

    fun registerP2pDataChannelListener(dataChannelListener: IP2pDataChannelListener?) {
        (mPlayerView?.player as ICameraPlayer?)?.registerP2pDataChannelListener(dataChannelListener)
    }

    /**
     * 重置播放器
     */
    fun reset() {
        mPlayerView?.reset()
    }

    fun resume() {
        mPlayerView?.resume()
    }

    fun seekTo(position: Int) {
        mPlayerView?.seekTo(position)
    }

    /**
     * P2P calls reach the view's player through the ICameraPlayer interface and do nothing when
     * there is no view.
     */
    fun sendP2pData(data: ByteBuffer, isBinary: Boolean) {
        (mPlayerView?.player as ICameraPlayer?)?.sendP2pData(data, isBinary)
    }

    /**
     * 设置数据源
     */
    fun setDataSource(dataSource: Bundle?) {
        // The data source is kept for merging on later initVideoPlayer calls and is also applied
        // to the current view right away.
        mDataSource = dataSource
        mPlayerView?.setDataSource(dataSource)
    }

    override fun setOnExternalRenderListener(onExternalRenderListener: OnExternalRenderListener?) {
        if (onExternalRenderListener == null) return
        mPlayerView?.setOnExternalRenderListener(onExternalRenderListener)
    }

    override fun setOnPreparedListener(onPreparedListener: IPlayer.OnPreparedListener?) {
        if (onPreparedListener == null) return
        mPlayerView?.setOnPreparedListener(onPreparedListener)
    }

    override fun setOnVideoSizeChangedListener(onVideoSizeChangedListener: OnVideoSizeChangedListener?) {
        if (onVideoSizeChangedListener == null) return
        mPlayerView?.setOnVideoSizeChangedListener(onVideoSizeChangedListener)
    }

    fun setPlayerViewEventListener(receiverEventListener: IReceiverEventListener?) {
        // The listener is stored here and registered on the view during initVideoPlayer.
        mReceiverEventListener = receiverEventListener
    }

    /**
     * 设置录制时间回调
     */
    fun setRecordTimeListener(recordTimeListener: IRecordTimeListener?) {
        mPlayerView?.setRecordTimeListener(recordTimeListener)
    }

    fun setSpeed(value: Int) {
        mPlayerView?.setSpeed(value)
    }

    fun setUseExternalRender(value: Boolean) {}

    /**
     * 设置声音
     */
    fun setVolume(volume: Float) {
        mPlayerView?.setVolume(volume)
    }

    fun start() {
        mPlayerView?.start()
    }

    /**
     * 开始录制
     */
    fun startRecord(path: String?) {
        mPlayerView?.startRecord(path)
    }

    /**
     * 停止播放器
     */
    fun stop() {
        AKLogUtil.akLogI(TAG, "stop")
        mPlayerView?.stop()
    }

    fun stopRecord(recordListener: RecordCallback?) {
        mPlayerView?.stopRecord(recordListener)
    }

    override fun unRegisterOnErrorEventListener(onErrorEventListener: OnErrorEventListener?) {
        // Null is ignored, and nothing is removed when no view exists.
        if (onErrorEventListener == null) return
        mPlayerView?.unRegisterOnErrorEventListener(onErrorEventListener)
    }

    override fun unRegisterOnPlayerEventListener(onPlayerEventListener: OnPlayerEventListener?) {
        if (onPlayerEventListener == null) return
        mPlayerView?.unRegisterOnPlayerEventListener(onPlayerEventListener)
    }

    fun unRegisterP2pDataChannelListener(dataChannelListener: IP2pDataChannelListener?) {
        (mPlayerView?.player as ICameraPlayer?)?.unRegisterP2pDataChannelListener(
            dataChannelListener
        )
    }
}
