/*
 * Home screen. homeScreen runs HomeScreen through composeWith and falls back to the default
 * StatsViewModel when none is passed. HomeScreen collects the privacy state, the two counts and
 * the voice flag, and shows them as a switch card and three navigation rows. It also handles the
 * view model's one-off events: a policy-access request opens a dialog whose confirm runs
 * SettingsLauncher(context, 0), and a toggle failure shows its message under the card.
 */
package home

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Card
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import app.navigation.NavHostLambda
import app.obderex.PolicyAccessRequired
import app.obderex.StatsViewModel
import app.obderex.ToggleFailed
import app.onboarding.FilterCardContent
import app.onboarding.SettingsLauncher
import app.ui.ScreenScaffold
import app.ui.composeWith
import app.ui.contentOf

/**
 * Home: the privacy mode switch, the counts, and the way to the other screens.
 */
object Home {
    fun homeScreen(
        onSettings: () -> Unit,
        onAllowedCalls: () -> Unit,
        onSuppressed: () -> Unit,
        onVoiceCommands: () -> Unit,
        vm: StatsViewModel?,
        composer: Composer,
        changed: Int,
    ) = composeWith(composer, changed) {
        // A null vm takes the StatsViewModel of the current owner.
        HomeScreen(onSettings, onAllowedCalls, onSuppressed, onVoiceCommands, vm ?: viewModel())
    }
}

@Suppress("UNCHECKED_CAST")
@Composable
private fun HomeScreen(
    onSettings: () -> Unit,
    onAllowedCalls: () -> Unit,
    onSuppressed: () -> Unit,
    onVoiceCommands: () -> Unit,
    viewModel: StatsViewModel,
) {
    val context = LocalContext.current
    val privacyOn by viewModel.privacyState.collectAsState()
    val allowedCount by viewModel.allowedCountFlow.collectAsState()
    val suppressedCount by viewModel.blockedCountFlow.collectAsState()
    // The Voice commands row reads dndEnabledFlow as it stands.
    val voiceOn by viewModel.dndEnabledFlow.collectAsState()
    // remember keeps these flags across recompositions only, so a configuration change resets the
    // dialog and the error text.
    var askForAccess by remember { mutableStateOf(false) }
    var failure by remember { mutableStateOf<String?>(null) }
    // Keyed on the view model, so collection starts once and restarts only if another view model
    // is passed. It stops when the screen leaves composition.
    LaunchedEffect(viewModel) {
        viewModel.eventFlow.collect { event ->
            when (event) {
                PolicyAccessRequired -> askForAccess = true
                is ToggleFailed -> failure = event.message ?: "Privacy Mode could not be switched."
            }
        }
    }
    ScreenScaffold(
        "Privacy Mode",
        onBack = null,
        actions = { IconButton(onClick = onSettings) { Icon(Icons.Filled.Settings, contentDescription = "Settings") } },
    ) { padding ->
        Column(
            modifier = Modifier.padding(padding).padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            Card(modifier = Modifier.fillMaxWidth()) {
                Row(modifier = Modifier.fillMaxWidth().padding(16.dp), verticalAlignment = Alignment.CenterVertically) {
                    Column(modifier = Modifier.weight(1f)) {
                        Text("Privacy Mode", style = MaterialTheme.typography.titleMedium)
                        Text(
                            if (privacyOn) "On: only starred contacts can call" else "Off",
                            style = MaterialTheme.typography.bodyMedium,
                        )
                    }
                    // checked comes only from privacyState, so the switch moves only after the
                    // view model publishes a new value, not on the tap itself.
                    Switch(checked = privacyOn, onCheckedChange = NavHostLambda(3, viewModel) as (Boolean) -> Unit)
                }
            }
            // A null failure draws nothing; once set, the text stays until another failure
            // replaces it.
            failure?.let { Text(it, color = MaterialTheme.colorScheme.error, style = MaterialTheme.typography.bodyMedium) }
            HomeRow(onAllowedCalls, "Allowed contacts", allowedCount.toString())
            HomeRow(onSuppressed, "Suppressed notifications", suppressedCount.toString())
            HomeRow(onVoiceCommands, "Voice commands", if (voiceOn) "On" else "Off")
        }
    }
    // Placed outside the scaffold so the dialog draws over the whole screen.
    if (askForAccess) {
        AlertDialog(
            onDismissRequest = { askForAccess = false },
            title = { Text("Do Not Disturb access needed") },
            text = { Text("Privacy Mode switches Do Not Disturb to a strict policy. Allow access to turn it on.") },
            confirmButton = {
                TextButton(onClick = {
                    askForAccess = false
                    SettingsLauncher(context, 0)()
                }) { Text("Open settings") }
            },
            dismissButton = { TextButton(onClick = { askForAccess = false }) { Text("Cancel") } },
        )
    }
}

@Composable
private fun HomeRow(onClick: () -> Unit, label: String, value: String) {
    // The whole card is the click target; its body comes from FilterCardContent with the label and
    // value.
    Card(onClick = onClick, modifier = Modifier.fillMaxWidth(), content = contentOf(-1338425109, FilterCardContent(label, 2, value)))
}
