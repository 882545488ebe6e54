/*
 * Routes MQTT messages about devices to callers who registered for them by iotId, and answers
 * one-off property reads with a shared timeout. Callers add and remove listeners with
 * buildObserver and destroyObserver, which also subscribe to a fixed set of five topics per iotId
 * and remember which ids to subscribe again after a reconnect. AKMqtt calls back through
 * onMqttConnected and onMqttMessage, and handleMessage picks the listener callback from the topic
 * suffix. registerSyncGetPropertyListener stores a listener for a pending property read and arms a
 * single main-thread timer. A matching get_response or the timer's expiry removes each pending
 * entry.
 */
package com.zenmerel.thing.manager

import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import com.zenmerel.common.utils.AKJsonUtils
import com.zenmerel.core.exception.AKException
import com.zenmerel.link.mqtt.AKMqtt
import com.zenmerel.link.mqtt.helper.AKMqttTopicHelper
import com.zenmerel.link.mqtt.listener.IAKMqttListener
import com.zenmerel.log.AKLogUtil
import com.zenmerel.thing.manager.listener.IAKThingObserverListener
import org.json.JSONObject
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/**
 * desc: 设备状态观察管理
 */
object AKThingObserverManager : IAKMqttListener {

    private const val TAG = "AKThingObserverManager"

    /**
     * Maps each iotId to its observers. handleMessage matches entries by checking whether the
     * topic string contains the key, so every key that occurs in the topic gets the message.
     */
    private val mListenerMap: ConcurrentHashMap<String, CopyOnWriteArrayList<IAKThingObserverListener>> =
        ConcurrentHashMap<String, CopyOnWriteArrayList<IAKThingObserverListener>>()
    private val mSubscribeTopics = CopyOnWriteArrayList<String>()
    /**
     * Ids to subscribe again on each MQTT connect. buildObserver adds an id once, and
     * destroyObserver removes it even when other listeners for that id remain.
     */
    private val mNeedSubscribeIotIds = mutableListOf<String>()

    /**
     * Runs on the main looper, so timeout callbacks fire on the main thread. Only
     * SYNC_GET_TIMEOUT_WHAT triggers work, and at most one such message is kept queued because
     * every send is preceded by a removal.
     */
    private val mMainHandler: Handler =
        Handler(Looper.getMainLooper(),
            Handler.Callback { msg: Message ->
                if (msg.what == SYNC_GET_TIMEOUT_WHAT) {
                    performSyncGetTimeout()
                }
                return@Callback false
            })

    /**
     * Runs on first access to the object, so the MQTT listener is registered before any caller can
     * add observers.
     */
    init {
        AKMqtt.registerChannelListener(this)
    }

    /**
     * Pending property reads, keyed by iotId followed directly by thingId (iotId "A1" with thingId
     * "7" gives "A17"). A second registration for the same key replaces the first listener.
     */
    private val mSyncGetPropertyListenerMap =
        ConcurrentHashMap<String, IThingPropertyListener<String>>()

    private const val TOPIC_PREFIX = "imilab/"
    private const val ACTION_RESPONSE_SUFFIX = "/thing/action/execute_response"
    private const val EVENT_TRIGGER_SUFFIX = "/thing/event/trigger"
    private const val PROPERTY_REPORT_SUFFIX = "/thing/property/report"
    private const val PROPERTY_GET_RESPONSE_SUFFIX = "/thing/property/get_response"
    private const val DEVICE_EVENT_TRIGGER_SUFFIX = "/device/event/trigger"
    private const val KEY_FIELD = "key"
    private const val VALUE_FIELD = "value"
    private const val IS_ONLINE_KEY = "isOnline"
    /**
     * 30 × 1000 = 30000 ms, the same deadline for every pending read.
     */
    private const val SYNC_GET_TIMEOUT_MILLIS = 30 * 1000L
    private const val SYNC_GET_TIMEOUT_WHAT = 1024 + 1

