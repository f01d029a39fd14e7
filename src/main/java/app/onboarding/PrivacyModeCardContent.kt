/*
 * Draws the body of one app card: a padded outer column that holds a top row and a switch row. The
 * top row pushes a two-line text column (the label, then the package name at half alpha) away from
 * a TextButton, and the switch row pairs a fixed caption with a Switch. Each layout node is opened
 * with startReusableNode() and closed with endNode() in strict nesting order. Both callbacks are
 * kept in the composer's remembered slots, so they are rebuilt only when their inputs change. The
 * switch state comes from the shared autoDismissPackages state and from the view model's
 * dndGrantedFlow.
 */
@file:OptIn(InternalComposeApi::class, ExperimentalComposeUiApi::class)

package app.onboarding

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.columnMeasurePolicy
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.rowMeasurePolicy
import androidx.compose.material3.LocalColorScheme
import androidx.compose.material3.LocalTypography
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.Typography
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
import androidx.compose.ui.unit.dp
import app.model.AppPackageItem
import app.obderex.DndViewModel

/**
 * Card body for an app entry: label, package name, an action button
 * and the auto-dismiss switch.
 */
class PrivacyModeCardContent(
    val context: Context,
    val item: AppPackageItem,
    val viewModel: DndViewModel,
    val autoDismissPackages: MutableState<*>,
) : Function3<Any?, Any?, Any?, Any?> {
    /**
     * p0 must be a ColumnScope, p1 a Composer and p2 a Number; anything else throws ClassCastException.
     */
    override fun invoke(
        p0: Any?,
        p1: Any?,
        p2: Any?,
    ): Any? {
        // The cast is only a type check; the ColumnScope receiver is not used anywhere else in
        // this body.
        p0 as ColumnScope
        val composer = p1 as Composer
        val changed = (p2 as Number).toInt()
        // This is the same test as the onboarding card: after masking with 0x11, a result of 16
        // means bit 4 is set and bit 0 is clear. The card is drawn unless that holds and
        // composer.skipping is true.
        if ((changed and 0x11) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // The outer column gets 16.dp of horizontal and 12.dp of vertical padding, applied
            // through materialize below.
            val padded = Modifier.padding(16.dp, 12.dp)
            val start = Alignment.Start

            // Outer column
            val columnPolicy = columnMeasurePolicy(start, composer, 0)
            val columnKeyHash = composer.compoundKeyHash
            val columnLocals = composer.currentCompositionLocalMap
            val columnModifier = composer.materialize(padded)
            val constructor = ComposeUiNode.Constructor
            // Opens the outer column node: while inserting, a fresh node is built from the
            // constructor; otherwise the node already in this position is reused.
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(constructor)
            } else {
                composer.useNode()
            }
            val setMeasurePolicy = ComposeUiNode.SetMeasurePolicy
            // The measure policy and the resolved locals are written before the key hash and the
            // modifier; the same four steps repeat for each of the three layout nodes that follow.
            Updater<ComposeUiNode>(composer).set(columnPolicy, setMeasurePolicy)
            val setLocals = ComposeUiNode.SetResolvedCompositionLocals
            Updater<ComposeUiNode>(composer).set(columnLocals, setLocals)
            val setKeyHash = ComposeUiNode.SetCompositeKeyHash
            // The key hash is written to the node only when inserting or when it differs from the
            // remembered value, so a recomposition with an unchanged hash writes nothing.
            if (composer.inserting || composer.rememberedValue() != columnKeyHash) {
                composer.updateRememberedValue(columnKeyHash)
                composer.apply(columnKeyHash, setKeyHash)
            }
            val setModifier = ComposeUiNode.SetModifier
            Updater<ComposeUiNode>(composer).set(columnModifier, setModifier)

            // Top row: app texts and action button
            val fillMaxWidth = Modifier.fillMaxWidth()
            val spaceBetween = Arrangement.SpaceBetween
            val centerVertically = Alignment.CenterVertically
            // SpaceBetween puts the text column at the start and the button at the end of the
            // full-width row, and both are centred vertically.
            val rowPolicy = rowMeasurePolicy(spaceBetween, centerVertically, composer, 54)
            val rowKeyHash = composer.compoundKeyHash
            val rowLocals = composer.currentCompositionLocalMap
            val rowModifier = composer.materialize(fillMaxWidth)
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(constructor)
            } else {
                composer.useNode()
            }
            Updater<ComposeUiNode>(composer).set(rowPolicy, setMeasurePolicy)
            Updater<ComposeUiNode>(composer).set(rowLocals, setLocals)
            if (composer.inserting || composer.rememberedValue() != rowKeyHash) {
                composer.updateRememberedValue(rowKeyHash)
                composer.apply(rowKeyHash, setKeyHash)
            }
            Updater<ComposeUiNode>(composer).set(rowModifier, setModifier)

            // Text column
            val textColumnPolicy = columnMeasurePolicy(start, composer, 0)
            val textColumnKeyHash = composer.compoundKeyHash
            val textColumnLocals = composer.currentCompositionLocalMap
            // A bare Modifier is used, so this column is only as wide as its two texts.
            val textColumnModifier = composer.materialize(Modifier)
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(constructor)
            } else {
                composer.useNode()
            }
            Updater<ComposeUiNode>(composer).set(textColumnPolicy, setMeasurePolicy)
            Updater<ComposeUiNode>(composer).set(textColumnLocals, setLocals)
            if (composer.inserting || composer.rememberedValue() != textColumnKeyHash) {
                composer.updateRememberedValue(textColumnKeyHash)
                composer.apply(textColumnKeyHash, setKeyHash)
            }
            Updater<ComposeUiNode>(composer).set(textColumnModifier, setModifier)
            val typography = LocalTypography
            // The app label uses the bodyLarge style; the package name below uses bodyMedium.
            Text(item.label, null, Color.Unspecified, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                (composer.consume(typography) as Typography).bodyLarge, composer, 0, 0, 65534)
            val bodyStyle = (composer.consume(typography) as Typography).bodyMedium
            // The package name colour is the scheme's onBackground at alpha 0.5.
            val dimmed = composer.consume(LocalColorScheme).onBackground.copy(alpha = 0.5f)
            // Kept in a local because the switch check below uses it again.
            val packageName = item.packageName
            Text(packageName, null, dimmed, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, bodyStyle, composer,
                0, 0, 65530)
            // This closes the text column; the top row stays open until its endNode() below.
            composer.endNode()

            composer.startReplaceGroup(-884851874)
            // A new ActionHandler is built when either check reports true or the stored value is
            // Composer.Empty. Otherwise the instance stored earlier through c0 is reused.
            val actionChanged = composer.changedInstance(context) or composer.changed(item)
            // On first composition this slot holds Composer.Empty, which forces the handler to be
            // built.
            var action = composer.rememberedValue()
            val empty = Composer.Empty
            if (actionChanged || action === empty) {
                action = ActionHandler(context, 2, item)
                composer.updateRememberedValue(action)
            }
            // The remembered value is used as the no-argument click callback for TextButton.
            val onClick = action as () -> Any?
            composer.endReplaceGroup()
            TextButton(onClick, null, false, null, null, null, null, null, null, CardComposables.buttonContent, composer, 805306368, 510)
            // Closes the top row; the text column was already closed, so the outer column is again
            // the open parent when the switch row starts.
            composer.endNode()

            // Bottom row: auto-dismiss switch
            val topPadded = fillMaxWidth.padding(top = 8.dp)
            val switchRowPolicy = rowMeasurePolicy(spaceBetween, centerVertically, composer, 54)
            val switchRowKeyHash = composer.compoundKeyHash
            val switchRowLocals = composer.currentCompositionLocalMap
            val switchRowModifier = composer.materialize(topPadded)
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(constructor)
            } else {
                composer.useNode()
            }
            Updater<ComposeUiNode>(composer).set(switchRowPolicy, setMeasurePolicy)
            Updater<ComposeUiNode>(composer).set(switchRowLocals, setLocals)
            if (composer.inserting || composer.rememberedValue() != switchRowKeyHash) {
                composer.updateRememberedValue(switchRowKeyHash)
                composer.apply(switchRowKeyHash, setKeyHash)
            }
            Updater<ComposeUiNode>(composer).set(switchRowModifier, setModifier)
            Text("Auto-dismiss during Privacy Mode", null, Color.Unspecified, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0,
                0, null, (composer.consume(typography) as Typography).bodyMedium, composer, 6, 0, 65534)
            // checked is true only when the shared set holds this exact package name; reading the
            // state's value here also makes this composition depend on it, and a value that is not
            // a Set throws ClassCastException.
            val checked = (autoDismissPackages.value as Set<*>).contains(packageName)
            // The switch is enabled only while dndGrantedFlow holds true at the time of this pass.
            val enabled = viewModel.dndGrantedFlow.value as Boolean
            composer.startReplaceGroup(-884815082)
            // A new AutoDismissToggle is built when the view model instance or the item changes,
            // or when the slot is still Composer.Empty; otherwise the stored one is passed back,
            // so onCheckedChange keeps the same instance across passes.
            val toggleChanged = composer.changedInstance(viewModel) or composer.changed(item)
            var toggle = composer.rememberedValue()
            if (toggleChanged || toggle === empty) {
                toggle = AutoDismissToggle(viewModel, item)
                composer.updateRememberedValue(toggle)
            }
            // The Switch calls this one-argument callback with the new checked state.
            val onCheckedChange = toggle as (Any?) -> Unit
            composer.endReplaceGroup()
            Switch(checked, onCheckedChange, null, null, enabled, null, null, composer, 0, 108)
            composer.endNode()
            // The two endNode() calls close the switch row and then the outer column, in that order.
            composer.endNode()
        }
        // Unit is returned both when the body is skipped and when it is drawn.
        return Unit
    }
}
