// Stands for Compose runtime's composableLambdaInstance (a ComposableLambda made outside composition). The
// arguments come in compiled order (key, block, tracked); the result is typed as whatever composable function
// type the caller expects.
package Q

import androidx.compose.runtime.internal.composableLambdaInstance

@Suppress("UNCHECKED_CAST")
fun <T> a_2(key: Int, block: Any, tracked: Boolean): T = composableLambdaInstance(key, tracked, block) as T
