// Stands for Material3's Icon(ImageVector) (a, in compiled form with a default mask;
// the callers leave only the modifier out).
package F

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector

object v0_2 {
    @Suppress("UNUSED_PARAMETER", "UNCHECKED_CAST")
    fun a(
        imageVector: ImageVector?,
        contentDescription: String?,
        modifier: Modifier?,
        tint: Color,
        composer: Composer,
        changed: Int,
        default: Int,
    ) {
        val c: @Composable () -> Unit = {
            Icon(imageVector!!, contentDescription, modifier ?: Modifier, tint)
        }
        (c as Any as (Composer, Int) -> Unit)(composer, 0)
    }
}
