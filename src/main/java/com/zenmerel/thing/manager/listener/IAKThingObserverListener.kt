package com.zenmerel.thing.manager.listener

/**
 * Observer of one device's MQTT pushes, registered through AKThingObserverManager.buildObserver.
 * Each message is the pushed JSON with the device's iotId added.
 */
interface IAKThingObserverListener {
    /** thing/property/report */
    fun onProperty(message: String)

    /** thing/event/trigger */
    fun onEvent(message: String)

    /** thing/action/execute_response */
    fun onAction(message: String)

    /** device/event/trigger (online state and other device info) */
    fun onInfo(message: String)
}
