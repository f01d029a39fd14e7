// Stands for Compose foundation-layout's padding modifiers, with Dp values as Float. h and i take the compiled
// default mask (bit n set: the nth Dp is not given); the library default of each is 0.dp, which is also what
// the callers pass in its place.
package androidx.compose.foundation.layout

import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

object a_2 {
    fun e(modifier: Modifier, paddingValues: PaddingValues): Modifier = modifier.padding(paddingValues)

    fun f(modifier: Modifier, all: Float): Modifier = modifier.padding(all.dp)

    fun g(modifier: Modifier, horizontal: Float, vertical: Float): Modifier = modifier.padding(horizontal.dp, vertical.dp)

    @Suppress("UNUSED_PARAMETER")
    fun h(modifier: Modifier, horizontal: Float, vertical: Float, mask: Int): Modifier =
        modifier.padding(horizontal.dp, vertical.dp)

    @Suppress("UNUSED_PARAMETER")
    fun i(modifier: Modifier, start: Float, top: Float, end: Float, bottom: Float, mask: Int): Modifier =
        modifier.padding(start.dp, top.dp, end.dp, bottom.dp)
}
