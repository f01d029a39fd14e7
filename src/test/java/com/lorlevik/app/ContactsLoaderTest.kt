/*
 * Checks that the contacts loader turns raw phone rows into one pick result per contact. The test
 * registers FakeContacts under the contacts authority, runs the repository's loadAll in a blocking
 * coroutine and compares the whole list, so order and every field must match.
 */
package com.lorlevik.app

import android.content.ContentProvider
import android.content.ContentValues
import android.database.MatrixCursor
import android.net.Uri
import android.provider.ContactsContract
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.assistant.ContactPickResult
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric

@RunWith(AndroidJUnit4::class)
class ContactsLoaderTest {
    /** Answers only the phone rows query, with rows in the order the loader would get them. */
    class FakeContacts : ContentProvider() {
        override fun onCreate() = true
        /**
         * A query for any other uri gets null. Projection, selection, arguments and sort order are
         * ignored, so the rows come back exactly in the order added below.
         */
        override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sort: String?) =
            if (uri != ContactsContract.CommonDataKinds.Phone.CONTENT_URI) null
            else MatrixCursor(arrayOf("contact_id", "lookup", "display_name", "data1", "starred")).apply {
                addRow(arrayOf(1L, "k1", "Ann", "111", 0))
                addRow(arrayOf(1L, "k1", "Ann", "222", 0))
                // Bob's first row has a null lookup key, so Bob is dropped even though his second
                // row carries k2. Only the first row of each contact is looked at.
                addRow(arrayOf(2L, null, "Bob", "333", 1))
                addRow(arrayOf(2L, "k2", "Bob", "444", 1))
                // Contact 3 has neither name nor number. It is kept with "Unknown" as its name and
                // a null number, and starred 1 becomes true.
                addRow(arrayOf(3L, "k3", null, null, 1))
            }
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
    }

    /** First row per contact kept; a contact whose first row has no lookup key dropped; no name reads "Unknown". */
    @Test
    fun loadsFirstPhoneRowPerContact() {
        // Must run before loadAll so the content resolver sends the contacts authority to the
        // fake.
        Robolectric.setupContentProvider(FakeContacts::class.java, ContactsContract.AUTHORITY)
        val contacts = runBlocking { app.contactsRepository.source.loadAll() }
        assertEquals(
            listOf(
                ContactPickResult(1, "k1", "Ann", "111", false),
                ContactPickResult(3, "k3", "Unknown", null, true),
            ),
            contacts,
        )
    }
}
