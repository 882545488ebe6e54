/*
 * Describes one file upload: URL, local path, media type, optional name.
 */
package com.zenmerel.http.model

data class AKUploadItem(
        val url: String,
        val filePath: String,
        val mediaType: String,
        val name: String = ""
)
