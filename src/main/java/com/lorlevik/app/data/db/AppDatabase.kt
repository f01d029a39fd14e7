/*
 * Declares the Room database for the suppressed_notifications and allowed_contacts tables at
 * schema version 1 and hands out one shared instance, from which callers get the two DAOs.
 */
package com.lorlevik.app.data.db

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase

@Database(
    entities = [SuppressedNotificationEntity::class, AllowedContactEntity::class],
    version = 1,
    exportSchema = false
)
abstract class AppDatabase : RoomDatabase() {
    abstract fun suppressedNotificationDao(): SuppressedNotificationDao
    abstract fun allowedContactDao(): AllowedContactDao

    companion object {
        @Volatile
        private var INSTANCE: AppDatabase? = null

        fun getInstance(context: Context): AppDatabase {
            return INSTANCE ?: synchronized(this) {
                INSTANCE ?: Room.databaseBuilder(
                    context.applicationContext,
                    AppDatabase::class.java,
                    "lorlevik-database"
                ).build().also { INSTANCE = it }
            }
        }
    }
}
