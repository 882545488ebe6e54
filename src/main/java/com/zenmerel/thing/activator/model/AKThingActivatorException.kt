/*
 * Plain data holder for a failure, not a Throwable; code defaults to UNKNOWN, subCode and message
 * may be null.
 */
package com.zenmerel.thing.activator.model

import com.zenmerel.thing.activator.constant.AKThingActivatorErrorCode

data class AKThingActivatorException(
  var code: Int = AKThingActivatorErrorCode.UNKNOWN,
  var subCode: Int?,
  var message: String?,
)
