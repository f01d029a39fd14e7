// Stands for AndroidX SavedState's SavedStateRegistry; f is whether it allows saving state (true between
// ON_START and ON_STOP).
package u1

import androidx.savedstate.SavedStateRegistry

typealias e_2 = SavedStateRegistry

var SavedStateRegistry.f: Boolean
    get() = isAllowingSavingState
    set(value) {
        isAllowingSavingState = value
    }
