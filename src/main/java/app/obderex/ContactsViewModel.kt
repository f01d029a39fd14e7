/*
 * Holds contacts-screen state for Compose: allowed contacts observed from the database, the
 * contacts permission, picked contacts and a listening flag. The loading, saving and
 * stop-listening jobs write these holders from outside.
 */
package app.obderex

import android.Manifest
import android.app.Application
import android.content.pm.PackageManager
import androidx.compose.runtime.mutableStateOf
import androidx.core.content.ContextCompat
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import app.assistant.ContactPickResult
import com.lorlevik.app.LorleVikApplication
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.stateIn

class ContactsViewModel(app: Application) : AndroidViewModel(app) {
    val app: LorleVikApplication = app as LorleVikApplication
    /**
     * Starts as an empty list and keeps the query collected for five seconds after the last
     * subscriber leaves.
     */
    val allowedContacts = this.app.contactsRepository.source.dao.observeAll()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())
    /**
     * Checked once when the model is built, and nothing here rechecks it.
     */
    val hasContactsPermission = mutableStateOf(
        ContextCompat.checkSelfPermission(app, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED
    )
    val contactsFlow        = mutableStateOf<List<ContactPickResult>>(emptyList())
    val isListening         = mutableStateOf(false)
}
