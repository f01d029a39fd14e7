// Stands for Compose UI's AccessibilityAction; b is its action.
package z0

import androidx.compose.ui.semantics.AccessibilityAction

typealias a_2 = AccessibilityAction<*>

val AccessibilityAction<*>.b: Function<Boolean>? get() = action
