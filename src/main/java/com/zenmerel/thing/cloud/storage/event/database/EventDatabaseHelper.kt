/*
 * Opens a single Room database named by DB_NAME from the global app context and passes event-info
 * persistence calls to its DAO. Deletes and inserts are wrapped in AKGlobalCoroutine.runOnIO,
 * updates go through runOn, and getAllDownloadInfo calls the DAO directly on the caller's thread.
 */
package com.zenmerel.thing.cloud.storage.event.database

import androidx.room.Room
import com.zenmerel.common.helper.AKGlobalCoroutine
import com.zenmerel.core.application.AKGlobalApp
import s3.EventItemInfo

private const val DB_NAME = "event_download"

const val TB_NAME = "event_info"

object EventDatabaseHelper {

    /**
     * The database is built on first access, so the file is not opened until some helper method
     * runs. Kotlin's default lazy mode synchronizes that first build across threads.
     */
    private val db: EventDatabase by lazy {
        Room.databaseBuilder(AKGlobalApp.getContext(), EventDatabase::class.java, DB_NAME).build()
    }

    internal val mDownloadDao: EventDownloadDao by lazy {
        db.downloadDao()
    }

    fun delete(downloadInfo: EventItemInfo) =
        AKGlobalCoroutine.runOnIO { mDownloadDao.delete(downloadInfo) }

    fun deleteAll(downloadInfoList: List<EventItemInfo>) =
        AKGlobalCoroutine.runOnIO { mDownloadDao.deleteAll(downloadInfoList) }

    fun deleteByOutPath(path: String) = AKGlobalCoroutine.runOnIO { mDownloadDao.deleteByOutPath(path) }

    fun getAllDownloadInfo() = mDownloadDao.getAll()

    fun insert(downloadInfo: EventItemInfo) =
        AKGlobalCoroutine.runOnIO { mDownloadDao.insert(downloadInfo) }

    fun insertAll(downloadInfoList: List<EventItemInfo>) =
        AKGlobalCoroutine.runOnIO { mDownloadDao.insertAll(downloadInfoList) }

    fun update(downloadInfo: EventItemInfo) = AKGlobalCoroutine.runOn { mDownloadDao.update(downloadInfo) }

    fun updateStateByOutPath(path: String, state: Int) = AKGlobalCoroutine.runOn {
        mDownloadDao.updateStateByOutPath(
            path,
            state
        )
    }
}
