package app.obderex

import android.content.Intent
import com.lorlevik.app.service.VoiceListeningService

/**
 * Flips the master voice-commands switch. Shutting it off also drops background listening and stops
 * the VoiceListeningService.
 */
internal class SetVoiceCommandsJob(private val viewModel: VoiceCommandViewModel, private val enabled: Boolean) {
    suspend operator fun invoke() {
        viewModel.app.settings.setVoiceCommandsEnabled(enabled)
        // Enabling only stores the flag; background listening and the service stay as they were,
        // so a separate start is needed.
        if (enabled) return
        viewModel.app.settings.setBackgroundListening(false)
        val voiceApp = viewModel.app
        voiceApp.stopService(Intent(voiceApp, VoiceListeningService::class.java))
    }
}
