package app.onboarding

import android.Manifest
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue
import androidx.lifecycle.viewModelScope
import app.obderex.RefreshStatusJob
import app.obderex.VoiceCommandViewModel
import kotlinx.coroutines.launch

/**
 * The voice test: listens once for the commands in the two fields. Without the microphone it asks
 * for it first and MicPermissionResultCallback resumes the test.
 */
class VoiceButtonAction(
    val viewModel: VoiceCommandViewModel,
    val launcher: ActivityResultLauncher<*>,
    val pendingStep: MutableState<*>,
    val onCommandState: MutableState<*>,
    val offCommandState: MutableState<*>,
) : () -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? {
        if (!viewModel.isMicPermitted) {
            (pendingStep as MutableState<PermissionStep?>).value = PermissionStep.MIC
            return (launcher as ActivityResultLauncher<Array<String>>).launch(arrayOf(Manifest.permission.RECORD_AUDIO))
        }
        // A blank field tests the default phrase, as the listening service does.
        val onCommand = (onCommandState.value as TextFieldValue?)?.text.takeUnless { it.isNullOrBlank() } ?: "privacy mode on"
        val offCommand = (offCommandState.value as TextFieldValue?)?.text.takeUnless { it.isNullOrBlank() } ?: "privacy mode off"
        return viewModel.viewModelScope.launch { RefreshStatusJob(viewModel, onCommand, offCommand)() }
    }
}
