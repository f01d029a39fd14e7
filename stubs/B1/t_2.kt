// Stands for the write of a layout node's composite key hash (remember the hash, then apply it to the node).
package B1

import androidx.compose.runtime.Composer

object t_2 {
    fun <T> l(hash: Int, composer: Composer, value: Int, block: T.(Int) -> Unit) {
        composer.updateRememberedValue(hash)
        composer.apply(value, block)
    }
}
