/*
 * Implements AppDatabase on top of Room's open-helper machinery. createOpenHelper wires a
 * RoomOpenHelper delegate that creates, drops, opens and validates the suppressed_notifications
 * and allowed_contacts tables, then passes that callback to the configured SQLite helper factory.
 * The two DAO implementations are built lazily from this database and reused. The invalidation
 * tracker watches both tables so observers see writes, and clearAllTables empties them in one
 * transaction. The CREATE TABLE statements, the column checks in onValidateSchema and the entity
 * classes must stay in step, or validation fails when the database opens.
 */
package com.lorlevik.app.data.db

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomDatabase
import androidx.room.RoomOpenHelper
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper

@Suppress(names = ["CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
@SuppressWarnings(value = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
public class AppDatabase_Impl : AppDatabase() {
  /**
   * Built on the first suppressedNotificationDao() call and reused afterwards; Kotlin's default
   * lazy is synchronized, so concurrent first calls still build only one instance.
   */
  private val _suppressedNotificationDao: Lazy<SuppressedNotificationDao> = lazy {
    SuppressedNotificationDao_Impl(this)
  }

  private val _allowedContactDao: Lazy<AllowedContactDao> = lazy { AllowedContactDao_Impl(this) }

  protected override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
    // Delegate version 1 must equal the version in AppDatabase's @Database annotation. The first
    // of the two strings passed at the end is the same one written into room_master_table by
    // createAllTables.
    val _openCallback: RoomOpenHelper = RoomOpenHelper(config, object : RoomOpenHelper.Delegate(1) {
      public override fun createAllTables(db: SupportSQLiteDatabase) {
        // Column nullability mirrors SuppressedNotificationEntity: non-null Kotlin types become
        // NOT NULL. AUTOINCREMENT backs autoGenerate on id.
        db.execSQL("CREATE TABLE IF NOT EXISTS `suppressed_notifications` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `packageName` TEXT NOT NULL, `appName` TEXT NOT NULL, `title` TEXT, `text` TEXT, `timestamp` INTEGER NOT NULL, `category` TEXT, `sender` TEXT)")
        // wasAlreadyStarred is a Boolean stored as INTEGER. contactId is the primary key, so a
        // second row with the same contactId conflicts with the stored one.
        db.execSQL("CREATE TABLE IF NOT EXISTS `allowed_contacts` (`contactId` INTEGER NOT NULL, `lookupKey` TEXT NOT NULL, `displayName` TEXT NOT NULL, `phoneNumber` TEXT, `wasAlreadyStarred` INTEGER NOT NULL, PRIMARY KEY(`contactId`))")
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // Records the same identity string that is given to RoomOpenHelper below, so it can be
        // compared against the database when it is opened later.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '908475de35d5a81b9027ef69ad75232b')")
      }

      // Runs on a destructive migration: drops both tables, then calls onDestructiveMigration on
      // each registered callback.
      public override fun dropAllTables(db: SupportSQLiteDatabase) {
        db.execSQL("DROP TABLE IF EXISTS `suppressed_notifications`")
        db.execSQL("DROP TABLE IF EXISTS `allowed_contacts`")
        if (mCallbacks != null) {
          for (_i: Int in (mCallbacks as List<RoomDatabase.Callback>).indices) {
            (mCallbacks as List<RoomDatabase.Callback>)[_i].onDestructiveMigration(db)
          }
        }
      }

      public override fun onCreate(db: SupportSQLiteDatabase) {
        if (mCallbacks != null) {
          for (_i: Int in (mCallbacks as List<RoomDatabase.Callback>).indices) {
            (mCallbacks as List<RoomDatabase.Callback>)[_i].onCreate(db)
          }
        }
      }

      // mDatabase and the invalidation tracker are set up before the registered onOpen callbacks
      // run, so those callbacks can already use the database and its observers.
      public override fun onOpen(db: SupportSQLiteDatabase) {
        mDatabase = db
        internalInitInvalidationTracker(db)
        if (mCallbacks != null) {
          for (_i: Int in (mCallbacks as List<RoomDatabase.Callback>).indices) {
            (mCallbacks as List<RoomDatabase.Callback>)[_i].onOpen(db)
          }
        }
      }

      // Runs before any migration and clears FTS sync triggers; the matching onPostMigrate has
      // nothing to do for these tables.
      public override fun onPreMigrate(db: SupportSQLiteDatabase): Unit {
        dropFtsSyncTriggers(db)
      }

      public override fun onPostMigrate(db: SupportSQLiteDatabase): Unit {
      }

      // Builds the expected TableInfo for each table and compares it with what TableInfo.read
      // finds in the file. The first mismatch returns an invalid result with an Expected/Found
      // message, and any table after it is not checked.
      public override fun onValidateSchema(db: SupportSQLiteDatabase): RoomOpenHelper.ValidationResult {
        val _columnsSuppressedNotifications: HashMap<String, TableInfo.Column> = HashMap<String,
            TableInfo.Column>(8)
        // The arguments are column name, SQL type, not-null flag and primary-key position.
        // Position 1 marks the sole key column and 0 a non-key column; for example, title is a
        // nullable String?, so its flag is false.
        _columnsSuppressedNotifications.put("id", TableInfo.Column("id", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsSuppressedNotifications.put("packageName", TableInfo.Column("packageName", "TEXT",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSuppressedNotifications.put("appName", TableInfo.Column("appName", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSuppressedNotifications.put("title", TableInfo.Column("title", "TEXT", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSuppressedNotifications.put("text", TableInfo.Column("text", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsSuppressedNotifications.put("timestamp", TableInfo.Column("timestamp", "INTEGER",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSuppressedNotifications.put("category", TableInfo.Column("category", "TEXT", false,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSuppressedNotifications.put("sender", TableInfo.Column("sender", "TEXT", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysSuppressedNotifications: HashSet<TableInfo.ForeignKey> =
            HashSet<TableInfo.ForeignKey>(0)
        val _indicesSuppressedNotifications: HashSet<TableInfo.Index> =
            HashSet<TableInfo.Index>(0)
        val _infoSuppressedNotifications: TableInfo = TableInfo("suppressed_notifications",
            _columnsSuppressedNotifications, _foreignKeysSuppressedNotifications,
            _indicesSuppressedNotifications)
        val _existingSuppressedNotifications: TableInfo =
            TableInfo.read(db, "suppressed_notifications")
        // TableInfo equality covers columns, foreign keys and indices, so an extra index or a
        // changed NOT NULL flag in the file also fails here.
        if (!_infoSuppressedNotifications.equals(_existingSuppressedNotifications)) {
          return RoomOpenHelper.ValidationResult(false,
              "suppressed_notifications(com.lorlevik.app.data.db.SuppressedNotificationEntity).\n Expected:\n" +
              _infoSuppressedNotifications + "\n Found:\n" + _existingSuppressedNotifications)
        }
        val _columnsAllowedContacts: HashMap<String, TableInfo.Column> = HashMap<String,
            TableInfo.Column>(5)
        _columnsAllowedContacts.put("contactId", TableInfo.Column("contactId", "INTEGER", true, 1,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAllowedContacts.put("lookupKey", TableInfo.Column("lookupKey", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsAllowedContacts.put("displayName", TableInfo.Column("displayName", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAllowedContacts.put("phoneNumber", TableInfo.Column("phoneNumber", "TEXT", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        // The Boolean maps to INTEGER NOT NULL, matching the CREATE TABLE above. Changing one
        // without the other makes validation fail.
        _columnsAllowedContacts.put("wasAlreadyStarred", TableInfo.Column("wasAlreadyStarred",
            "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysAllowedContacts: HashSet<TableInfo.ForeignKey> =
            HashSet<TableInfo.ForeignKey>(0)
        val _indicesAllowedContacts: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
        val _infoAllowedContacts: TableInfo = TableInfo("allowed_contacts", _columnsAllowedContacts,
            _foreignKeysAllowedContacts, _indicesAllowedContacts)
        val _existingAllowedContacts: TableInfo = TableInfo.read(db, "allowed_contacts")
        if (!_infoAllowedContacts.equals(_existingAllowedContacts)) {
          return RoomOpenHelper.ValidationResult(false,
              "allowed_contacts(com.lorlevik.app.data.db.AllowedContactEntity).\n Expected:\n" +
              _infoAllowedContacts + "\n Found:\n" + _existingAllowedContacts)
        }
        // Reached only when both tables match their expected shape.
        return RoomOpenHelper.ValidationResult(true, null)
      }
    }, "908475de35d5a81b9027ef69ad75232b", "beeff9edde9ffaa04a85063d1249a9c3")
    val _sqliteConfig: SupportSQLiteOpenHelper.Configuration
    _sqliteConfig = SupportSQLiteOpenHelper.Configuration(config.context, config.name, _openCallback,
        false, false)
    val _helper: SupportSQLiteOpenHelper = config.sqliteOpenHelperFactory.create(_sqliteConfig)
    return _helper
  }

  /**
   * Both table names are registered so query observers on either table are invalidated after
   * writes. There are no FTS shadow tables or views, so both maps stay empty.
   */
  protected override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: HashMap<String, String> = HashMap<String, String>(0)
    val _viewTables: HashMap<String, Set<String>> = HashMap<String, Set<String>>(0)
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "suppressed_notifications",
        "allowed_contacts")
  }

  public override fun clearAllTables() {
    // Throws if called on the main thread, because the deletes and VACUUM below block.
    super.assertNotMainThread()
    val _db: SupportSQLiteDatabase = super.openHelper.writableDatabase
    try {
      // Both DELETEs share one transaction, so either both tables are emptied or neither is.
      super.beginTransaction()
      _db.execSQL("DELETE FROM `suppressed_notifications`")
      _db.execSQL("DELETE FROM `allowed_contacts`")
      super.setTransactionSuccessful()
    } finally {
      super.endTransaction()
      // After the transaction ends, a full WAL checkpoint copies logged pages into the main file.
      // VACUUM then shrinks that file, but SQLite refuses VACUUM inside a transaction, so it is
      // skipped while an outer transaction is still open on this connection.
      _db.query("PRAGMA wal_checkpoint(FULL)").close()
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM")
      }
    }
  }

  /**
   * Lists, for each DAO, the type converter classes its implementation requires.
   */
  protected override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> {
    val _typeConvertersMap: HashMap<Class<*>, List<Class<*>>> = HashMap<Class<*>,
        List<Class<*>>>()
    _typeConvertersMap.put(SuppressedNotificationDao::class.java,
        SuppressedNotificationDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(AllowedContactDao::class.java, AllowedContactDao_Impl.getRequiredConverters())
    return _typeConvertersMap
  }

  /**
   * There are no auto-migrations at schema version 1, so this spec set and the migration list
   * below are both empty.
   */
  public override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: HashSet<Class<out AutoMigrationSpec>> = HashSet<Class<out
        AutoMigrationSpec>>()
    return _autoMigrationSpecsSet
  }

  public override fun getAutoMigrations(autoMigrationSpecs: Map<Class<out AutoMigrationSpec>,
      AutoMigrationSpec>): List<Migration> {
    val _autoMigrations: ArrayList<Migration> = ArrayList<Migration>()
    return _autoMigrations
  }

  /**
   * Returns the lazily built DAO, and every call gets the same instance.
   */
  public override fun suppressedNotificationDao(): SuppressedNotificationDao =
      _suppressedNotificationDao.value

  public override fun allowedContactDao(): AllowedContactDao = _allowedContactDao.value
}