    interface IThingPropertyListener<T> {
        fun onSuccess(result: T?)

        /**
         * 超时回调
         */
        fun onTimeout()
    }

    /**
     * Produces five topics of the form "imilab/<iotId><suffix>". For example, iotId "X" yields
     * "imilab/X/thing/property/report". The returned list is the shared field, which is cleared on
     * every call, so it must be used before the next call.
     */
    private fun buildSubscribeTopics(iotId: String): List<String> {
        mSubscribeTopics.clear()
        mSubscribeTopics.add("$TOPIC_PREFIX$iotId$ACTION_RESPONSE_SUFFIX")
        mSubscribeTopics.add("$TOPIC_PREFIX$iotId$EVENT_TRIGGER_SUFFIX")
        mSubscribeTopics.add("$TOPIC_PREFIX$iotId$PROPERTY_REPORT_SUFFIX")
        mSubscribeTopics.add("$TOPIC_PREFIX$iotId$PROPERTY_GET_RESPONSE_SUFFIX")
        mSubscribeTopics.add("$TOPIC_PREFIX$iotId$DEVICE_EVENT_TRIGGER_SUFFIX")
        return mSubscribeTopics
    }

    private fun addSubscribe(iotId: String) {
        val topics = buildSubscribeTopics(iotId)

        AKLogUtil.akLogD(TAG, "addSubscribe:$topics")

        for (topic in topics) {
            AKMqtt.subscribe(topic)
        }
    }

    /**
     * Called on connect, so ids registered while offline are subscribed then.
     */
    private fun handleNeedSubscribeIotIds() {
        AKLogUtil.akLogI(TAG, "handleNeedSubscribeIotIds:$mNeedSubscribeIotIds")

        for (iotId in mNeedSubscribeIotIds) {
            addSubscribe(iotId)
        }
    }

    /**
     * Fires onTimeout on every pending listener at once and removes each entry from the map.
     */
    private fun performSyncGetTimeout() {
        val map = mSyncGetPropertyListenerMap
        AKLogUtil.akLogE(TAG, "performSyncGetTimeout: mSyncGetPropertyListenerMap size = ${map.size}")
        for ((mapKey, listener) in map) {
            listener.onTimeout()
            map.remove(mapKey, listener)
        }
    }

    /**
     * Drops null or empty topics and messages. A message that is not a JSON object makes the
     * JSONObject constructor throw JSONException.
     */
    private fun handleMessage(topic: String?, message: String?) {
        if (topic.isNullOrEmpty()) {
            AKLogUtil.akLogE(TAG, "handleMessage: topic is null")
            return
        }

        if (message.isNullOrEmpty()) {
            AKLogUtil.akLogE(TAG, "handleMessage: message is null")
            return
        }

        // topic 为 "imilab/" + iotId + "/sub_topic"
        val iotId = AKMqttTopicHelper.parseIotIdFromArgusTopic(topic)
        val thingId = AKJsonUtils.parseResultString(message, "thingid")
        // Observers get this copy, with "iotId" added from the topic. Property-read listeners
        // below get the unmodified message.
        val msg = JSONObject(message).put("iotId", iotId).toString()

        AKLogUtil.akLogI(TAG, "handleMessage: topic = $topic, message = $msg")

        // Branches are tested with contains in this order, and at most one runs per message. Each
        // suffix is distinct, so a topic matches only its own branch.
        if (topic.contains(ACTION_RESPONSE_SUFFIX)) {
            for ((iotId, listenerList) in mListenerMap) {
                if (topic.contains(iotId)) {
                    for (listener in listenerList) {
                        listener.onAction(msg)
                    }
                }
            }
        } else if (topic.contains(PROPERTY_GET_RESPONSE_SUFFIX)) {
            // 这里需要拿json中的值判断是哪个属性的回调
            val map = mSyncGetPropertyListenerMap
            // Matches the key rebuilt from the topic's iotId and the message's "thingid". Removing
            // entries while iterating a ConcurrentHashMap does not throw.
            for ((mapKey, listener) in map) {
                if (TextUtils.equals("$iotId$thingId", mapKey)) {
                    listener.onSuccess(message)
                    // 回调后马上移除
                    map.remove(mapKey)
                }
            }

            // 最后如果是空的集合的话，移除消息
            if (map.isEmpty()) {
                // Cancels the shared timer only once no read is pending. Otherwise the remaining
                // entries still time out together.
                mMainHandler.removeMessages(SYNC_GET_TIMEOUT_WHAT)
            }
            AKLogUtil.akLogD(TAG, "handleMessage: mSyncGetPropertyListenerMap size = ${map.size}，${map.keys.toString()}")
        } else if (topic.contains(EVENT_TRIGGER_SUFFIX)) {
            for ((iotId, listenerList) in mListenerMap) {
                if (topic.contains(iotId)) {
                    for (listener in listenerList) {
                        listener.onEvent(msg)
                    }
                }
            }
        } else if (topic.contains(PROPERTY_REPORT_SUFFIX)) {
            for ((iotId, listenerList) in mListenerMap) {
                if (topic.contains(iotId)) {
                    for (listener in listenerList) {
                        listener.onProperty(msg)
                    }
                }
            }
        } else if (topic.contains(DEVICE_EVENT_TRIGGER_SUFFIX)) {
            for ((iotId, listenerList) in mListenerMap) {
                if (topic.contains(iotId)) {
                    for (listener in listenerList) {
                        listener.onInfo(msg)
                    }
                }
            }
        }
    }

