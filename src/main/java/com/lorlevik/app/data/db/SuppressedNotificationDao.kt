/*
 * Room access to the suppressed_notifications table. It offers suspend inserts, deletes and a
 * clear-all, plus flows that emit the list and the count again after each change to the table.
 */
package com.lorlevik.app.data.db

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import kotlinx.coroutines.flow.Flow

@Dao
interface SuppressedNotificationDao {
    /**
     * Uses the default conflict strategy, so an insert that conflicts on a key fails instead of
     * replacing the existing row.
     */
    @Insert
    suspend fun insert(entity: SuppressedNotificationEntity)

    @Delete
    suspend fun delete(entity: SuppressedNotificationEntity)

    /**
     * Removes every row in one statement.
     */
    @Query("DELETE FROM suppressed_notifications")
    suspend fun clearAll()

    /** Newest first. */
    @Query("SELECT * FROM suppressed_notifications ORDER BY timestamp DESC")
    fun observeAll(): Flow<List<SuppressedNotificationEntity>>

    @Query("SELECT COUNT(*) FROM suppressed_notifications")
    fun observeCount(): Flow<Int>
}
