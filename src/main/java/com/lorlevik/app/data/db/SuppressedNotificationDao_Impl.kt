/*
 * Implements SuppressedNotificationDao on a RoomDatabase. Inserts, deletes and the clear-all run
 * inside transactions on Room's executor through CoroutinesRoom.execute. The list and count
 * queries become flows that CoroutinesRoom.createFlow runs again whenever suppressed_notifications
 * changes. The constructor builds one adapter for each entity write and a shared statement for the
 * clear-all, all reused across calls. The companion also holds the two null helpers that
 * AllowedContactDao_Impl imports, so changing them affects both tables.
 */
package com.lorlevik.app.data.db

import android.database.Cursor
import androidx.room.CoroutinesRoom
import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.SharedSQLiteStatement
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import androidx.sqlite.db.SupportSQLiteStatement
import java.util.concurrent.Callable
import kotlinx.coroutines.flow.Flow

@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
public class SuppressedNotificationDao_Impl(
  __db: RoomDatabase,
) : SuppressedNotificationDao {
  private val __db: RoomDatabase

  private val __insertionAdapterOfSuppressedNotificationEntity:
      EntityInsertionAdapter<SuppressedNotificationEntity>

  private val __deletionAdapterOfSuppressedNotificationEntity:
      EntityDeletionOrUpdateAdapter<SuppressedNotificationEntity>

  private val __preparedStmtOfClearAll: SharedSQLiteStatement
  init {
    this.__db = __db
    this.__insertionAdapterOfSuppressedNotificationEntity = object :
        EntityInsertionAdapter<SuppressedNotificationEntity>(__db) {
      protected override fun createQuery(): String =
          "INSERT OR ABORT INTO `suppressed_notifications` (`id`,`packageName`,`appName`,`title`,`text`,`timestamp`,`category`,`sender`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)"

      protected override fun bind(statement: SupportSQLiteStatement,
          entity: SuppressedNotificationEntity) {
        // Bind indexes follow the column list in the SQL above. Shifting one index would store
        // values in the wrong columns.
        statement.bindLong(1, entity.id)
        statement.bindString(2, entity.packageName)
        statement.bindString(3, entity.appName)
        // Title, text, category and sender may be null and are then stored as SQL NULL.
        bindNullable(statement, 4, entity.title)
        bindNullable(statement, 5, entity.text)
        statement.bindLong(6, entity.timestamp)
        bindNullable(statement, 7, entity.category)
        bindNullable(statement, 8, entity.sender)
      }
    }
    this.__deletionAdapterOfSuppressedNotificationEntity = object :
        EntityDeletionOrUpdateAdapter<SuppressedNotificationEntity>(__db) {
      protected override fun createQuery(): String =
          "DELETE FROM `suppressed_notifications` WHERE `id` = ?"

      protected override fun bind(statement: SupportSQLiteStatement,
          entity: SuppressedNotificationEntity) {
        // Rows are matched by id only. Inserts never store id 0, so an entity still holding 0
        // deletes nothing.
        statement.bindLong(1, entity.id)
      }
    }
    // The clear-all DELETE is compiled once, and the same statement is handed out again on later
    // calls.
    this.__preparedStmtOfClearAll = object : SharedSQLiteStatement(__db) {
      public override fun createQuery(): String {
        val _query: String = "DELETE FROM suppressed_notifications"
        return _query
      }
    }
  }

  /**
   * A rejected insert throws from the suspend call after endTransaction has rolled back.
   */
  public override suspend fun insert(entity: SuppressedNotificationEntity): Unit =
      CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      __db.beginTransaction()
      try {
        __insertionAdapterOfSuppressedNotificationEntity.insert(entity)
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    }
  })

  public override suspend fun delete(entity: SuppressedNotificationEntity): Unit =
      CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      __db.beginTransaction()
      try {
        __deletionAdapterOfSuppressedNotificationEntity.handle(entity)
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    }
  })

  public override suspend fun clearAll(): Unit = CoroutinesRoom.execute(__db, true, object :
      Callable<Unit> {
    public override fun call() {
      // The statement is acquired before the transaction and released in the outer finally, so it
      // is returned even when the delete or the commit throws.
      val _stmt: SupportSQLiteStatement = __preparedStmtOfClearAll.acquire()
      try {
        __db.beginTransaction()
        try {
          // The number of deleted rows is ignored, so clearing an empty table is simply a no-op.
          _stmt.executeUpdateDelete()
          __db.setTransactionSuccessful()
        } finally {
          __db.endTransaction()
        }
      } finally {
        __preparedStmtOfClearAll.release(_stmt)
      }
    }
  })

  public override fun observeAll(): Flow<List<SuppressedNotificationEntity>> {
    val _sql: String = "SELECT * FROM suppressed_notifications ORDER BY timestamp DESC"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 0)
    // Rows are ordered newest first by timestamp, and rows with equal timestamps have no fixed
    // order among themselves.
    return CoroutinesRoom.createFlow(__db, false, arrayOf("suppressed_notifications"), object :
        Callable<List<SuppressedNotificationEntity>> {
      public override fun call(): List<SuppressedNotificationEntity> {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          // Missing columns throw here instead of producing entities with misplaced fields.
          val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
          val _cursorIndexOfPackageName: Int = getColumnIndexOrThrow(_cursor, "packageName")
          val _cursorIndexOfAppName: Int = getColumnIndexOrThrow(_cursor, "appName")
          val _cursorIndexOfTitle: Int = getColumnIndexOrThrow(_cursor, "title")
          val _cursorIndexOfText: Int = getColumnIndexOrThrow(_cursor, "text")
          val _cursorIndexOfTimestamp: Int = getColumnIndexOrThrow(_cursor, "timestamp")
          val _cursorIndexOfCategory: Int = getColumnIndexOrThrow(_cursor, "category")
          val _cursorIndexOfSender: Int = getColumnIndexOrThrow(_cursor, "sender")
          val _result: MutableList<SuppressedNotificationEntity> =
              ArrayList<SuppressedNotificationEntity>(_cursor.getCount())
          while (_cursor.moveToNext()) {
            // The id read back is the one the database assigned, so these entities can be passed
            // to delete.
            _result.add(SuppressedNotificationEntity(
                _cursor.getLong(_cursorIndexOfId),
                _cursor.getString(_cursorIndexOfPackageName),
                _cursor.getString(_cursorIndexOfAppName),
                nullableString(_cursor, _cursorIndexOfTitle),
                nullableString(_cursor, _cursorIndexOfText),
                _cursor.getLong(_cursorIndexOfTimestamp),
                nullableString(_cursor, _cursorIndexOfCategory),
                nullableString(_cursor, _cursorIndexOfSender)))
          }
          return _result
        } finally {
          _cursor.close()
        }
      }

      protected fun finalize() {
        // The pooled query object is released only when this Callable is garbage collected, that
        // is, after the flow is no longer referenced.
        _statement.release()
      }
    })
  }

  public override fun observeCount(): Flow<Int> {
    val _sql: String = "SELECT COUNT(*) FROM suppressed_notifications"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 0)
    return CoroutinesRoom.createFlow(__db, false, arrayOf("suppressed_notifications"), object :
        Callable<Int> {
      public override fun call(): Int {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          // COUNT(*) yields a single row. The 0 fallback covers only an empty cursor.
          return if (_cursor.moveToFirst()) _cursor.getInt(0) else 0
        } finally {
          _cursor.close()
        }
      }

      protected fun finalize() {
        _statement.release()
      }
    })
  }

  public companion object {
    @JvmStatic
    public fun getRequiredConverters(): List<Class<*>> = emptyList()

    /**
     * Shared with AllowedContactDao_Impl. A null string is bound with bindNull, because bindString
     * takes only a non-null value.
     */
    internal fun bindNullable(statement: SupportSQLiteStatement, index: Int, value: String?) {
      if (value == null) {
        statement.bindNull(index)
      } else {
        statement.bindString(index, value)
      }
    }

    /**
     * Checks isNull first, so a NULL column becomes a Kotlin null instead of depending on what
     * getString returns for NULL.
     */
    internal fun nullableString(cursor: Cursor, index: Int): String? =
        if (cursor.isNull(index)) null else cursor.getString(index)
  }
}
