/*
 * Exposes a nullable shared IPlayer, which IShareCameraData narrows to a camera player.
 */
package com.zenmerel.media.player.component.handle

import com.zenmerel.media.player.IPlayer

interface IShareVideoData {
    fun getShareData(): IPlayer?
}
