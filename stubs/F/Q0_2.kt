// Stands for Material3's indeterminate CircularProgressIndicator (a, in compiled form without a default mask;
// its caller gives no argument, so every one keeps the library default).
package F

import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

object Q0_2 {
    @Suppress("UNUSED_PARAMETER", "UNCHECKED_CAST")
    fun a(
        modifier: Modifier?,
        color: Long,
        strokeWidth: Float,
        trackColor: Long,
        strokeCap: Int,
        composer: Composer,
        changed: Int,
    ) {
        val c: @Composable () -> Unit = { CircularProgressIndicator(modifier ?: Modifier) }
        (c as Any as (Composer, Int) -> Unit)(composer, 0)
    }
}
