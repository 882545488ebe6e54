/*
 * Maps EventItemInfo objects to and from rows of the SQLite table event_info through Room, as the
 * EventDownloadDao interface asks. The init block builds one insert, one delete and one update
 * adapter over the shared RoomDatabase, and the write methods hand entities to those adapters. The
 * remaining methods prepare their own SQL statement, bind arguments and step it. Every method runs
 * its work inside performBlocking, so callers block until the database work ends. Writes ask for a
 * writable connection inside a transaction, and reads ask for a read-only connection with no
 * transaction. Each row has 29 columns: six booleans stored as 0 or 1, integer fields as SQLite
 * integers, and nullable strings stored as SQL NULL when absent.
 */
package com.zenmerel.thing.cloud.storage.event.database

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.performBlocking
import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import kotlin.reflect.KClass
import s3.EventItemInfo

@Suppress("UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL")
public class EventDownloadDao_Impl(
  __db: RoomDatabase,
) : EventDownloadDao {
  /**
   * The database every method passes to performBlocking, which supplies the connection that the
   * adapters and prepared statements run on.
   */
  private val __db: RoomDatabase

  /**
   * Writes whole entities with INSERT OR REPLACE. The insert and insertAll methods share it.
   */
  private val __insertAdapterOfEventItemInfo: EntityInsertAdapter<EventItemInfo>

  /**
   * Deletes rows by primary key alone. The delete and deleteAll methods share it.
   */
  private val __deleteAdapterOfEventItemInfo: EntityDeleteOrUpdateAdapter<EventItemInfo>

  /**
   * Rewrites every column of the row whose id matches the entity. Only update uses it.
   */
  private val __updateAdapterOfEventItemInfo: EntityDeleteOrUpdateAdapter<EventItemInfo>
  /**
   * Each adapter pairs a SQL string with a bind method. The bind method fills the statement's
   * numbered placeholders from one entity, so the index passed to each bind call must match the
   * placeholder's place in that SQL.
   */
  init {
    this.__db = __db
    this.__insertAdapterOfEventItemInfo = object : EntityInsertAdapter<EventItemInfo>() {
      // An id of 0 (a new entity) is sent as NULL, so SQLite assigns the next id.
      // OR REPLACE turns an insert of an existing id into a full overwrite. The old row goes, and
      // all 29 columns come from the entity, so a field left null on the entity clears what was
      // stored. The placeholders are filled by position 1 to 29 in bind(), so their order must
      // follow this column list exactly.
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `event_info` (`id`,`state`,`is_select`,`is_check`,`long_click`,`is_page_select`,`is_stop`,`is_video`,`percent`,`hour`,`event_type`,`start_time`,`end_time`,`device_id`,`picture_id`,`picture_url`,`picture_time_utc`,`thumb_url`,`picture_time`,`thumb_key`,`product_id`,`bucket`,`event_type_name`,`file_name`,`event_id`,`device_name`,`segment_id`,`out_path`,`account`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: EventItemInfo) {
        // Position 1 feeds nullif(?, 0). A new entity's id of 0 binds here and becomes NULL inside
        // SQLite, while any other id is kept as given.
        statement.bindLong(1, entity.id.toLong())
        statement.bindLong(2, entity.state.toLong())
        // SQLite has no boolean type, so each flag is bound as 1 for true and 0 for false. The
        // read methods turn any nonzero value back into true.
        val _tmp: Int = if (entity.isSelect()) 1 else 0
        statement.bindLong(3, _tmp.toLong())
        val _tmp_1: Int = if (entity.isCheck()) 1 else 0
        statement.bindLong(4, _tmp_1.toLong())
        val _tmp_2: Int = if (entity.isLongClick()) 1 else 0
        statement.bindLong(5, _tmp_2.toLong())
        val _tmp_3: Int = if (entity.isPageSelect()) 1 else 0
        statement.bindLong(6, _tmp_3.toLong())
        val _tmp_4: Int = if (entity.isStop()) 1 else 0
        statement.bindLong(7, _tmp_4.toLong())
        val _tmp_5: Int = if (entity.isVideo()) 1 else 0
        statement.bindLong(8, _tmp_5.toLong())
        // percent, hour and eventType are Int fields. They are widened to Long because bindLong is
        // the only integer binder used.
        statement.bindLong(9, entity.percent.toLong())
        statement.bindLong(10, entity.hour.toLong())
        statement.bindLong(11, entity.eventType.toLong())
        // startTime and endTime are already Long, so they bind as they are with no conversion.
        statement.bindLong(12, entity.startTime)
        statement.bindLong(13, entity.endTime)
        // Each nullable string field follows the same pattern from position 14 to 29. Null binds
        // SQL NULL, so the column holds NULL rather than an empty string, and the read methods
        // give back null for it.
        val _tmpDeviceId: String? = entity.deviceId
        if (_tmpDeviceId == null) {
          statement.bindNull(14)
        } else {
          statement.bindText(14, _tmpDeviceId)
        }
        val _tmpPictureId: String? = entity.pictureId
        if (_tmpPictureId == null) {
          statement.bindNull(15)
        } else {
          statement.bindText(15, _tmpPictureId)
        }
        val _tmpPictureUrl: String? = entity.pictureUrl
        if (_tmpPictureUrl == null) {
          statement.bindNull(16)
        } else {
          statement.bindText(16, _tmpPictureUrl)
        }
        val _tmpPictureTimeUTC: String? = entity.pictureTimeUTC
        if (_tmpPictureTimeUTC == null) {
          statement.bindNull(17)
        } else {
          statement.bindText(17, _tmpPictureTimeUTC)
        }
        val _tmpThumbUrl: String? = entity.thumbUrl
        if (_tmpThumbUrl == null) {
          statement.bindNull(18)
        } else {
          statement.bindText(18, _tmpThumbUrl)
        }
        val _tmpPictureTime: String? = entity.pictureTime
        if (_tmpPictureTime == null) {
          statement.bindNull(19)
        } else {
          statement.bindText(19, _tmpPictureTime)
        }
        val _tmpThumbKey: String? = entity.thumbKey
        if (_tmpThumbKey == null) {
          statement.bindNull(20)
        } else {
          statement.bindText(20, _tmpThumbKey)
        }
        val _tmpProductId: String? = entity.productId
        if (_tmpProductId == null) {
          statement.bindNull(21)
        } else {
          statement.bindText(21, _tmpProductId)
        }
        val _tmpBucket: String? = entity.bucket
        if (_tmpBucket == null) {
          statement.bindNull(22)
        } else {
          statement.bindText(22, _tmpBucket)
        }
        val _tmpEventTypeName: String? = entity.eventTypeName
        if (_tmpEventTypeName == null) {
          statement.bindNull(23)
        } else {
          statement.bindText(23, _tmpEventTypeName)
        }
        val _tmpFileName: String? = entity.fileName
        if (_tmpFileName == null) {
          statement.bindNull(24)
        } else {
          statement.bindText(24, _tmpFileName)
        }
        val _tmpEventId: String? = entity.eventId
        if (_tmpEventId == null) {
          statement.bindNull(25)
        } else {
          statement.bindText(25, _tmpEventId)
        }
        val _tmpDeviceName: String? = entity.deviceName
        if (_tmpDeviceName == null) {
          statement.bindNull(26)
        } else {
          statement.bindText(26, _tmpDeviceName)
        }
        val _tmpSegmentId: String? = entity.segmentId
        if (_tmpSegmentId == null) {
          statement.bindNull(27)
        } else {
          statement.bindText(27, _tmpSegmentId)
        }
        val _tmpOutPath: String? = entity.outPath
        if (_tmpOutPath == null) {
          statement.bindNull(28)
        } else {
          statement.bindText(28, _tmpOutPath)
        }
        // account is the last column and fills placeholder 29. A column added to the SQL above
        // needs a new bind at the matching position here.
        val _tmpAccount: String? = entity.account
        if (_tmpAccount == null) {
          statement.bindNull(29)
        } else {
          statement.bindText(29, _tmpAccount)
        }
      }
    }
    // The delete adapter binds only the entity's id. All other fields of the passed object are
    // ignored, so an object with stale data still deletes the right row.
    this.__deleteAdapterOfEventItemInfo = object :
        EntityDeleteOrUpdateAdapter<EventItemInfo>() {
      protected override fun createQuery(): String = "DELETE FROM `event_info` WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: EventItemInfo) {
        // If no row has this id the DELETE changes nothing and raises no error. An entity that
        // still has id 0 only matches a row stored with id 0.
        statement.bindLong(1, entity.id.toLong())
      }
    }
    // The update adapter writes all 29 columns from the entity, so a null string field on the
    // entity overwrites the stored value with NULL. OR ABORT makes a constraint failure abort the
    // statement and throw, leaving earlier changes in the same transaction to be rolled back.
    this.__updateAdapterOfEventItemInfo = object :
        EntityDeleteOrUpdateAdapter<EventItemInfo>() {
      protected override fun createQuery(): String =
          "UPDATE OR ABORT `event_info` SET `id` = ?,`state` = ?,`is_select` = ?,`is_check` = ?,`long_click` = ?,`is_page_select` = ?,`is_stop` = ?,`is_video` = ?,`percent` = ?,`hour` = ?,`event_type` = ?,`start_time` = ?,`end_time` = ?,`device_id` = ?,`picture_id` = ?,`picture_url` = ?,`picture_time_utc` = ?,`thumb_url` = ?,`picture_time` = ?,`thumb_key` = ?,`product_id` = ?,`bucket` = ?,`event_type_name` = ?,`file_name` = ?,`event_id` = ?,`device_name` = ?,`segment_id` = ?,`out_path` = ?,`account` = ? WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: EventItemInfo) {
        // Position 1 sets id from the same value that the WHERE clause binds at position 30. The
        // id therefore never changes through this adapter.
        statement.bindLong(1, entity.id.toLong())
        statement.bindLong(2, entity.state.toLong())
        val _tmp: Int = if (entity.isSelect()) 1 else 0
        statement.bindLong(3, _tmp.toLong())
        val _tmp_1: Int = if (entity.isCheck()) 1 else 0
        statement.bindLong(4, _tmp_1.toLong())
        val _tmp_2: Int = if (entity.isLongClick()) 1 else 0
        statement.bindLong(5, _tmp_2.toLong())
        val _tmp_3: Int = if (entity.isPageSelect()) 1 else 0
        statement.bindLong(6, _tmp_3.toLong())
        val _tmp_4: Int = if (entity.isStop()) 1 else 0
        statement.bindLong(7, _tmp_4.toLong())
        val _tmp_5: Int = if (entity.isVideo()) 1 else 0
        statement.bindLong(8, _tmp_5.toLong())
        statement.bindLong(9, entity.percent.toLong())
        statement.bindLong(10, entity.hour.toLong())
        statement.bindLong(11, entity.eventType.toLong())
        statement.bindLong(12, entity.startTime)
        statement.bindLong(13, entity.endTime)
        val _tmpDeviceId: String? = entity.deviceId
        if (_tmpDeviceId == null) {
          statement.bindNull(14)
        } else {
          statement.bindText(14, _tmpDeviceId)
        }
        val _tmpPictureId: String? = entity.pictureId
        if (_tmpPictureId == null) {
          statement.bindNull(15)
        } else {
          statement.bindText(15, _tmpPictureId)
        }
        val _tmpPictureUrl: String? = entity.pictureUrl
        if (_tmpPictureUrl == null) {
          statement.bindNull(16)
        } else {
          statement.bindText(16, _tmpPictureUrl)
        }
        val _tmpPictureTimeUTC: String? = entity.pictureTimeUTC
        if (_tmpPictureTimeUTC == null) {
          statement.bindNull(17)
        } else {
          statement.bindText(17, _tmpPictureTimeUTC)
        }
        val _tmpThumbUrl: String? = entity.thumbUrl
        if (_tmpThumbUrl == null) {
          statement.bindNull(18)
        } else {
          statement.bindText(18, _tmpThumbUrl)
        }
        val _tmpPictureTime: String? = entity.pictureTime
        if (_tmpPictureTime == null) {
          statement.bindNull(19)
        } else {
          statement.bindText(19, _tmpPictureTime)
        }
        val _tmpThumbKey: String? = entity.thumbKey
        if (_tmpThumbKey == null) {
          statement.bindNull(20)
        } else {
          statement.bindText(20, _tmpThumbKey)
        }
        val _tmpProductId: String? = entity.productId
        if (_tmpProductId == null) {
          statement.bindNull(21)
        } else {
          statement.bindText(21, _tmpProductId)
        }
        val _tmpBucket: String? = entity.bucket
        if (_tmpBucket == null) {
          statement.bindNull(22)
        } else {
          statement.bindText(22, _tmpBucket)
        }
        val _tmpEventTypeName: String? = entity.eventTypeName
        if (_tmpEventTypeName == null) {
          statement.bindNull(23)
        } else {
          statement.bindText(23, _tmpEventTypeName)
        }
        val _tmpFileName: String? = entity.fileName
        if (_tmpFileName == null) {
          statement.bindNull(24)
        } else {
          statement.bindText(24, _tmpFileName)
        }
        val _tmpEventId: String? = entity.eventId
        if (_tmpEventId == null) {
          statement.bindNull(25)
        } else {
          statement.bindText(25, _tmpEventId)
        }
        val _tmpDeviceName: String? = entity.deviceName
        if (_tmpDeviceName == null) {
          statement.bindNull(26)
        } else {
          statement.bindText(26, _tmpDeviceName)
        }
        val _tmpSegmentId: String? = entity.segmentId
        if (_tmpSegmentId == null) {
          statement.bindNull(27)
        } else {
          statement.bindText(27, _tmpSegmentId)
        }
        val _tmpOutPath: String? = entity.outPath
        if (_tmpOutPath == null) {
          statement.bindNull(28)
        } else {
          statement.bindText(28, _tmpOutPath)
        }
        val _tmpAccount: String? = entity.account
        if (_tmpAccount == null) {
          statement.bindNull(29)
        } else {
          statement.bindText(29, _tmpAccount)
        }
        // Position 30 is the WHERE id = ? key. If no row has this id the UPDATE matches nothing
        // and silently changes no row; it does not insert one.
        statement.bindLong(30, entity.id.toLong())
      }
    }
  }

  /**
   * Runs on a writable connection inside a transaction, as performBlocking(db, false, true)
   * requests. The method returns nothing, so the id SQLite assigns to a new row is not reported to
   * the caller.
   */
  public override fun insert(downloadInfo: EventItemInfo) {
    performBlocking(__db, false, true) { _connection ->
      __insertAdapterOfEventItemInfo.insert(_connection, downloadInfo)
    }
  }

  /**
   * The whole list is inserted inside one transaction. If any row throws, the exception leaves the
   * transaction and none of the list's rows are kept. An empty list writes nothing.
   */
  public override fun insertAll(downloadInfoList: List<EventItemInfo>) {
    performBlocking(__db, false, true) { _connection ->
      __insertAdapterOfEventItemInfo.insert(_connection, downloadInfoList)
    }
  }

  /**
   * Removes at most one row, the one whose id equals downloadInfo.id.
   */
  public override fun delete(downloadInfo: EventItemInfo) {
    performBlocking(__db, false, true) { _connection ->
      __deleteAdapterOfEventItemInfo.handle(_connection, downloadInfo)
    }
  }

  /**
   * Each entity in the list is deleted by id inside a single transaction. Ids that match no row
   * are skipped without error.
   */
  public override fun deleteAll(downloadInfoList: List<EventItemInfo>) {
    performBlocking(__db, false, true) { _connection ->
      __deleteAdapterOfEventItemInfo.handleMultiple(_connection, downloadInfoList)
    }
  }

  /**
   * Replaces every stored column of the matching row with the entity's current fields, including
   * nulls. Use updateStateByOutPath to change only the state.
   */
  public override fun update(downloadInfo: EventItemInfo) {
    performBlocking(__db, false, true) { _connection ->
      __updateAdapterOfEventItemInfo.handle(_connection, downloadInfo)
    }
  }

  /**
   * Deletes every row whose out_path equals path, which may be zero, one or many rows. Rows with a
   * NULL out_path never match, because a comparison with NULL is not true in SQL.
   */
  public override fun deleteByOutPath(path: String) {
    val _sql: String = "DELETE FROM event_info WHERE out_path = ?"
    performBlocking(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      // The finally block closes the prepared statement even when binding or stepping throws, so
      // the connection is not left with an open statement.
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, path)
        // A single step runs the DELETE to completion. It yields no result rows, so the return
        // value is not needed.
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Changes only the state column of matching rows and leaves the other 28 columns as stored,
   * unlike update(), which rewrites all of them.
   */
  public override fun updateStateByOutPath(path: String, state: Int) {
    val _sql: String = "UPDATE event_info SET state = ? WHERE out_path = ?"
    performBlocking(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // The placeholders are numbered in SQL order: state is placeholder 1 in SET and path is
        // placeholder 2 in WHERE. Swapping the indices would bind the path where the state
        // belongs.
        _stmt.bindLong(_argIndex, state.toLong())
        _argIndex = 2
        _stmt.bindText(_argIndex, path)
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Returns every row of event_info in the order SQLite yields them; the query has no ORDER BY. It
   * runs on a read-only connection without a transaction, per performBlocking(db, true, false).
   */
  public override fun getAll(): List<EventItemInfo> {
    // select * leaves column positions to the table layout, so each column's index is looked up by
    // name below rather than assumed.
    val _sql: String = "select * from event_info"
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // getColumnIndexOrThrow throws if a named column is absent from the result. A table
        // missing any of the 29 columns therefore fails here, before any row is read.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfState: Int = getColumnIndexOrThrow(_stmt, "state")
        val _columnIndexOfSelect: Int = getColumnIndexOrThrow(_stmt, "is_select")
        val _columnIndexOfCheck: Int = getColumnIndexOrThrow(_stmt, "is_check")
        val _columnIndexOfLongClick: Int = getColumnIndexOrThrow(_stmt, "long_click")
        val _columnIndexOfPageSelect: Int = getColumnIndexOrThrow(_stmt, "is_page_select")
        val _columnIndexOfStop: Int = getColumnIndexOrThrow(_stmt, "is_stop")
        val _columnIndexOfVideo: Int = getColumnIndexOrThrow(_stmt, "is_video")
        val _columnIndexOfPercent: Int = getColumnIndexOrThrow(_stmt, "percent")
        val _columnIndexOfHour: Int = getColumnIndexOrThrow(_stmt, "hour")
        val _columnIndexOfEventType: Int = getColumnIndexOrThrow(_stmt, "event_type")
        val _columnIndexOfStartTime: Int = getColumnIndexOrThrow(_stmt, "start_time")
        val _columnIndexOfEndTime: Int = getColumnIndexOrThrow(_stmt, "end_time")
        val _columnIndexOfDeviceId: Int = getColumnIndexOrThrow(_stmt, "device_id")
        val _columnIndexOfPictureId: Int = getColumnIndexOrThrow(_stmt, "picture_id")
        val _columnIndexOfPictureUrl: Int = getColumnIndexOrThrow(_stmt, "picture_url")
        val _columnIndexOfPictureTimeUTC: Int = getColumnIndexOrThrow(_stmt, "picture_time_utc")
        val _columnIndexOfThumbUrl: Int = getColumnIndexOrThrow(_stmt, "thumb_url")
        val _columnIndexOfPictureTime: Int = getColumnIndexOrThrow(_stmt, "picture_time")
        val _columnIndexOfThumbKey: Int = getColumnIndexOrThrow(_stmt, "thumb_key")
        val _columnIndexOfProductId: Int = getColumnIndexOrThrow(_stmt, "product_id")
        val _columnIndexOfBucket: Int = getColumnIndexOrThrow(_stmt, "bucket")
        val _columnIndexOfEventTypeName: Int = getColumnIndexOrThrow(_stmt, "event_type_name")
        val _columnIndexOfFileName: Int = getColumnIndexOrThrow(_stmt, "file_name")
        val _columnIndexOfEventId: Int = getColumnIndexOrThrow(_stmt, "event_id")
        val _columnIndexOfDeviceName: Int = getColumnIndexOrThrow(_stmt, "device_name")
        val _columnIndexOfSegmentId: Int = getColumnIndexOrThrow(_stmt, "segment_id")
        val _columnIndexOfOutPath: Int = getColumnIndexOrThrow(_stmt, "out_path")
        val _columnIndexOfAccount: Int = getColumnIndexOrThrow(_stmt, "account")
        // The list starts empty, so a table with no rows yields an empty list rather than null.
        val _result: MutableList<EventItemInfo> = mutableListOf<EventItemInfo>()
        // step() moves to the next row and returns false once the rows run out, which ends the
        // loop.
        while (_stmt.step()) {
          val _item: EventItemInfo
          // Each row gets a fresh EventItemInfo built with the no-argument constructor, then
          // filled field by field.
          _item = EventItemInfo()
          // Integers come back as Long and are narrowed with toInt, which keeps the low 32 bits.
          // Values that were written from Int fields, such as an id of 7, round-trip unchanged.
          _item.id = _stmt.getLong(_columnIndexOfId).toInt()
          _item.state = _stmt.getLong(_columnIndexOfState).toInt()
          val _tmp: Int
          // A stored 1 becomes true and 0 becomes false. Any other nonzero value written by other
          // SQL would also read as true.
          _tmp = _stmt.getLong(_columnIndexOfSelect).toInt()
          _item.setSelect(_tmp != 0)
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfCheck).toInt()
          _item.setCheck(_tmp_1 != 0)
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfLongClick).toInt()
          _item.setLongClick(_tmp_2 != 0)
          val _tmp_3: Int
          _tmp_3 = _stmt.getLong(_columnIndexOfPageSelect).toInt()
          _item.setPageSelect(_tmp_3 != 0)
          val _tmp_4: Int
          _tmp_4 = _stmt.getLong(_columnIndexOfStop).toInt()
          _item.setStop(_tmp_4 != 0)
          val _tmp_5: Int
          _tmp_5 = _stmt.getLong(_columnIndexOfVideo).toInt()
          _item.setVideo(_tmp_5 != 0)
          _item.percent = _stmt.getLong(_columnIndexOfPercent).toInt()
          _item.hour = _stmt.getLong(_columnIndexOfHour).toInt()
          _item.eventType = _stmt.getLong(_columnIndexOfEventType).toInt()
          // startTime and endTime are Long fields, so they are read without narrowing.
          _item.startTime = _stmt.getLong(_columnIndexOfStartTime)
          _item.endTime = _stmt.getLong(_columnIndexOfEndTime)
          // Each nullable column is checked with isNull before getText, so a stored NULL becomes a
          // Kotlin null on the entity. The same pattern repeats for all 16 string columns.
          val _tmpDeviceId: String?
          if (_stmt.isNull(_columnIndexOfDeviceId)) {
            _tmpDeviceId = null
          } else {
            _tmpDeviceId = _stmt.getText(_columnIndexOfDeviceId)
          }
          _item.deviceId = _tmpDeviceId
          val _tmpPictureId: String?
          if (_stmt.isNull(_columnIndexOfPictureId)) {
            _tmpPictureId = null
          } else {
            _tmpPictureId = _stmt.getText(_columnIndexOfPictureId)
          }
          _item.pictureId = _tmpPictureId
          val _tmpPictureUrl: String?
          if (_stmt.isNull(_columnIndexOfPictureUrl)) {
            _tmpPictureUrl = null
          } else {
            _tmpPictureUrl = _stmt.getText(_columnIndexOfPictureUrl)
          }
          _item.pictureUrl = _tmpPictureUrl
          val _tmpPictureTimeUTC: String?
          if (_stmt.isNull(_columnIndexOfPictureTimeUTC)) {
            _tmpPictureTimeUTC = null
          } else {
            _tmpPictureTimeUTC = _stmt.getText(_columnIndexOfPictureTimeUTC)
          }
          _item.pictureTimeUTC = _tmpPictureTimeUTC
          val _tmpThumbUrl: String?
          if (_stmt.isNull(_columnIndexOfThumbUrl)) {
            _tmpThumbUrl = null
          } else {
            _tmpThumbUrl = _stmt.getText(_columnIndexOfThumbUrl)
          }
          _item.thumbUrl = _tmpThumbUrl
          val _tmpPictureTime: String?
          if (_stmt.isNull(_columnIndexOfPictureTime)) {
            _tmpPictureTime = null
          } else {
            _tmpPictureTime = _stmt.getText(_columnIndexOfPictureTime)
          }
          _item.pictureTime = _tmpPictureTime
          val _tmpThumbKey: String?
          if (_stmt.isNull(_columnIndexOfThumbKey)) {
            _tmpThumbKey = null
          } else {
            _tmpThumbKey = _stmt.getText(_columnIndexOfThumbKey)
          }
          _item.thumbKey = _tmpThumbKey
          val _tmpProductId: String?
          if (_stmt.isNull(_columnIndexOfProductId)) {
            _tmpProductId = null
          } else {
            _tmpProductId = _stmt.getText(_columnIndexOfProductId)
          }
          _item.productId = _tmpProductId
          val _tmpBucket: String?
          if (_stmt.isNull(_columnIndexOfBucket)) {
            _tmpBucket = null
          } else {
            _tmpBucket = _stmt.getText(_columnIndexOfBucket)
          }
          _item.bucket = _tmpBucket
          val _tmpEventTypeName: String?
          if (_stmt.isNull(_columnIndexOfEventTypeName)) {
            _tmpEventTypeName = null
          } else {
            _tmpEventTypeName = _stmt.getText(_columnIndexOfEventTypeName)
          }
          _item.eventTypeName = _tmpEventTypeName
          val _tmpFileName: String?
          if (_stmt.isNull(_columnIndexOfFileName)) {
            _tmpFileName = null
          } else {
            _tmpFileName = _stmt.getText(_columnIndexOfFileName)
          }
          _item.fileName = _tmpFileName
          val _tmpEventId: String?
          if (_stmt.isNull(_columnIndexOfEventId)) {
            _tmpEventId = null
          } else {
            _tmpEventId = _stmt.getText(_columnIndexOfEventId)
          }
          _item.eventId = _tmpEventId
          val _tmpDeviceName: String?
          if (_stmt.isNull(_columnIndexOfDeviceName)) {
            _tmpDeviceName = null
          } else {
            _tmpDeviceName = _stmt.getText(_columnIndexOfDeviceName)
          }
          _item.deviceName = _tmpDeviceName
          val _tmpSegmentId: String?
          if (_stmt.isNull(_columnIndexOfSegmentId)) {
            _tmpSegmentId = null
          } else {
            _tmpSegmentId = _stmt.getText(_columnIndexOfSegmentId)
          }
          _item.segmentId = _tmpSegmentId
          val _tmpOutPath: String?
          if (_stmt.isNull(_columnIndexOfOutPath)) {
            _tmpOutPath = null
          } else {
            _tmpOutPath = _stmt.getText(_columnIndexOfOutPath)
          }
          _item.outPath = _tmpOutPath
          val _tmpAccount: String?
          if (_stmt.isNull(_columnIndexOfAccount)) {
            _tmpAccount = null
          } else {
            _tmpAccount = _stmt.getText(_columnIndexOfAccount)
          }
          _item.account = _tmpAccount
          // The item is added only after all 29 fields are set, so a read that throws midway adds
          // no partly filled entity.
          _result.add(_item)
        }
        // This list is the lambda's last expression and becomes the value performBlocking returns
        // from getAll.
        _result
      } finally {
        // The statement is closed after the list is built or after an exception, before control
        // leaves performBlocking.
        _stmt.close()
      }
    }
  }

  /**
   * Uses the same row-to-entity mapping as getAll, but only for rows whose state column equals the
   * argument. No match returns an empty list.
   */
  public override fun getAllByState(state: Int): List<EventItemInfo> {
    val _sql: String = "select * from event_info where state = ?"
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // The state argument is bound before the first step, because a placeholder left unbound
        // would be matched as NULL and select no rows.
        _stmt.bindLong(_argIndex, state.toLong())
        // Column indexes come from the prepared statement's result layout, which is known before
        // stepping, so they are resolved once rather than per row.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfState: Int = getColumnIndexOrThrow(_stmt, "state")
        val _columnIndexOfSelect: Int = getColumnIndexOrThrow(_stmt, "is_select")
        val _columnIndexOfCheck: Int = getColumnIndexOrThrow(_stmt, "is_check")
        val _columnIndexOfLongClick: Int = getColumnIndexOrThrow(_stmt, "long_click")
        val _columnIndexOfPageSelect: Int = getColumnIndexOrThrow(_stmt, "is_page_select")
        val _columnIndexOfStop: Int = getColumnIndexOrThrow(_stmt, "is_stop")
        val _columnIndexOfVideo: Int = getColumnIndexOrThrow(_stmt, "is_video")
        val _columnIndexOfPercent: Int = getColumnIndexOrThrow(_stmt, "percent")
        val _columnIndexOfHour: Int = getColumnIndexOrThrow(_stmt, "hour")
        val _columnIndexOfEventType: Int = getColumnIndexOrThrow(_stmt, "event_type")
        val _columnIndexOfStartTime: Int = getColumnIndexOrThrow(_stmt, "start_time")
        val _columnIndexOfEndTime: Int = getColumnIndexOrThrow(_stmt, "end_time")
        val _columnIndexOfDeviceId: Int = getColumnIndexOrThrow(_stmt, "device_id")
        val _columnIndexOfPictureId: Int = getColumnIndexOrThrow(_stmt, "picture_id")
        val _columnIndexOfPictureUrl: Int = getColumnIndexOrThrow(_stmt, "picture_url")
        val _columnIndexOfPictureTimeUTC: Int = getColumnIndexOrThrow(_stmt, "picture_time_utc")
        val _columnIndexOfThumbUrl: Int = getColumnIndexOrThrow(_stmt, "thumb_url")
        val _columnIndexOfPictureTime: Int = getColumnIndexOrThrow(_stmt, "picture_time")
        val _columnIndexOfThumbKey: Int = getColumnIndexOrThrow(_stmt, "thumb_key")
        val _columnIndexOfProductId: Int = getColumnIndexOrThrow(_stmt, "product_id")
        val _columnIndexOfBucket: Int = getColumnIndexOrThrow(_stmt, "bucket")
        val _columnIndexOfEventTypeName: Int = getColumnIndexOrThrow(_stmt, "event_type_name")
        val _columnIndexOfFileName: Int = getColumnIndexOrThrow(_stmt, "file_name")
        val _columnIndexOfEventId: Int = getColumnIndexOrThrow(_stmt, "event_id")
        val _columnIndexOfDeviceName: Int = getColumnIndexOrThrow(_stmt, "device_name")
        val _columnIndexOfSegmentId: Int = getColumnIndexOrThrow(_stmt, "segment_id")
        val _columnIndexOfOutPath: Int = getColumnIndexOrThrow(_stmt, "out_path")
        val _columnIndexOfAccount: Int = getColumnIndexOrThrow(_stmt, "account")
        val _result: MutableList<EventItemInfo> = mutableListOf<EventItemInfo>()
        // Each matching row is mapped exactly as in getAll. A change to one mapping loop must be
        // repeated in the other to keep the two results alike.
        while (_stmt.step()) {
          val _item: EventItemInfo
          _item = EventItemInfo()
          _item.id = _stmt.getLong(_columnIndexOfId).toInt()
          _item.state = _stmt.getLong(_columnIndexOfState).toInt()
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfSelect).toInt()
          _item.setSelect(_tmp != 0)
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfCheck).toInt()
          _item.setCheck(_tmp_1 != 0)
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfLongClick).toInt()
          _item.setLongClick(_tmp_2 != 0)
          val _tmp_3: Int
          _tmp_3 = _stmt.getLong(_columnIndexOfPageSelect).toInt()
          _item.setPageSelect(_tmp_3 != 0)
          val _tmp_4: Int
          _tmp_4 = _stmt.getLong(_columnIndexOfStop).toInt()
          _item.setStop(_tmp_4 != 0)
          val _tmp_5: Int
          _tmp_5 = _stmt.getLong(_columnIndexOfVideo).toInt()
          _item.setVideo(_tmp_5 != 0)
          _item.percent = _stmt.getLong(_columnIndexOfPercent).toInt()
          _item.hour = _stmt.getLong(_columnIndexOfHour).toInt()
          _item.eventType = _stmt.getLong(_columnIndexOfEventType).toInt()
          _item.startTime = _stmt.getLong(_columnIndexOfStartTime)
          _item.endTime = _stmt.getLong(_columnIndexOfEndTime)
          val _tmpDeviceId: String?
          if (_stmt.isNull(_columnIndexOfDeviceId)) {
            _tmpDeviceId = null
          } else {
            _tmpDeviceId = _stmt.getText(_columnIndexOfDeviceId)
          }
          _item.deviceId = _tmpDeviceId
          val _tmpPictureId: String?
          if (_stmt.isNull(_columnIndexOfPictureId)) {
            _tmpPictureId = null
          } else {
            _tmpPictureId = _stmt.getText(_columnIndexOfPictureId)
          }
          _item.pictureId = _tmpPictureId
          val _tmpPictureUrl: String?
          if (_stmt.isNull(_columnIndexOfPictureUrl)) {
            _tmpPictureUrl = null
          } else {
            _tmpPictureUrl = _stmt.getText(_columnIndexOfPictureUrl)
          }
          _item.pictureUrl = _tmpPictureUrl
          val _tmpPictureTimeUTC: String?
          if (_stmt.isNull(_columnIndexOfPictureTimeUTC)) {
            _tmpPictureTimeUTC = null
          } else {
            _tmpPictureTimeUTC = _stmt.getText(_columnIndexOfPictureTimeUTC)
          }
          _item.pictureTimeUTC = _tmpPictureTimeUTC
          val _tmpThumbUrl: String?
          if (_stmt.isNull(_columnIndexOfThumbUrl)) {
            _tmpThumbUrl = null
          } else {
            _tmpThumbUrl = _stmt.getText(_columnIndexOfThumbUrl)
          }
          _item.thumbUrl = _tmpThumbUrl
          val _tmpPictureTime: String?
          if (_stmt.isNull(_columnIndexOfPictureTime)) {
            _tmpPictureTime = null
          } else {
            _tmpPictureTime = _stmt.getText(_columnIndexOfPictureTime)
          }
          _item.pictureTime = _tmpPictureTime
          val _tmpThumbKey: String?
          if (_stmt.isNull(_columnIndexOfThumbKey)) {
            _tmpThumbKey = null
          } else {
            _tmpThumbKey = _stmt.getText(_columnIndexOfThumbKey)
          }
          _item.thumbKey = _tmpThumbKey
          val _tmpProductId: String?
          if (_stmt.isNull(_columnIndexOfProductId)) {
            _tmpProductId = null
          } else {
            _tmpProductId = _stmt.getText(_columnIndexOfProductId)
          }
          _item.productId = _tmpProductId
          val _tmpBucket: String?
          if (_stmt.isNull(_columnIndexOfBucket)) {
            _tmpBucket = null
          } else {
            _tmpBucket = _stmt.getText(_columnIndexOfBucket)
          }
          _item.bucket = _tmpBucket
          val _tmpEventTypeName: String?
          if (_stmt.isNull(_columnIndexOfEventTypeName)) {
            _tmpEventTypeName = null
          } else {
            _tmpEventTypeName = _stmt.getText(_columnIndexOfEventTypeName)
          }
          _item.eventTypeName = _tmpEventTypeName
          val _tmpFileName: String?
          if (_stmt.isNull(_columnIndexOfFileName)) {
            _tmpFileName = null
          } else {
            _tmpFileName = _stmt.getText(_columnIndexOfFileName)
          }
          _item.fileName = _tmpFileName
          val _tmpEventId: String?
          if (_stmt.isNull(_columnIndexOfEventId)) {
            _tmpEventId = null
          } else {
            _tmpEventId = _stmt.getText(_columnIndexOfEventId)
          }
          _item.eventId = _tmpEventId
          val _tmpDeviceName: String?
          if (_stmt.isNull(_columnIndexOfDeviceName)) {
            _tmpDeviceName = null
          } else {
            _tmpDeviceName = _stmt.getText(_columnIndexOfDeviceName)
          }
          _item.deviceName = _tmpDeviceName
          val _tmpSegmentId: String?
          if (_stmt.isNull(_columnIndexOfSegmentId)) {
            _tmpSegmentId = null
          } else {
            _tmpSegmentId = _stmt.getText(_columnIndexOfSegmentId)
          }
          _item.segmentId = _tmpSegmentId
          val _tmpOutPath: String?
          if (_stmt.isNull(_columnIndexOfOutPath)) {
            _tmpOutPath = null
          } else {
            _tmpOutPath = _stmt.getText(_columnIndexOfOutPath)
          }
          _item.outPath = _tmpOutPath
          val _tmpAccount: String?
          if (_stmt.isNull(_columnIndexOfAccount)) {
            _tmpAccount = null
          } else {
            _tmpAccount = _stmt.getText(_columnIndexOfAccount)
          }
          _item.account = _tmpAccount
          _result.add(_item)
        }
        // The filtered list becomes performBlocking's return value, and through it the return
        // value of getAllByState.
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Room asks this companion which type converter classes the DAO needs before it builds the DAO.
   */
  public companion object {
    /**
     * The list is empty because every column maps directly to an Int, Long, Boolean or String
     * field with no converter in between.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
