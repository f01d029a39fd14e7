/*
 * Robolectric UI test of the allowed-contacts screen. A fake contacts provider serves three rows
 * and records every star change. The test opens the screen from home and checks the permission
 * prompt. It then adds contacts through the picker and removes them again. After each phase it
 * checks both the names stored in the app's database and the stars written back to the provider.
 */
package com.lorlevik.app

import android.Manifest
import android.content.ContentProvider
import android.content.ContentValues
import android.database.MatrixCursor
import android.net.Uri
import android.provider.ContactsContract
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.ext.junit.runners.AndroidJUnit4
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric

@RunWith(AndroidJUnit4::class)
class AllowedCallsTest {
    /** Three contacts, Bob already starred and one without a name; it keeps the stars it is given. */
    class FakeContacts : ContentProvider() {
        /**
         * Keys are contact ids and values the starred flag: Ann (1) unstarred, Bob (2) starred,
         * and the unnamed contact (3) unstarred.
         */
        val starred = mutableMapOf(1L to 0, 2L to 1, 3L to 0)
        override fun onCreate() = true
        /**
         * Ignores projection, selection and sort, and returns the same three rows for every query,
         * reading each star from the map. The null name of contact 3 is shown as "Unknown".
         */
        override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sort: String?) =
            MatrixCursor(arrayOf("contact_id", "lookup", "display_name", "data1", "starred")).apply {
                addRow(arrayOf(1L, "k1", "Ann", "111", starred[1L]))
                addRow(arrayOf(2L, "k2", "Bob", "222", starred[2L]))
                addRow(arrayOf(3L, "k3", null, "333", starred[3L]))
            }
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?): Int {
            assertEquals(ContactsContract.Contacts.CONTENT_URI, uri)
            // The contact id is taken from the first selection argument and the new STARRED value
            // is recorded. A write to any other URI fails the test.
            starred[args!![0].toLong()] = values!!.getAsInteger(ContactsContract.Contacts.STARRED)
            return 1
        }
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
    }

    @get:Rule
    val rule = createEmptyComposeRule()
    private lateinit var contacts: FakeContacts

    @Before
    fun setUp() {
        resetAppState()
        completeOnboarding()
        // Registered under the contacts authority, so the app's contact reads and star updates
        // reach this fake.
        contacts = Robolectric.setupContentProvider(FakeContacts::class.java, ContactsContract.AUTHORITY)
    }

    /**
     * Names from the first emission of the DAO's full list, in the DAO's order.
     */
    private fun allowed() = runBlocking { app.contactsRepository.source.dao.observeAll().first() }.map { it.displayName }

    /** Picks the contact on row [index] of the picker (rows are sorted by name). */
    private fun pick(name: String, index: Int) {
        waitFor { name in rule.texts() }
        // index counts only the clickable Add buttons. With rows sorted by name, Ann is 0, Bob is
        // 1 and Unknown is 2.
        rule.onAllNodes(hasText("Add") and hasClickAction())[index].performClick()
        // Waits until the pick is stored and the picker has closed, so the next click does not hit
        // the old dialog.
        waitFor { name in allowed() && "Choose a contact" !in rule.texts() }
    }

    /** Removes the first allowed contact, [name]. */
    private fun removeFirst(name: String) {
        rule.onAllNodesWithContentDescription("Remove")[0].performClick()
        waitFor { name !in allowed() && name !in rule.texts() }
    }

    @Test
    fun addsAndRemovesContactsWithTheirStars() {
        ActivityScenario.launch(MainActivity::class.java).use { scenario -> addAndRemove(scenario) }
    }

    private fun addAndRemove(scenario: ActivityScenario<MainActivity>) {
        rule.waitFor("Allowed contacts")
        rule.onNodeWithText("Allowed contacts").performClick()
        rule.waitFor("No allowed contacts yet.")

        // Without the permission the add button asks for it: refused, nothing opens; granted, the
        // picker lists every contact.
        rule.onNodeWithContentDescription("Add contact").performClick()
        // answerPermissions returns what was requested; exactly READ_CONTACTS is expected, and
        // refusing it keeps the picker closed.
        assertEquals(listOf(Manifest.permission.READ_CONTACTS), answerPermissions(scenario, granted = false))
        rule.waitForIdle()
        assertFalse("Choose a contact" in rule.texts())
        rule.onNodeWithContentDescription("Add contact").performClick()
        answerPermissions(scenario, granted = true)
        waitFor { listOf("Ann", "Bob", "Unknown").all { it in rule.texts() } }
        pick("Ann", 0)
        rule.onNodeWithContentDescription("Add contact").performClick()
        pick("Bob", 1)
        // Picked again, Ann shows once and keeps the star she had before she was first allowed.
        rule.onNodeWithContentDescription("Add contact").performClick()
        waitFor { "Unknown" in rule.texts() }
        pick("Ann", 0)
        assertEquals(listOf("Ann", "Bob"), allowed())
        // Ann went from 0 to 1 when she was added, Bob stays 1, and contact 3 was never touched.
        assertEquals(mapOf(1L to 1, 2L to 1, 3L to 0), contacts.starred)

        // Removing takes the star back, but not from a contact that was starred before.
        removeFirst("Ann")
        removeFirst("Bob")
        // Ann is back to 0, while Bob keeps 1 because he was starred before he was allowed.
        assertEquals(mapOf(1L to 0, 2L to 1, 3L to 0), contacts.starred)
        rule.waitFor("No allowed contacts yet.")
    }
}
