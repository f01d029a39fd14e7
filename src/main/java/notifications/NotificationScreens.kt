/*
 * Screen for the log of suppressed notifications. The entry runs it with the given or default
 * SuppressedListViewModel. The list is collected into a state that is handed to PopupAppsPage
 * twice: selector 0 builds the top-bar actions and selector 1 builds the body.
 */
package notifications

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.lifecycle.viewmodel.compose.viewModel
import app.obderex.SuppressedListViewModel
import app.onboarding.PopupAppsPage
import app.ui.RefreshOnResume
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

@Composable
private fun SuppressedNotificationsScreen(onBack: () -> Unit, viewModel: SuppressedListViewModel) {
    // A single state object feeds both the actions and the body, so both see the same list.
    val notifications = viewModel.suppressedNotifications.collectAsMutableState()
    // Re-reads the notification access each time the screen resumes.
    RefreshOnResume(6, viewModel)
    ScreenScaffold(
        "Suppressed notifications",
        onBack,
        actions = { PopupAppsPage(viewModel, notifications, 0)(this) },
    ) { padding -> PopupAppsPage(viewModel, notifications, 1)(padding) }
}
