// Stands for Compose UI text's FontWeight constants (h: Bold).
package G0

import androidx.compose.ui.text.font.FontWeight

object k_2 {
    @JvmField
    val h: FontWeight = FontWeight.Bold
}
