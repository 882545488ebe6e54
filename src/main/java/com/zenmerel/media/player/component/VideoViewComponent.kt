/*
 * Takes the player from the shared video data on start; with no share data set, mPlayer becomes
 * null, and componentState stays unchanged because super.onStart is not called.
 */
package com.zenmerel.media.player.component

import com.zenmerel.media.player.IPlayer
import com.zenmerel.media.player.component.handle.IShareVideoData

abstract class VideoViewComponent : ViewComponent() {
    var mPlayer: IPlayer? = null
    var mShareData: IShareVideoData? = null
    override fun onStart() {
        mPlayer = mShareData?.getShareData()
    }

    fun setShareData(shareData: IShareVideoData?) {
        mShareData = shareData
    }
}
