/*
 * Carries an upload's path, uri and UploadFileUrlModel; all are nullable, mutable and start as
 * null.
 */
package com.zalnolio.mine.presentation.model

data class UploadBean(
    var uploadPath: String? = null,
    var uploadUri: String? = null,
    var mUploadFileUrlModel: UploadFileUrlModel? = null,
)
