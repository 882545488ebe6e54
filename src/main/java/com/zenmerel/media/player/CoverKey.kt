package com.zenmerel.media.player

/**
 * @Desc 依赖中用到的key
 */
object CoverKey {

    /**
     * 播放状态封面
     */
    const val PLAY_COVER = "play_cover"

    /**
     * 控制栏封面
     */
    const val CONTROLLER_COVER = "controller_cover"

    /**
     * 抓拍/录制
     */
    const val SNAP_RECORD_COVER = "snap_record_cover"

    /**
     * 进度播放器及按钮
     */
    const val PROGRESS_COVER = "progress_cover"

    /**
     * 清晰度
     */
    const val QUALITY_COVER = "quality_cover"

    /**
     * 是否全屏按钮
     */
    const val FULL_COVER = "full_cover"

    /**
     * 对讲
     */
    const val VOICE_COVER = "voice_cover"

    /**
     * 错误
     */
    const val ERROR_COVER = "error_cover"

    /**
     * 全景
     */
    const val PANORAMA_COVER = "panorama_cover"

    /**
     * 时间轴选择
     */
    const val TIME_PICK_COVER = "time_pick_cover"

    /**
     * 预览封面
     */
    const val PREVIEW_COVER = "preview_cover"

    /**
     * 唤醒
     */
    const val WAKEUP_COVER = "wakeup_cover"

    /**
     * 呼叫
     */
    const val CALL_COVER = "call_cover"

    /**
     * 加载转圈
     */
    const val LOADING_COVER = "loading_cover"

    /**
     * 对KEY有键无值的全选
     */
    const val ALL = "key_all"
}
