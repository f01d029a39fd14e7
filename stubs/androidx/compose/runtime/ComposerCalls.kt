// Stand-ins for Compose runtime's composable lambdas as the compiled code makes them: rememberComposableLambda
// called with an explicit Composer, and composableLambdaInstance (made outside composition) with its
// arguments in compiled order (key, block, tracked), typed as whatever composable function type the caller
// expects. They live beside the runtime's package, not in its internal one, where the Compose compiler looks
// its own calls up by name.
package androidx.compose.runtime

import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.internal.rememberComposableLambda

@Suppress("UNCHECKED_CAST")
fun rememberComposableLambda(key: Int, block: Any, composer: Composer): ComposableLambda {
    val c: @Composable () -> ComposableLambda = { rememberComposableLambda(key, true, block) }
    return (c as Any as (Composer, Int) -> ComposableLambda)(composer, 0)
}

@Suppress("UNCHECKED_CAST")
fun <T> composableLambdaInstance(key: Int, block: Any, tracked: Boolean): T = composableLambdaInstance(key, tracked, block) as T
