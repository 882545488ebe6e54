/*
 * Keeps a process-wide list of device iotIds whose MQTT topics should be subscribed, and passes
 * incoming MQTT messages on to the registered thing observers. The object registers itself as the
 * MQTT channel listener the first time it is used. addDeviceSubscriber caches an id and subscribes
 * at once only while connected, and onMqttConnected subscribes every cached id. Each incoming
 * message gets its parsed iotId added to the JSON, then goes to onProperty or onInfo depending on
 * its topic.
 */
package com.zalnolio.base.app

import com.zenmerel.common.utils.AKJsonUtils
import com.zenmerel.core.exception.AKException
import com.zenmerel.link.mqtt.AKMqtt
import com.zenmerel.link.mqtt.helper.AKMqttTopicHelper
import com.zenmerel.link.mqtt.listener.IAKMqttListener
import com.zenmerel.log.AKLogUtil
import com.zenmerel.thing.manager.listener.IAKThingObserverListener
import org.json.JSONObject
import java.util.concurrent.CopyOnWriteArrayList

object AkMqttSubscriberManager : IAKMqttListener {
    private const val TAG = "AkMqttSubscriberManager"
    private const val TOPIC_PREFIX = "imilab/"
    private const val PROPERTY_TOPIC_SUFFIX = "/thing/property/report"
    private const val DEVICE_EVENT_TRIGGER = "/device/event/trigger"

    private var mAKThingObserverListenerList: CopyOnWriteArrayList<IAKThingObserverListener> =
        CopyOnWriteArrayList<IAKThingObserverListener>()

    private var allTopicList: CopyOnWriteArrayList<String> = CopyOnWriteArrayList<String>()

    private var cacheSubscribeIotIds: CopyOnWriteArrayList<String> =
        CopyOnWriteArrayList<String>()

    /**
     * Runs on first access to this object, so no MQTT callbacks arrive until some code touches
     * AkMqttSubscriberManager.
     */
    init {
        AKMqtt.registerChannelListener(this)
    }

    @JvmStatic
    fun addAKThingObserverListener(observerListener: IAKThingObserverListener) {
        AKLogUtil.akLogI(TAG, "addAKThingObserverListener---observerListener=$observerListener")
        if (!mAKThingObserverListenerList.contains(observerListener)) {
            mAKThingObserverListenerList.add(observerListener)
        }
    }

    @JvmStatic
    fun addDeviceSubscriber(iotId: String)  {
        AKLogUtil.akLogI(TAG, "addDeviceSubscriber---iotId=$iotId")
        // A duplicate id returns early, so each id is cached and subscribed through this path only
        // once.
        if (cacheSubscribeIotIds.contains(iotId)) {
            AKLogUtil.akLogI(TAG, "addDeviceSubscriber---contains_iotId=$iotId")
            return
        }
        cacheSubscribeIotIds.add(iotId)

        // While disconnected the id is only cached, and onMqttConnected subscribes it later.
        if(AKMqtt.isConnected()){
            addSubscribe(iotId)
        }

    }

    /**
     * Clears and refills the shared allTopicList and returns that same instance. For example,
     * iotId "abc" yields "imilab/abc/thing/property/report" and "imilab/abc/device/event/trigger".
     */
    private fun createTopic(iotId:String): MutableList<String> {
        allTopicList.clear()
        allTopicList.add("${TOPIC_PREFIX}$iotId/thing/property/report")
        allTopicList.add("${TOPIC_PREFIX}$iotId/device/event/trigger")
        return allTopicList
    }

    private fun handleMessage(topic: String?, message: String?) {
        if (topic.isNullOrEmpty()) {
            AKLogUtil.akLogE(TAG, "handleMessage: topic is null")
            return
        }
        if (message.isNullOrEmpty()) {
            AKLogUtil.akLogE(TAG, "handleMessage: message is null")
            return
        }
        val iotId = AKMqttTopicHelper.parseIotIdFromArgusTopic(topic)
        AKJsonUtils.parseResultString(message,"thingid")
        // JSONObject throws if the message is not a JSON object. Otherwise the payload is
        // re-serialized with an added "iotId" key, so observers get the device id even when the
        // payload lacks it.
        var tempMessage = JSONObject(message).put("iotId",iotId).toString()
        AKLogUtil.akLogI(TAG, "handleMessage: topic = $topic, message = $tempMessage")
        // The property suffix is checked first. A topic matching neither suffix is dropped with no
        // callback.
        if (topic.contains(PROPERTY_TOPIC_SUFFIX)) {
            for (observerListener in mAKThingObserverListenerList) {
                observerListener.onProperty(tempMessage)
            }
            return
        }
        if (topic.contains(DEVICE_EVENT_TRIGGER)) {
            for (observerListener in mAKThingObserverListenerList) {
                observerListener.onInfo(tempMessage)
            }
            return
        }
    }

    @JvmStatic
    fun removeAKThingObserverListener(observerListener: IAKThingObserverListener) {
        AKLogUtil.akLogI(TAG, "removeAKThingObserverListener---observerListener=$observerListener")
        if (mAKThingObserverListenerList.contains(observerListener)) {
            mAKThingObserverListenerList.remove(observerListener)
        }
    }

    @JvmStatic
    fun removeDeviceSubscriber(iotId: String)  {
        AKLogUtil.akLogI(TAG, "removeDeviceSubscriber---iotId=$iotId")
        // Only drops the id from the cache, which changes what the next onMqttConnected
        // subscribes.
        if (cacheSubscribeIotIds.contains(iotId)) {
            cacheSubscribeIotIds.remove(iotId)
        }
    }


    fun addSubscribe(iotId: String) {
        var topicList = createTopic(iotId)
        AKLogUtil.akLogD(TAG, "addSubscribe:$topicList")
        for (topic in topicList) {
            AKMqtt.subscribe(topic)
        }
    }

    fun clearCacheSubscribeIotIds() {
        cacheSubscribeIotIds.clear()
    }

    /**
     * Called on each connect, so every cached id is subscribed again after a reconnect.
     */
    override fun onMqttConnected() {
        for (iotId in cacheSubscribeIotIds) {
            addSubscribe(iotId)
        }
    }

    override fun onMqttException(exception: AKException?) {

    }

    /**
     * Every message from AKMqtt enters here and is handled on the caller's thread.
     */
    override fun onMqttMessage(topic: String?, message: String?) {
        AkMqttSubscriberManager.handleMessage(topic, message)
    }
}
