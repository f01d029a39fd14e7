// Stands for Compose foundation scrolling calls in compiled form: c0 verticalScroll, Q rememberScrollState.
package q2

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

object a_2 {
    fun c0(modifier: Modifier, state: ScrollState): Modifier = modifier.verticalScroll(state)

    @Suppress("UNCHECKED_CAST")
    fun Q(composer: Composer): ScrollState {
        val c: @Composable () -> ScrollState = { rememberScrollState() }
        return (c as Any as (Composer, Int) -> ScrollState)(composer, 0)
    }
}
