/*
 * Holds one server entry's name, abbreviation, gateway and cloud debug/release URLs, plus domain
 * abbreviations.
 */
package com.zalnolio.base.utils

data class LocalServerUrlModel(
    val serverName: String,
    val abbreviation: String,
    val gatewayUrl: String,
    val cloudDebugUrl: String,
    val cloudReleaseUrl: String,
    val domainAbbreviationArray: ArrayList<String>
)
