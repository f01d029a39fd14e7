/*
 * Exercises the two DAOs reached through the app's repositories: one for suppressed notifications
 * and one for allowed contacts. Each test inserts entities, reads a snapshot by taking first() of
 * the observing flows, and checks order, generated ids, counts and deletions. setUp calls
 * resetAppState before each test, so the counts start from what that leaves.
 */
package com.lorlevik.app

import androidx.test.ext.junit.runners.AndroidJUnit4
import com.lorlevik.app.data.db.AllowedContactEntity
import com.lorlevik.app.data.db.SuppressedNotificationEntity
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class DatabaseTest {
    @Before
    fun setUp() = resetAppState()

    /**
     * Id 0 lets the DAO assign the id on insert, which the test then checks is positive. Only
     * title and timestamp vary between rows.
     */
    private fun notification(title: String?, timestamp: Long) =
        SuppressedNotificationEntity(0, "com.chat", "Chat", title, null, timestamp, "msg", null)

    /** Suppressed notifications: newest first, ids assigned, counted, deleted one by one and all at once. */
    @Test
    fun suppressedNotifications() = runBlocking {
        val dao = app.repository.dao
        dao.insert(notification("old", 100))
        dao.insert(notification(null, 300))
        // The rows are inserted out of order (100, 300, 200). Reading back 300, 200, 100 therefore
        // shows sorting by timestamp, newest first, not insertion order.
        dao.insert(notification("middle", 200))

        val all = dao.observeAll().first()
        assertEquals(listOf(300L, 200L, 100L), all.map { it.timestamp })
        assertEquals(listOf(null, "middle", "old"), all.map { it.title })
        assertTrue(all.all { it.id > 0 })
        // Copying the fetched id into a fresh entity checks that every other field survives the
        // round trip unchanged.
        assertEquals(notification("middle", 200).copy(id = all[1].id), all[1])
        assertEquals(3, dao.observeCount().first())

        dao.delete(all[1])
        assertEquals(listOf(300L, 100L), dao.observeAll().first().map { it.timestamp })
        assertEquals(2, dao.observeCount().first())

        dao.clearAll()
        assertEquals(emptyList<SuppressedNotificationEntity>(), dao.observeAll().first())
        assertEquals(0, dao.observeCount().first())
    }

    /** Allowed contacts: a second insert of the same contact replaces its row; delete removes it. */
    @Test
    fun allowedContactsReplaceAndDelete() = runBlocking {
        val dao = app.contactsRepository.source.dao
        val ann = AllowedContactEntity(7, "key7", "Ann", null, false)
        val bob = AllowedContactEntity(9, "key9", "Bob", "555", false)
        dao.insert(bob)
        dao.insert(ann)
        val annAgain = ann.copy(displayName = "Ann B", phoneNumber = "123", wasAlreadyStarred = true)
        dao.insert(annAgain)
        // The count of 2 shows that the second insert for contact 7 replaced the first row rather
        // than adding a third.
        assertEquals(listOf(annAgain, bob), dao.observeAll().first())
        assertEquals(2, dao.observeCount().first())

        // Deleting with the original ann still removes the stored annAgain, even though name,
        // number and starred flag differ. So delete does not need every field to match.
        dao.delete(ann)
        assertEquals(listOf(bob), dao.observeAll().first())
    }
}
