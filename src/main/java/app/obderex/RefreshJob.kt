package app.obderex

import androidx.datastore.preferences.core.edit
import app.assistant.SettingsKeys
import app.datastore.dataStore

/**
 * onDone runs only after the edit has been written.
 */
suspend fun refreshStats(owner: PermissionsViewModel, onDone: () -> Unit) {
    owner.app.settings.context.dataStore.edit {
        it[SettingsKeys.ONBOARDING_COMPLETED] = true
    }
    onDone.invoke()
}
