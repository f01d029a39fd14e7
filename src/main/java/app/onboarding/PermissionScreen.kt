/*
 * Builds the body of two scaffolded screens by driving the Compose composer directly, with idx
 * choosing which one. For idx 0 it emits a column with a title, a subtitle, a weighted LazyColumn
 * of the items in state, and two buttons that both run LaunchOnDone against the
 * PermissionsViewModel passed as context and the callback. For any other idx it emits a column
 * with an optional access card and a hint text, then a spinner, an empty message or a LazyColumn
 * of apps, depending on the DndViewModel flows. The untyped constructor fields are cast per
 * branch, so each idx needs its own argument types. Lambdas handed to children are kept in the
 * composer's slots and rebuilt only when their inputs change.
 */
@file:OptIn(InternalComposeApi::class, ExperimentalComposeUiApi::class)

package app.onboarding

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScopeInstance
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.columnMeasurePolicy
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.maybeCachedBoxMeasurePolicy
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.LocalColorScheme
import androidx.compose.material3.LocalTypography
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.cardColors
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Updater
import androidx.compose.runtime.rememberComposableLambda
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.materialize
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.R
import app.navigation.NavHostLambda
import app.obderex.DndViewModel
import app.obderex.PermissionsViewModel

/**
 * Scaffold content of the permission screens: [idx] 0 lays out the onboarding column, any other
 * value the list of apps that hold the permission.
 */
