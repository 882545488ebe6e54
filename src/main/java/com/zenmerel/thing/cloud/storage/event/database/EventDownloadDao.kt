/*
 * Declares the operations on event_info rows mapped to EventItemInfo: full reads, reads filtered
 * by state, inserts, updates and deletes. Deletes and updates match either the entity's primary
 * key or out_path. Inserts and updates use REPLACE, so a row whose id already exists is
 * overwritten instead of rejected.
 */
package com.zenmerel.thing.cloud.storage.event.database

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

import s3.EventItemInfo

@Dao
interface EventDownloadDao {
    @Query("select * from event_info")
    fun getAll(): List<EventItemInfo>

    @Query("select * from event_info where state = :state")
    fun getAllByState(state: Int): List<EventItemInfo>

    /**
     * Changes every row that shares the given out_path. No matching row is not an error.
     */
    @Query("UPDATE event_info SET state = :state WHERE out_path = :path")
    fun updateStateByOutPath(
        path: String,
        state: Int,
    )

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(downloadInfoList: List<EventItemInfo>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(downloadInfo: EventItemInfo)

    @Delete
    fun deleteAll(downloadInfoList: List<EventItemInfo>)

    @Delete
    fun delete(downloadInfo: EventItemInfo)

    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun update(downloadInfo: EventItemInfo)

    @Query("DELETE FROM event_info WHERE out_path = :path")
    fun deleteByOutPath(path: String)
}
