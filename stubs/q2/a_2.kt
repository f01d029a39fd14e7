// Stands for Kotlin runtime helpers and Compose foundation scrolling calls in compiled form: a0 throws the
// failure a coroutine resumed with (throwOnFailure), x makes a failure value (runCatching), v closes a resource
// after a block (closeFinally of use), c0 verticalScroll, Q rememberScrollState; a_3 caches one built icon.
package q2

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import java.io.Closeable

object a_2 {
    @JvmField
    var a_3: ImageVector? = null

    @JvmStatic
    @JvmName("a0")
    fun a0(result: Result<Any?>) {
        result.getOrThrow()
    }

    @JvmStatic
    @JvmName("x")
    fun x(exception: Throwable): Result<Any?> = Result.failure(exception)

    @JvmStatic
    @Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
    fun v(closeable: Closeable?, cause: Throwable?) = closeable.closeFinally(cause)

    fun c0(modifier: Modifier, state: ScrollState): Modifier = modifier.verticalScroll(state)

    @Suppress("UNCHECKED_CAST")
    fun Q(composer: Composer): ScrollState {
        val c: @Composable () -> ScrollState = { rememberScrollState() }
        return (c as Any as (Composer, Int) -> ScrollState)(composer, 0)
    }
}
