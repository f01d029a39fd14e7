// Stands for Compose foundation-layout's columnMeasurePolicy (a: a top-arranged column with the given alignment).
package s

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.columnMeasurePolicy
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.layout.MeasurePolicy

object u_2 {
    @Suppress("UNUSED_PARAMETER", "UNCHECKED_CAST")
    fun a(horizontalAlignment: Alignment.Horizontal, composer: Composer, changed: Int): MeasurePolicy {
        val c: @Composable () -> MeasurePolicy = { columnMeasurePolicy(Arrangement.Top, horizontalAlignment) }
        return (c as Any as (Composer, Int) -> MeasurePolicy)(composer, 0)
    }
}
