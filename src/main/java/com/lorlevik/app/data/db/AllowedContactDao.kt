/*
 * Room access to the allowed_contacts table. Writes are suspend calls, and reads are flows that
 * emit the list sorted by name, or the row count, and emit again after each change to the table.
 */
package com.lorlevik.app.data.db

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import kotlinx.coroutines.flow.Flow

@Dao
interface AllowedContactDao {
    /** Adding a contact that is already allowed replaces its row. */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(contact: AllowedContactEntity)

    /**
     * Deletes the row whose contactId matches, and the other fields play no part in the match.
     */
    @Delete
    suspend fun delete(contact: AllowedContactEntity)

    @Query("SELECT * FROM allowed_contacts ORDER BY displayName ASC")
    fun observeAll(): Flow<List<AllowedContactEntity>>

    @Query("SELECT COUNT(*) FROM allowed_contacts")
    fun observeCount(): Flow<Int>
}
