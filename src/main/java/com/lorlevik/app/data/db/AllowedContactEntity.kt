/*
 * Room row for the allowed_contacts table, keyed by contactId; phoneNumber may be null and
 * wasAlreadyStarred defaults to false.
 */
package com.lorlevik.app.data.db

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "allowed_contacts")
data class AllowedContactEntity(
    @PrimaryKey val contactId: Long,
    val lookupKey: String,
    val displayName: String,
    val phoneNumber: String?,
    val wasAlreadyStarred: Boolean = false
)
