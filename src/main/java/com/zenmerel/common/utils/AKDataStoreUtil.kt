/*
 * Reads and writes typed settings in one Preferences DataStore file, reached through the context
 * from AKGlobalApp. Int, Long, Double, Float, Boolean and String values are stored under keys of
 * their own type, and any other value is stored as a string built by AKJsonUtils. The getData and
 * saveData functions block their thread with runBlocking, while getAsyncData and saveAsyncData
 * suspend instead. A value should be read back with the same type it was saved with, because that
 * type picks the key.
 */
package com.zenmerel.common.utils

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.doublePreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.emptyPreferences
import androidx.datastore.preferences.core.floatPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import com.zenmerel.core.application.AKGlobalApp
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.runBlocking

object AKDataStoreUtil {

const val DataStore_TAG = "AKDataStoreUtil"
/**
 * The delegate keeps one DataStore for the file "zenmerel" per process. Opening a second DataStore
 * on the same file makes DataStore throw, so all access goes through this property.
 */
val Context.dataStore: DataStore<Preferences> by preferencesDataStore(name = "zenmerel")

/**
 * The extension property above compiles to a JVM getter getDataStore(Context), so this function is
 * renamed on the JVM to avoid two methods with the same signature.
 */
@JvmName("dataStoreOf")
fun getDataStore(context: Context): DataStore<Preferences> = context.dataStore

/**
 * A missing key gives null. runBlocking blocks the calling thread until the first snapshot is read.
 */
inline fun <reified T : Any> getData(name: String): T? = runBlocking {
    // The catch turns a read error into empty preferences, so a failed read returns null. first()
    // takes only the current snapshot rather than watching for later changes.
    AKGlobalApp.getContext().dataStore
        .data
        .catch { emit(emptyPreferences()) }
        .map { preferences ->
            when (T::class) {
                // The branch is picked from the reified T, so getData<Int>("a") looks only at the
                // Int key named "a".
                Int::class -> preferences[intPreferencesKey(name)]
                Long::class -> preferences[longPreferencesKey(name)]
                Double::class -> preferences[doublePreferencesKey(name)]
                Float::class -> preferences[floatPreferencesKey(name)]
                Boolean::class -> preferences[booleanPreferencesKey(name)]
                String::class -> preferences[stringPreferencesKey(name)]
                else -> preferences[stringPreferencesKey(name)]?.let {
                    AKJsonUtils.fromJson(it, T::class.java)
                }
            }
        }
        .first() as T?
}

/**
 * Works like the nullable getData, but defaultData is returned when the key is missing or the read
 * fails. For other types, it is also returned when fromJson gives null.
 */
inline fun <reified T : Any> getData(name: String, defaultData: T): T = runBlocking {
    AKGlobalApp.getContext().dataStore
        .data
        .catch { emit(emptyPreferences()) }
        .map { preferences ->
            when (T::class) {
                Int::class -> preferences[intPreferencesKey(name)] ?: defaultData
                Long::class -> preferences[longPreferencesKey(name)] ?: defaultData
                Double::class -> preferences[doublePreferencesKey(name)] ?: defaultData
                Float::class -> preferences[floatPreferencesKey(name)] ?: defaultData
                Boolean::class -> preferences[booleanPreferencesKey(name)] ?: defaultData
                String::class -> preferences[stringPreferencesKey(name)] ?: defaultData
                else -> preferences[stringPreferencesKey(name)]?.let {
                    AKJsonUtils.fromJson(it, T::class.java)
                } ?: defaultData
            }
        }
        .first() as T
}

/**
 * There is no catch here, so read errors reach the caller. A missing key gives the type's zero
 * value: 0, 0L, 0.0, 0f, false or "". For example, getAsyncData<Boolean>("x") with no entry
 * returns false.
 */
suspend inline fun <reified T> getAsyncData(key: String): T =
    when (T::class) {
        Int::class -> AKGlobalApp.getContext().dataStore.data.map { it[intPreferencesKey(key)] ?: 0 }.first() as T
        Long::class -> AKGlobalApp.getContext().dataStore.data.map {
            it[longPreferencesKey(key)] ?: 0L
        }.first() as T
        Double::class -> AKGlobalApp.getContext().dataStore.data.map {
            it[doublePreferencesKey(key)] ?: 0.0
        }.first() as T
        Float::class -> AKGlobalApp.getContext().dataStore.data.map {
            it[floatPreferencesKey(key)] ?: 0f
        }.first() as T
        Boolean::class -> AKGlobalApp.getContext().dataStore.data.map {
            it[booleanPreferencesKey(key)] ?: false
        }.first() as T
        String::class -> AKGlobalApp.getContext().dataStore.data.map {
            it[stringPreferencesKey(key)] ?: ""
        }.first() as T
        else -> AKJsonUtils.fromJson(AKGlobalApp.getContext().dataStore.data.map {
            it[stringPreferencesKey(key)] ?: ""
        }.first(), T::class.java) as T
    }

/**
 * Presence is checked by key name only, in one snapshot, and the value is then read again in a
 * second snapshot. If "k" exists, its stored value is returned; otherwise defaultValue is
 * returned.
 */
suspend inline fun <reified T : Any> getAsyncData(key: String, defaultValue: T): T =
    if (AKGlobalApp.getContext().dataStore.data.first().asMap().keys.any { it.name == key }) getAsyncData(key) else defaultValue

suspend fun <T> putAsyncData(key: String, value: T?) = saveAsyncData(key, value)

/**
 * 如果是dataStore 实现异步 直接调用这个方法才有异步效果
 */
suspend fun <T> saveAsyncData(key: String, value: T?) {
    // edit suspends until the change is written. The branch is picked from the runtime type of
    // value, so null and any other type fall to else and are stored as the string that safe2Json
    // returns.
    AKGlobalApp.getContext().dataStore.edit { preferences ->
        when (value) {
            is Int -> preferences[intPreferencesKey(key)] = value
            is Long -> preferences[longPreferencesKey(key)] = value
            is Double -> preferences[doublePreferencesKey(key)] = value
            is Float -> preferences[floatPreferencesKey(key)] = value
            is Boolean -> preferences[booleanPreferencesKey(key)] = value
            is String -> preferences[stringPreferencesKey(key)] = value
            else -> preferences[stringPreferencesKey(key)] =
                AKJsonUtils.safe2Json(value)
        }

    }
}

/**
 *  如果放在子线程 通过runBlocking 阻塞协程 让协程同步执行 从而实现同步存储
 *  如果是在主线程 则可能造成主线程卡死 多次间隔操作会卡顿 建议在子线程保存
 */
fun <T> saveData(key: String, value: T?) {
    // runBlocking holds the calling thread until edit has finished writing, so a read on the same
    // key after this call sees the new value.
    runBlocking {
        AKGlobalApp.getContext().dataStore.edit { preferences ->
            when (value) {
                is Int -> preferences[intPreferencesKey(key)] = value
                is Long -> preferences[longPreferencesKey(key)] = value
                is Double -> preferences[doublePreferencesKey(key)] = value
                is Float -> preferences[floatPreferencesKey(key)] = value
                is Boolean -> preferences[booleanPreferencesKey(key)] = value
                is String -> preferences[stringPreferencesKey(key)] = value
                else -> preferences[stringPreferencesKey(key)] =
                    AKJsonUtils.safe2Json(value)
            }
        }
    }
}
}
