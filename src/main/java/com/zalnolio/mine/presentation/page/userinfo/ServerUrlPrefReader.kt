/*
 * Reads the string stored under name from the app's DataStore once and returns it, giving "" when
 * the key is absent or when reading fails with an IOException.
 */
package com.zalnolio.mine.presentation.page.userinfo

import android.util.Log
import com.zenmerel.common.utils.AKDataStoreUtil
import com.zenmerel.core.application.AKGlobalApp
import androidx.datastore.preferences.core.PreferencesFactory
import androidx.datastore.preferences.core.PreferencesKeys
import java.io.IOException
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

class ServerUrlPrefReader(private val name: String) {
    suspend fun read(): String {
        // first() returns after the first Preferences value and cancels the collection, and errors
        // other than IOException propagate out of read.
        return AKDataStoreUtil.getDataStore(AKGlobalApp.getContext()).data.catch { e ->
            if (e is IOException) {
                Log.e("AKDataStoreUtil", "Error reading preferences.", e)
                emit(PreferencesFactory.createEmpty())
            } else {
                throw e
            }
        } // 文件读失败，返回默认值
            .map {
                it[PreferencesKeys.stringKey(name)] ?: ""
            }.first()
    }
}
