// Stands for the members of Compose UI's SemanticsNode and SemanticsConfiguration that the translation code
// reads: node g its id, node d its unmerged configuration, configuration d its properties by key.
package z0

import androidx.compose.ui.semantics.SemanticsConfiguration
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsPropertyKey

val SemanticsNode.g: Int get() = id

val SemanticsNode.d: SemanticsConfiguration get() = unmergedConfig

val SemanticsConfiguration.d: Map<SemanticsPropertyKey<*>, Any?> get() = associate { it.key to it.value }
