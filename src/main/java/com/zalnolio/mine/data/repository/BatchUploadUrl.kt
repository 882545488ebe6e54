/*
 * Switches to the IO dispatcher and hands the list to uploadAllFiles, which returns either a
 * success or an error result.
 */
package com.zalnolio.mine.data.repository

import com.zalnolio.mine.presentation.model.UploadBean
import com.zenmerel.common.http.AKBaseData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

//批量申请上传链接
suspend fun getBatchUploadUrl(
    formatList: List<String>
): AKBaseData<List<UploadBean>> = withContext(Dispatchers.IO) {
    // The withContext block's scope becomes the receiver of uploadAllFiles, so its async requests
    // run as children of this block.
    return@withContext uploadAllFiles(formatList)
}
