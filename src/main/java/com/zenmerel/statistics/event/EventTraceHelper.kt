/*
 * Builds analytics event records and hands them to a report strategy. Each public method maps its
 * arguments to a ReportType constant and a key/value pair, and traceInner does the work only while
 * AKStatistics.isOpenStatistic is true. That work copies commonConfig into a map, adds the event
 * fields and a typeSpec chosen by type, reads stored user JSON from the DataStore to add uid, and
 * calls report. Until init runs, reportStrategy is null, so events are built but dropped.
 */
package com.zenmerel.statistics.event

import android.util.Log
import androidx.datastore.preferences.core.emptyPreferences
import androidx.datastore.preferences.core.stringPreferencesKey
import com.zenmerel.common.utils.AKCheckUtils
import com.zenmerel.common.utils.AKDataStoreUtil
import com.zenmerel.common.utils.AKJsonUtils
import com.zenmerel.common.utils.AKThreadPoolUtils
import com.zenmerel.core.application.AKGlobalApp
import com.zenmerel.core.iot.model.AKUserInfo
import com.zenmerel.statistics.AKStatistics
import com.zenmerel.statistics.annotation.ReportType
import com.zenmerel.statistics.mode.TypeSpec
import com.zenmerel.statistics.strategy.IReportStrategy
import com.google.gson.GsonBuilder
import java.io.IOException
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.runBlocking

object EventTraceHelper {

    /**
     * Shared by every call and set by init; a later init call replaces it.
     */
    private var reportStrategy: IReportStrategy? = null
    fun init(reportStrategy: IReportStrategy) {
        this.reportStrategy = reportStrategy
    }


    @JvmStatic
    fun exposure(pageId: String, exposureTime: Long, keyDesc: String = "", extra: Map<String, Any?>? = null) {
        // The exposure time becomes the event value as a decimal string, for example 1500 becomes
        // "1500".
        traceInner(ReportType.PAGE_EXPOSURE, pageId, exposureTime.toString(), keyDesc, extra)
    }

    @JvmStatic
    fun click(viewId: String, keyDesc: String = "", extra: Map<String, Any?>? = null) {
        // Every click counts as one, so the value is always "1".
        traceInner(ReportType.CLICK, viewId, "1", keyDesc, extra)
    }


    @JvmStatic
    fun crash(crash: String, crashMessage: String, keyDesc: String = "", extra: Map<String, Any?>? = null) {
        traceInner(ReportType.CRASH, crash, crashMessage, keyDesc, extra)
    }

    @JvmStatic
    fun error(error: String, errorMessage: String, keyDesc: String = "", extra: Map<String, Any?>? = null) {
        traceInner(ReportType.ERROR, error, errorMessage, keyDesc, extra)
    }


    @JvmStatic
    fun trace(key: String, value: String, keyDesc: String = "", extra: Map<String, Any?>? = null) {
        traceInner(ReportType.USER_ACTION, key, value, keyDesc, extra)
    }

    // type: 1 click, 2 exposure, 3 error, 4 crash, 5 user defined
    @Throws(IllegalStateException::class)
    private fun traceInner(type: Int, key: String, value: String, keyDesc: String = "", extra: Map<String, Any?>? = null) {
        if (AKStatistics.isOpenStatistic) {
            // Wrapped in a lambda so the same work can run on the thread pool or in place.
            val function = {
                val gson = GsonBuilder().serializeNulls().create()

                val typeSpec = when (type) {
                    // Exposure and click get a value spec with a unit, the string-valued types get
                    // only "String", and any other type falls back to a count spec.
                    ReportType.PAGE_EXPOSURE -> TypeSpec("value", "milliseconds")
                    ReportType.CLICK -> TypeSpec("value", "count")
                    ReportType.USER_ACTION -> TypeSpec("String")
                    ReportType.CRASH -> TypeSpec("String")
                    ReportType.ERROR -> TypeSpec("String")
                    else -> TypeSpec("value", "count")
                }

                val eventInfo = hashMapOf<String, Any?>().also {
                    // A Gson round trip of commonConfig gives a plain map of its fields, and
                    // serializeNulls keeps null fields as keys. The event fields below overwrite
                    // any config keys with the same names.
                    @Suppress("UNCHECKED_CAST")
                    it.putAll(gson.fromJson(gson.toJson(AKStatistics.commonConfig), HashMap::class.java) as Map<String, Any?>)
                    it["timestamp"] = System.currentTimeMillis()
                    it["eventType"] = type
                    it["eventKey"] = key
                    it["eventName"] = keyDesc
                    it["eventValue"] = value
                    it["typeSpec"] = typeSpec
                    // A missing extra becomes an empty map, so the key is always present.
                    it["extra"] = extra ?: hashMapOf<String, Any?>()
                }


                //查询用户信息
                val userinfo = runBlocking {
                    // runBlocking waits for the first stored value and blocks the current thread,
                    // which is why main-thread calls are sent to the pool below.
                    AKDataStoreUtil.getDataStore(AKGlobalApp.context)
                        .data
                        .catch { exception ->
                            if (exception is IOException) {
                                Log.e("AKDataStoreUtil", "Error reading preferences.", exception)
                                // On an IOException the read yields empty preferences, so the user
                                // key maps to "" instead of failing.
                                emit(emptyPreferences())
                            } else {
                                // Any other exception propagates out of runBlocking and ends this
                                // event.
                                throw exception
                            }
                        }
                        .map {
                            it[stringPreferencesKey("argus_userinfo")] ?: ""
                        }.first()
                }


                AKJsonUtils.fromJson(userinfo, AKUserInfo::class.java)?.let {
                    val userId = it.userId
                    // uid is added only when parsing returns a user with a non-null userId;
                    // otherwise the event goes out without it.
                    if (userId != null) {
                        eventInfo["uid"] = userId
                    }
                }
                reportStrategy?.report(eventInfo as Map<String, Any>)
            }

            //子线程启动的，直接调用
            if (AKCheckUtils.isMainThread()) {
                // On the main thread, the whole job, including the blocking read, is submitted to
                // the pool.
                AKThreadPoolUtils.submit { function() }
            } else {
                function()
            }
        }
    }
}
