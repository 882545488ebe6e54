/*
 * Narrows the shared player type to ICameraPlayer through a covariant override.
 */
package com.zenmerel.media.player.component.handle

import com.zenmerel.media.player.ICameraPlayer

interface IShareCameraData : IShareVideoData {

    override fun getShareData(): ICameraPlayer?
}
