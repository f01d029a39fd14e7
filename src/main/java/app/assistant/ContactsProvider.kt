package app.assistant

import android.content.ContentValues
import android.content.Context
import android.provider.ContactsContract
import com.lorlevik.app.data.db.AllowedContactDao
import com.lorlevik.app.data.db.AllowedContactEntity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.first

/**
 * The contacts provider and the allowed-contacts table together. The strict policy lets calls from
 * starred contacts through, so allowing a contact stars it and removing it takes the star back.
 */
class ContactsProvider(@JvmField val context: Context, val dao: AllowedContactDao) {

    @Suppress("UNCHECKED_CAST")
    suspend fun loadAll(): List<ContactPickResult> =
        coroutineScope(ContactsLoader(this, null) as suspend CoroutineScope.() -> List<ContactPickResult>)

    /**
     * Allows the picked contact: stars it and stores whether it was starred already. A contact
     * picked again keeps the star it had before it was first allowed, not the one the app gave it.
     */
    suspend fun handle(request: ContactPickResult) {
        val allowed = dao.observeAll().first().find { it.contactId == request.contactId }
        setStarred(request.contactId, true)
        dao.insert(
            AllowedContactEntity(
                contactId = request.contactId,
                lookupKey = request.lookupKey,
                displayName = request.title,
                phoneNumber = request.subtitle,
                wasAlreadyStarred = allowed?.wasAlreadyStarred ?: request.starred,
            )
        )
    }

    /** Removes the contact from the list and unstars it, unless it was starred before. */
    suspend fun save(contact: AllowedContactEntity) {
        dao.delete(contact)
        if (!contact.wasAlreadyStarred) setStarred(contact.contactId, false)
    }

    private fun setStarred(contactId: Long, starred: Boolean) {
        context.contentResolver.update(
            ContactsContract.Contacts.CONTENT_URI,
            ContentValues().apply { put(ContactsContract.Contacts.STARRED, if (starred) 1 else 0) },
            "${ContactsContract.Contacts._ID} = ?",
            arrayOf(contactId.toString()),
        )
    }
}
