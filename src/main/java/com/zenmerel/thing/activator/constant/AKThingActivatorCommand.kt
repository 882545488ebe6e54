/*
 * Command name strings exchanged with the device, paired as request and response for four steps:
 * bind mode, key exchange, Wi-Fi setup and stop bind.
 */
package com.zenmerel.thing.activator.constant

object AKThingActivatorCommand {
  /**
   * Each request string differs from its response only by the _req or _resp suffix.
   */
  const val REQ_SET_BIND_MODE = "set_bind_mode_req"
  const val RESP_SET_BIND_MODE = "set_bind_mode_resp"

  const val REQ_EXCHANGE_KEY = "exchange_key_req"
  const val RESP_EXCHANGE_KEY = "exchange_key_resp"

  const val REQ_SET_WIFI = "set_wifi_req"
  const val RESP_SET_WIFI = "set_wifi_resp"

  const val REQ_SET_STOP_BIND = "set_stop_bind_req"
  const val RESP_SET_STOP_BIND = "set_stop_bind_resp"
}
