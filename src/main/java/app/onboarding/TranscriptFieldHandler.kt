package app.onboarding

import I.d0_2
import H0.y_2
import c2.n_2
import androidx.lifecycle.U_2
import y2.z_2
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
                    z_2.t(U_2.j(viewModel), null, null, UpdateOtherStringSettingJob(viewModel, value.a.a, null), 3)
                }
                return n_2.a
            }
            else -> {
                (viewModel as VoiceCommandViewModel).also {
                    transcriptState.setValue(value)
                    z_2.t(U_2.j(viewModel), null, null, UpdateStringSettingJob(viewModel, value.a.a, null), 3)
                }
                return n_2.a
            }
        }
    }
}
