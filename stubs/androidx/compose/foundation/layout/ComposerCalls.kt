// Stand-ins for foundation-layout composables called with an explicit Composer, under the library's names.
package androidx.compose.foundation.layout

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.MeasurePolicy

/** Spacer(modifier). */
@Suppress("UNCHECKED_CAST")
fun Spacer(composer: Composer, modifier: Modifier) {
    val c: @Composable () -> Unit = { Spacer(modifier) }
    (c as Any as (Composer, Int) -> Unit)(composer, 0)
}

@Suppress("UNUSED_PARAMETER", "UNCHECKED_CAST")
fun rowMeasurePolicy(
    horizontalArrangement: Arrangement.Horizontal,
    verticalAlignment: Alignment.Vertical,
    composer: Composer,
    changed: Int,
): MeasurePolicy {
    val c: @Composable () -> MeasurePolicy = { rowMeasurePolicy(horizontalArrangement, verticalAlignment) }
    return (c as Any as (Composer, Int) -> MeasurePolicy)(composer, 0)
}

/** A top-arranged column with the given alignment. */
@Suppress("UNUSED_PARAMETER", "UNCHECKED_CAST")
fun columnMeasurePolicy(horizontalAlignment: Alignment.Horizontal, composer: Composer, changed: Int): MeasurePolicy {
    // Unlike the library's columnMeasurePolicy, which takes the vertical arrangement as an
    // argument, this stub always uses Arrangement.Top.
    val c: @Composable () -> MeasurePolicy = { columnMeasurePolicy(Arrangement.Top, horizontalAlignment) }
    return (c as Any as (Composer, Int) -> MeasurePolicy)(composer, 0)
}
