// Stands for Compose UI's ComposeUiNode companion: the node constructor and the setters a layout node takes.
@file:OptIn(ExperimentalComposeUiApi::class)

package s0

import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.node.ComposeUiNode

internal object i_2 {
    @JvmField
    val b = ComposeUiNode.Constructor

    @JvmField
    val c = ComposeUiNode.SetModifier

    @JvmField
    val d = ComposeUiNode.SetResolvedCompositionLocals

    @JvmField
    val e = ComposeUiNode.SetMeasurePolicy

    @JvmField
    val f = ComposeUiNode.SetCompositeKeyHash
}
