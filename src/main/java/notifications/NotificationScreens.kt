package notifications

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import app.obderex.SuppressedListViewModel
import app.onboarding.EffectAndListHandler
import app.onboarding.PopupAppsPage
import app.ui.ScreenScaffold
import app.ui.collectAsMutableState
import app.ui.composeWith

/**
 * The log of notifications suppressed while privacy mode was on.
 */
object NotificationScreens {
    fun suppressedNotificationsScreen(onBack: () -> Unit, vm: SuppressedListViewModel?, composer: Composer, changed: Int) =
        composeWith(composer, changed) { SuppressedNotificationsScreen(onBack, vm ?: viewModel()) }
}

@Suppress("UNCHECKED_CAST")
@Composable
private fun SuppressedNotificationsScreen(onBack: () -> Unit, viewModel: SuppressedListViewModel) {
    val owner = LocalLifecycleOwner.current
    val notifications = viewModel.suppressedNotifications.collectAsMutableState()
    // Re-reads the notification access each time the screen resumes.
    DisposableEffect(owner, effect = EffectAndListHandler(owner, 6, viewModel) as DisposableEffectScope.() -> DisposableEffectResult)
    ScreenScaffold(
        "Suppressed notifications",
        onBack,
        actions = { PopupAppsPage(viewModel, notifications, 0)(this) },
    ) { padding -> PopupAppsPage(viewModel, notifications, 1)(padding) }
}
