package com.zalnolio.mine.data.repository

import com.zalnolio.mine.presentation.model.UploadBean
import com.zenmerel.common.http.AKBaseData
import com.zenmerel.common.http.ReqState

/**
 * 创建一个表示请求成功的 [AKBaseData] 对象。
 *
 * @param uploadBeanList 请求成功后返回的数据。
 * @return 返回一个表示请求成功的 [AKBaseData] 对象。
 */
fun successResult(uploadBeanList: List<UploadBean>): AKBaseData<List<UploadBean>> {
    // Only state and data are set, so state is what tells this apart from errorResult.
    return AKBaseData<List<UploadBean>>().also {
        it.state = ReqState.SUCCESS
        it.data = uploadBeanList
    }
}
