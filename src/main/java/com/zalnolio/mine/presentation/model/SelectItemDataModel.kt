/*
 * One selectable entry: shown text, optional envCode and mqttUrl, plus mutable checked and
 * isDefault flags.
 */
package com.zalnolio.mine.presentation.model

data class SelectItemDataModel(
    val content: String,
    val envCode: String? = null,
    val mqttUrl: String? = null,
    var checked: Boolean = false,
    var isDefault: Boolean = false,
)
