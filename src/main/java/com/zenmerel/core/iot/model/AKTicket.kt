/*
 * Wraps one nullable ticket string as an immutable value compared by content.
 */
package com.zenmerel.core.iot.model

data class AKTicket(
    val ticket:String?
)
