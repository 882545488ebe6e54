/*
 * Starts and stops device activation, and also inherits onInit from the initialization interface.
 */
package com.zenmerel.core.iot.sdk

interface IAKThingActivator : IAKSdkInit {
    fun startActive()
    fun stopActive()
    fun setPinCode(pinCode: String)
}
