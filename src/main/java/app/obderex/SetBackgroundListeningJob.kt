/*
 * Stores the background-listening choice, then starts the voice service in the foreground or stops
 * it, depending on that choice and on mic permission.
 */
package app.obderex

import android.content.Intent
import androidx.core.content.ContextCompat
import com.lorlevik.app.service.VoiceListeningService

/**
 * Flips the background-listening flag and starts/stops the VoiceListeningService to match.
 */
internal class SetBackgroundListeningJob(private val viewModel: VoiceCommandViewModel, private val enabled: Boolean) {
    suspend operator fun invoke() {
        viewModel.app.settings.setBackgroundListening(enabled)
        val voiceApp = viewModel.app
        // If listening is enabled but the mic is not permitted, this takes the else branch: the
        // flag stays true but the service is stopped.
        if (enabled && viewModel.isMicPermitted) {
            ContextCompat.startForegroundService(
                voiceApp,
                Intent(voiceApp, VoiceListeningService::class.java),
            )
        } else {
            voiceApp.stopService(Intent(voiceApp, VoiceListeningService::class.java))
        }
    }
}
