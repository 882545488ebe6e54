package config

import network.BrokerConfig

/**
 * Where AKMqtt finds its broker: the current BrokerConfig value.
 */
object MqttHost {
    fun brokerUrl(): String = BrokerConfig.broker
}
