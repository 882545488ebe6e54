/*
 * Mutable data holder pairing an optional symbol with an optional URL.
 */
package com.zenmerel.buried.monitor.model

data class ViewContainer(
    var symbol: String? = null,
    var url: String? = null,
)
