// Stands for Compose UI's Modifier: a is the empty Modifier, j is then.
package U

import androidx.compose.ui.Modifier

object l_2 {
    @JvmField
    val a: Modifier = Modifier
}

fun Modifier.j(other: Modifier): Modifier = then(other)
