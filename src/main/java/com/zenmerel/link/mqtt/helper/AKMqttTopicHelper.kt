/*
 * Builds device topics as imilab/<iotId>/thing/... and recovers the id from such a topic.
 */
package com.zenmerel.link.mqtt.helper

object AKMqttTopicHelper {

internal fun generateGetPropertyTopic(iotId: String?) = "imilab/$iotId/thing/property/get"

internal fun generateP2pTopic(iotId: String?) = "imilab/$iotId/thing/action/execute_response"

/**
 * For example, imilab/abc/thing yields abc; without the prefix, parsing starts from the whole
 * topic.
 */
internal fun parseIotIdFromArgusTopic(topic: String) = topic.substringAfter("imilab/").substringBefore("/")
}
