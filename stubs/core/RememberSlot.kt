// Stands for Compose runtime's Composer.Empty under the name ComposableScreen uses (EMPTY).
package core

import androidx.compose.runtime.Composer

object RememberSlot {
    @JvmField
    val EMPTY: Any = Composer.Empty
}
