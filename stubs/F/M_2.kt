// Stands for Material3's LocalColorScheme.
package F

import androidx.compose.material3.LocalColorScheme

object M_2 {
    @JvmField
    val a = LocalColorScheme
}
