/*
 * Loads every contact from the repository source on the IO dispatcher, then publishes the list to
 * contactsFlow.
 */
package app.obderex

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun loadContacts(viewModel: ContactsViewModel) {
    val source = viewModel.app.contactsRepository.source
    val list = withContext(Dispatchers.IO) { source.loadAll() }
    viewModel.contactsFlow.value = list
}
