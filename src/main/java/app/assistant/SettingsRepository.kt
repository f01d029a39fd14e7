package app.assistant

import android.content.Context
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.edit
import app.datastore.dataStore
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow

/**
 * Reads every setting as a flow of the preferences file and writes it through the edit blocks.
 * The index of each IndexedFlow picks the value it maps the preferences to (see IndexedCollector).
 */
@Suppress("UNCHECKED_CAST")
class SettingsRepository(val context: Context) {
    /** Writes run on IO. */
    val dispatcher: CoroutineDispatcher = Dispatchers.IO

    val privacyModeFlow = IndexedFlow(context.dataStore.data, 0) as Flow<Boolean>
    val policyFlow = IndexedFlow(context.dataStore.data, 1) as Flow<PreviousDndState>
    /** Packages whose popups are dismissed while privacy mode is on. */
    val autoBlockPackages = IndexedFlow(context.dataStore.data, 2) as Flow<Set<String>>
    val themeMode = IndexedFlow(context.dataStore.data, 3) as Flow<AppearanceMode>
    /** Voice commands enabled. */
    val voiceCommandsEnabled = IndexedFlow(context.dataStore.data, 4) as Flow<Boolean>
    /** Background listening enabled. */
    val backgroundListening = IndexedFlow(context.dataStore.data, 5) as Flow<Boolean>
    /** The on command, null until one is saved. */
    val onCommand = IndexedFlow(context.dataStore.data, 6) as Flow<String?>
    /** The off command, null until one is saved. */
    val offCommand = IndexedFlow(context.dataStore.data, 7) as Flow<String?>
    val onboardingCompleted = IndexedFlow(context.dataStore.data, 8) as Flow<Boolean>

    /** Runs one edit block (SetPrivacyMode, SetOnCommand, ...) in a single edit. */
    suspend fun edit(block: Function2<*, *, *>) {
        context.dataStore.edit(block as suspend (MutablePreferences) -> Unit)
    }

    suspend fun setPrivacyMode(enabled: Boolean) = edit(SetPrivacyMode(enabled, null))

    suspend fun savePreviousDndState(state: PreviousDndState) = edit(SavePreviousDndState(state, null))

    suspend fun setVoiceCommandsEnabled(enabled: Boolean) = edit(SetVoiceCommandsEnabled(enabled, null))

    suspend fun setBackgroundListening(enabled: Boolean) = edit(SetBackgroundListening(enabled, null))

    suspend fun setOnCommand(command: String) = edit(SetOnCommand(command, null))

    suspend fun setOffCommand(command: String) = edit(SetOffCommand(command, null))
}
