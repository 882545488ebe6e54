/*
 * Requests an upload URL for each path in formatList, one after another, and pairs each path with
 * its URL model in an UploadBean. The list keeps the input order. On the Main dispatcher, the
 * whole list is wrapped by successResult. If any request throws, the partial results are dropped
 * and errorResult is returned instead.
 */
package com.zalnolio.mine.data.repository

import com.zalnolio.mine.presentation.model.UploadBean
import com.zenmerel.common.http.AKBaseData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext

// 批量申请上传链接
suspend fun CoroutineScope.uploadAllFiles(formatList: List<String>,): AKBaseData<List<UploadBean>> {
    return try {
        val uploadBeanList = mutableListOf<UploadBean>()

        // An empty formatList skips the loop and gives a success with an empty list.
        formatList.forEach { path ->
            val uploadBean = UploadBean()
            uploadBean.uploadPath = path

            // 每个链接请求完成后再处理下一个
            val uploadUrlModel = async {
                requestUploadFileUrl(path)
            }

            // Awaiting right after async keeps the requests sequential; for example, three paths
            // make three calls in turn.
            uploadBean.mUploadFileUrlModel = uploadUrlModel.await()
            uploadBeanList.add(uploadBean)
        }

        // 主线程返回成功结果
        withContext(Dispatchers.Main) {
            successResult(uploadBeanList)
        }
    } catch (e: Exception) {
        withContext(Dispatchers.Main) {
            // An exception from any single path ends the whole batch with this error result.
            errorResult(e)
        }
    }
}
