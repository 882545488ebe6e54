/*
 * Sends live-view control commands to the device named by iotId, and turns the device's JSON
 * replies into success logs or error notifications. Each setter builds a KCP command string with
 * AKP2pHelper and logs it. If AKP2pConnectHelper reports a P2P connection, the setter sends the
 * command over that channel. Otherwise it calls a matching AKP2pHelper fallback and passes a
 * SendFailureCallback that carries an error code. Some setters update client-side state before
 * sending. The perform* handlers read the reply's "code" field: 0 is logged as success, any other
 * number is reported through AKP2pClient.performNotifyP2pError, and a missing code is reported as
 * -1.
 */
package com.zenmerel.p2p.action

import com.zenmerel.common.utils.AKJsonUtils
import com.zenmerel.log.AKLogUtil
import com.zenmerel.p2p.AKP2pClient
import com.zenmerel.p2p.constant.AKMediaErrorCode
import com.zenmerel.p2p.helper.AKP2pConnectHelper
import com.zenmerel.p2p.helper.AKP2pHelper
import org.json.JSONException

object AKP2pLiveAction {

    @JvmStatic
    fun setVideoRes(iotId: String, res: Int) {
        // The command string is built once and used twice: in the log line, and as the value
        // argument that goes with the encoded KCP payload.
        val cmd = AKP2pHelper.generateKcpSendVideoResCmd(res)
        AKLogUtil.akLogI("AKP2pClient", "setResolution: $res, iotId:$iotId, cmd:$cmd")
        // Routing depends only on the connection state at the moment of the call; the fallback
        // receives the raw res rather than the built command.
        if (AKP2pConnectHelper.isP2pConnected(iotId)) {
            AKP2pClient.sendP2pData(iotId, AKP2pHelper.generateP2pKcpData(cmd), value = cmd)
        } else {
            AKP2pHelper.sendSetResolution(
                iotId, res,
                AKP2pClient.SendFailureCallback(
                    AKMediaErrorCode.SET_RESOLUTION_ERROR,
                    iotId, "set resolution error"
                )
            )
        }
    }


    @JvmStatic
    fun switchP2pLive(iotId: String) {
        val cmd = AKP2pHelper.generateKcpSwitchP2pLiveCmd()
        AKLogUtil.akLogI("AKP2pClient", "switchP2pLive iotId:$iotId, cmd:$cmd")
        // Resets the client's sound control for this device to 0 before the switch command goes
        // out, on both the connected and the fallback path.
        AKP2pClient.setSoundControl(iotId, 0)
        if (AKP2pConnectHelper.isP2pConnected(iotId)) {
            AKP2pClient.sendP2pData(iotId, AKP2pHelper.generateP2pKcpData(cmd), value = cmd)
        } else {
            // A failure on this path is reported with the literal code 210, not with a named
            // AKMediaErrorCode constant.
            AKP2pHelper.switchP2pLive(
                iotId,
                AKP2pClient.SendFailureCallback(
                    210,
                    iotId, "switch p2p live error"
                )
            )
        }
    }


    @JvmStatic
    fun setTalkControl(iotId: String, talk: Int) {
        val cmd = AKP2pHelper.generateKcpSendTalkControlCmd(talk)
        AKLogUtil.akLogI("AKP2pClient", "setTalkControl: $talk, iotId:$iotId, cmd:$cmd")
        // With no conductor this step is skipped and the command is still sent. With a conductor,
        // activeAudioEncoding gets true only when talk is 0; for example, talk=1 passes false.
        AKP2pClient.conductor?.let {
            it.activeAudioEncoding(iotId, talk == 0)
        }
        if (AKP2pConnectHelper.isP2pConnected(iotId)) {
            AKP2pClient.sendP2pData(iotId, AKP2pHelper.generateP2pKcpData(cmd), value = cmd)
        } else {
            AKP2pHelper.sendTalkControl(
                iotId, talk,
                AKP2pClient.SendFailureCallback(
                    AKMediaErrorCode.TALK_CONTROL_ERROR,
                    iotId, "set talk control error"
                )
            )
        }
    }

    @JvmStatic
    fun setSleepMode(iotId: String, sleep: Int) {
        val cmd = AKP2pHelper.generateKcpSendSetSleepModeCmd(sleep)
        AKLogUtil.akLogI("AKP2pClient", "setSleepMode: $sleep, iotId:$iotId, cmd:$cmd")
        // Only sleep value 0 clears this device's first-frame flag; any other value leaves the
        // flag as it is.
        if (sleep == 0) {
            AKP2pConnectHelper.updateP2pFirstFrameMap(iotId, false)
        }
        if (AKP2pConnectHelper.isP2pConnected(iotId)) {
            AKP2pClient.sendP2pData(iotId, AKP2pHelper.generateP2pKcpData(cmd), value = cmd)
        } else {
            AKP2pHelper.sendSetSleepMode(
                iotId, sleep,
                AKP2pClient.SendFailureCallback(
                    AKMediaErrorCode.SET_SLEEP_MODE_ERROR,
                    iotId, "set sleep mode error"
                )
            )
        }
    }

