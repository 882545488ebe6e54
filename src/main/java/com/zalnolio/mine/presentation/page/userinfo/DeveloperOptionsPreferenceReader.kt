package com.zalnolio.mine.presentation.page.userinfo

import com.zenmerel.common.utils.AKDataStoreUtil
import com.zenmerel.core.application.AKGlobalApp
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first

/**
 * 开发者选项 - Preference Boolean 读取工具
 */
suspend fun readBooleanPreference(
    name: String,
    defaultValue: Boolean
): Boolean =
    AKDataStoreUtil.getDataStore(AKGlobalApp.getContext())
        .data
        .catch { exception ->
            // Catches IOException when reading data from DataStore
            handleReadError(exception)
        }
        .let { flow ->
            PreferenceValueFlow(flow, name, defaultValue)
        }
        .first() // 获取第一次响应值
