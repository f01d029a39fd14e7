// Stand-in for Compose UI's stringResource, called with an explicit Composer.
package androidx.compose.ui.res

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer

@Suppress("UNCHECKED_CAST")
fun stringResource(id: Int, composer: Composer): String {
    val c: @Composable () -> String = { stringResource(id) }
    return (c as Any as (Composer, Int) -> String)(composer, 0)
}
