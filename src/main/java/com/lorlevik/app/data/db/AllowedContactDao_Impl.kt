/*
 * Implements AllowedContactDao on a RoomDatabase. Writes run through CoroutinesRoom.execute inside
 * an explicit transaction. Reads are Callables that CoroutinesRoom.createFlow runs again whenever
 * the allowed_contacts table is invalidated. The two adapters built in the constructor hold the
 * insert and delete statements and bind an entity's fields to their placeholders, so the column
 * order in each SQL string must match the bind indexes. Nullable text is handled by the helpers in
 * SuppressedNotificationDao_Impl's companion.
 */
package com.lorlevik.app.data.db

import android.database.Cursor
import androidx.room.CoroutinesRoom
import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import androidx.sqlite.db.SupportSQLiteStatement
import com.lorlevik.app.data.db.SuppressedNotificationDao_Impl.Companion.bindNullable
import com.lorlevik.app.data.db.SuppressedNotificationDao_Impl.Companion.nullableString
import java.util.concurrent.Callable
import kotlinx.coroutines.flow.Flow

@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
public class AllowedContactDao_Impl(
  __db: RoomDatabase,
) : AllowedContactDao {
  private val __db: RoomDatabase

  /**
   * One adapter is created per DAO instance and reused by every insert.
   */
  private val __insertionAdapterOfAllowedContactEntity: EntityInsertionAdapter<AllowedContactEntity>

  private val __deletionAdapterOfAllowedContactEntity:
      EntityDeletionOrUpdateAdapter<AllowedContactEntity>
  init {
    this.__db = __db
    this.__insertionAdapterOfAllowedContactEntity = object :
        EntityInsertionAdapter<AllowedContactEntity>(__db) {
      // OR REPLACE removes a row that conflicts on a key before inserting. Adding a contact again
      // therefore overwrites its lookup key, name, number and starred flag.
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `allowed_contacts` (`contactId`,`lookupKey`,`displayName`,`phoneNumber`,`wasAlreadyStarred`) VALUES (?,?,?,?,?)"

      protected override fun bind(statement: SupportSQLiteStatement, entity: AllowedContactEntity) {
        statement.bindLong(1, entity.contactId)
        statement.bindString(2, entity.lookupKey)
        statement.bindString(3, entity.displayName)
        // phoneNumber may be null. bindNullable writes SQL NULL in that case instead of calling
        // bindString.
        bindNullable(statement, 4, entity.phoneNumber)
        // The flag is stored as 1 or 0, and the read path turns any non-zero value back into true.
        statement.bindLong(5, if (entity.wasAlreadyStarred) 1L else 0L)
      }
    }
    this.__deletionAdapterOfAllowedContactEntity = object :
        EntityDeletionOrUpdateAdapter<AllowedContactEntity>(__db) {
      protected override fun createQuery(): String =
          "DELETE FROM `allowed_contacts` WHERE `contactId` = ?"

      protected override fun bind(statement: SupportSQLiteStatement, entity: AllowedContactEntity) {
        // Only the key is bound, so a contact object with an outdated name or number still deletes
        // the right row.
        statement.bindLong(1, entity.contactId)
      }
    }
  }

  /**
   * CoroutinesRoom.execute runs the Callable on Room's executor. endTransaction without
   * setTransactionSuccessful rolls the insert back if it throws.
   */
  public override suspend fun insert(contact: AllowedContactEntity): Unit =
      CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      __db.beginTransaction()
      try {
        __insertionAdapterOfAllowedContactEntity.insert(contact)
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    }
  })

  public override suspend fun delete(contact: AllowedContactEntity): Unit =
      CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      __db.beginTransaction()
      try {
        // handle returns the number of rows removed. That count is dropped, so deleting a contact
        // that is not stored does nothing and reports nothing.
        __deletionAdapterOfAllowedContactEntity.handle(contact)
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    }
  })

  public override fun observeAll(): Flow<List<AllowedContactEntity>> {
    val _sql: String = "SELECT * FROM allowed_contacts ORDER BY displayName ASC"
    // The query has no bind arguments. The statement is released only when the Callable is
    // finalized, because the flow can run it many times.
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 0)
    // false means the read runs without a transaction. The table list tells Room which
    // invalidations trigger a new query.
    return CoroutinesRoom.createFlow(__db, false, arrayOf("allowed_contacts"), object :
        Callable<List<AllowedContactEntity>> {
      public override fun call(): List<AllowedContactEntity> {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          // Column indexes are looked up by name, so a renamed or missing column throws instead of
          // reading the wrong field.
          val _cursorIndexOfContactId: Int = getColumnIndexOrThrow(_cursor, "contactId")
          val _cursorIndexOfLookupKey: Int = getColumnIndexOrThrow(_cursor, "lookupKey")
          val _cursorIndexOfDisplayName: Int = getColumnIndexOrThrow(_cursor, "displayName")
          val _cursorIndexOfPhoneNumber: Int = getColumnIndexOrThrow(_cursor, "phoneNumber")
          val _cursorIndexOfWasAlreadyStarred: Int = getColumnIndexOrThrow(_cursor, "wasAlreadyStarred")
          val _result: MutableList<AllowedContactEntity> =
              ArrayList<AllowedContactEntity>(_cursor.getCount())
          while (_cursor.moveToNext()) {
            // Arguments follow the entity's constructor order: id, lookup key, name, nullable
            // number and starred flag.
            _result.add(AllowedContactEntity(
                _cursor.getLong(_cursorIndexOfContactId),
                _cursor.getString(_cursorIndexOfLookupKey),
                _cursor.getString(_cursorIndexOfDisplayName),
                nullableString(_cursor, _cursorIndexOfPhoneNumber),
                _cursor.getInt(_cursorIndexOfWasAlreadyStarred) != 0))
          }
          return _result
        } finally {
          _cursor.close()
        }
      }

      protected fun finalize() {
        _statement.release()
      }
    })
  }

  public override fun observeCount(): Flow<Int> {
    val _sql: String = "SELECT COUNT(*) FROM allowed_contacts"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 0)
    return CoroutinesRoom.createFlow(__db, false, arrayOf("allowed_contacts"), object :
        Callable<Int> {
      public override fun call(): Int {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          // COUNT(*) returns exactly one row. The 0 fallback applies only if the cursor is empty.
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
    /**
     * Returns an empty list, since every column here is read and written with plain long or string
     * calls.
     */
    @JvmStatic
    public fun getRequiredConverters(): List<Class<*>> = emptyList()
  }
}
