/*
 * Describes one guide step: its number, title, text and diagram URL. All four fields can be
 * changed.
 */
package com.zalnolio.device.domain.model

data class AssistsGuideStepModel(
    var step: Int,
    var title: String?,
    var text: String?,
    var diagramUrl: String?,
)
