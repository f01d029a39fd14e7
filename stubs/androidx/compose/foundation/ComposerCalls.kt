// Stand-in for foundation's rememberScrollState, called with an explicit Composer.
package androidx.compose.foundation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer

@Suppress("UNCHECKED_CAST")
fun rememberScrollState(composer: Composer): ScrollState {
    val c: @Composable () -> ScrollState = { rememberScrollState() }
    return (c as Any as (Composer, Int) -> ScrollState)(composer, 0)
}
