/*
 * First-run screen listing four access steps: Do Not Disturb access, notification access, contacts
 * and microphone. Each step shows its granted flag from PermissionsViewModel and has an action.
 * The first two run SettingsLauncher with indexes 0 and 1; the last two ask for a runtime
 * permission through one shared launcher. PermissionScreen draws the steps and receives onDone.
 */
package onboarding

import android.Manifest
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import app.obderex.PermissionsViewModel
import app.onboarding.OnboardingStep
import app.onboarding.PermissionScreen
import app.onboarding.SettingsLauncher
import app.onboarding.StateRefresher
import app.ui.RefreshOnResume
import app.ui.composeWith
import app.ui.contentOf

/**
 * The first-run screen: one step per access the app needs, then on to home.
 */
object Onboarding {
    fun onboardingScreen(onDone: () -> Unit, vm: PermissionsViewModel?, composer: Composer, changed: Int) =
        composeWith(composer, changed) { OnboardingRoute(onDone, vm ?: viewModel()) }
}

@Suppress("UNCHECKED_CAST")
@Composable
private fun OnboardingRoute(onDone: () -> Unit, viewModel: PermissionsViewModel) {
    val context = LocalContext.current
    val owner = LocalLifecycleOwner.current
    // A runtime permission answer is read back the way a resume reads the grants.
    val launcher = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) {
        // The result itself is ignored; StateRefresher gets this owner and ON_RESUME, so every
        // flag is read again, whether the permission was granted or refused.
        StateRefresher(0, viewModel).onStateChanged(owner, Lifecycle.Event.ON_RESUME)
    }
    RefreshOnResume(3, viewModel)
    // Rebuilt on every recomposition, so each step takes the flag values current at that moment.
    val steps = listOf(
        OnboardingStep(
            "Do Not Disturb access",
            "Lets Privacy Mode switch Do Not Disturb to its strict policy and back.",
            viewModel.policyAccessGranted.value,
            "Grant access",
            SettingsLauncher(context, 0),
        ),
        OnboardingStep(
            "Notification access",
            "Lets Privacy Mode hide the notifications that arrive while it is on and keep a log of them.",
            viewModel.notificationsGranted.value,
            "Grant access",
            SettingsLauncher(context, 1),
        ),
        OnboardingStep(
            "Contacts",
            "Lets you pick the contacts whose calls still ring through.",
            viewModel.contactsGranted.value,
            "Allow",
        ) { launcher.launch(Manifest.permission.READ_CONTACTS) },
        OnboardingStep(
            "Microphone",
            "Lets you turn Privacy Mode on and off with your voice.",
            viewModel.micGranted.value,
            "Allow",
        ) { launcher.launch(Manifest.permission.RECORD_AUDIO) },
    )
    // The scaffold body is PermissionScreen, built with the steps, the view model and onDone.
    Scaffold(content = contentOf(785572932, PermissionScreen(steps, viewModel, onDone, 0)))
}
