package app.onboarding

import I.d0_2
import I.setValue
import H0.y_2
import H0.a
import B0.a
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import app.obderex.UpdateOtherStringSettingJob
import app.obderex.UpdateStringSettingJob
import app.obderex.VoiceCommandViewModel

class TranscriptFieldHandler(
    val viewModel: VoiceCommandViewModel,
    val transcriptState: d0_2,
    val kind: Int,
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any {
        // p1 must be a y_2; any other type throws ClassCastException.
        val value = (p1 as y_2)
        when (kind) {
            0 -> {
                (viewModel as VoiceCommandViewModel).also {
                    // The field state takes the full value before the job is launched. The job
                    // receives only value.a.a.
                    transcriptState.setValue(value)
                    // Kind 0 saves through UpdateOtherStringSettingJob, and every other kind
                    // through UpdateStringSettingJob.
                    viewModel.viewModelScope.launch { UpdateOtherStringSettingJob(viewModel, value.a.a)() }
                }
                return Unit
            }
            else -> {
                (viewModel as VoiceCommandViewModel).also {
                    transcriptState.setValue(value)
                    viewModel.viewModelScope.launch { UpdateStringSettingJob(viewModel, value.a.a)() }
                }
                return Unit
            }
        }
    }
}
