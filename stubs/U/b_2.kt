// Stands for Compose UI's Alignment constants.
package U

import androidx.compose.ui.Alignment

object b_2 {
    @JvmField
    val h: Alignment = Alignment.Center

    @JvmField
    val m: Alignment.Vertical = Alignment.Top

    @JvmField
    val n: Alignment.Vertical = Alignment.CenterVertically

    @JvmField
    val o: Alignment.Horizontal = Alignment.Start
}
