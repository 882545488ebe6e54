/*
 * Callback contract for an activation run: prompts for Wi-Fi setup and PIN entry, progress states,
 * success with device info, or failure with an error.
 */
package com.zenmerel.thing.activator.link.callback

import com.zenmerel.core.iot.model.thing.AKDeviceInfo
import com.zenmerel.thing.activator.model.AKThingActivatorException
import com.zenmerel.thing.activator.model.AKThingActiveState

interface AKThingActivatorListener {
  fun onSetUpWifi()

  fun onInputPinCode()

  fun onActivatorSuccess(deviceInfo: AKDeviceInfo?)

  fun onFailed(e: AKThingActivatorException?)

  /**
   * The IDLE default applies to callers using the interface type; overriding implementations
   * inherit it and cannot declare their own default.
   */
  fun onActivatorState(state: AKThingActiveState = AKThingActiveState.IDLE)
}