    @JvmStatic
    fun buildObserver(iotId: String, observerListener: IAKThingObserverListener) {
        AKLogUtil.akLogI(TAG, "buildObserver:$iotId")

        var listenerList = mListenerMap[iotId]
        // An existing but empty list is replaced by a new list holding only this listener.
        if (listenerList.isNullOrEmpty()) {
            listenerList = CopyOnWriteArrayList()
            listenerList!!.add(observerListener)
        } else {
            if (!listenerList.contains(observerListener)) {
                listenerList.add(observerListener)
            }
        }

        mListenerMap[iotId] = listenerList

        if (AKMqtt.isConnected()) {
            addSubscribe(iotId)
        }

        if (!mNeedSubscribeIotIds.contains(iotId)) {
            mNeedSubscribeIotIds.add(iotId)
        }
    }

    @JvmStatic
    fun destroyObserver(iotId: String, observerListener: IAKThingObserverListener) {
        AKLogUtil.akLogI(TAG, "destroyObserver:$iotId")
        var listenerList = mListenerMap[iotId]
        listenerList?.remove(observerListener)

        if (listenerList.isNullOrEmpty()) {
            mListenerMap.remove(iotId)
        } else {
            mListenerMap[iotId] = listenerList!!
        }

        mNeedSubscribeIotIds.remove(iotId)

        // mSyncGetPropertyListener会在handleMessage中移除
        if (mSyncGetPropertyListenerMap.isEmpty()) {
            mMainHandler.removeMessages(SYNC_GET_TIMEOUT_WHAT)
        }
    }

    override fun onMqttConnected() {
        handleNeedSubscribeIotIds()
    }

    override fun onMqttException(e: AKException?) {
    }

    override fun onMqttMessage(topic: String?, message: String?) {
        handleMessage(topic, message)
    }

    /**
     * Every registration restarts the 30 s timer, so the deadline counts from the latest
     * registration. All entries still pending at that point time out at once.
     */
    fun registerSyncGetPropertyListener(
        iotId: String,
        thingId: String,
        listener: IThingPropertyListener<String>
    ) {
        mSyncGetPropertyListenerMap[iotId + thingId] = listener

        mMainHandler.removeMessages(SYNC_GET_TIMEOUT_WHAT)
        mMainHandler.sendEmptyMessageDelayed(SYNC_GET_TIMEOUT_WHAT, SYNC_GET_TIMEOUT_MILLIS)
    }
}
