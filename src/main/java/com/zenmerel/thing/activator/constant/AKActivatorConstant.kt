/*
 * Module-internal fixed values; PREFIX is the default soft-AP name prefix that AKApActivatorConfig
 * assigns to softApPrefix.
 */
package com.zenmerel.thing.activator.constant

object AKActivatorConstant {
  internal const val HOME_ID = "12345"
  internal const val BIND_USER = 233333L
  internal const val IOT_ID = "abc123"
  internal const val USER_ID = "0000000000"
  internal const val PREFIX = "aidlk-"
  internal const val BSSID = "argus_bssid"
}
