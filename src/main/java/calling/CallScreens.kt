/*
 * Two screens reached from the navigation graph. The first is a list of allowed callers with an
 * add button and a contact picker dialog. The second is a voice commands screen with command
 * fields and switches. Each public entry point takes the Composer from its caller and falls back
 * to a view model from the current owner when none is passed. View model flows become states
 * through collectAsMutableState and are handed to the content classes. The permission launchers
 * are registered here, so their results return into the same screen state.
 */
package calling

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.compose.viewModel
import app.assistant.ContactPickResult
import app.navigation.NavHostLambda
import app.obderex.ContactsViewModel
import app.obderex.VoiceCommandViewModel
import app.obderex.stopListening
import app.onboarding.EffectAndListHandler
import app.onboarding.FilterCardContent
import app.onboarding.InitTextFieldValue
import app.onboarding.InitTextFieldValueAlt
import app.onboarding.MicPermissionResultCallback
import app.onboarding.PermissionAndAliasAction
import app.onboarding.PermissionStep
import app.onboarding.VoiceScreenContent
import app.ui.RefreshOnResume
import app.ui.ScreenScaffold
import app.ui.collectAsMutableState
import app.ui.composeWith
import app.ui.contentOf
import kotlinx.coroutines.launch

/**
 * The allowed calls screen with its contact picker, and the voice commands screen.
 */
object CallScreens {
    /**
     * When vm is null, viewModel() returns the ContactsViewModel tied to the current view model
     * store owner, so later compositions get the same instance.
     */
    fun allowedCallsScreen(onBack: () -> Unit, vm: ContactsViewModel?, composer: Composer, changed: Int) =
        composeWith(composer, changed) { AllowedCallsScreen(onBack, vm ?: viewModel()) }

    /**
     * Same fallback: a null vm yields the VoiceCommandViewModel of the current owner.
     */
    fun voiceCommandsScreen(onBack: () -> Unit, vm: VoiceCommandViewModel?, composer: Composer, changed: Int) =
        composeWith(composer, changed) { VoiceCommandsScreen(onBack, vm ?: viewModel()) }
}

@Suppress("UNCHECKED_CAST")
@Composable
private fun AllowedCallsScreen(onBack: () -> Unit, viewModel: ContactsViewModel) {
    // The list becomes a mutable state, so FilterCardContent gets the same state object that the
    // flow keeps updating.
    val allowedContacts = viewModel.allowedContacts.collectAsMutableState()
    // The answer to the contacts permission opens the picker when granted.
    val launcher = rememberLauncherForActivityResult(
        ActivityResultContracts.RequestPermission(),
        NavHostLambda(1, viewModel) as (Boolean) -> Unit,
    )
    // The add button passes the launcher to PermissionAndAliasAction. The picker itself appears
    // only when the view model's isListening flag becomes true.
    ScreenScaffold(
        "Allowed calls",
        onBack,
        floatingActionButton = {
            FloatingActionButton(onClick = { PermissionAndAliasAction(viewModel, launcher, 0)() }) {
                Icon(Icons.Filled.Add, contentDescription = "Add contact")
            }
        },
        content = contentOf(1541596998, FilterCardContent(allowedContacts, 0, viewModel)),
    )
    // The dialog stays composed while isListening is true. Both ways of closing it set the flag
    // back to false, which removes the dialog on the next recomposition.
    if (viewModel.isListening.value) ContactPicker(viewModel)
}

@Suppress("UNCHECKED_CAST")
@Composable
private fun ContactPicker(viewModel: ContactsViewModel) {
    // The handler is remembered per view model, so the list keeps one selection handler across
    // recompositions. Each choice launches stopListening in viewModelScope, so the work continues
    // after the dialog leaves composition. The cast requires the list to pass ContactPickResult
    // items.
    val onSelect = remember(viewModel) {
        { contact: Any? -> viewModel.viewModelScope.launch { stopListening(viewModel, contact as ContactPickResult) } }
    }
    // Tapping outside the dialog and pressing Close both only clear isListening, so no contact is
    // chosen in either case.
    AlertDialog(
        onDismissRequest = { viewModel.isListening.value = false },
        title = { Text("Choose a contact") },
        text = {
            LazyColumn(
                modifier = Modifier.heightIn(max = 420.dp),
                content = EffectAndListHandler(viewModel.contactsFlow.value, 1, onSelect) as LazyListScope.() -> Unit,
            )
        },
        confirmButton = { TextButton(onClick = { viewModel.isListening.value = false }) { Text("Close") } },
    )
}

/**
 * The text fields keep their own editable values apart from the stored command flows. The
 * microphone result callback gets those fields and the pending step, so it sees what the user
 * typed when the grant arrives.
 */
@Suppress("UNCHECKED_CAST")
@Composable
private fun VoiceCommandsScreen(onBack: () -> Unit, viewModel: VoiceCommandViewModel) {
    val context = LocalContext.current
    // Records which action is waiting for the microphone grant. VoiceButtonAction sets it to MIC
    // before launching the request.
    val pendingStep = remember { mutableStateOf<PermissionStep?>(null) }
    // Null until the stored command first arrives and the launched effect fills it in.
    val onCommandField = remember { mutableStateOf<TextFieldValue?>(null) }
    val offCommandField = remember { mutableStateOf<TextFieldValue?>(null) }
    // The request takes an array of permissions. VoiceButtonAction passes only RECORD_AUDIO
    // through it.
    val launcher = rememberLauncherForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions(),
        MicPermissionResultCallback(viewModel, pendingStep, onCommandField, offCommandField),
    )
    // Each setting flow becomes a state that the content class can read and flip.
    val voiceCommandsOn = viewModel.voiceCommandsEnabled.collectAsMutableState()
    val backgroundListening = viewModel.backgroundListening.collectAsMutableState()
    val onCommand = viewModel.onCommand.collectAsMutableState()
    val offCommand = viewModel.offCommand.collectAsMutableState()
    // The fields take the stored commands once, when they arrive.
    LaunchedEffect(onCommand.value, block = InitTextFieldValue(onCommandField, onCommand))
    // Keyed on the stored value, so the effect restarts whenever the saved off command changes.
    LaunchedEffect(offCommand.value, block = InitTextFieldValueAlt(offCommandField, offCommand))
    // Re-reads the battery exemption each time the screen resumes.
    RefreshOnResume(8, viewModel)
    // Every control lives in VoiceScreenContent, which receives all the states above together with
    // the launcher and the context.
    ScreenScaffold(
        "Voice commands",
        onBack,
        content = contentOf(
            -227874616,
            VoiceScreenContent(viewModel, launcher, context, voiceCommandsOn, pendingStep, onCommandField, offCommandField, backgroundListening),
        ),
    )
}