class PermissionScreen(val state: Any, val context: Any, val callback: Any, val idx: Int) : Function3<PaddingValues, Composer, Int, Unit> {
    /**
     * The scaffold calls this with its inner padding. The changed flags carry what the caller
     * already knows about the padding, and each branch uses them to decide whether its body may be
     * skipped.
     */
    override fun invoke(padding: PaddingValues, composer: Composer, changed: Int) {
        // Composer.Empty marks a slot that has never stored a value, so the identity checks
        // against it below detect a first composition.
        val empty = Composer.Empty
        when (idx) {
            0 -> {
                // When the low bits of changed are clear, the caller said nothing about padding,
                // so they are filled from composer.changed(padding): 4 if it differs from the last
                // composition, 2 if it is equal.
                val dirty = if ((changed and 6) == 0) changed or (if (composer.changed(padding)) 4 else 2) else changed
                // Skips only when dirty masked with 0x13 equals 18 and the composer allows
                // skipping. For example, changed 16 with equal padding gives dirty 18, which may
                // skip, while changed 0 gives dirty 2 or 4, so the body runs.
                if ((dirty and 0x13) == 18 && composer.skipping) {
                    // skipToGroupEnd leaves the nodes emitted last time in place.
                    composer.skipToGroupEnd()
                } else {
                    // Fills the space first, then applies the scaffold padding, then 24 dp on each
                    // side, so the side margins sit inside the scaffold insets.
                    val paddedModifier = Modifier.fillMaxSize().padding(padding)
                    val outerPadding = 24f
                    val columnModifier = paddedModifier.padding(horizontal = outerPadding.dp)
                    // From here to endNode a column node is laid out by hand: a start-aligned
                    // measure policy, then the locals, the key hash and the modifier are written
                    // to the node.
                    val measurePolicy = columnMeasurePolicy(Alignment.Start, composer, 0)
                    val compositeKeyHash = composer.compoundKeyHash
                    val localMap = composer.currentCompositionLocalMap
                    val materialized = composer.materialize(columnModifier)
                    val factory = ComposeUiNode.Constructor
                    composer.startReusableNode()
                    // A node is created only while inserting, on the first composition of this
                    // group; recompositions reuse the existing node.
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    Updater<ComposeUiNode>(composer).set(measurePolicy, ComposeUiNode.SetMeasurePolicy)
                    Updater<ComposeUiNode>(composer).set(localMap, ComposeUiNode.SetResolvedCompositionLocals)
                    val setHash = ComposeUiNode.SetCompositeKeyHash
                    // The key hash is written to the node only when inserting or when it differs
                    // from the value remembered in the slot.
                    if (composer.inserting || composer.rememberedValue() != compositeKeyHash) {
                        composer.updateRememberedValue(compositeKeyHash)
                        composer.apply(compositeKeyHash, setHash)
                    }
                    Updater<ComposeUiNode>(composer).set(materialized, ComposeUiNode.SetModifier)
                    // 24 dp top spacer, the same size as the side margins.
                    Spacer(composer, Modifier.height(outerPadding.dp))
                    val title = stringResource(R.string.onboarding_title, composer)
                    val typography = LocalTypography
                    // The title uses headlineMedium from the current typography.
                    Text(title, null, Color.Unspecified, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                        composer.consume(typography).headlineMedium, composer, 0, 0, 65534)
                    val smallGap = 8f
                    Spacer(composer, Modifier.height(smallGap.dp))
                    val subtitle = stringResource(R.string.onboarding_subtitle, composer)
                    val bodyStyle = composer.consume(typography).bodyMedium
                    // The subtitle uses the onBackground color at 70% alpha.
                    Text(subtitle, null, composer.consume(LocalColorScheme).onBackground.copy(alpha = 0.7f), 0L, null, null, null, 0L, null,
                        null, 0L, 0, false, 0, 0, null, bodyStyle, composer, 0, 0, 65530)
                    val mediumGap = 16f
                    Spacer(composer, Modifier.height(mediumGap.dp))
                    // weight(1f) gives the list the height left over after the fixed texts,
                    // spacers and buttons, so the buttons stay below it.
                    val weight = with(ColumnScopeInstance) { Modifier.weight(1f) }
                    val spacing = Arrangement.spacedBy(12.dp)
                    val noPadding = 0f
                    // No horizontal padding and 8 dp above and below the items; the spacing adds
                    // 12 dp between items.
                    val contentPadding = PaddingValues(noPadding.dp, smallGap.dp, noPadding.dp, smallGap.dp)
                    // The replace group gives the remembered list content its own slot range, so
                    // the reads below line up across recompositions.
                    composer.startReplaceGroup(-895683455)
                    // In this branch state must be a List, or the cast fails.
                    val items = state as List<*>
                    val itemsChanged = composer.changed(items)
                    var listContent = composer.rememberedValue()
                    // NavHostLambda(2, items) is rebuilt only on first composition or when items
                    // changes; otherwise LazyColumn receives the same instance.
                    if (itemsChanged || listContent === empty) {
                        listContent = NavHostLambda(2, items)
                        composer.updateRememberedValue(listContent)
                    }
                    val content = listContent as (Any?) -> Unit
                    composer.endReplaceGroup()
                    // The lazy list receives the weight, the content padding, the spacing and the
                    // cached content.
                    LazyColumn(weight, null, contentPadding, false, spacing, null, null, false, content, composer, 24960, 234)
                    Spacer(composer, Modifier.height(smallGap.dp))
                    composer.startReplaceGroup(-895678020)
                    // In this branch context must be a PermissionsViewModel and callback a () ->
                    // Unit.
                    val viewModel = context as PermissionsViewModel
                    val viewModelChanged = composer.changedInstance(viewModel)
                    val onDone = callback as () -> Unit
                    // changedInstance compares the view model by identity. The click action is
                    // recreated if either the view model or onDone changes.
                    val firstChanged = viewModelChanged or composer.changed(onDone)
                    var firstAction = composer.rememberedValue()
                    if (firstChanged || firstAction === empty) {
                        // LaunchOnDone with idx 0 launches completeOnboarding in the view model's
                        // scope and passes onDone along.
                        firstAction = LaunchOnDone(viewModel, onDone, 0)
                        composer.updateRememberedValue(firstAction)
                    }
                    val firstClick = firstAction as () -> Unit
                    composer.endReplaceGroup()
                    val fillWidth = Modifier.fillMaxWidth()
                    // Full-width primary button; its label comes from PermissionScreenLabels.
                    Button(firstClick, fillWidth, false, null, null, null, null, null, null,
                        PermissionScreenLabels.primaryButtonLabel, composer, 805306416, 508)
                    // A separate replace group gives the TextButton's action its own slot, apart
                    // from the Button's.
                    composer.startReplaceGroup(-895670468)
                    val secondChanged = composer.changedInstance(viewModel) or composer.changed(onDone)
                    var secondAction = composer.rememberedValue()
                    if (secondChanged || secondAction === empty) {
                        // LaunchOnDone with idx 1 also launches completeOnboarding with the same
                        // view model and onDone.
                        secondAction = LaunchOnDone(viewModel, onDone, 1)
                        composer.updateRememberedValue(secondAction)
                    }
                    val secondClick = secondAction as () -> Unit
                    composer.endReplaceGroup()
                    TextButton(secondClick, fillWidth, false, null, null, null, null, null, null,
                        PermissionScreenLabels.secondaryButtonLabel, composer, 805306416, 508)
                    Spacer(composer, Modifier.height(mediumGap.dp))
                    // Closes the column node opened by startReusableNode; every child emitted
                    // above belongs to it.
                    composer.endNode()
                }
            }
            else -> {
                // Same skip check as in branch 0, driven by the padding bits.
                val dirty = if ((changed and 6) == 0) changed or (if (composer.changed(padding)) 4 else 2) else changed
                if ((dirty and 0x13) == 18 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Scaffold padding first, then fillMaxSize.
                    val paddedModifier = Modifier.padding(padding)
                    val fillMax = Modifier.fillMaxSize()
                    val columnModifier = paddedModifier.then(fillMax)
                    // The column node is set up in the same order as in branch 0.
                    val measurePolicy = columnMeasurePolicy(Alignment.Start, composer, 0)
                    val compositeKeyHash = composer.compoundKeyHash
                    val localMap = composer.currentCompositionLocalMap
                    val materialized = composer.materialize(columnModifier)
                    val factory = ComposeUiNode.Constructor
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    val setMeasurePolicy = ComposeUiNode.SetMeasurePolicy
                    Updater<ComposeUiNode>(composer).set(measurePolicy, setMeasurePolicy)
                    val setLocalMap = ComposeUiNode.SetResolvedCompositionLocals
                    Updater<ComposeUiNode>(composer).set(localMap, setLocalMap)
                    val setHash = ComposeUiNode.SetCompositeKeyHash
                    if (composer.inserting || composer.rememberedValue() != compositeKeyHash) {
                        composer.updateRememberedValue(compositeKeyHash)
                        composer.apply(compositeKeyHash, setHash)
                    }
                    val setModifier = ComposeUiNode.SetModifier
                    Updater<ComposeUiNode>(composer).set(materialized, setModifier)
                    // The optional card sits in its own replace group, so showing or hiding it
                    // does not shift the slots of the content after it.
                    composer.startReplaceGroup(-1002382204)
                    // In this branch state must be a DndViewModel, context a Context and callback
                    // a MutableState.
                    val viewModel = state as DndViewModel
                    // Reads the flow's current value during composition.
                    val accessGranted = viewModel.dndGrantedFlow.value
                    val appContext = context as Context
                    // Shows the card that leads to granting access until it is granted.
                    if (!accessGranted) {
                        // The card body is a remembered composable lambda built from
                        // PermissionCardContent(2, appContext) on the theme's surface color.
                        Card(Modifier.fillMaxWidth().padding(16.dp),
                            null, cardColors(composer.consume(LocalColorScheme).surface, composer), null, null,
                            rememberComposableLambda(-513272273, PermissionCardContent(2, appContext), composer), composer, 196614, 26)
                    }
                    composer.endReplaceGroup()
                    val typography = LocalTypography
                    val bodyStyle = composer.consume(typography).bodyMedium
                    val hintColor = composer.consume(LocalColorScheme).onBackground.copy(alpha = 0.7f)
                    val edgePadding = 16f
                    // The hint uses 16 dp horizontal and 8 dp vertical padding, the body style and
                    // the 70% alpha color.
                    Text("\"Manage\" opens an app's own \"Display over other apps\" toggle - turning it off there is permanent everywhere, not just during Privacy Mode, since Android has no time-limited version of that permission. \"Auto-dismiss\" instead closes the popup only while Privacy Mode is on, using Super Service.",
                        Modifier.padding(edgePadding.dp, 8.dp), hintColor, 0L, null, null,
                        null, 0L, null, null, 0L, 0, false, 0, 0, null, bodyStyle, composer, 54, 0, 65528)
                    // Only one of three outcomes is emitted: loading comes first, then an empty
                    // app list, then the list. For example, loading true with no apps still shows
                    // the spinner.
                    val loading = viewModel.loadingFlow.value
                    val center = Alignment.Center
                    if (loading) {
                        // Each outcome has its own replace-group key, so switching between them
                        // replaces the earlier content.
                        composer.startReplaceGroup(-1002310495)
                        // A box node fills the column and centers the progress indicator.
                        val boxPolicy = maybeCachedBoxMeasurePolicy(center, false)
                        val boxHash = composer.compoundKeyHash
                        val boxLocalMap = composer.currentCompositionLocalMap
                        val boxModifier = composer.materialize(fillMax)
                        composer.startReusableNode()
                        if (composer.inserting) {
                            composer.createNode(factory)
                        } else {
                            composer.useNode()
                        }
                        Updater<ComposeUiNode>(composer).set(boxPolicy, setMeasurePolicy)
                        Updater<ComposeUiNode>(composer).set(boxLocalMap, setLocalMap)
                        if (composer.inserting || composer.rememberedValue() != boxHash) {
                            composer.updateRememberedValue(boxHash)
                            composer.apply(boxHash, setHash)
                        }
                        Updater<ComposeUiNode>(composer).set(boxModifier, setModifier)
                        CircularProgressIndicator(null, 0L, 0.0f, 0L, 0, composer, 0)
                        composer.endNode()
                        composer.endReplaceGroup()
                    } else if (viewModel.appsFlow.value.isEmpty()) {
                        // The same centered box layout as the loading case, here holding the empty
                        // message.
                        composer.startReplaceGroup(-1002304620)
                        val boxPolicy = maybeCachedBoxMeasurePolicy(center, false)
                        val boxHash = composer.compoundKeyHash
                        val boxLocalMap = composer.currentCompositionLocalMap
                        val boxModifier = composer.materialize(fillMax)
                        composer.startReusableNode()
                        if (composer.inserting) {
                            composer.createNode(factory)
                        } else {
                            composer.useNode()
                        }
                        Updater<ComposeUiNode>(composer).set(boxPolicy, setMeasurePolicy)
                        Updater<ComposeUiNode>(composer).set(boxLocalMap, setLocalMap)
                        if (composer.inserting || composer.rememberedValue() != boxHash) {
                            composer.updateRememberedValue(boxHash)
                            composer.apply(boxHash, setHash)
                        }
                        Updater<ComposeUiNode>(composer).set(boxModifier, setModifier)
                        val emptyStyle = composer.consume(typography).bodyMedium
                        Text("No other installed apps currently have this permission.",
                            Modifier.padding(32.dp), Color.Unspecified, 0L, null, null, null, 0L,
                            null, null, 0L, 0, false, 0, 0, null, emptyStyle, composer, 54, 0, 65532)
                        composer.endNode()
                        composer.endReplaceGroup()
                    } else {
                        composer.startReplaceGroup(-1002290419)
                        // 16 dp on every side of the list.
                        val listPadding = PaddingValues(edgePadding.dp, edgePadding.dp, edgePadding.dp, edgePadding.dp)
                        composer.startReplaceGroup(-1002288869)
                        // The content is rebuilt when the view model or context instance changes,
                        // or when the dismiss state changes.
                        val viewModelChanged = composer.changedInstance(viewModel) or composer.changedInstance(appContext)
                        // callback is cast to MutableState here; its element type is not checked.
                        val dismissState = callback as MutableState<*>
                        val anyChanged = viewModelChanged or composer.changed(dismissState)
                        var listContent = composer.rememberedValue()
                        if (anyChanged || listContent === empty) {
                            // SettingToggleHandler receives the view model, the context and the
                            // dismiss state.
                            listContent = SettingToggleHandler(viewModel, appContext, dismissState, 2)
                            composer.updateRememberedValue(listContent)
                        }
                        val content = listContent as (Any?) -> Unit
                        composer.endReplaceGroup()
                        // The list passes only the content padding and the cached content.
                        LazyColumn(null, null, listPadding, false, null, null, null, false, content, composer, 384, 251)
                        // Ends the outer list group; the inner group ended above holds only the
                        // cached content.
                        composer.endReplaceGroup()
                    }
                    // Closes the outer column node, which holds the card, the hint and the chosen
                    // outcome.
                    composer.endNode()
                }
            }
        }
    }
}
