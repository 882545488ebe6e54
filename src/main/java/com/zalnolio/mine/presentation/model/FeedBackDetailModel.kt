/*
 * Mutable record of one feedback entry, with nullable text fields, gmtCreate and gmtModified Long
 * values, an im list, and a string-to-string map.
 */
package com.zalnolio.mine.presentation.model

data class FeedBackDetailModel(
    var feedbackId: Int,
    var position: String?,
    var detail:String?,
    var media: String?,
    var gmtCreate: Long,
    var gmtModified: Long,
    var feedbackImList: List<FeedbackImModel>?,
    var url2PreSignUrlInfoMap: Map<String, String>?,
)
