package app.obderex

import app.voice.matchesCommand

/**
 * Listens and analyzes the transcript, publishes the result, then turns privacy mode on or off
 * when one of the commands was heard.
 */
internal class RefreshStatusJob(
    private val viewModel: VoiceCommandViewModel,
    private val packageName: String,
    private val titleFilter: String
) {
    suspend operator fun invoke() {
        // Published before listen() suspends, so the UI shows listening while waiting.
        viewModel.voicePrivacy.value = ListeningVoiceState
        val heard = viewModel.app.contactsMonitor.value.listen()
        // Null when nothing was heard; only the first candidate is shown.
        val transcript = heard.firstOrNull()
        val sawTurnOn = matchesCommand(packageName, heard)
        val sawTurnOff = matchesCommand(titleFilter, heard)
        viewModel.voicePrivacy.value = RecognitionResult(transcript, sawTurnOn, sawTurnOff)
        val app = viewModel.app
        // Turn-on wins when both commands match the same utterance.
        when {
            sawTurnOn -> app.settingsStore.applyPrivacyMode(true)
            sawTurnOff -> app.settingsStore.applyPrivacyMode(false)
        }
    }
}
