/*
 * Handles the result map of a permission request by storing the microphone grant on
 * VoiceCommandViewModel. When the grant is true, it finishes whichever action permissionStepState
 * recorded before the request. The step is cleared after every result, granted or not, so a later
 * request never reuses an old step.
 */
package app.onboarding

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue
import androidx.lifecycle.viewModelScope
import app.obderex.VoiceCommandViewModel
import kotlinx.coroutines.launch

class MicPermissionResultCallback(
    private val micPermission: VoiceCommandViewModel,
    private val permissionStepState: MutableState<PermissionStep?>,
    private val titleState: MutableState<TextFieldValue?>,
    private val subtitleState: MutableState<TextFieldValue?>,
) : (Map<String, Boolean>) -> Unit {
    override fun invoke(results: Map<String, Boolean>) {
        // Fall back to the current permission state when the result has no entry for the mic
        val micGranted = results.get("android.permission.RECORD_AUDIO") ?: micPermission.isMicPermitted
        micPermission.micPermitted.value = micGranted
        if (micGranted) {
            // Example: with step BATTERY and a grant, background listening is turned on; with a
            // denial no branch runs and only the step is cleared.
            val step = permissionStepState.value
            when (step) {
                PermissionStep.MIC -> {
                    val titleString = titleState.value?.text ?: ""
                    val subtitleString = subtitleState.value?.text ?: ""
                    micPermission.testVoiceCommands(titleString, subtitleString)
                }
                PermissionStep.BATTERY -> {
                    // These calls run in a coroutine on viewModelScope, so the callback returns
                    // before they finish.
                    micPermission.viewModelScope.launch { micPermission.setBackgroundListening(true) }
                }
                PermissionStep.VOICE_PRIVACY -> {
                    micPermission.viewModelScope.launch { micPermission.setVoiceCommandsEnabled(true) }
                }
                null -> {
                }
            }
        }
        permissionStepState.value = null
    }
}
