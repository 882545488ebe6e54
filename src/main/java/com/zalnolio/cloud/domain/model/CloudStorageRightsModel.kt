/*
 * Holds one rights entry: an Int icon, a title and content text.
 */
package com.zalnolio.cloud.domain.model

data class CloudStorageRightsModel(
    var imageIcon: Int,
    var rightsTitle: String,
    var rightsContent: String
)
