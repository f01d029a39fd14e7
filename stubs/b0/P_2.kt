// Stands for Compose UI graphics' SolidColor, made from a raw Long colour.
package b0

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor

fun P_2(color: Long): SolidColor = SolidColor(Color(color.toULong()))
