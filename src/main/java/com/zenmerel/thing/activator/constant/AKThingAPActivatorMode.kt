/*
 * Named integer activation modes, AUTO as 0 and MANUAL as 1, for plain Int fields.
 */
package com.zenmerel.thing.activator.constant

object AKThingAPActivatorMode {
  const val AUTO = 0
  const val MANUAL = 1
}
