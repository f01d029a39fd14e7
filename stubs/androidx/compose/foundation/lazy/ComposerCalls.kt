// Stand-in for foundation's LazyColumn in compiled form with a default mask, called with an explicit Composer:
// a null object argument is "not given" and takes the library default, and the callers never give state,
// reverseLayout, horizontalAlignment, flingBehavior or userScrollEnabled.
package androidx.compose.foundation.lazy

import androidx.compose.foundation.gestures.FlingBehavior
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Suppress("UNUSED_PARAMETER", "UNCHECKED_CAST")
fun LazyColumn(
    modifier: Modifier?,
    state: LazyListState?,
    contentPadding: PaddingValues?,
    reverseLayout: Boolean,
    verticalArrangement: Arrangement.Vertical?,
    horizontalAlignment: Alignment.Horizontal?,
    flingBehavior: FlingBehavior?,
    userScrollEnabled: Boolean,
    content: Any,
    composer: Composer,
    changed: Int,
    default: Int,
) {
    val c: @Composable () -> Unit = {
        LazyColumn(
            modifier = modifier ?: Modifier,
            contentPadding = contentPadding ?: PaddingValues(0.dp),
            verticalArrangement = verticalArrangement ?: Arrangement.Top,
            content = content as LazyListScope.() -> Unit,
        )
    }
    (c as Any as (Composer, Int) -> Unit)(composer, 0)
}
