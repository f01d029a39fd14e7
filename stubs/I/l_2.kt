// Stands for Compose runtime's Composer.Empty (a is the marker of an empty remember slot).
package I

import androidx.compose.runtime.Composer

object l_2 {
    @JvmField
    val a: Any = Composer.Empty
}
