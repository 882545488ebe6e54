/*
 * Sends recorded-video playback commands to a device and handles the JSON replies, in the same way
 * AKP2pLiveAction does for live view. Each sender builds a KCP command with AKP2pHelper, logs it
 * and sends it over P2P when AKP2pConnectHelper reports a connection. Only stopPlayback has a
 * fallback path when there is no connection; the other senders then only log. mPlaybackSpeed is
 * shared object-level state that only setPlaybackSpeed writes. The perform* handlers map the
 * reply's "code" field: 0 is logged as success, any other number is reported, and a missing code
 * is reported as -1.
 */
package com.zenmerel.p2p.action

import com.zenmerel.common.utils.AKJsonUtils
import com.zenmerel.log.AKLogUtil
import com.zenmerel.p2p.AKP2pClient
import com.zenmerel.p2p.constant.AKMediaErrorCode
import com.zenmerel.p2p.helper.AKP2pConnectHelper
import com.zenmerel.p2p.helper.AKP2pHelper
import org.json.JSONException

object AKP2pVodAction {
    @JvmStatic
    var mPlaybackSpeed = AKPlaybackSpeed.SPEED_1

    /**
     * timeStamps defaults to listOf(0L), but picLoc and operationTimeStamp have no defaults, so a
     * Kotlin caller that skips timeStamps must name the arguments after it.
     */
    @JvmStatic
    @Throws(JSONException::class)
    fun operationPlaybackFile(
        iotId: String, cmdType: Int,
        timeStamps: List<Long> = listOf(0L), picLoc: List<Long>?,
        operationTimeStamp: Long
    ) {
        val cmd = AKP2pHelper.generateKcpOperationFileCmd(
            cmdType, timeStamps,
            picLoc = picLoc, operationTimeStamp = operationTimeStamp
        )
        AKLogUtil.akLogI("AKP2pClient", "operationPlaybackFile: $cmdType timeStamps:$timeStamps, cmd:$cmd")
        // There is no else branch: when not connected, the command is only logged and no error is
        // reported.
        if (AKP2pConnectHelper.isP2pConnected(iotId)) {
            AKP2pClient.sendP2pData(iotId, AKP2pHelper.generateP2pKcpData(cmd), value = cmd)
        }
    }

    @JvmStatic
    fun stopPlayback(iotId: String) {
        // Outside playback mode the method returns before building, logging or sending anything.
        if (!AKP2pConnectHelper.isP2pPlaybackMode(iotId)) {
            return
        }
        val cmd = AKP2pHelper.generateKcpStopP2pPlaybackCmd()
        AKLogUtil.akLogI("AKP2pClient", "stopPlayback cmd:$cmd")
        if (AKP2pConnectHelper.isP2pConnected(iotId)) {
            // The payload comes from a second call to the same no-argument generator that produced
            // cmd.
            AKP2pClient.sendP2pData(
                iotId,
                AKP2pHelper.generateP2pKcpData(AKP2pHelper.generateKcpStopP2pPlaybackCmd()),
                value = cmd
            )
        } else {
            AKP2pHelper.stopP2pPlayback(
                iotId,
                AKP2pClient.SendFailureCallback(
                    212,
                    iotId, "stop playback error"
                )
            )
        }
    }


    /**
     * The times and offset are nullable and default to 0, and they are passed to the generator
     * exactly as given, null included. speed defaults to SPEED_1; it is not read from
     * mPlaybackSpeed.
     */
    @JvmStatic
    fun switchP2pPlayback(
        iotId: String,
        startTime: Long? = 0L,
        endTime: Long? = 0L,
        offset: Int? = 0,
        speed: Int = AKPlaybackSpeed.SPEED_1
    ) {
        val cmd = AKP2pHelper.generateKcpSwitchP2pPlaybackCmd(startTime, endTime, offset, speed)
        AKLogUtil.akLogI(
            "AKP2pClient",
            "switchP2pPlayback: $startTime, $endTime, $offset, $speed, cmd:$cmd"
        )
        // Resets sound control to 0 before switching, as switchP2pLive does for live view, even
        // when not connected and nothing is sent.
        AKP2pClient.setSoundControl(iotId, 0)
        if (AKP2pConnectHelper.isP2pConnected(iotId)) {
            // This send omits the value argument and builds the command again from the same four
            // arguments used for cmd.
            AKP2pClient.sendP2pData(
                iotId,
                AKP2pHelper.generateP2pKcpData(
                    AKP2pHelper.generateKcpSwitchP2pPlaybackCmd(startTime, endTime, offset, speed)
                )
            )
        }
    }

    @JvmStatic
    fun setPlaybackSpeed(iotId: String, speed: Int) {
        val cmd = AKP2pHelper.generateKcpP2pPlaybackSpeedCmd(speed)
        AKLogUtil.akLogI("AKP2pClient", "setPlaybackSpeed: $speed, cmd:$cmd")
        if (AKP2pConnectHelper.isP2pConnected(iotId)) {
            // The speed is stored before the send and only while connected. For example,
            // setPlaybackSpeed(id, 8) leaves mPlaybackSpeed at 8 even if the reply's code is not
            // 0; performSetPlaybackSpeed does not restore it.
            mPlaybackSpeed = speed
            AKP2pClient.sendP2pData(iotId, AKP2pHelper.generateP2pKcpData(cmd), value = cmd)
        }
    }

