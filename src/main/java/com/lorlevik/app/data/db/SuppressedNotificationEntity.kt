/*
 * Room row for suppressed_notifications. id defaults to 0 so autoGenerate assigns a new key on
 * insert; title, text, category and sender may be null.
 */
package com.lorlevik.app.data.db

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "suppressed_notifications")
data class SuppressedNotificationEntity(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val packageName: String,
    val appName: String,
    val title: String?,
    val text: String?,
    val timestamp: Long,
    val category: String?,
    val sender: String?
)
