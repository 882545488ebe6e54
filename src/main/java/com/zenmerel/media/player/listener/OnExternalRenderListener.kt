package com.zenmerel.media.player.listener

interface OnExternalRenderListener {

    /**
     * 直接返回来的解码后的 yuv 数据
     * @param timestamp 解码后 相应帧的时间戳
     */
    fun onVideoFrameUpdate(
        width: Int, height: Int, yData: ByteArray?,
        uData: ByteArray?, vData: ByteArray?,
        timestamp: Long
    )
}
