/*
 * Describes an upload target (url, request method, headers, identifiers); only headersMap cannot
 * be null.
 */
package com.zalnolio.mine.presentation.model

data class UploadFileUrlModel(
    val url: String?,
    val uploadTid: String?,
    val objectKey: String?,
    val requestMethod: String?,
    val headersMap: Map<String, String>,
)
