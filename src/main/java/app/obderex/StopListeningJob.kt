/*
 * Hands the picked result to the repository source on the IO dispatcher, and clears the listening
 * flag only after that returns.
 */
package app.obderex

import app.assistant.ContactPickResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun stopListening(viewModel: ContactsViewModel, action: ContactPickResult) {
    val source = viewModel.app.contactsRepository.source
    withContext(Dispatchers.IO) {
        source.handle(action)
    }
    viewModel.isListening.value = false
}
