/*
 * One message in a feedback conversation, with sender, recipient, media and timestamps.
 */
package com.zalnolio.mine.presentation.model

data class FeedbackImModel(var id: Int,
var feedbackId: Int,
var message: String?,
var direction: Int,
var fromId: String?,
var toId: String?,
var media: String?,
var gmtCreate: Long,
var gmtModified: Long?,
var url2PreSignUrlInfoMap: Map<String, String>?)
