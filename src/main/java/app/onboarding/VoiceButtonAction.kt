package app.onboarding

import android.Manifest
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue
import app.obderex.VoiceCommandViewModel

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
        // The same test the microphone grant resumes; a blank field tests the default phrase.
        return viewModel.testVoiceCommands(
            (onCommandState.value as TextFieldValue?)?.text ?: "",
            (offCommandState.value as TextFieldValue?)?.text ?: "",
        )
    }
}
