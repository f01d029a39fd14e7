/*
 * Saves one allowed-contact entity through the contacts repository source, running the write on
 * the IO dispatcher and suspending until it finishes.
 */
package app.obderex

import com.lorlevik.app.data.db.AllowedContactEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun saveAllowedContact(viewModel: ContactsViewModel, profile: AllowedContactEntity) {
    val source = viewModel.app.contactsRepository.source
    withContext(Dispatchers.IO) {
        source.save(profile)
    }
}
