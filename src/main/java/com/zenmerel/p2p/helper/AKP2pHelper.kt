/*
 * Builds the control messages for peer-to-peer video sessions with a device and holds the ICE
 * server lists those sessions use. There are two paths for each command. The generateKcp*
 * functions return a JSON string shaped as {thingid, value:{...}}, meant to go over a KCP channel,
 * and generateP2pKcpData frames such a string into bytes. The send* and switch* functions pass the
 * same numeric thing id and fields to AKThingController.sendThingAction, along with the device id
 * and the caller's callback. Every message built here gets a fresh random msg_id, and most also
 * carry AKMqtt.mAKClientId. setIceServers should run before sendP2pLiveRequest or
 * sendP2pPlaybackRequest, because those two read mDevIceServers when they are called.
 */
package com.zenmerel.p2p.helper

import android.util.ArrayMap
import com.zenmerel.common.utils.AKDataUtils
import com.zenmerel.core.callback.IAKCallback
import com.zenmerel.link.mqtt.AKMqtt
import com.zenmerel.p2p.model.AKIceServer
import com.zenmerel.p2p.model.AKIceServerResult
import com.zenmerel.p2p.model.AKP2pType
import com.zenmerel.thing.controller.AKThingController
import com.norravo.webrtcclientapi.WebrtcClientObserver.WebrtcClientTransportType
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import video.P2pVideoType
import java.nio.ByteBuffer
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.random.Random

/**
 * This is a process-wide singleton, so the ICE lists below are shared by every caller, and any
 * caller can replace them.
 */
