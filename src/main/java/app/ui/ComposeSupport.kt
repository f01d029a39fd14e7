package app.ui

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.lifecycle.compose.LocalLifecycleOwner
import app.onboarding.EffectAndListHandler
import kotlinx.coroutines.flow.StateFlow

/**
 * Runs [content] from code that already holds the Composer: the screens' entry points are called
 * that way by the navigation graph and the list rows. The caller's [changed] bits describe its own
 * parameters, not the captured ones, so [content] always runs.
 */
@Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")
fun composeWith(composer: Composer, changed: Int, content: @Composable () -> Unit) {
    (content as Any as (Composer, Int) -> Unit)(composer, 0)
}

/** One of the content classes (PermissionScreen, FilterCardContent, ...) as the composable lambda a library slot takes. */
@Suppress("UNCHECKED_CAST")
@Composable
fun <T> contentOf(key: Int, block: Any): T = rememberComposableLambda(key, true, block) as T

/** The flow's latest value in a state the content classes can also write. */
@Composable
fun <T> StateFlow<T>.collectAsMutableState(): MutableState<T> {
    val state = remember(this) { mutableStateOf(value) }
    LaunchedEffect(this) { collect { state.value = it } }
    return state
}

/** Refreshes [viewModel] each time the screen resumes: EffectAndListHandler [kind] registers it. */
@Suppress("UNCHECKED_CAST")
@Composable
fun RefreshOnResume(kind: Int, viewModel: Any) {
    val owner = LocalLifecycleOwner.current
    DisposableEffect(owner, effect = EffectAndListHandler(owner, kind, viewModel) as DisposableEffectScope.() -> DisposableEffectResult)
}

/** A screen with a title bar; [onBack] adds the back arrow. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ScreenScaffold(
    title: String,
    onBack: (() -> Unit)?,
    actions: @Composable RowScope.() -> Unit = {},
    floatingActionButton: @Composable () -> Unit = {},
    content: @Composable (PaddingValues) -> Unit,
) {
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(title) },
                navigationIcon = {
                    if (onBack != null) {
                        IconButton(onClick = onBack) { Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Back") }
                    }
                },
                actions = actions,
            )
        },
        floatingActionButton = floatingActionButton,
        content = content,
    )
}
