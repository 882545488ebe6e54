package com.zenmerel.p2p.webrtc

import com.norravo.webrtcclientapi.WebrtcClientObserver
import org.webrtc.EncodedImage
import org.webrtc.VideoFrame
import org.webrtc.audio.JavaAudioDeviceModule

/**
 * Callbacks from the WebRTC conductor. Most carry the iotId, so one observer can serve several
 * devices. State, error code and message may each arrive as null.
 */
interface AKConductorObserver {
    /**
     * P2P连接状态改变
     * @param iotId String IOT ID
     * @param state WebrtcClientPeerConnectionState p2p连接状态
     */
    fun onP2pConnectionChange(iotId: String, state: WebrtcClientObserver.WebrtcClientPeerConnectionState?)

    /**
     * p2p鉴权信息回调
     * @param iotId String IOT ID
     * @param p2pInfo String 鉴权信息
     */
    fun onP2pInfoAuthentication(iotId: String, p2pInfo: String?)

    /**
     * webrtc引擎产生错误时回调
     * @param errCode Int 错误码
     * @param errMsg String 错误信息
     */
    fun onWebrtcError(errCode: Int?, errMsg: String?)

    /**
     * 本端登录或者设备端登录出错回调
     * @param iotId String IOT ID
     * @param errCode Int 错误码
     * @param errMsg String 错误信息
     */
    fun onP2pError(iotId: String, errCode: Int?, errMsg: String?)

    /**
     * 远程视频流回调
     * @param iotId String IOT ID
     * @param sourceId Long 流类型
     * @param frame VideoFrame? 远程视频流数据
     */
    fun onFrameFromRemoteVideoTrack(iotId: String, sourceId: Long, frame: VideoFrame?)

    /**
     * 远程视频流解码前编码数据
     * @param iotId String IOT ID
     * @param sourceId Long 流类型
     * @param codecType Int 编解码类型
     * @param encodedImage EncodedImage 远程视频流解码前编码数据
     * @param absoluteCaptureTimeMs Long 解码前编码数据时间戳
     */
    fun onEncodedFrameFromRemoteVideoTrack(
        iotId: String,
        sourceId: Long,
        codecType: Int,
        encodedImage: EncodedImage,
        absoluteCaptureTimeMs: Long
    )

    /**
     * 远程视频流添加回调
     * @param iotId String IOT ID
     * @param sourceId Long 流类型
     */
    fun onAddRemoteVideoTrack(iotId: String, sourceId: Long)

    /**
     * 远程视频流移除回调
     * @param iotId String IOT ID
     * @param sourceId Long 流类型
     */
    fun onRemoveRemoteVideoTrack(iotId: String, sourceId: Long)

    /**
     * This is the only callback without an iotId. The samples alone cannot be tied to a device.
     */
    fun onAudioTrackSamples(audioSamples: JavaAudioDeviceModule.AudioSamples, audioTimestamp: Long)
}
