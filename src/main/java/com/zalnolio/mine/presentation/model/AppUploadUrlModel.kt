/*
 * Holds an upload target: URL, file UUID, HTTP method and headers to send.
 */
package com.zalnolio.mine.presentation.model

data class AppUploadUrlModel(
    val uploadUrl: String?,
    val fileUuid: String?,
    val requestMethod: String?,
    val headersMap : Map<String, String>,
)
