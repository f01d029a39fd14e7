// Stands for Compose foundation-layout's Spacer (a, called with an explicit Composer).
package s

import androidx.compose.foundation.layout.Spacer
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

object e_2 {
    @Suppress("UNCHECKED_CAST")
    fun a(composer: Composer, modifier: Modifier) {
        val c: @Composable () -> Unit = { Spacer(modifier) }
        (c as Any as (Composer, Int) -> Unit)(composer, 0)
    }
}
