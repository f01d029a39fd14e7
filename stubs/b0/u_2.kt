// Stands for Compose UI graphics' Color, passed as its raw Long value: b is Color.Black, b(color, alpha) is
// color.copy(alpha = alpha).
package b0

import androidx.compose.ui.graphics.Color

object u_2 {
    @JvmField
    val b: Long = Color.Black.value.toLong()

    fun b(color: Long, alpha: Float): Long = Color(color.toULong()).copy(alpha = alpha).value.toLong()
}
