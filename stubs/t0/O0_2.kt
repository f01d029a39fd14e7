// Stands for Compose UI's SemanticsNodeWithAdjustedBounds; a is its semantics node.
package t0

import androidx.compose.ui.platform.SemanticsNodeWithAdjustedBounds
import androidx.compose.ui.semantics.SemanticsNode

internal typealias O0_2 = SemanticsNodeWithAdjustedBounds

internal val SemanticsNodeWithAdjustedBounds.a: SemanticsNode get() = semanticsNode
