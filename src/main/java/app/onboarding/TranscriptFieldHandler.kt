package app.onboarding

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue
import androidx.lifecycle.viewModelScope
import app.obderex.SaveOffCommandJob
import app.obderex.SaveOnCommandJob
import app.obderex.VoiceCommandViewModel
import kotlinx.coroutines.launch

class TranscriptFieldHandler(
    val viewModel: VoiceCommandViewModel,
    val transcriptState: MutableState<*>,
    val kind: Int,
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any {
        // p1 must be a TextFieldValue; any other type throws ClassCastException.
        val value = (p1 as TextFieldValue)
        when (kind) {
            0 -> {
                viewModel.also {
                    // The field state takes the full value before the job is launched. The job
                    // receives only value.text.
                    (transcriptState as MutableState<TextFieldValue?>).value = value
                    // Kind 0 saves through SaveOnCommandJob, and every other kind
                    // through SaveOffCommandJob.
                    viewModel.viewModelScope.launch { SaveOnCommandJob(viewModel, value.text)() }
                }
                return Unit
            }
            else -> {
                viewModel.also {
                    (transcriptState as MutableState<TextFieldValue?>).value = value
                    viewModel.viewModelScope.launch { SaveOffCommandJob(viewModel, value.text)() }
                }
                return Unit
            }
        }
    }
}
