/*
 * Immutable record of one traced event, with optional extras.
 */
package com.zenmerel.statistics.mode

data class TraceData(
    val eventType: Int,
    val eventKey: String,
    val eventValue: String,
    val eventName: String,
    val typeSpec: TypeSpec,
    val extra: Map<String, Any>?
)
