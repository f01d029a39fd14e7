// Stands for Compose foundation-layout's size modifiers, with Dp values as Float: a fillMaxWidth(), b
// fillMaxSize() (b(m, h) is height), l width.
package androidx.compose.foundation.layout

import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

object c_2 {
    @JvmField
    val a: Modifier = Modifier.fillMaxWidth()

    @JvmField
    val b: Modifier = Modifier.fillMaxSize()

    fun b(modifier: Modifier, height: Float): Modifier = modifier.height(height.dp)

    fun l(width: Float): Modifier = Modifier.width(width.dp)
}