object AKP2pHelper {

/**
 * These are sent as heartbeat and heartbeat_timeout in the 200 requests. The timeout of 100 spans
 * more than three heartbeat intervals of 30 before the peer gives up.
 */
const val P2P_HEART_TIME = 30L
const val P2P_HEART_TIMEOUT = 100L

/**
 * A failed connection is retried up to this many times before the error is reported.
 */
const val P2P_RETRY_COUNT = 3

fun getP2pRetryCount(): Int = P2P_RETRY_COUNT

/**
 * 转换P2p 类型
 */
fun coverP2pType(type: WebrtcClientTransportType): String {
    // RELAY is reported as AKP2pType.FORWARD, not as a relay value. Any transport type not listed
    // here yields the literal "unknown" instead of an AKP2pType value.
    return when (type) {
        WebrtcClientTransportType.P2P -> AKP2pType.P2P.value
        WebrtcClientTransportType.RELAY -> AKP2pType.FORWARD.value
        WebrtcClientTransportType.LOCAL -> AKP2pType.LOCAL.value
        else -> "unknown"
    }
}

/**
 * Because these are CopyOnWriteArrayList, a request built while setIceServers is running iterates
 * a stable snapshot instead of throwing. It may still see the lists empty or only partly rebuilt.
 * mDevIceServers is the list passed to the device in the 200 requests.
 */
var mIceServers = CopyOnWriteArrayList<AKIceServer>()
var mDevIceServers = CopyOnWriteArrayList<AKIceServer>()

/**
 * This empties both lists together, so app-side and device-side servers are never left from
 * different results.
 */
fun clearIceServers() {
    mIceServers.clear()
    mDevIceServers.clear()
}

/**
 * A null result returns early and leaves the previous servers in place. A non-null result replaces
 * both lists completely, even if its sublists are null, which leaves them empty.
 */
fun setIceServers(result: AKIceServerResult?) {
    if (result == null) return
    clearIceServers()
    // Each entry can produce up to two servers, one for its STUN URL and one for its TURN URL, and
    // both share the entry's userName and credential. Example: an entry with a STUN and a TURN URL
    // adds two items. An entry with only a TURN URL adds one. A null entry or one with two empty
    // URLs adds none.
    result.appIceServerList?.forEach {
        if (it?.stunUrl?.isNotEmpty() == true) {
            mIceServers.add(AKIceServer().apply {
                url = it.stunUrl
                username = it.userName
                password = it.credential
            })
        }
        if (it?.turnUrl?.isNotEmpty() == true) {
            mIceServers.add(AKIceServer().apply {
                url = it.turnUrl
                username = it.userName
                password = it.credential
            })
        }
    }
    // The device list is built by the same rules. It is the list embedded as RTCClientIceServers
    // when a live or playback session is requested.
    result.deviceIceServerList?.forEach {
        if (it?.stunUrl?.isNotEmpty() == true) {
            mDevIceServers.add(AKIceServer().apply {
                url = it.stunUrl
                username = it.userName
                password = it.credential
            })
        }
        if (it?.turnUrl?.isNotEmpty() == true) {
            mDevIceServers.add(AKIceServer().apply {
                url = it.turnUrl
                username = it.userName
                password = it.credential
            })
        }
    }
}

/**
 * 生成P2P KCP  Data 数据
 */
fun generateP2pKcpData(value: String, cmdType: Int = 3): ByteBuffer {
    // The command-type bytes from AKDataUtils.intToByteArray come first, followed directly by the
    // string's UTF-8 bytes, with no separator or length field. The default type is 3. The buffer
    // wraps the joined array, so its position is 0 and its limit is the whole length.
    return ByteBuffer.wrap(
        AKDataUtils.intToByteArray(cmdType) + value.toByteArray()
    )
}

/**
 * 生成 KCP P2P 播放操作文件
 */
@Throws(JSONException::class)
fun generateKcpOperationFileCmd(
    playbackCmdType: Int,
    timeStamps: List<Long> = listOf(0L),
    cameraId: Int = 0,
    picLoc: List<Long>?,
    operationTimeStamp: Long
): String {
    // Exactly one file entry is produced per call. time_stamp is always an array, [0] by default.
    val fileOperations = JSONArray()
    fileOperations.put(JSONObject().apply {
        put("camera_id", cameraId)
        put("playback_cmd_type", playbackCmdType)
        val timeStampArray = JSONArray()
        timeStamps.forEach {
            timeStampArray.put(it)
        }
        put("time_stamp", timeStampArray)
        // pic_loc is added only when the list is non-null and non-empty, so both null and an empty
        // list leave the key out.
        if (!picLoc.isNullOrEmpty()) {
            val picLocArray = JSONArray()
            picLoc.forEach {
                picLocArray.put(it)
            }
            put("pic_loc", picLocArray)
        }
    })

    // Thing id 214 matches operationP2pPlaybackFile. The outer time_stamp holds
    // operationTimeStamp, which is separate from the per-file time_stamp array above.
    val jsonObject = JSONObject().apply {
        put("thingid", 214)

        val value = JSONObject().apply {
            // Random.nextInt(Int.MAX_VALUE) gives a value from 0 to Int.MAX_VALUE - 1, so msg_id
            // is never negative. Nothing here keeps two messages from drawing the same id.
            put("msg_id", Random.nextInt(Int.MAX_VALUE))
            put("cli_id", AKMqtt.mAKClientId)
            put("time_stamp", operationTimeStamp)
            // This key string is the same one operationP2pPlaybackFile uses, so the two must be
            // changed together.
            put("file_opeartion", fileOperations)
        }

        put("value", value)
    }
    return jsonObject.toString()
}

/**
 * P2p KCP 发送P2P认证信息
 */
fun generateKcpP2pAuthInfoCmd(offerMsg: String): String {
    // Thing id 201 carries the offer message, the same as sendP2pConnectInfo on the thing-action
    // path.
    val jsonObject = JSONObject().apply {
        put("thingid", 201)

        val value = JSONObject().apply {
            put("msg_id", Random.nextInt(Int.MAX_VALUE))
            put("cli_id", AKMqtt.mAKClientId)
            put("offer_msg", offerMsg)
        }

        put("value", value)
    }
    return jsonObject.toString()
}

/**
 * 生成 KCP 发送P2P Heart 命令
 */
fun generateKcpP2pHeartCmd(): String {

    // Thing id 205 is the heartbeat. sendP2pHeart sends the same fields through AKThingController
    // instead of the KCP channel.
    val jsonObject = JSONObject().apply {
        put("thingid", 205)
        val value = JSONObject().apply {
            put("msg_id", Random.nextInt(Int.MAX_VALUE))
            put("cli_id", AKMqtt.mAKClientId)
        }
        put("value", value)
    }
    return jsonObject.toString()
}

/**
 * 生成 KCP 发送P2P Playback speed 命令
 */
fun generateKcpP2pPlaybackSpeedCmd(
    speed: Int,
    cameraIds: List<Int> = listOf(0)
): String {
    // camera_ids is always an array, [0] unless callers list other cameras. Thing id 213 matches
    // setP2pPlaybackSpeed.
    val jsonObject = JSONObject().apply {
        put("thingid", 213)
        val value = JSONObject().apply {
            put("msg_id", Random.nextInt(Int.MAX_VALUE))
            val cameraIdArray = JSONArray()
            cameraIds.forEach {
                cameraIdArray.put(it)
            }
            put("camera_ids", cameraIdArray)
            put("cli_id", AKMqtt.mAKClientId)
            put("speed", speed)
        }
        put("value", value)
    }
    return jsonObject.toString()
}

/**
 * 生成P2P KCP 发送P2P断开连接命令
 */
fun generateKcpSendP2pDisConnectCmd(): String {
    // Thing id 202 asks the device to drop the P2P link, the same as sendP2pDisConnect.
    val jsonObject = JSONObject().apply {
        put("thingid", 202)

        val value = JSONObject().apply {
            put("msg_id", Random.nextInt(Int.MAX_VALUE))
            put("cli_id", AKMqtt.mAKClientId)
        }
        put("value", value)
    }
    return jsonObject.toString()
}

/**
 * 生成  KCP设置P2P休眠模式命令
 */
fun generateKcpSendSetSleepModeCmd(sleep: Int, cameraId: Int = 0): String {
    // Unlike sendSetSleepMode, which always targets camera 0, this form takes the camera id from
    // the caller.
    val jsonObject = JSONObject().apply {
        put("thingid", 207)

        val value = JSONObject().apply {
            put("msg_id", Random.nextInt(Int.MAX_VALUE))
            put("cli_id", AKMqtt.mAKClientId)
            put("camera_id", cameraId)
            put("sleep", sleep)
        }

        put("value", value)
    }
    return jsonObject.toString()
}

/**
 * 生成 KCP 发送是否开启声音命令
 */
@Throws(JSONException::class)
fun generateKcpSendSoundControlCmd(soundStatus: Int): String {
    val jsonObject = JSONObject().apply {
        // Thing id 208 matches sendSoundControl. soundStatus is passed through as given, without a
        // range check.
        put("thingid", 208)
        val value = JSONObject().apply {
            put("msg_id", Random.nextInt(Int.MAX_VALUE))
            put("cli_id", AKMqtt.mAKClientId)
            put("sound_status", soundStatus)
        }
        put("value", value)
    }
    return jsonObject.toString()
}

/**
 * 生成 KCP 发送是否开启录音
 */
fun generateKcpSendTalkControlCmd(talk: Int): String {
    val jsonObject = JSONObject().apply {
        // Thing id 203 matches sendTalkControl.
        put("thingid", 203)
        val value = JSONObject().apply {
            put("msg_id", Random.nextInt(Int.MAX_VALUE))
            put("cli_id", AKMqtt.mAKClientId)
            put("talk", talk)
        }
        put("value", value)
    }
    return jsonObject.toString()
}

/**
 * 生成 KCP 分辨率设置命令
 */
fun generateKcpSendVideoResCmd(res: Int): String {
    val jsonObject = JSONObject().apply {
        // The camera is fixed at 0 here, as it is in sendSetResolution. Only video_res varies.
        put("thingid", 206)

        val value = JSONObject().apply {
            put("msg_id", Random.nextInt(Int.MAX_VALUE))
            put("cli_id", AKMqtt.mAKClientId)
            put("camera_id", 0)
            put("video_res", res)
        }

        put("value", value)
    }
    return jsonObject.toString()
}

/**
 * 生成 KCP 停止P2P 回放命令
 */
fun generateKcpStopP2pPlaybackCmd(): String {
    val jsonObject = JSONObject().apply {
        // Thing id 212 matches stopP2pPlayback.
        put("thingid", 212)
        val value = JSONObject().apply {
            put("msg_id", Random.nextInt(Int.MAX_VALUE))
            put("cli_id", AKMqtt.mAKClientId)
        }
        put("value", value)
    }
    return jsonObject.toString()
}

/**
 * 生成 KCP 切换P2P 直播命令
 */
fun generateKcpSwitchP2pLiveCmd(
    cameraId: Int = 0
): String {
    val jsonObject = JSONObject().apply {
        // Thing id 210 switches to live. Resolution and sleep are fixed at 0, and audio_support is
        // 0.
        put("thingid", 210)
        val value = JSONObject().apply {
            put("msg_id", Random.nextInt(Int.MAX_VALUE))
            put("cli_id", AKMqtt.mAKClientId)
            put("audio_support", 0)
            val liveStreamArray = JSONArray()
            val liveStream = JSONObject().apply {
                put("camera_id", cameraId)
                put("video_res", 0)
                put("video_sleep", 0)
            }
            liveStreamArray.put(liveStream)
            put("live_stream_ctl", liveStreamArray)
        }
        put("value", value)
    }
    return jsonObject.toString()
}

/**
 * 生成 KCP切换P2P 回放命令
 */
fun generateKcpSwitchP2pPlaybackCmd(
    startTime: Long? = 0,
    endTime: Long? = 0,
    offset: Int? = 0,
    speed: Int = 0,
    cameraId: Int = 0
): String {
    val jsonObject = JSONObject().apply {
        // Thing id 211 switches to playback. Unlike switchP2pPlayback, the camera id here comes
        // from the caller.
        put("thingid", 211)
        val value = JSONObject().apply {
            put("msg_id", Random.nextInt(Int.MAX_VALUE))
            put("cli_id", AKMqtt.mAKClientId)
            put("audio_support", 0)
            val livePlaybackArray = JSONArray()
            val livePlayback = JSONObject().apply {
                put("camera_id", cameraId)
                // These values are nullable, and org.json removes a key when it is given null.
                // Example: startTime = null leaves start_time out of the entry instead of writing
                // null.
                put("start_time", startTime)
                put("end_time", endTime)
                put("offset", offset)
                put("speed", speed)
            }
            livePlaybackArray.put(livePlayback)
            put("live_playback_ctl", livePlaybackArray)
        }
        put("value", value)
    }
    return jsonObject.toString()
}

/**
 * 发送 Ice Server 请求命令
 */
fun sendIceServerRequest(iotId: String?, callback: IAKCallback<String>?) {
    // Thing id 204 asks the device for ICE servers. It is the one request here that sends only
    // msg_id, without cli_id.
    AKThingController.sendThingAction(iotId, 204, ArrayMap<String, Any?>().apply {
        put("msg_id", Random.nextInt(Int.MAX_VALUE))
    }, callback = callback)
}

/**
 * 发送P2P Heart 命令
 */
fun sendP2pHeart(iotId: String?, callback: IAKCallback<String>?) {
    // This is the thing-action form of the 205 heartbeat built by generateKcpP2pHeartCmd.
    AKThingController.sendThingAction(
        iotId, 205,
        params = ArrayMap<String, Any?>().apply {
            put("msg_id", Random.nextInt(Int.MAX_VALUE))
            put("cli_id", AKMqtt.mAKClientId)
        },
        callback = callback
    )
}

/**
 * 发送 P2P 连接信息命令
 */
fun sendP2pConnectInfo(iotId: String?, connectInfo: String?, callback: IAKCallback<String>?) {
    // ArrayMap keeps null values, so a null connectInfo is still put under offer_msg. What reaches
    // the device then depends on sendThingAction.
    AKThingController.sendThingAction(
        iotId, 201,
        params = ArrayMap<String, Any?>().apply {
            put("msg_id", Random.nextInt(Int.MAX_VALUE))
            put("cli_id", AKMqtt.mAKClientId)
            put("offer_msg", connectInfo)
        },
        callback = callback
    )
}

/**
 * 发送让设备主动断开p2p连接的命令
 */
fun sendP2pDisConnect(iotId: String?, callback: IAKCallback<String>?) {
    // Thing id 202 is the same disconnect command as generateKcpSendP2pDisConnectCmd.
    AKThingController.sendThingAction(
        iotId, 202,
        params = ArrayMap<String, Any?>().apply {
            put("msg_id", Random.nextInt(Int.MAX_VALUE))
            put("cli_id", AKMqtt.mAKClientId)
        },
        callback = callback
    )
}

/**
 * 发送是否开启录音命令
 */
fun sendTalkControl(iotId: String?, talk: Int, callback: IAKCallback<String>?) {
    // The talk value is passed through unchanged under thing id 203.
    AKThingController.sendThingAction(
        iotId, 203,
        params = ArrayMap<String, Any?>().apply {
            put("msg_id", Random.nextInt(Int.MAX_VALUE))
            put("cli_id", AKMqtt.mAKClientId)
            put("talk", talk)
        },
        callback = callback
    )
}

/**
 * 发送分辨率命令
 */
fun sendSetResolution(iotId: String?, res: Int, callback: IAKCallback<String>?) {
    // The camera is fixed at 0. The resolution code goes under video_res with thing id 206.
    AKThingController.sendThingAction(
        iotId, 206,
        params = ArrayMap<String, Any?>().apply {
            put("msg_id", Random.nextInt(Int.MAX_VALUE))
            put("cli_id", AKMqtt.mAKClientId)
            put("camera_id", 0)
            put("video_res", res)
        },
        callback = callback
    )
}

/**
 * 发送设置P2P休眠模式命令
 */
fun sendSetSleepMode(
    iotId: String?, sleep: Int, callback: IAKCallback<String>?,
) {
    // Thing id 207 always targets camera 0, unlike generateKcpSendSetSleepModeCmd.
    AKThingController.sendThingAction(
        iotId, 207,
        params = ArrayMap<String, Any?>().apply {
            put("msg_id", Random.nextInt(Int.MAX_VALUE))
            put("cli_id", AKMqtt.mAKClientId)
            put("camera_id", 0)
            put("sleep", sleep)
        },
        callback = callback
    )
}

/**
 * 发送是否开启声音命令
 */
fun sendSoundControl(iotId: String?, soundStatus: Int, callback: IAKCallback<String>?) {
    // Thing id 208 is the same sound command as generateKcpSendSoundControlCmd.
    AKThingController.sendThingAction(iotId, 208, ArrayMap<String, Any?>().apply {
        put("msg_id", Random.nextInt(Int.MAX_VALUE))
        put("cli_id", AKMqtt.mAKClientId)
        put("sound_status", soundStatus)
    }, callback = callback)
}

/**
 * 发送P2p 直播请求
 */
fun sendP2pLiveRequest(iotId: String?, callback: IAKCallback<String>?) {
    // Thing id 200 opens a session. Live and playback share it and differ only by video_type and
    // by which control list is attached. The mDevIceServers list object itself is put into the
    // params, so it reflects whatever setIceServers last stored.
    AKThingController.sendThingAction(iotId, 200, ArrayMap<String, Any?>().apply {
        put("msg_id", Random.nextInt(Int.MAX_VALUE))
        put("cli_id", AKMqtt.mAKClientId)
        // video_type is the enum's ordinal, so reordering P2pVideoType's constants would change
        // the number sent to the device.
        put("video_type", P2pVideoType.LIVE.ordinal)
        put("audio_support", 0)
        put("heartbeat", P2P_HEART_TIME)
        put("heartbeat_timeout", P2P_HEART_TIMEOUT)
        put("RTCClientIceServers", mDevIceServers)
        put("support_cam_ids", listOf(0))
        put(
            "live_stream_ctl",
            listOf(
                ArrayMap<String, Any?>().apply {
                    put("camera_id", 0)
                    put("video_res", 0)
                    // The opening live request sends video_sleep 1, while switchP2pLive sends 0.
                    put("video_sleep", 1)
                }
            )
        )
    }, callback = callback)
}

/**
 * 切换p2p live
 */
fun switchP2pLive(iotId: String?, callback: IAKCallback<String>?) {
    // Thing id 210 moves an already open session to live, so no ICE servers or heartbeat settings
    // are sent.
    AKThingController.sendThingAction(iotId, 210, ArrayMap<String, Any?>().apply {
        put("msg_id", Random.nextInt(Int.MAX_VALUE))
        put("cli_id", AKMqtt.mAKClientId)
        put("audio_support", 0)
        put(
            "live_stream_ctl",
            listOf(
                ArrayMap<String, Any?>().apply {
                    put("camera_id", 0)
                    put("video_res", 0)
                    put("video_sleep", 0)
                }
            )
        )
    }, callback = callback)
}

/**
 * 发送P2p 回放请求
 */
fun sendP2pPlaybackRequest(
    iotId: String?,
    startTime: Long? = 0,
    endTime: Long? = 0,
    offset: Int? = 0,
    speed: Int = 0,
    callback: IAKCallback<String>?
) {

    // This is the same thing id 200 as sendP2pLiveRequest, but with PLAYBACK's ordinal and a
    // live_playback_ctl entry instead of live_stream_ctl.
    AKThingController.sendThingAction(iotId, 200, ArrayMap<String, Any?>().apply {
        put("msg_id", Random.nextInt(Int.MAX_VALUE))
        put("cli_id", AKMqtt.mAKClientId)
        put("video_type", P2pVideoType.PLAYBACK.ordinal)
        put("audio_support", 0)
        put("heartbeat", P2P_HEART_TIME)
        put("heartbeat_timeout", P2P_HEART_TIMEOUT)
        put("RTCClientIceServers", mDevIceServers)
        put("support_cam_ids", listOf(0))
        put(
            "live_playback_ctl", listOf(
                ArrayMap<String, Any?>().apply {
                    put("camera_id", 0)
                    // Nullable times and offset are stored as given, nulls included. Their
                    // defaults are 0.
                    put("start_time", startTime)
                    put("end_time", endTime)
                    put("offset", offset)
                    put("speed", speed)
                }
            )
        )
    }, callback = callback)
}

/**
 * 切换p2p 回放
 */
fun switchP2pPlayback(
    iotId: String?,
    startTime: Long? = 0,
    endTime: Long? = 0,
    offset: Int? = 0,
    speed: Int = 0,
    callback: IAKCallback<String>?
) {

    // Thing id 211 moves an open session to playback with the given range. The camera is fixed at
    // 0.
    AKThingController.sendThingAction(iotId, 211, ArrayMap<String, Any?>().apply {
        put("msg_id", Random.nextInt(Int.MAX_VALUE))
        put("cli_id", AKMqtt.mAKClientId)
        put("audio_support", 0)
        put(
            "live_playback_ctl", listOf(
                ArrayMap<String, Any?>().apply {
                    put("camera_id", 0)
                    put("start_time", startTime)
                    put("end_time", endTime)
                    put("offset", offset)
                    put("speed", speed)
                }
            )
        )
    }, callback = callback)
}

/**
 * 发送P2p 停止回放
 */
fun stopP2pPlayback(iotId: String?, callback: IAKCallback<String>?) {
    // Thing id 212 stops playback and carries only the message and client ids.
    AKThingController.sendThingAction(iotId, 212, ArrayMap<String, Any?>().apply {
        put("msg_id", Random.nextInt(Int.MAX_VALUE))
        put("cli_id", AKMqtt.mAKClientId)
    }, callback = callback)
}


/**
 * 设置P2P播放速度
 */
fun setP2pPlaybackSpeed(
    iotId: String?,
    speed: Int,
    cameraIds: List<Int> = listOf(0),
    callback: IAKCallback<String>?
) {
    // The cameraIds list is put in as is, not copied into a JSON array as
    // generateKcpP2pPlaybackSpeedCmd does.
    AKThingController.sendThingAction(iotId, 213, ArrayMap<String, Any?>().apply {
        put("msg_id", Random.nextInt(Int.MAX_VALUE))
        put("camera_ids", cameraIds)
        put("cli_id", AKMqtt.mAKClientId)
        put("speed", speed)
    }, callback = callback)
}

/**
 * 操作P2P文件操作
 */
fun operationP2pPlaybackFile(
    iotId: String?,
    playbackCmdType: Int,
    cameraId: Int = 0,
    timeStamps: List<Long> = listOf(0L),
    callback: IAKCallback<String>?
) {
    // Unlike generateKcpOperationFileCmd, this form sends no pic_loc and no operation time stamp,
    // only one file entry under thing id 214.
    AKThingController.sendThingAction(iotId, 214, ArrayMap<String, Any?>().apply {
        put("msg_id", Random.nextInt(Int.MAX_VALUE))
        put("cli_id", AKMqtt.mAKClientId)
        put(
            "file_opeartion",
            listOf(
                ArrayMap<String, Any?>().apply {
                    put("camera_id", cameraId)
                    put("playback_cmd_type", playbackCmdType)
                    put("time_stamp", timeStamps)
                }
            )
        )

    }, callback = callback)
}
}
