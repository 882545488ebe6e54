/*
 * Backs the event database with one table, event_info. An anonymous RoomOpenDelegate creates,
 * drops and validates that table, and the outer class gives Room the DAO, the invalidation tracker
 * and empty migration and spec sets. On open, the delegate hands the connection to the
 * invalidation tracker, so observers hear about writes to event_info. The column list in
 * createAllTables and the one in onValidateSchema describe the same table and must change
 * together, or opening fails validation. One DAO instance is built lazily per database and shared
 * by every downloadDao() call.
 */
package com.zenmerel.thing.cloud.storage.event.database

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

import kotlin.reflect.KClass

@Suppress("ktlint:standard:class-naming", "ktlint:standard:property-naming", "ktlint:standard:max-line-length", "RemoveUnnecessaryFinalModifier", "RemoveUnnecessaryOpenModifier", "RemoveUnnecessaryParentheses", "RemoveSingleLineBlock", "RemoveRedundantBackticks", "PARAMETER_NAME_MATCHES_OVERRIDDEN_METHOD")
internal class EventDatabase_Impl : EventDatabase() {
  /**
   * Built on first access with this database as its owner. Kotlin's lazy is synchronized by
   * default, so concurrent first calls still produce a single instance.
   */
  private val _eventDownloadDao: Lazy<EventDownloadDao> = lazy {
    EventDownloadDao_Impl(this)
  }

  /**
   * Schema version 1 plus two identity hashes. createAllTables writes the first hash into
   * room_master_table, and Room compares the stored value on open to detect a schema that changed
   * without a version bump.
   */
  public override fun createOpenDelegate(): RoomOpenDelegate = object : RoomOpenDelegate(1, "c2736dca1ad2b2e54bbfd16a6813e0e2", "7d340f772a24729d38f587a1831e5957") {
    override fun createAllTables(connection: SQLiteConnection) {
      // The id column is AUTOINCREMENT, so SQLite does not reuse ids of deleted rows. Every
      // INTEGER column is NOT NULL and every TEXT column is nullable, which matches the notNull
      // flags in onValidateSchema.
      connection.execSQL("CREATE TABLE IF NOT EXISTS `event_info` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `state` INTEGER NOT NULL, `is_select` INTEGER NOT NULL, `is_check` INTEGER NOT NULL, `long_click` INTEGER NOT NULL, `is_page_select` INTEGER NOT NULL, `is_stop` INTEGER NOT NULL, `is_video` INTEGER NOT NULL, `percent` INTEGER NOT NULL, `hour` INTEGER NOT NULL, `event_type` INTEGER NOT NULL, `start_time` INTEGER NOT NULL, `end_time` INTEGER NOT NULL, `device_id` TEXT, `picture_id` TEXT, `picture_url` TEXT, `picture_time_utc` TEXT, `thumb_url` TEXT, `picture_time` TEXT, `thumb_key` TEXT, `product_id` TEXT, `bucket` TEXT, `event_type_name` TEXT, `file_name` TEXT, `event_id` TEXT, `device_name` TEXT, `segment_id` TEXT, `out_path` TEXT, `account` TEXT)")
      connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
      // INSERT OR REPLACE overwrites the row with id 42 instead of adding a second one, so the
      // table keeps a single stored hash.
      connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'c2736dca1ad2b2e54bbfd16a6813e0e2')")
    }

    override fun dropAllTables(connection: SQLiteConnection) {
      // Only event_info is dropped; room_master_table is left in place.
      connection.execSQL("DROP TABLE IF EXISTS `event_info`")
    }

    override fun onCreate(connection: SQLiteConnection) {
    }

    override fun onOpen(connection: SQLiteConnection) {
      // Registers this connection with the invalidation tracker so that writes to event_info
      // notify observers.
      internalInitInvalidationTracker(connection)
    }

    override fun onPostMigrate(connection: SQLiteConnection) {
    }

    override fun onPreMigrate(connection: SQLiteConnection) {
      // Runs before any migration step and removes full-text-search sync triggers through the
      // library helper.
      dropFtsSyncTriggers(connection)
    }

