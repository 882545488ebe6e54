package com.zenmerel.media.player

/**
 * Every IPlayer inherits these methods, so live players must implement them too.
 */
interface IFilePlayer {
    /**
     * 跳转到指定的播放位置
     * @param position 需要seek到的位置
     */
    fun seekTo(position: Int)


    /**
     * 获取播放视频的时长
     */
    fun getDuration(): Int

    /**
     * 获取播放的当前位置
     */
    fun getCurrentPosition(): Int

}
