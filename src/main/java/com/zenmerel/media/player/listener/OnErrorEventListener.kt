package com.zenmerel.media.player.listener

import android.os.Bundle

interface OnErrorEventListener {
    /**
     * 播放器错误监听
     * @param eventCode 错误码（见 AKMediaErrorCode）
     * @param bundle    错误附带信息
     */
    fun onErrorEvent(eventCode: Int, bundle: Bundle?)
}