    override fun onValidateSchema(connection: SQLiteConnection): RoomOpenDelegate.ValidationResult {
      // Expected shape of event_info. In each Column, the third argument is notNull and the fourth
      // is the primary-key position, which is 1 only for id and 0 for every other column.
      val _columnsEventInfo: MutableMap<String, TableInfo.Column> = mutableMapOf()
      _columnsEventInfo.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
      _columnsEventInfo.put("state", TableInfo.Column("state", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
      _columnsEventInfo.put("is_select", TableInfo.Column("is_select", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
      _columnsEventInfo.put("is_check", TableInfo.Column("is_check", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
      _columnsEventInfo.put("long_click", TableInfo.Column("long_click", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
      _columnsEventInfo.put("is_page_select", TableInfo.Column("is_page_select", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
      _columnsEventInfo.put("is_stop", TableInfo.Column("is_stop", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
      _columnsEventInfo.put("is_video", TableInfo.Column("is_video", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
      _columnsEventInfo.put("percent", TableInfo.Column("percent", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
      _columnsEventInfo.put("hour", TableInfo.Column("hour", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
      _columnsEventInfo.put("event_type", TableInfo.Column("event_type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
      _columnsEventInfo.put("start_time", TableInfo.Column("start_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
      _columnsEventInfo.put("end_time", TableInfo.Column("end_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
      // From here on, every column is nullable TEXT, matching the CREATE statement.
      _columnsEventInfo.put("device_id", TableInfo.Column("device_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
      _columnsEventInfo.put("picture_id", TableInfo.Column("picture_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
      _columnsEventInfo.put("picture_url", TableInfo.Column("picture_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
      _columnsEventInfo.put("picture_time_utc", TableInfo.Column("picture_time_utc", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
      _columnsEventInfo.put("thumb_url", TableInfo.Column("thumb_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
      _columnsEventInfo.put("picture_time", TableInfo.Column("picture_time", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
      _columnsEventInfo.put("thumb_key", TableInfo.Column("thumb_key", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
      _columnsEventInfo.put("product_id", TableInfo.Column("product_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
      _columnsEventInfo.put("bucket", TableInfo.Column("bucket", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
      _columnsEventInfo.put("event_type_name", TableInfo.Column("event_type_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
      _columnsEventInfo.put("file_name", TableInfo.Column("file_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
      _columnsEventInfo.put("event_id", TableInfo.Column("event_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
      _columnsEventInfo.put("device_name", TableInfo.Column("device_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
      _columnsEventInfo.put("segment_id", TableInfo.Column("segment_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
      _columnsEventInfo.put("out_path", TableInfo.Column("out_path", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
      _columnsEventInfo.put("account", TableInfo.Column("account", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
      // No foreign keys or indices are expected, so an index added to the live table would make
      // the comparison below fail.
      val _foreignKeysEventInfo: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
      val _indicesEventInfo: MutableSet<TableInfo.Index> = mutableSetOf()
      val _infoEventInfo: TableInfo = TableInfo("event_info", _columnsEventInfo, _foreignKeysEventInfo, _indicesEventInfo)
      // Reads the table as it actually exists in the connected database.
      val _existingEventInfo: TableInfo = TableInfo.read(connection, "event_info")
      // Any difference, such as an extra column, another type or changed nullability, returns a
      // failed result. Its message prints both the expected shape and the found shape.
      if (!_infoEventInfo.equals(_existingEventInfo)) {
        return RoomOpenDelegate.ValidationResult(false, """
              |event_info(com.zenmerel.thing.cloud.storage.event.model.AKEventInfo).
              | Expected:
              |""".trimMargin() + _infoEventInfo + """
              |
              | Found:
              |""".trimMargin() + _existingEventInfo)
      }
      return RoomOpenDelegate.ValidationResult(true, null)
    }
  }

  public override fun clearAllTables() {
    // Deletes the rows of event_info. The false argument tells performClear that the schema has no
    // foreign keys to handle.
    super.performClear(false, "event_info")
  }

  /**
   * No auto-migrations exist, so the list is always empty and the spec map is not read.
   */
  public override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
    val autoMigrations: MutableList<Migration> = mutableListOf()
    return autoMigrations
  }

  public override fun createInvalidationTracker(): InvalidationTracker {
    // There are no shadow tables or views, so both maps stay empty and only event_info is tracked.
    val shadowTablesMap: MutableMap<String, String> = mutableMapOf()
    val viewTables: MutableMap<String, Set<String>> = mutableMapOf()
    return InvalidationTracker(this, shadowTablesMap, viewTables, "event_info")
  }

  public override fun downloadDao(): EventDownloadDao = _eventDownloadDao.value

  override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: MutableSet<KClass<out AutoMigrationSpec>> = mutableSetOf()
    return _autoMigrationSpecsSet
  }

  override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
    val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
    // Lists the converter classes the DAO implementation requires, keyed by the DAO interface.
    _typeConvertersMap.put(EventDownloadDao::class, EventDownloadDao_Impl.getRequiredConverters())
    return _typeConvertersMap
  }
}