    /**
     * Reply handler for stop: a non-zero code is reported under P2P_STOP_PLAYBACK_ERROR with that
     * code, and a null code is reported as -1.
     */
    @JvmStatic
    fun performStopP2pPlayback(iotId: String, value: String) {
        // 解析请求成功的JSON数据
        val code = AKJsonUtils.parseJsonInt(value, "code")
        if (code != null) {
            if (code == 0) {
                // 成功
                AKLogUtil.akLogI("AKP2pClient", "performStopP2pPlayback success")
            } else {
                // 失败
                AKP2pClient.performNotifyP2pError(
                    AKMediaErrorCode.P2P_STOP_PLAYBACK_ERROR,
                    "stop playback error",
                    code,
                    iotId
                )
            }
        } else {
            notifyStopPlaybackError(iotId)
        }
    }

    /**
     * Example: a reply with code 5 reports P2P_SWITCH_PLAYBACK_ERROR with 5 and iotId; a reply
     * without "code" goes to notifySwitchPlaybackError.
     */
    @JvmStatic
    fun performSwitchP2pPlayback(iotId: String, value: String) {
        // 解析请求成功的JSON数据
        val code = AKJsonUtils.parseJsonInt(value, "code")
        if (code != null) {
            if (code == 0) {
                // 成功
                AKLogUtil.akLogI("AKP2pClient", "performP2pSwitchPlayback success")
            } else {
                // 失败
                AKP2pClient.performNotifyP2pError(
                    AKMediaErrorCode.P2P_SWITCH_PLAYBACK_ERROR,
                    "switch playback error",
                    code,
                    iotId
                )
            }
        } else {
            notifySwitchPlaybackError(iotId)
        }
    }

    /**
     * Reports failures only; on a non-zero code mPlaybackSpeed keeps the value setPlaybackSpeed
     * stored.
     */
    @JvmStatic
    fun performSetPlaybackSpeed(iotId: String, value: String) {
        // 解析请求成功的JSON数据
        val code = AKJsonUtils.parseJsonInt(value, "code")
        if (code != null) {
            if (code == 0) {
                // 成功
                AKLogUtil.akLogI("AKP2pClient", "performSetPlaybackSpeed success")
            } else {
                // 失败
                AKP2pClient.performNotifyP2pError(
                    AKMediaErrorCode.P2P_SET_PLAYBACK_SPEED_ERROR,
                    "set playback speed error",
                    code,
                    iotId
                )
            }
        } else {
            notifyPlaybackSpeedError(iotId)
        }
    }

    /**
     * Handles replies to operationPlaybackFile commands; failures are reported under
     * P2P_FILE_OPERATION_ERROR.
     */
    @JvmStatic
    fun performOperationPlaybackFile(iotId: String, value: String) {
        // 解析请求成功的JSON数据
        val code = AKJsonUtils.parseJsonInt(value, "code")
        if (code != null) {
            if (code == 0) {
                // 成功
                AKLogUtil.akLogI("AKP2pClient", "performOperationPlaybackFile success")
            } else {
                // 失败
                AKP2pClient.performNotifyP2pError(
                    AKMediaErrorCode.P2P_FILE_OPERATION_ERROR,
                    "playback file operation error",
                    code,
                    iotId
                )
            }
        } else {
            notifyPlaybackFileError(iotId)
        }
    }

    /**
     * Reports -1 with "code is null" when a file-operation reply has no code.
     */
    private fun notifyPlaybackFileError(iotId: String) {
        AKP2pClient.performNotifyP2pError(
            AKMediaErrorCode.P2P_FILE_OPERATION_ERROR,
            "code is null",
            -1,
            iotId
        )
    }

    /**
     * Reports -1 under P2P_SET_PLAYBACK_SPEED_ERROR when the speed reply has no code.
     */
    private fun notifyPlaybackSpeedError(iotId: String) {
        AKP2pClient.performNotifyP2pError(
            AKMediaErrorCode.P2P_SET_PLAYBACK_SPEED_ERROR,
            "code is null",
            -1,
            iotId
        )
    }

    /**
     * Reports -1 under P2P_STOP_PLAYBACK_ERROR when the stop reply has no code.
     */
    private fun notifyStopPlaybackError(iotId: String) {
        AKP2pClient.performNotifyP2pError(
            AKMediaErrorCode.P2P_STOP_PLAYBACK_ERROR,
            "code is null",
            -1,
            iotId
        )
    }

    /**
     * Reports -1 under P2P_SWITCH_PLAYBACK_ERROR when the switch reply has no code.
     */
    private fun notifySwitchPlaybackError(iotId: String) {
        AKP2pClient.performNotifyP2pError(
            AKMediaErrorCode.P2P_SWITCH_PLAYBACK_ERROR,
            "code is null",
            -1,
            iotId
        )
    }
}
