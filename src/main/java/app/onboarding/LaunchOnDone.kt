package app.onboarding

import androidx.lifecycle.viewModelScope
import app.obderex.PermissionsViewModel
import app.obderex.RefreshJob

/** Starts a [RefreshJob] for [state] in its view model scope; the job reports back through [onDone]. */
class LaunchOnDone(val state: PermissionsViewModel, val onDone: () -> Unit, val idx: Int) : () -> Unit {
    /**
     * Both indexes start the same job; the index only tells two instances apart.
     */
    override fun invoke(): Unit = when (idx) {
        0 -> { y2.z_2.t(state.viewModelScope, null, null, RefreshJob(state, onDone, null), 3); Unit }
        else -> { y2.z_2.t(state.viewModelScope, null, null, RefreshJob(state, onDone, null), 3); Unit }
    }
}
