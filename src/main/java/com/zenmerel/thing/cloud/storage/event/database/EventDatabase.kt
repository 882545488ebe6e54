/*
 * Room database at schema version 1, with no exported schema, that stores EventItemInfo rows
 * through EventDownloadDao.
 */
package com.zenmerel.thing.cloud.storage.event.database

import androidx.room.Database
import androidx.room.RoomDatabase
import s3.EventItemInfo

@Database(
    version = 1,
    exportSchema = false,
    entities = [EventItemInfo::class]
)
internal abstract class EventDatabase : RoomDatabase() {

    abstract fun downloadDao(): EventDownloadDao
}
