// Stands for Compose foundation-layout's PaddingValues(start, top, end, bottom), with the Dp values as Float.
package s

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.unit.dp

fun N_2(start: Float, top: Float, end: Float, bottom: Float): PaddingValues =
    PaddingValues(start.dp, top.dp, end.dp, bottom.dp)
