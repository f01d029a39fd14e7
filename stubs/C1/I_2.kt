// Stands for Compose foundation's LazyColumn (k, in compiled form with a default mask; a null object argument
// is "not given" and takes the library default, and the callers never give state, reverseLayout,
// horizontalAlignment, flingBehavior or userScrollEnabled).
package C1

import androidx.compose.foundation.gestures.FlingBehavior
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

object I_2 {
    @Suppress("UNUSED_PARAMETER", "UNCHECKED_CAST")
    fun k(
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
}
