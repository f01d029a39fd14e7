package app.obderex

import androidx.datastore.preferences.core.edit
import app.assistant.SetAppearanceMode
import app.assistant.SettingsKeys
import app.datastore.dataStore

/**
 * Overwrites the stored appearance mode with dndState's name string.
 */
suspend fun ApplyDndJob(context: SettingsViewModel, dndState: SetAppearanceMode) {
    context.app.settings.context.dataStore.edit {
        it[SettingsKeys.APPEARANCE_MODE] = dndState.name
    }
}
