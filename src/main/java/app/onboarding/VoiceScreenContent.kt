/*
 * Composes the voice-command settings screen as a content lambda taking padding, a Composer and
 * change flags. It emits one scrolling column node by hand and puts a voice-commands switch first.
 * Only while that switch state is true does it add the rest: two transcript fields, a
 * background-listening switch with its hint, a battery warning and button when needed, an action
 * button and a line for the recognition state. Each callback is cached in the composer's slots and
 * rebuilt only when the view model, activity or context it captures changes.
 */
@file:OptIn(InternalComposeApi::class, ExperimentalComposeUiApi::class)

package app.onboarding

import android.content.Context
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.columnMeasurePolicy
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.LocalColorScheme
import androidx.compose.material3.LocalTypography
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Updater
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.materialize
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import app.R
import app.components.SettingsComponents
import app.obderex.ListeningVoiceState
import app.obderex.RecognitionIdle
import app.obderex.RecognitionResult
import app.obderex.RecognitionState
import app.obderex.VoiceCommandViewModel

/**
 * The switches display voiceCommandsState and backgroundListeningState. Both toggle handlers and
 * VoiceButtonAction are instead given backgroundSetter, and the transcript states feed both the
 * fields and their handlers.
 */
class VoiceScreenContent(
    val viewModel: VoiceCommandViewModel,
    val activity: ActivityResultLauncher<*>,
    val context: Context,
    val voiceCommandsState: MutableState<*>,
    val backgroundSetter: MutableState<*>,
    val transcriptState: MutableState<*>,
    val secondTranscriptState: MutableState<*>,
    val backgroundListeningState: MutableState<*>,
) : (Any?, Any?, Any?) -> Any? {
    /**
     * p1 is the padding, p2 the composer and p3 an Int of flags. The result is Unit unless
     * voiceState has an unhandled type.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any {
        // These casts fix the expected argument types, so a wrong type throws ClassCastException
        // before any composition work.
        val paddingValues = p1 as PaddingValues
        val composer = p2 as Composer
        val flags = (p3 as Number).toInt()
        val code: Int

        // When neither bit of 6 is set, 4 or 2 is added depending on composer.changed(paddingValues).
        // For example, flags 0 becomes 4 or 2.
        val flags2 = if ((flags and 6) != 0) flags
        else {
            // code is assigned only on this path, which is why it is declared above without an
            // initializer.
            code = if (composer.changed(paddingValues)) 4 else 2;flags or code
        }

        // The body is skipped only when the masked flags equal 18 and composer.skipping holds. Flags 18
        // pass through unchanged and 18 and 19 = 18, so they can skip; a computed 4 or 2 never
        // does.
        if ((flags2 and 19) == 18 && composer.skipping) composer.skipToGroupEnd() else {
            // The modifier order decides the layout. The outer padding applies the given insets,
            // fillMaxSize takes the remaining space and scrolling wraps that, so the 16.dp padding
            // sits inside the scrolled content.
            val layoutModifier = Modifier.padding(paddingValues).then(Modifier.fillMaxSize())
                .verticalScroll(rememberScrollState(composer))
                .padding(16.dp)
            // Children are stacked in a column aligned to the start, and this policy is set on the
            // node emitted below.
            val measurePolicy = columnMeasurePolicy(Alignment.Start, composer, 0)
            val compositeKeyHash = composer.compoundKeyHash
            val localMap = composer.currentCompositionLocalMap
            // materialize resolves composed modifiers against this composer before the result is
            // set on the node.
            val materializedModifier = composer.materialize(layoutModifier)
            val nodeFactory = ComposeUiNode.Constructor
            // Emit the column's layout node
            composer.startReusableNode()
            // A new node is created while inserting, for example on first composition. Otherwise
            // the existing node at this position is reused.
            if (composer.inserting) composer.createNode(nodeFactory) else composer.useNode()
            // Updater.set writes a value to the node only when inserting or when it differs from
            // the remembered one.
            Updater<ComposeUiNode>(composer).set(measurePolicy, ComposeUiNode.SetMeasurePolicy)
            Updater<ComposeUiNode>(composer).set(localMap, ComposeUiNode.SetResolvedCompositionLocals)
            val setKeyHash = ComposeUiNode.SetCompositeKeyHash
            // The key hash is written when composer.inserting is set or the stored slot differs from
            // compositeKeyHash.
            if (composer.inserting || composer.rememberedValue() != compositeKeyHash) {
                // The hash is stored before it is applied, so the next pass compares against it
                // and skips the apply while it is unchanged.
                composer.updateRememberedValue(compositeKeyHash)
                composer.apply(compositeKeyHash, setKeyHash)
            }
            Updater<ComposeUiNode>(composer).set(materializedModifier, ComposeUiNode.SetModifier)
            val voiceCommandsLabel = stringResource(R.string.voice_commands, composer)
            // The switch shows this state, while the handler built below writes through
            // backgroundSetter.
            val isOn = voiceCommandsState.value as Boolean
            // Each startReplaceGroup(...) below is closed by endReplaceGroup() on every path, including the throwing
            // branch.
            composer.startReplaceGroup(1044534019)
            // A non-short-circuit or is used, so both changedInstance calls run and consume their
            // slots on every pass.
            val changed = composer.changedInstance(viewModel) or composer.changedInstance(activity)
            var rememberedValue = composer.rememberedValue()
            // A new handler is built only when a key changed or the slot still holds the Composer.Empty
            // marker. Otherwise the cached one is reused across recompositions.
            if (changed || rememberedValue === Composer.Empty) {
                rememberedValue = SettingToggleHandler(viewModel, activity, backgroundSetter, 0)
                composer.updateRememberedValue(rememberedValue)
            }
            composer.endReplaceGroup()
            // Flipping the switch calls SettingToggleHandler kind 0. It requests microphone
            // permission when turning on without it, and otherwise launches SetVoiceCommandsJob.
            SettingsComponents.settingSwitch(voiceCommandsLabel, isOn, rememberedValue as (Any?) -> Any?, composer, 0)
            composer.startReplaceGroup(1044548304)
            // When the state is false, this group is left empty and nothing below the switch is
            // composed.
            if (voiceCommandsState.value as Boolean) {
                SettingsComponents.settingSpacer(0, composer)
                // A null state falls back to an empty TextFieldValue, so the field is never given null.
                val transcript = transcriptState.value as TextFieldValue? ?: TextFieldValue("")
                val fillWidth = Modifier.fillMaxWidth()
                composer.startReplaceGroup(1044550164)
                val changed2 = composer.changedInstance(viewModel)
                var rememberedValue2 = composer.rememberedValue()
                if (changed2 || rememberedValue2 === Composer.Empty) {
                    // This handler captures no activity, so it is keyed on viewModel alone. It
                    // writes transcriptState and saves through SaveOnCommandJob.
                    rememberedValue2 = TranscriptFieldHandler(viewModel, transcriptState, 0)
                    composer.updateRememberedValue(rememberedValue2)
                }
                composer.endReplaceGroup()
                // The field shows transcriptState, so typed text appears only after the handler
                // has written it back to that state.
                OutlinedTextField(transcript, rememberedValue2 as (Any?) -> Any?, fillWidth, false, false, null, VoiceScreenComposables.commandFieldLabel, null, null, null, null, null, null, false, null, null, null, false, 0, 0, null, null, null, composer, 1573248, 0, 0)
                SettingsComponents.settingSpacer(0, composer)
                val transcript2 = secondTranscriptState.value as TextFieldValue? ?: TextFieldValue("")
                composer.startReplaceGroup(1044564374)
                val changed3 = composer.changedInstance(viewModel)
                var rememberedValue3 = composer.rememberedValue()
                if (changed3 || rememberedValue3 === Composer.Empty) {
                    // Kind 1 writes secondTranscriptState and saves through SaveOffCommandJob.
                    rememberedValue3 = TranscriptFieldHandler(viewModel, secondTranscriptState, 1)
                    composer.updateRememberedValue(rememberedValue3)
                }
                composer.endReplaceGroup()
                OutlinedTextField(transcript2, rememberedValue3 as (Any?) -> Any?, fillWidth, false, false, null, VoiceScreenComposables.secondCommandFieldLabel, null, null, null, null, null, null, false, null, null, null, false, 0, 0, null, null, null, composer, 1573248, 0, 0)
                SettingsComponents.settingSpacer(0, composer)
                val backgroundLabel = stringResource(R.string.background_listening, composer)
                // As with the first switch, the displayed value comes from
                // backgroundListeningState, while the handler writes backgroundSetter.
                val isOn2 = backgroundListeningState.value as Boolean
                composer.startReplaceGroup(1044580676)
                val changed4 = composer.changedInstance(viewModel) or composer.changedInstance(activity)
                var rememberedValue4 = composer.rememberedValue()
                if (changed4 || rememberedValue4 === Composer.Empty) {
                    // Kind 1 requests permission with the background-listening toggle when needed,
                    // and otherwise launches SetBackgroundListeningJob.
                    rememberedValue4 = SettingToggleHandler(viewModel, activity, backgroundSetter, 1)
                    composer.updateRememberedValue(rememberedValue4)
                }
                composer.endReplaceGroup()
                SettingsComponents.settingSwitch(backgroundLabel, isOn2, rememberedValue4 as (Any?) -> Any?, composer, 0)
                val backgroundHint = stringResource(R.string.background_listening_hint, composer)
                val backgroundHintStyle = composer.consume(LocalTypography).bodyMedium
                // The hint is drawn in the onBackground colour with alpha 0.6.
                Text(backgroundHint, null, composer.consume(LocalColorScheme).onBackground.copy(alpha = 0.6f), 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, backgroundHintStyle, composer, 0, 0, 65530)
                composer.startReplaceGroup(1044602309)
                // Both conditions must hold. For example, with listening on and batteryExempt
                // false, the warning and button show; with batteryExempt true, neither does.
                if (backgroundListeningState.value as Boolean && !(viewModel.batteryExempt.value as Boolean)) {
                    SettingsComponents.settingSpacer(0, composer)
                    val notificationsHint = stringResource(R.string.battery_optimization_hint, composer)
                    val notificationsHintStyle = composer.consume(LocalTypography).bodyMedium
                    // The warning is drawn in the scheme's error colour.
                    Text(notificationsHint, null, composer.consume(LocalColorScheme).error, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, notificationsHintStyle, composer, 0, 0, 65530)
                    composer.startReplaceGroup(1044615277)
                    val changed5 = composer.changedInstance(context)
                    var rememberedValue5 = composer.rememberedValue()
                    if (changed5 || rememberedValue5 === Composer.Empty) {
                        // Keyed on context alone, so this launcher is rebuilt only when context
                        // changes.
                        rememberedValue5 = SettingsLauncher(context, 5)
                        composer.updateRememberedValue(rememberedValue5)
                    }
                    composer.endReplaceGroup()
                    Button(rememberedValue5 as () -> Any?, fillWidth, false, null, null, null, null, null, null, VoiceScreenComposables.settingsButtonContent, composer, 805306416, 508)
                }
                composer.endReplaceGroup()
                SettingsComponents.settingSpacer(0, composer)
                composer.startReplaceGroup(1044627595)
                val changed6 = composer.changedInstance(viewModel) or composer.changedInstance(activity)
                var rememberedValue6 = composer.rememberedValue()
                if (changed6 || rememberedValue6 === Composer.Empty) {
                    // Rebuilt when viewModel or activity changes. It also captures
                    // backgroundSetter and both transcript states.
                    rememberedValue6 = VoiceButtonAction(viewModel, activity, backgroundSetter, transcriptState, secondTranscriptState)
                    composer.updateRememberedValue(rememberedValue6)
                }
                composer.endReplaceGroup()
                Button(rememberedValue6 as () -> Any?, fillWidth, false, null, null, null, null, null, null, VoiceScreenComposables.actionButtonContent, composer, 805306416, 508)
                SettingsComponents.settingSpacer(0, composer)
                // Idle shows nothing, Listening shows a fixed line and Heard shows its text. Any
                // other RecognitionState closes its group and throws NoWhenBranchMatchedException().
                val state = viewModel.recognitionState.value as RecognitionState
                if (state is RecognitionIdle) {
                    // Each branch opens a group with its own key, so switching between states
                    // replaces the previous branch's content.
                    composer.startReplaceGroup(1044650333)
                    composer.endReplaceGroup()
                } else if (state is ListeningVoiceState) {
                    composer.startReplaceGroup(1044652184)
                    Text("Listening…", null, Color.Unspecified, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer.consume(LocalTypography).bodyMedium, composer, 6, 0, 65534)
                    composer.endReplaceGroup()
                } else {
                    if (state !is RecognitionResult) {
                        composer.startReplaceGroup(1044648451)
                        composer.endReplaceGroup()
                        throw NoWhenBranchMatchedException()
                    }
                    composer.startReplaceGroup(-1975391888)
                    val heard = state.heard
                    // A non-null heard is wrapped, so heard on gives Heard: "on". A null heard
                    // yields null, so the string resource below is used.
                    val heardText = if (heard != null) "Heard: \"" + heard + "\"" else null
                    composer.startReplaceGroup(1044657943)
                    // The resource lookup runs only when heardText is null, inside its own group.
                    val text = heardText ?: stringResource(R.string.voice_heard_nothing, composer)
                    composer.endReplaceGroup()
                    Text(text, null, Color.Unspecified, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer.consume(LocalTypography).bodyMedium, composer, 0, 0, 65534)
                    // matchedOn is checked first, so when both flags are true, only the matched-on
                    // line appears.
                    if (state.matchedOn) {
                        composer.startReplaceGroup(1044666651)
                        Text(stringResource(R.string.voice_matched_on, composer), null, composer.consume(LocalColorScheme).primary, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131066)
                        composer.endReplaceGroup()
                    } else if (state.matchedOff) {
                        composer.startReplaceGroup(1044671356)
                        Text(stringResource(R.string.voice_matched_off, composer), null, composer.consume(LocalColorScheme).primary, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131066)
                        composer.endReplaceGroup()
                    } else {
                        // With neither flag set, an empty group still fills this branch position.
                        composer.startReplaceGroup(-1974805399)
                        composer.endReplaceGroup()
                    }
                    composer.endReplaceGroup()
                }
            }
            // This endReplaceGroup() closes the group opened before the voice-commands check. The
            // following endNode() ends what startReusableNode() began.
            composer.endReplaceGroup()
            composer.endNode()
        }
        // The skip path and the full path both return Unit; only an unmatched recognition state
        // leaves by throwing.
        return Unit
    }
}
