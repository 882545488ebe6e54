/*
 * Reads the stored download records and keeps those of the signed-in account. The account uid
 * comes from DataStore under user_uid_key and becomes an empty string when it is missing or the
 * read fails with an IOException. getSortEventDownloadList drops completed records. If the
 * multi-download manager is active, it merges failed or stopped rows with the manager's live list;
 * otherwise it marks interrupted rows as stopped in the database. getEventDownloadListByDid
 * filters that result by device. DataStore is read through runBlocking, so these calls block the
 * calling thread.
 */
package com.zenmerel.thing.cloud.storage.event.repository

import android.util.Log
import androidx.datastore.preferences.core.emptyPreferences
import androidx.datastore.preferences.core.stringPreferencesKey
import com.zenmerel.common.http.AKBaseRepository
import com.zenmerel.common.utils.AKDataStoreUtil
import com.zenmerel.core.application.AKGlobalApp
import com.zenmerel.log.AKLogUtil
import com.zenmerel.thing.cloud.storage.event.AKEventMultiDownloadManager
import com.zenmerel.thing.cloud.storage.event.constant.DownloadState
import com.zenmerel.thing.cloud.storage.event.database.EventDatabaseHelper
import java.io.IOException
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.runBlocking
import s3.EventItemInfo

const val TAG = "DownloadRepository"

class DownloadRepository : AKBaseRepository() {

    /**
     * 获取当前账号的所有下载列表
     */
    fun getAllEventDownloadList(): List<EventItemInfo> {
        val allDownloadList = EventDatabaseHelper.getAllDownloadInfo()
        val accountDownloadList = mutableListOf<EventItemInfo>()
        allDownloadList.forEach {
            // The uid is read from DataStore inside the comparison, once for each record. A record
            // whose account is null never matches, because the value read is never null.
            if (it.account == runBlocking {
                    AKDataStoreUtil.getDataStore(AKGlobalApp.getContext()).data
                        .catch { e ->
                            if (e is IOException) {
                                Log.e("AKDataStoreUtil", "Error reading preferences.", e)
                                // Errors other than IOException propagate to the caller. An
                                // IOException yields empty preferences, so the uid becomes "" and
                                // only records whose account is "" match.
                                emit(emptyPreferences())
                            } else {
                                throw e
                            }
                        }
                        .map { it[stringPreferencesKey("user_uid_key")] ?: "" }
                        .first()
                }) {
                accountDownloadList.add(it)
            }
        }
        return accountDownloadList
    }

    /**
     * 根据did获取下载列表
     */
    fun getEventDownloadListByDid(did: String): List<EventItemInfo> {
        // Follows getSortEventDownloadList's rules, so completed downloads and rows of other
        // accounts are excluded here too.
        return getSortEventDownloadList().filter {
            it.deviceId == did
        }
    }

    /**
     *  获取当前账号的下载列表
     */
    fun getSortEventDownloadList(): List<EventItemInfo> {
        val accountUid = runBlocking {
            AKDataStoreUtil.getDataStore(AKGlobalApp.getContext()).data
                .catch { e ->
                    if (e is IOException) {
                        Log.e("AKDataStoreUtil", "Error reading preferences.", e)
                        emit(emptyPreferences())
                    } else {
                        throw e
                    }
                }
                .map { it[stringPreferencesKey("user_uid_key")] ?: "" }
                .first()
        }
        val allDownloadInfo = EventDatabaseHelper.getAllDownloadInfo()
        val downloadList = mutableListOf<EventItemInfo>()
        allDownloadInfo.forEach {
            // For example, a COMPLETE record of this account is dropped, and a record of another
            // account is dropped whatever its state.
            if (it.account == accountUid && it.state != DownloadState.COMPLETE) {
                downloadList.add(it)
            }
        }
        AKLogUtil.akLogD("DownloadRepository", "downloadList:${downloadList}")
        // With no unfinished records, the method returns at once without consulting the manager's
        // live list, even while a download is running.
        if (downloadList.isEmpty()) {
            return mutableListOf()
        }
        /**
         * 如果正在下载数据
         */
        return if (AKEventMultiDownloadManager.isDownloading()) {
            // Rows in the PREPARE through PROGRESS states are skipped here. The manager's
            // in-memory list supplies the active items, and only ERROR or STOP rows come from the
            // database.
            val errorList = downloadList.filter { it.state == DownloadState.ERROR || it.state == DownloadState.STOP }
            (errorList + AKEventMultiDownloadManager.currentDownloadList) as MutableList<EventItemInfo>
        }
        /**
         * 判断下是否有下载中的数据
         * 如果有，则将状态设置为 4 并写回数据库
         */
        else {
            downloadList.forEach {
                // With no download running, a row still in a state from PREPARE through PROGRESS
                // is treated as interrupted. It is changed both in the returned object and in the
                // database.
                if (it.state in DownloadState.PREPARE..DownloadState.PROGRESS) {
                    it.state = DownloadState.STOP
                    // The update matches by out_path, so every row sharing this path receives
                    // STOP.
                    EventDatabaseHelper.updateStateByOutPath(it.outPath, DownloadState.STOP)
                }
            }
            downloadList
        }
    }
}
