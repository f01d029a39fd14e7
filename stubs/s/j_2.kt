// Stands for Compose foundation-layout's Arrangement.spacedBy, with the Dp value as Float.
package s

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.ui.unit.dp

fun j_2(space: Float): Arrangement.HorizontalOrVertical = Arrangement.spacedBy(space.dp)
