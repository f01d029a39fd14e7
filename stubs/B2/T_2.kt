// Stands for kotlinx.coroutines' SharingStarted (a is Eagerly).
package B2

import kotlinx.coroutines.flow.SharingStarted

object T_2 {
    @JvmField
    val a: SharingStarted = SharingStarted.Eagerly
}
