package app.obderex

import androidx.datastore.preferences.core.edit
import app.assistant.SettingsKeys
import app.datastore.dataStore

/**
 * Starts from allowedFlow's current value, which is empty until settings emit. Adding a present
 * name or removing an absent one changes nothing.
 */
suspend fun UpdateAllowedSetJob(context: DndViewModel, allowed: Boolean, packageName: String) {
    val current    = context.allowedFlow.value
    val newAllowed = if (allowed) current + packageName else current.minus(packageName)
    context.app.settings.context.dataStore.edit {
        it[SettingsKeys.ALLOWED_PACKAGES] = newAllowed
    }
}