    /**
     * JSONException is declared for Java callers; nothing in this body catches it.
     */
    @JvmStatic
    @Throws(JSONException::class)
    fun setSoundControl(iotId: String, soundStatus: Int) {
        val cmd = AKP2pHelper.generateKcpSendSoundControlCmd(soundStatus)
        AKLogUtil.akLogI("AKP2pClient", "setSoundControl: $soundStatus, iotId:$iotId, cmd:$cmd")
        // The local sound state changes before the send, so it stays changed even if the send or
        // the fallback fails later.
        AKP2pClient.setSoundControl(iotId, soundStatus)
        if (AKP2pConnectHelper.isP2pConnected(iotId)) {
            AKP2pClient.sendP2pData(iotId, AKP2pHelper.generateP2pKcpData(cmd), value = cmd)
        } else {
            AKP2pHelper.sendSoundControl(
                iotId, soundStatus,
                AKP2pClient.SendFailureCallback(
                    AKMediaErrorCode.SET_SOUND_CONTROL_ERROR,
                    iotId, "set sound control error"
                )
            )
        }
    }

    /**
     * Example: a reply with code 3 calls performNotifyP2pError(P2P_SWITCH_LIVE_ERROR, "switch live
     * error", 3, iotId). If parseJsonInt yields null, notifySwitchLiveError reports -1 instead. A
     * reply with code 0 is only logged.
     */
    @JvmStatic
    fun performSwitchP2pLive(iotId: String, value: String) {
        // 解析请求成功的JSON数据
        val code = AKJsonUtils.parseJsonInt(value, "code")

        if (code != null) {
            if (code == 0) {
                // 成功
                AKLogUtil.akLogI("AKP2pClient", "performSwitchP2pLive success iotId:$iotId")
            } else {
                // 失败
                AKP2pClient.performNotifyP2pError(
                    AKMediaErrorCode.P2P_SWITCH_LIVE_ERROR,
                    "switch live error",
                    code,
                    iotId
                )
            }
        } else {
            notifySwitchLiveError(iotId)
        }
    }

    /**
     * Follows the same pattern for the talk-control reply: 0 is logged, any other code is reported
     * under TALK_CONTROL_ERROR, and a null code is reported as -1.
     */
    @JvmStatic
    fun performP2pTalkControl(iotId: String, value: String) {
        // 解析请求成功的JSON数据
        val code = AKJsonUtils.parseJsonInt(value, "code")
        if (code != null) {
            if (code == 0) {
                // 成功
                AKLogUtil.akLogI("AKP2pClient", "performP2pTalkControl success iotId:$iotId")
            } else {
                // 失败
                AKP2pClient.performNotifyP2pError(
                    AKMediaErrorCode.TALK_CONTROL_ERROR,
                    "talk control error",
                    code,
                    iotId
                )
            }
        } else {
            notifyTalkControlError(iotId)
        }
    }

    /**
     * Handles the sound-control reply the same way. This handler does not change the state set
     * earlier by setSoundControl, whatever the code.
     */
    @JvmStatic
    fun performP2pSoundControl(iotId: String, value: String) {
        // 解析请求成功的JSON数据
        val code = AKJsonUtils.parseJsonInt(value, "code")
        if (code != null) {
            if (code == 0) {
                // 成功
                AKLogUtil.akLogI("AKP2pClient", "performP2pSoundControl success iotId:$iotId, ")
            } else {
                // 失败
                AKP2pClient.performNotifyP2pError(
                    AKMediaErrorCode.SET_SOUND_CONTROL_ERROR,
                    "sound control error",
                    code,
                    iotId
                )
            }
        } else {
            notifySoundControlError(iotId)
        }
    }

    /**
     * Unlike the other reply handlers here, both error paths call performNotifyP2pError without
     * iotId, so the report carries only the error code, message and reply code.
     */
    @JvmStatic
    fun performP2pSleepMode(iotId: String, value: String) {
        // 解析请求成功的JSON数据
        val code = AKJsonUtils.parseJsonInt(value, "code")
        if (code != null) {
            if (code == 0) {
                // 成功
                AKLogUtil.akLogI("AKP2pClient", "performP2pSleepMode success iotId:$iotId")
            } else {
                // 失败
                AKP2pClient.performNotifyP2pError(
                    AKMediaErrorCode.SET_SLEEP_MODE_ERROR,
                    "sleep error",
                    code
                )
            }
        } else {
            notifySleepModeError()
        }

    }

    /**
     * Takes no iotId and reports -1 under SET_SLEEP_MODE_ERROR when the sleep reply has no code.
     */
    private fun notifySleepModeError() {
        AKP2pClient.performNotifyP2pError(
            AKMediaErrorCode.SET_SLEEP_MODE_ERROR,
            "code is null",
            -1
        )
    }

    /**
     * Shared fallback for a sound reply with no parsable code; it reports -1 with the device's
     * iotId.
     */
    private fun notifySoundControlError(iotId: String) {
        AKP2pClient.performNotifyP2pError(
            AKMediaErrorCode.SET_SOUND_CONTROL_ERROR,
            "code is null",
            -1,
            iotId
        )
    }

    /**
     * Reports -1 under TALK_CONTROL_ERROR when the talk reply has no code.
     */
    private fun notifyTalkControlError(iotId: String) {
        AKP2pClient.performNotifyP2pError(
            AKMediaErrorCode.TALK_CONTROL_ERROR,
            "code is null",
            -1,
            iotId
        )
    }

    /**
     * Reports -1 under P2P_SWITCH_LIVE_ERROR when the switch-live reply has no code.
     */
    private fun notifySwitchLiveError(iotId: String) {
        AKP2pClient.performNotifyP2pError(
            AKMediaErrorCode.P2P_SWITCH_LIVE_ERROR,
            "code is null",
            -1,
            iotId
        )
    }
}
