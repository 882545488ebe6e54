package com.zenmerel.media.player

import android.os.Bundle
import com.zenmerel.media.model.AKAVInfo
import com.zenmerel.media.player.listener.IPlayerModeListener
import com.zenmerel.media.player.listener.ISnapCallback
import com.zenmerel.media.player.listener.OnErrorEventListener
import com.zenmerel.media.player.listener.OnExternalRenderListener
import com.zenmerel.media.player.listener.OnPlayerEventListener
import com.zenmerel.media.player.listener.OnVideoSizeChangedListener
import com.zenmerel.p2p.listener.IRecordTimeListener
import recording.RecordCallback

/**
 * getState returns one of the STATE_* values. getMode returns a set of the MODE_* values, so one
 * player may report several modes at once.
 */
interface 
IPlayer : IFilePlayer {
    // Code ranges are modes 101 to 104 (ICameraPlayer adds 105 and 106), states 0 to 9, and caller
    // option codes from 200 up. STATE_END is 9 although it is listed first, and ERROR (8) comes
    // after COMPLETED (7), so the numbers do not follow the lifecycle. Compare states against the
    // constants, never with < or >.
    companion object {
        /**
         * @see getMode
         */
        const val MODE_LIVE = 101

        /**
         * @see getMode
         */
        const val MODE_PLAYBACK = 102

        /**
         * @see getMode
         */
        const val MODE_COMM = 103

        /**
         * @see getMode
         */
        const val MODE_RECORDING = 104

        /**
         * 键值对的key
         */
        const val MODE_VALUE_KEY = "mode_value_key"


        /**
         * 自定义的option 指令值，比如调用player.option(200, Bundle) 的时候，
         * 200这个数值需要 >= OPTION_CODE_CLIENT
         */
        const val OPTION_CODE_CLIENT = 200

        /**
         * 999 is at or above OPTION_CODE_CLIENT (200), so it sits in the range set aside for
         * caller-defined option codes. New custom codes must avoid it.
         */
        const val OPT_AV_FORMAT_KEY = 999


        //==============状态=====================
        /**
         * 销毁
         */
        const val STATE_END = 9

        /**
         * 初始化
         */
        const val STATE_IDLE = 0

        /**
         * 表示播放器已被初始化
         */
        const val STATE_INIT = 1

        /**
         * 播放器正在准备中
         */
        const val STATE_PREPARING = 2

        /**
         * 播放器准备工作完成
         */
        const val STATE_PREPARED = 3

        /**
         * 播放器已经开始播放数据
         */
        const val STATE_STARTED = 4

        /**
         * 播放器已经暂停播放
         */
        const val STATE_PAUSED = 5

        /**
         * 播放器已经停止播放
         */
        const val STATE_STOPPED = 6

        /**
         * 播放完成
         */
        const val STATE_COMPLETED = 7

        /**
         * 播放失败
         */
        const val STATE_ERROR = 8
    }

    /**
     * 播放模式
     *
     * @return 支持直播、回放、对讲、录制4种模式
     */
    fun getMode(): Set<Int>?

    /**
     * 获取检测到的音视频格式
     *
     * @return 以AKAVInfo类返回播放媒体文件的音视频相关信息
     */
    fun getAVInfo(): AKAVInfo?


    /**
     * 键值对的方式注入。因player调用者并不关心modetype，传入一个code和param即可
     * @param code   指令
     * @param bundle 指令参数
     */
    fun option(code: Int, bundle: Bundle?)

    /** 状态值  */
    fun getState(): Int

    /** 获取视频宽度  */
    fun getVideoWidth(): Int?

    /** 获取视频高度  */
    fun getVideoHeight(): Int?


    /**
     * 获取媒体源类型
     * @return 返回StreamConnectType
     */
    fun getStreamConnectType(): String


    /**
     * 正在播放
     */
    fun isPlaying(): Boolean

    /**
     * 否停止运行
     */
    fun isStopped(): Boolean

    /**
     * 静音
     * 是否静音
     */
    fun isMute(): Boolean

    /**
     * 正在录制
     */
    fun isRecording(): Boolean

    /**
     * 是否使用外部渲染
     */
    fun isUseExternalRender(): Boolean

    fun setUseExternalRender(useExternalRender: Boolean)

    /**
     * 获取或设置播放速度
     */
    fun getSpeed(): Int

    // Speed is an Int, so a fractional rate such as 1.5 cannot be passed. The scale of the value
    // is left to the implementation.
    fun setSpeed(speed:Int)

    //==============播放控制相关=====================
    /**
     * 初始化播放器前的准备工作
     */
    fun prepare()

    /**
     * 设置数据源
     */
    fun setDataSource(dataSource: Bundle?)

    /**
     * 开始 播放
     */
    fun start()

    /**
     * 停止 播放
     */
    fun stop()

    /**
     * 暂停 播放
     */
    fun pause()

    /**
     * 恢复 播放
     */
    fun resume()

    /**
     * 设置视频渲染的载体
     *
     * @param surfaceHolder SurfaceHolder或SurfaceTexture，null 表示都不设置
     */
    fun setDisplay(surfaceHolder: Any?)

    /**
     * 设置外部渲染回调
     *
     * @param onExternalRenderListener 见 {@link OnExternalRenderListener}
     */
    fun setOnExternalRenderListener(onExternalRenderListener: OnExternalRenderListener?)


    /**
     * 释放播放器资源
     */
    fun reset()

    fun setModeListener(playerModeListener: IPlayerModeListener?)

    /**
     * 释放播放器播放资源
     */
    fun destroy()



    //==============截屏截屏相关=====================
    /**
     * 截屏
     *
     * @param snapCallback
     */
    fun screenshot(snapCallback: ISnapCallback?)

    /**
     *截屏
     *
     * @param snapCallback
     */
    fun screenshot(width: Float, height: Float, snapCallback: ISnapCallback?)


    //==============录像相关=====================
    /**
     * 开始录制
     */
    fun startRecord(path: String?)

    /**
     * 停止录制
     */
    fun stopRecord(recordListener: RecordCallback?)

    /**
     * 设置录制时间监听
     */
    fun setRecordTimeListener(recordTimeListener: IRecordTimeListener?)

    //==============声音相关=====================
    /**
     * 设置声音
     *
     * @param volume 音量
     */
    fun setVolume(volume: Float)

    //==============监听相关=====================
    /**
     *注册视频尺寸变化监听
     *
     */
    fun setOnVideoSizeChangedListener(onVideoSizeChangedListener: OnVideoSizeChangedListener?)

    /**
     *注册初始化完成监听
     *
     */
    fun setOnPreparedListener(onPreparedListener: OnPreparedListener?)
    /**
     *注册播放进度监听
     */
    fun registerOnPlayerEventListener(onPlayerEventListener: OnPlayerEventListener?)

    /**
     * 注销播放事件监听
     * @see .registerOnPlayerEventListener
     */
    fun unRegisterOnPlayerEventListener(onPlayerEventListener: OnPlayerEventListener?)

    /**
     * 注册错误监听
     */
    fun registerOnErrorEventListener(onErrorEventListener: OnErrorEventListener?)

    /**
     * 注销错误监听
     *
     * @see .registerOnErrorEventListener
     */
    fun unRegisterOnErrorEventListener(onErrorEventListener: OnErrorEventListener?)

    /**
     * 播放器初始化监听
     */
    interface OnPreparedListener {
        /**
         * 回调
         *
         * @param player
         * @param code 初始化回调代码
         */
        fun onPrepare(player: IPlayer?, code: Int)

        // Success and failure differ only in sign (300 and -300). Compare code with these
        // constants instead of treating every other value as a failure.
        companion object {
            /**
             * 初始化成功回调代码
             */
            const val INIT_SUCCESS = 300

            /**
             * 初始化失败回调代码
             */
            const val INIT_FAILED = -300
        }
    }
}
