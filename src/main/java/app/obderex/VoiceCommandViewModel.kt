package app.obderex

import android.Manifest
import android.app.Application
import android.content.Context
import android.content.pm.PackageManager
import android.os.PowerManager
import android.speech.SpeechRecognizer
import androidx.compose.runtime.mutableStateOf
import androidx.core.content.ContextCompat
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.lorlevik.app.LorleVikApplication
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class VoiceCommandViewModel(app: Application) : AndroidViewModel(app) {
    val app = app as LorleVikApplication

    /**
     * Settings flows stay shared while collected and for 5 s after the last collector leaves, so
     * short gaps in collection do not restart them.
     */
    val voiceCommandsEnabled = this.app.settings.voiceCommandsEnabled.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), false)
    val backgroundListening = this.app.settings.backgroundListening.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), false)
    /**
     * The on and off commands read null until the first emission. The two switches
     * read false until then.
     */
    val onCommand = this.app.settings.onCommand.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), null)
    val offCommand = this.app.settings.offCommand.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), null)

    /**
     * This is checked once, when the view model is created. It changes only when the value is
     * reassigned.
     */
    val micPermitted  = mutableStateOf(
        ContextCompat.checkSelfPermission(app, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED
    )

    // Treated as exempt when the power service is unavailable.
    val batteryExempt = mutableStateOf(
        (app.getSystemService(Context.POWER_SERVICE) as? PowerManager)
            ?.isIgnoringBatteryOptimizations(app.packageName) ?: true
    )
    val recognitionState = mutableStateOf<RecognitionState>(RecognitionIdle)

    val isMicPermitted: Boolean get() = micPermitted.value

    /** Background listening on or off, with its service. */
    suspend fun setBackgroundListening(enabled: Boolean) = SetBackgroundListeningJob(this, enabled)()

    /** The voice commands switch. */
    suspend fun setVoiceCommandsEnabled(enabled: Boolean) = SetVoiceCommandsJob(this, enabled)()

    /**
     * Does nothing without mic permission or an available recognizer. Blank arguments fall back to
     * the default on and off phrases.
     */
    fun testVoiceCommands(onCommand: String, offCommand: String) {
        if (isMicPermitted && SpeechRecognizer.isRecognitionAvailable(app.voiceController.context)) {
            val onPhrase = if (onCommand.isBlank()) "privacy mode on" else onCommand
            val offPhrase = if (offCommand.isBlank()) "privacy mode off" else offCommand
            // Runs the voice test the microphone request held back: listens once for both phrases.
            viewModelScope.launch { VoiceTestJob(this@VoiceCommandViewModel, onPhrase, offPhrase)() }
        }
    }
}
