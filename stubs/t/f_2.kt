// Stands for Compose foundation's LazyListScope; a is its items(count, key, contentType, itemContent).
package t

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable

typealias f_2 = LazyListScope

@Suppress("UNCHECKED_CAST")
fun LazyListScope.a(
    count: Int,
    key: Any?,
    contentType: (Int) -> Any?,
    itemContent: @Composable LazyItemScope.(index: Int) -> Unit,
) = items(count, key as ((Int) -> Any)?, contentType, itemContent)
