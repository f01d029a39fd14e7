package app.onboarding

import androidx.lifecycle.viewModelScope
import app.obderex.PermissionsViewModel
import app.obderex.completeOnboarding
import kotlinx.coroutines.launch

/** Starts [completeOnboarding] for [state] in its view model scope; the job reports back through [onDone]. */
class LaunchOnDone(val state: PermissionsViewModel, val onDone: () -> Unit, val idx: Int) : () -> Unit {
    /**
     * Both indexes start the same job; the index only tells two instances apart.
     */
    override fun invoke(): Unit = when (idx) {
        0 -> { state.viewModelScope.launch { completeOnboarding(state, onDone) }; Unit }
        else -> { state.viewModelScope.launch { completeOnboarding(state, onDone) }; Unit }
    }
}
