/*
 * Reads one String setting from the app's preferences DataStore, using the key name given at
 * construction. Calling the instance as a function suspends until the first Preferences snapshot
 * arrives, maps it to the stored value and returns that value. An IOException during the read is
 * logged and replaced by empty preferences, so the call returns an empty string instead of
 * failing. Any other exception reaches the caller.
 */
package com.zalnolio.mine.presentation.page.userinfo

import android.util.Log
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.doublePreferencesKey
import androidx.datastore.preferences.core.emptyPreferences
import androidx.datastore.preferences.core.floatPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import com.zenmerel.common.utils.AKDataStoreUtil
import com.zenmerel.core.application.AKGlobalApp
import java.io.IOException
import kotlin.reflect.KClass
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

class ServicePreferenceReader(private val name: String) {
    suspend operator fun invoke(scope: CoroutineScope): String {
        // first() takes a single snapshot and then stops collecting, so later changes to the store
        // do not affect this call's result.
        return AKDataStoreUtil.getDataStore(AKGlobalApp.context).data
            // 处理 IO 异常，防止程序崩溃
            .catch { exception ->
                if (exception is IOException) {
                    Log.e("AKDataStoreUtil", "Error reading preferences.", exception)
                    emit(emptyPreferences()) // 发射空偏好设置
                } else {
                    throw exception // 抛出其他异常
                }
            }

            // 将数据转换为目标类型
            .map { preferences ->
                // The key kind follows the requested value type
                val type: KClass<*> = String::class
                // Because type is String::class, the when selects stringPreferencesKey(name); for
                // example, a name of "server" reads the string entry stored under "server".
                val key = when (type) {
                    Int::class -> intPreferencesKey(name)
                    Long::class -> longPreferencesKey(name)
                    Boolean::class -> booleanPreferencesKey(name)
                    Float::class -> floatPreferencesKey(name)
                    Double::class -> doublePreferencesKey(name)
                    String::class -> stringPreferencesKey(name)
                    else -> stringPreferencesKey(name)
                }
                // A missing key and the empty preferences emitted after an IOException both end
                // here and yield "".
                preferences[key] ?: ""
            }
            .first() as String
    }
}
