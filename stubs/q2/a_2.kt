// Stands for Compose foundation's rememberScrollState (Q, called with an explicit Composer).
package q2

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer

object a_2 {
    @Suppress("UNCHECKED_CAST")
    fun Q(composer: Composer): ScrollState {
        val c: @Composable () -> ScrollState = { rememberScrollState() }
        return (c as Any as (Composer, Int) -> ScrollState)(composer, 0)
    }
}
