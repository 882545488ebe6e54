package com.zenmerel.media.player.listener

interface OnVideoSizeChangedListener {
    /**
     * 播放器的宽度高度有变化
     * @param width     宽度
     * @param height    高度
     */
    fun onVideoSizeChanged(width: Int, height: Int)
}
