package network

/**
 * The MQTT broker address the client connects to. AKMqtt.initMqttClient replaces it with the
 * DataStore value "mqtt_service" when one is stored (developer options, tests).
 */
object BrokerConfig {
    private const val DEFAULT_BROKER = "ssl://mqtt-cn.example:8883"

    @Volatile
    var broker: String = DEFAULT_BROKER
        private set

    fun setBroker(url: String) {
        broker = url
    }
}
