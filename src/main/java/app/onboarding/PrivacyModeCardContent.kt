@file:OptIn(InternalComposeApi::class, ExperimentalComposeUiApi::class)

package app.onboarding

import androidx.compose.runtime.InternalComposeApi
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Updater
import androidx.compose.ui.node.ComposeUiNode
import F.L1_2
import F.T1_2
import F.U1_2
import F.V0_2
import F.*

import android.content.Context

import app.model.AppPackageItem
import app.obderex.DndViewModel
import app.onboarding.ActionHandler as AppItemAction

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
     * p0 must be an s.x_2, p1 an Composer and p2 a Number; anything else throws ClassCastException.
     */
    override fun invoke(
        p0: Any?,
        p1: Any?,
        p2: Any?,
    ): Any? {
        p0 as s.x_2
        val composer = p1 as Composer
        val changed = (p2 as Number).toInt()
        // This is the same test as the onboarding card: after masking with 0x11, a result of 16
        // means bit 4 is set and bit 0 is clear. The card is drawn unless that holds and
        // composer.skipping is true.
        if ((changed and 0x11) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val modifierCompanion = U.l_2.a
            val padded = androidx.compose.foundation.layout.a_2.g(modifierCompanion, 16f, 12f)
            val start = U.b_2.o

            // Outer column
            val columnPolicy = s.u_2.a(start, composer, 0)
            val columnKeyHash = composer.compoundKeyHash
            val columnLocals = composer.currentCompositionLocalMap
            val columnModifier = U.a_2.d(composer, padded)
            val constructor = ComposeUiNode.Constructor
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(constructor)
            } else {
                composer.useNode()
            }
            val setMeasurePolicy = ComposeUiNode.SetMeasurePolicy
            Updater<ComposeUiNode>(composer).set(columnPolicy, setMeasurePolicy)
            val setLocals = ComposeUiNode.SetResolvedCompositionLocals
            Updater<ComposeUiNode>(composer).set(columnLocals, setLocals)
            val setKeyHash = ComposeUiNode.SetCompositeKeyHash
            if (composer.inserting || composer.rememberedValue() != columnKeyHash) {
                composer.updateRememberedValue(columnKeyHash)
                composer.apply(columnKeyHash, setKeyHash)
            }
            val setModifier = ComposeUiNode.SetModifier
            Updater<ComposeUiNode>(composer).set(columnModifier, setModifier)

            // Top row: app texts and action button
            val fillMaxWidth = androidx.compose.foundation.layout.c_2.a
            val spaceBetween = s.m_2.f
            val centerVertically = U.b_2.n
            val rowPolicy = s.S_2.a(spaceBetween, centerVertically, composer, 54)
            val rowKeyHash = composer.compoundKeyHash
            val rowLocals = composer.currentCompositionLocalMap
            val rowModifier = U.a_2.d(composer, fillMaxWidth)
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
            val textColumnPolicy = s.u_2.a(start, composer, 0)
            val textColumnKeyHash = composer.compoundKeyHash
            val textColumnLocals = composer.currentCompositionLocalMap
            val textColumnModifier = U.a_2.d(composer, modifierCompanion)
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
            val item = item
            val typography = U1_2.a
            L1_2.b(item.label, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                (composer.consume(typography) as T1_2).j, composer, 0, 0, 65534)
            val bodyStyle = (composer.consume(typography) as T1_2).k
            val dimmed = b0.u_2.b((composer.consume(F.M_2.a) as F.K_2).o, 0.5f)
            val packageName = item.packageName
            // 65530 is 65534 with bit 2 also cleared, matching the dimmed colour passed as the
            // third argument.
            L1_2.b(packageName, null, dimmed, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, bodyStyle, composer,
                0, 0, 65530)
            // This closes the text column; the top row stays open until its endNode() below.
            composer.endNode()

            composer.startReplaceGroup(-884851874)
            val context = context
            // A new AppItemAction is built when either check reports true or the stored value is
            // Composer.Empty. Otherwise the instance stored earlier through c0 is reused.
            val actionChanged = composer.changedInstance(context) or composer.changed(item)
            var action = composer.rememberedValue()
            val empty = Composer.Empty
            if (actionChanged || action === empty) {
                action = AppItemAction(context, 2, item)
                composer.updateRememberedValue(action)
            }
            val onClick = action as () -> Any?
            composer.endReplaceGroup()
            V0_2.i(onClick, null, false, null, null, null, null, null, null, CardComposables.buttonContent, composer, 805306368, 510)
            composer.endNode()

            // Bottom row: auto-dismiss switch
            val topPadded = androidx.compose.foundation.layout.a_2.i(fillMaxWidth, 0f, 8f, 0f, 0f, 13)
            val switchRowPolicy = s.S_2.a(spaceBetween, centerVertically, composer, 54)
            val switchRowKeyHash = composer.compoundKeyHash
            val switchRowLocals = composer.currentCompositionLocalMap
            val switchRowModifier = U.a_2.d(composer, topPadded)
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
            L1_2.b("Auto-dismiss during Privacy Mode", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0,
                0, null, (composer.consume(typography) as T1_2).k, composer, 6, 0, 65534)
            // The switch is on when this package name is in the set; the value must be a Set or
            // the cast throws.
            val checked = (autoDismissPackages.value as Set<*>).contains(packageName)
            val viewModel = viewModel
            // This throws if enabledState holds null or a non-Boolean; the switch is enabled only
            // while it is true.
            val enabled = viewModel.dndGrantedFlow.value as Boolean
            composer.startReplaceGroup(-884815082)
            // The toggle follows the same reuse rule as the action, keyed on viewModel and item.
            val toggleChanged = composer.changedInstance(viewModel) or composer.changed(item)
            var toggle = composer.rememberedValue()
            if (toggleChanged || toggle === empty) {
                toggle = AutoDismissToggle(viewModel, item)
                composer.updateRememberedValue(toggle)
            }
            val onCheckedChange = toggle as (Any?) -> Unit
            composer.endReplaceGroup()
            androidx.compose.material3.a_2.a(checked, onCheckedChange, null, null, enabled, null, null, composer, 0, 108)
            composer.endNode()
            // The two endNode() calls close the switch row and then the outer column, in that order.
            composer.endNode()
        }
        return Unit
    }
}
