/*
 * Settings route. settingsScreen runs SettingsRoute with the given or default MainViewModel, and
 * SettingsRoute also gets a StatsViewModel for the allowed count. It collects the settings states
 * and passes them, with the navigation callbacks, to SettingsScreen inside the scaffold. While the
 * view model's confirmHideIcon flag is set, a dialog is shown: confirm runs
 * PermissionAndAliasAction, while cancel or dismiss clears the flag.
 */
package settings

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.viewmodel.compose.viewModel
import app.obderex.MainViewModel
import app.obderex.StatsViewModel
import app.onboarding.PermissionAndAliasAction
import app.onboarding.SettingsScreen
import app.ui.RefreshOnResume
import app.ui.ScreenScaffold
import app.ui.collectAsMutableState
import app.ui.composeWith

/**
 * The settings screen: SettingsScreen in a scaffold with the back action, and the confirmation
 * before the launcher icon is hidden.
 */
object Settings {
    fun settingsScreen(
        onBack: () -> Unit,
        onAllowedCalls: () -> Unit,
        onVoiceCommands: () -> Unit,
        onSuppressed: () -> Unit,
        onPopupApps: () -> Unit,
        vm: MainViewModel?,
        composer: Composer,
        changed: Int,
    ) = composeWith(composer, changed) {
        SettingsRoute(onBack, onAllowedCalls, onVoiceCommands, onSuppressed, onPopupApps, vm ?: viewModel())
    }
}

@Composable
private fun SettingsRoute(
    onBack: () -> Unit,
    onAllowedCalls: () -> Unit,
    onVoiceCommands: () -> Unit,
    onSuppressed: () -> Unit,
    onPopupApps: () -> Unit,
    viewModel: MainViewModel,
) {
    val context = LocalContext.current
    // Obtained from the current owner, like the MainViewModel default; only its allowed count is
    // read here.
    val stats: StatsViewModel = viewModel()
    // privacyOn holds appSettings as it stands and is passed to SettingsScreen next to the counts.
    val privacyOn = viewModel.appSettings.collectAsMutableState()
    val allowedCount = stats.allowedCountFlow.collectAsMutableState()
    val voiceCommandsOn = viewModel.dndEnabled.collectAsMutableState()
    val suppressedCount = viewModel.suppressedCount.collectAsMutableState()
    val theme = viewModel.themeMode.collectAsMutableState()
    // Seeded once from launcherAliasEnabled. Because remember has no key, later changes to that
    // value do not reset this state; SettingsScreen gets it as a mutable state.
    val iconVisible = remember { mutableStateOf(viewModel.launcherAliasEnabled.value) }
    // Re-reads the accesses and the launcher icon each time the screen resumes.
    RefreshOnResume(4, viewModel)
    ScreenScaffold("Settings", onBack) { padding ->
        SettingsScreen(
            viewModel, context, onAllowedCalls, onVoiceCommands, onSuppressed, onPopupApps,
            privacyOn, allowedCount, voiceCommandsOn, suppressedCount, theme, iconVisible,
        )(padding)
    }
    // The dialog shows while the flag is true; each button and dismissal sets it back to false or
    // hands it to PermissionAndAliasAction.
    if (viewModel.confirmHideIcon.value) {
        AlertDialog(
            onDismissRequest = { viewModel.confirmHideIcon.value = false },
            title = { Text("Hide the app icon?") },
            text = { Text("The app leaves your app drawer. Open it again from the Quick Settings tile or the widget.") },
            confirmButton = {
                TextButton(onClick = { PermissionAndAliasAction(viewModel, viewModel.confirmHideIcon, 1)() }) { Text("Hide") }
            },
            dismissButton = { TextButton(onClick = { viewModel.confirmHideIcon.value = false }) { Text("Cancel") } },
        )
    }
}
