// Stands for Compose runtime's rememberComposableLambda (b, called with an explicit Composer).
package Q

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.rememberComposableLambda

object f_2 {
    @Suppress("UNCHECKED_CAST")
    fun b(key: Int, block: Any, composer: Composer): ComposableLambda {
        val c: @Composable () -> ComposableLambda = { rememberComposableLambda(key, true, block) }
        return (c as Any as (Composer, Int) -> ComposableLambda)(composer, 0)
    }
}
