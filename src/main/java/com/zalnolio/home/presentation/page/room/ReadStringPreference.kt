/*
 * Reads the string preference called name once from the app's DataStore and suspends until the
 * first snapshot arrives.
 */
package com.zalnolio.home.presentation.page.room

import androidx.datastore.preferences.core.emptyPreferences
import com.zenmerel.common.utils.AKDataStoreUtil
import com.zenmerel.core.application.AKGlobalApp
import java.io.IOException
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first

// 从 DataStore 读取第一个字符串偏好值
suspend inline fun readStringPreference(name: String): String {
    val list = StringPreferenceFlow(
        flow = AKDataStoreUtil.getDataStore(AKGlobalApp.getContext()).data.catch{
            it.printStackTrace()
            // An IOException becomes empty preferences, so the result is an empty string; any
            // other error goes on to the caller.
            if(it is IOException) {
                emit(emptyPreferences())
            } else {
                throw it
            }
        },
        name = name
    )
    // first stops collecting after one value; the cast holds because the collector emits a String.
    val result = list.first() as String
    return result
}
