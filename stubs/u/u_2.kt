// Stands for Compose UI's stringResource (c, called with an explicit Composer).
package u

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.res.stringResource

object u_2 {
    @Suppress("UNCHECKED_CAST")
    fun c(id: Int, composer: Composer): String {
        val c: @Composable () -> String = { stringResource(id) }
        return (c as Any as (Composer, Int) -> String)(composer, 0)
    }
}
