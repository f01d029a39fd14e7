// Stands for Compose runtime's Updater (R is its set, in compiled static form).
package I

import androidx.compose.runtime.Composer
import androidx.compose.runtime.Updater

object d_2 {
    fun <T, V> R(composer: Composer, value: V, block: T.(V) -> Unit) = Updater<T>(composer).set(value, block)
}
