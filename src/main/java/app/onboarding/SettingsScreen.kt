/*
 * Draws the main settings screen as one vertically scrolling column inside the caller's scaffold
 * padding, split into titled sections by dividers. Displayed values come from MutableState holders
 * passed to the constructor and from view model state read during composition. Clicks go three
 * ways: view model setters for switches and theme, system settings intents for missing
 * permissions, and caller-supplied lambdas for rows that lead elsewhere. Because the states are
 * read while composing, a change to any of them redraws the rows that use it.
 */
package app.onboarding

import android.content.Context
import android.content.Intent
import android.provider.Settings
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.selection.selectableGroup
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.R
import app.assistant.AppearanceMode
import app.obderex.MainViewModel

/**
 * invoke is composable and takes PaddingValues, so an instance can be passed where a scaffold
 * content lambda is expected. The constructor fixes the callbacks and state holders for the life
 * of the instance.
 */
class SettingsScreen(
    private val viewModel: MainViewModel,
    private val context: Context,
    private val onRuleCountClick: () -> Unit,
    private val onToggleClick: () -> Unit,
    private val onBadgeClick: () -> Unit,
    private val onPopupAppsClick: () -> Unit,
    private val overlayEnabledState: MutableState<Boolean>,
    private val ruleCountState: MutableState<Int>,
    private val autoStartState: MutableState<Boolean>,
    private val badgeCountState: MutableState<Int>,
    private val themeState: MutableState<AppearanceMode>,
    private val iconVisibleState: MutableState<Boolean>,
) {
    @Composable
    operator fun invoke(padding: PaddingValues) {
        val modifier = Modifier
            .padding(padding)
        // rememberScrollState keeps the scroll position across recompositions. Padding comes
        // before verticalScroll in the chain, so the padding stays fixed and only the content
        // inside it scrolls.
        val scrollState = rememberScrollState()
        val columnModifier = modifier.verticalScroll(scrollState)
        Column(modifier = columnModifier) {
            val sectionTitle = stringResource(R.string.label_system)
            SectionHeader(title = sectionTitle)
            val turnedOn = overlayEnabledState.value
            val onTitle = R.string.label_turnedOn
            val offTitle = R.string.label_turnedOff
            // Example: true picks label_turnedOn as the switch title, and false picks
            // label_turnedOff.
            val title = if (turnedOn) onTitle else offTitle
            val switchTitle = stringResource(title)
            // The switch only forwards the new value to setOverlayEnabled. overlayEnabledState is
            // not written here, so the displayed state changes only when that holder is updated.
            val callback = { checked: Boolean -> viewModel.setOverlayEnabled(checked) }
            SettingsSwitch(title = switchTitle, checked = turnedOn, onCheckedChange = callback)
            // Read here but used only in the auto-start section further down.
            val autoStart = autoStartState.value
            val notificationsAllowed = viewModel.hasPermission.value
            if (!notificationsAllowed) {
                val title2 = stringResource(R.string.label_mediaperm)
                val subtitle = stringResource(R.string.allow)
                // Shown while hasPermission is false; the click opens the system screen for Do Not
                // Disturb access.
                val click = {
                    val intent = Intent(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS)
                    context.startActivity(intent)
                }
                SettingsItem(title = title2, subtitle = subtitle, onClick = click)
            }
            HorizontalDivider()
            val sectionTitle2 = stringResource(R.string.label_autoDnd)
            SectionHeader(title = sectionTitle2)
            val count = ruleCountState.value
            // The count is passed as the format argument, so a count of 3 fills the placeholder in
            // groupRulesCount with 3.
            val ruleCountTitle = stringResource(R.string.groupRulesCount, count)
            SettingsItem(title = ruleCountTitle, subtitle = null, onClick = onRuleCountClick)
            HorizontalDivider()
            val autoStartTitle = stringResource(R.string.label_autoStart)
            SectionHeader(title = autoStartTitle)
            val autoStartOn = autoStart
            val autoStartOnTitle = R.string.label_autoStartOn
            val autoStartOffTitle = R.string.label_autoStartOff
            // The title is label_autoStartOn when autoStart is true and label_autoStartOff
            // otherwise. The click goes to onToggleClick, and autoStartState is not written here.
            val autoStartSubtitle = if (autoStartOn) autoStartOnTitle else autoStartOffTitle
            val autoStartSubtitleString = stringResource(autoStartSubtitle)
            SettingsItem(title = autoStartSubtitleString, subtitle = null, onClick = onToggleClick)
            HorizontalDivider()
            val homeScreenStringsTitle = stringResource(R.string.label_homeScreenStrings)
            SectionHeader(title = homeScreenStringsTitle)
            val badge = badgeCountState.value
            // The badge number is shown as plain text, so 5 becomes the title "5".
            val badgeString = badge.toString()
            SettingsItem(title = badgeString, subtitle = null, onClick = onBadgeClick)
            val notifsAllowed = viewModel.notificationsAllowed.value
            if (!notifsAllowed) {
                val allowNotificationsTitle = stringResource(R.string.label_allowPopWeb)
                val allowNotificationsSubtitle = stringResource(R.string.allow)
                // Shown while notificationsAllowed is false, a different flag from hasPermission
                // above. The click opens the system notification listener access screen.
                val allowNotificationsClick = {
                    val intent = Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS)
                    context.startActivity(intent)
                }
                SettingsItem(title = allowNotificationsTitle, subtitle = allowNotificationsSubtitle, onClick = allowNotificationsClick)
            }
            HorizontalDivider()
            val popupAppsTitle = "Popup Apps"
            SectionHeader(title = popupAppsTitle)
            val popupAppsSubtitle = "Apps that can pop up over HushKeeper (e.g. Truecaller)"
            // The descriptive text serves as the row title, and the click is handed to
            // onPopupAppsClick.
            SettingsItem(title = popupAppsSubtitle, subtitle = null, onClick = onPopupAppsClick)
            HorizontalDivider()
            val notificationsTitle = stringResource(R.string.label_notifications)
            SectionHeader(title = notificationsTitle)
            val disableBatteryText = stringResource(R.string.battery_optimization_text)
            val textStyle = MaterialTheme.typography.bodyMedium
            val disableBatteryModifier = Modifier
                .padding(start = 16.dp, end = 16.dp, top = 8.dp, bottom = 8.dp)
            // Plain text with no click action, unlike the rows around it.
            Text(text = disableBatteryText, style = textStyle, modifier = disableBatteryModifier)
            HorizontalDivider()
            val nappingTitle = stringResource(R.string.label_setAppearance)
            SectionHeader(title = nappingTitle)
            // Radio options grouped so accessibility services treat them as one choice
            Column(modifier = Modifier.selectableGroup()) {
                val theme = themeState.value
                val lightTitle = stringResource(R.string.dayMode)
                // Each option is selected when themeState equals its mode. Clicks only call
                // setThemeMode, so the selection moves only once themeState holds the new mode.
                val lightSelected = theme == AppearanceMode.LIGHT
                val lightClick = { viewModel.setThemeMode(AppearanceMode.LIGHT) }
                RadioOption(label = lightTitle, selected = lightSelected, onClick = lightClick)
                val darkTitle = stringResource(R.string.nightMode)
                val darkSelected = theme == AppearanceMode.DARK
                val darkClick = { viewModel.setThemeMode(AppearanceMode.DARK) }
                RadioOption(label = darkTitle, selected = darkSelected, onClick = darkClick)
                val systemTitle = stringResource(R.string.fromSystem)
                val systemSelected = theme == AppearanceMode.SYSTEM
                val systemClick = { viewModel.setThemeMode(AppearanceMode.SYSTEM) }
                RadioOption(label = systemTitle, selected = systemSelected, onClick = systemClick)
            }
            HorizontalDivider()
            val appIconTitle = "App Icon"
            SectionHeader(title = appIconTitle)
            // The switch state and its title both come from launcherAliasEnabled. The callback
            // writes the new value to the view model and to iconVisibleState, so the caller's
            // holder gets each toggle too.
            val iconIsVisible = viewModel.launcherAliasEnabled.value
            val iconVisibleTitle = if (iconIsVisible) "Icon visible in launcher" else "Icon hidden"
            val iconVisibleCallback = { checked: Boolean ->
                viewModel.setLauncherAliasEnabled(checked)
                iconVisibleState.value = checked
            }
            SettingsSwitch(title = iconVisibleTitle, checked = iconIsVisible, onCheckedChange = iconVisibleCallback)
            val iconVisibleHelpText = "Hides HushKeeper from your app drawer/home screen without uninstalling it. The Quick Settings tile and home-screen widget keep working either way."
            val iconVisibleTextStyle = MaterialTheme.typography.bodyMedium
            val iconVisibleTextColor = MaterialTheme.colorScheme.onBackground.copy(alpha = 0.6f)
            val iconVisibleTextModifier = Modifier
                .padding(start = 16.dp, end = 16.dp, top = 8.dp, bottom = 8.dp)
            // The help text is dimmed to 60 percent alpha, matching the description on the popup
            // apps page.
            Text(text = iconVisibleHelpText, style = iconVisibleTextStyle, color = iconVisibleTextColor, modifier = iconVisibleTextModifier)
            HorizontalDivider()
            val aboutTitle = stringResource(R.string.about)
            SectionHeader(title = aboutTitle)
            val versionTitle = stringResource(R.string.version)
            val version = viewModel.versionName
            // The version row shows versionName as its subtitle, and its click does nothing.
            SettingsItem(title = versionTitle, subtitle = version, onClick = {})
        }
    }
}
