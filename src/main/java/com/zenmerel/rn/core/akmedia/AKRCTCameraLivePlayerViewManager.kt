/*
 * Adds two-way talk and resolution control to a React Native live-player view manager that it
 * inherits from. Each integer command goes to the parent first. Three talk and resolution codes
 * then also reach the shared static AKLivePlayerManager. The optionMap prop is handled by the
 * parent and then repacked into a pooled Bundle, which is passed to the view's option call with
 * key 100.
 */
package com.zenmerel.rn.core.akmedia

import android.os.Bundle

import com.zenmerel.log.AKLogUtil
import com.zenmerel.media.player.manager.AKLivePlayerManager
import com.zenmerel.media.player.videoview.BaseVideoView
import com.zenmerel.media.utils.AKBundlePool
import com.zenmerel.rn.PlayerCommands
import com.facebook.react.bridge.ReadableArray
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.uimanager.annotations.ReactProp

class AKRCTCameraLivePlayerViewManager : AKRCTLivePlayerViewManager() {

    companion object {
        private const val MODULE_NAME = "AKRCTCameraLivePlayerView"
        private const val IntercomModeKey = "IntercomModeKey"
    }


    override fun receiveCommand(root: BaseVideoView<*, *>, commandId: String?, args: ReadableArray?) {
        super.receiveCommand(root, commandId, args)
    }

    /**
     * The parent handles every command before this runs. Codes not matched here get no handling
     * beyond the parent's.
     */
    override fun receiveCommand(root: BaseVideoView<*, *>, commandId: Int, args: ReadableArray?) {
        super.receiveCommand(root, commandId, args)
        // 201: 开始对讲, -201: 结束对讲, 203: 设置清晰度
        when (commandId) {
            PlayerCommands.CommandCodes.START_SPEAK -> {
                startSpeak()
            }
            PlayerCommands.CommandCodes.STOP_SPEAK -> {
                stopSpeak()
            }
            PlayerCommands.CommandCodes.VIDEO_RES -> {
                setVideoRes(args)
            }
        }
    }

    private fun setVideoRes(args: ReadableArray?) {
        AKLogUtil.akLogD(MODULE_NAME, "setVideoRes: $args")

        // A null array gives resolution 0. Otherwise the first element must be numeric text: "2"
        // becomes 2, while text such as "hd" makes toInt() throw NumberFormatException.
        val resol = if (args != null) args.getString(0).toInt() else 0

        AKLivePlayerManager.setResolution(resol)
    }

    private fun startSpeak() {
        AKLogUtil.akLogD(MODULE_NAME, "startSpeak")
        AKLivePlayerManager.startSpeak()
    }

    private fun stopSpeak() {
        AKLogUtil.akLogD(MODULE_NAME, "stopSpeak")
        AKLivePlayerManager.stopSpeak()
    }

    override fun getName(): String {
        return MODULE_NAME
    }

    /**
     * 将对讲模式透传给播放器
     */
    @ReactProp(name = "optionMap")
    override fun option(mVideoView: BaseVideoView<*, *>?, optionMap: ReadableMap?) {
        super.option(mVideoView, optionMap)

        // modeVal is null when the map is null or has no IntercomModeKey. The null is still put in
        // the bundle and sent, so the view always receives option 100 after the parent's option
        // handling.
        val modeVal = optionMap?.takeIf { it.hasKey(IntercomModeKey) }?.getString(IntercomModeKey)

        val bundle = AKBundlePool.obtain()
        bundle.putSerializable("intercom_mode_params", modeVal)
        // 100: 设置对讲模式
        mVideoView?.option(100, bundle)
    }


    override fun setDataSource(videoView: BaseVideoView<*, *>, dataSource: ReadableMap?) {
        super.setDataSource(videoView, dataSource)
    }

    override fun setListener(root: BaseVideoView<*, *>) {
        super.setListener(root)
    }


    fun setVoiceType(args: ReadableArray?) {
        AKLogUtil.akLogD(MODULE_NAME, "setVoiceType: $args")

        // This uses the same parsing as setVideoRes: a null array means type 0, and otherwise the
        // first element is read as a string and converted to an int.
        val voiceChangeType = if (args != null) args.getString(0).toInt() else 0

        AKLivePlayerManager.setVoiceChangeType(voiceChangeType)
    }


}
