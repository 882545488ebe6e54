/*
 * Shared constants for ranged download tasks, plus a header map whose token is read once from
 * stored user info when this object is first accessed.
 */
package com.zenmerel.thing.cloud.storage.hls.helper

import android.util.Log

import androidx.datastore.preferences.core.emptyPreferences
import androidx.datastore.preferences.core.stringPreferencesKey

import com.zenmerel.common.utils.AKDataStoreUtil
import com.zenmerel.common.utils.AKJsonUtils
import com.zenmerel.core.application.AKGlobalApp
import com.zenmerel.core.iot.model.AKUserInfo

import java.io.IOException

import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

object Default {
    const val MAX_TASK_NUMBER = 3
    /**
     * 5 * 1024 * 1024 = 5,242,880 bytes; the L suffix makes the value a Long.
     */
    const val DEFAULT_RANGE_SIZE = 5 * 1024 * 1024L
    const val DEFAULT_RANGE_CURRENCY = 5

    /**
     * runBlocking stalls the thread that first touches Default until the stored value is read;
     * first() takes one snapshot, so later user info changes never reach this map.
     */
    val RANGE_CHECK_HEADER = mapOf("X-Argus-Token" to AKJsonUtils.fromJson(runBlocking {
        AKDataStoreUtil.getDataStore(AKGlobalApp.getContext())
            .data
            .catch { exception ->
                // Fall back to empty preferences when reading fails with an I/O error.
                if (exception is IOException) {
                    Log.e("AKDataStoreUtil", "Error reading preferences.", exception)
                    emit(value = emptyPreferences())
                } else {
                    // Non-I/O failures propagate out of runBlocking and abort this object's
                    // initialization.
                    throw exception
                }
            }
            .map {
                val stringKey = stringPreferencesKey(name = "argus_userinfo")
                it[stringKey] ?: ""
            }
            .first()
    }, AKUserInfo::class.java)?.token!!)
}
