/*
 * Stops streaming for a device after clearing its stream state. Playback sessions get a
 * stop-playback command and return, while connected live sessions are put into sleep mode with
 * value 1.
 */
package com.zenmerel.p2p

import com.zenmerel.log.AKLogUtil
import com.zenmerel.p2p.action.AKP2pLiveAction
import com.zenmerel.p2p.action.AKP2pVodAction
import com.zenmerel.p2p.helper.AKP2pConnectHelper

private fun stopP2pJob(iotId: String) {
    AKLogUtil.akLogI("AKP2pClient",
        "#stop iotId = $iotId, isPlayback " + AKP2pConnectHelper.isP2pPlaybackMode(iotId)
    )
    AKP2pClient.clearP2pStreamState(iotId)

    // P2P播放回放，发送停止播放指令
    if (AKP2pConnectHelper.isP2pPlaybackMode(iotId)) {
        AKP2pVodAction.stopPlayback(iotId)
        return
    }

    if (AKP2pConnectHelper.isP2pConnected(iotId)) {
        // P2P播放实时，设置睡眠
        AKP2pLiveAction.setSleepMode(iotId, 1)
    }
}
