// Stands for Compose UI's SemanticsActions; j is SetTextSubstitution.
package z0

import androidx.compose.ui.semantics.AccessibilityAction
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsPropertyKey
import androidx.compose.ui.text.AnnotatedString

typealias i_2 = SemanticsActions

val SemanticsActions.j: SemanticsPropertyKey<AccessibilityAction<(AnnotatedString) -> Boolean>> get() = SetTextSubstitution
