/*
 * Progress steps reported through onActivatorState, listed from IDLE to END; msg holds a short
 * readable text for each step.
 */
package com.zenmerel.thing.activator.model

enum class AKThingActiveState(val msg: String) {
  IDLE("init"),
  START("start activator"),
  GET_TOKEN("get token"),
  /**
   * msg texts mix spaced phrases and camel case, so treat them as display text, not identifiers.
   */
  CONNECTING_DEVICE_WIFI("connectingDeviceWifi"),
  CONNECT_DEVICE_WIFI_SUCCESS("connectDeviceWifiSuccess"),
  CONNECT_DEVICE("connected device"),
  SET_BIND_MODE("set bind mode"),
  NEED_PIN_CODE("need pin code"),
  EXCHANGE_KEY("exchange key"),
  SET_WIFI("set wifi"),
  CONNECTING_USER_WIFI("connectingUserWifi"),
  CONNECT_USER_WIFI_SUCCESS("connectUserWifiSuccess"),
  CHECK_TOKEN("check token"),
  END("activator complete"),
}
