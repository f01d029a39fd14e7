package app.obderex

import app.voice.matchesCommand

/**
 * Listens and analyzes the transcript, publishes the result, then turns privacy mode on or off
 * when one of the commands was heard.
 */
internal class VoiceTestJob(
    private val viewModel: VoiceCommandViewModel,
    private val onCommand: String,
    private val offCommand: String
) {
    suspend operator fun invoke() {
        // Published before listen() suspends, so the UI shows listening while waiting.
        viewModel.recognitionState.value = ListeningVoiceState
        val heard = viewModel.app.voiceController.listenWithAudioFocus()
        // Null when nothing was heard; only the first candidate is shown.
        val transcript = heard.firstOrNull()
        val sawTurnOn = matchesCommand(onCommand, heard)
        val sawTurnOff = matchesCommand(offCommand, heard)
        viewModel.recognitionState.value = RecognitionResult(transcript, sawTurnOn, sawTurnOff)
        val app = viewModel.app
        // Turn-on wins when both commands match the same utterance.
        when {
            sawTurnOn -> app.privacyModeUpdater.applyPrivacyMode(true)
            sawTurnOff -> app.privacyModeUpdater.applyPrivacyMode(false)
        }
    }
}
