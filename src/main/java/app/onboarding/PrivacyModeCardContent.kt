package app.onboarding

import F.L1_2
import F.T1_2
import F.U1_2
import F.V0_2
import F.*
import I.*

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
    val autoDismissPackages: I.d0_2,
) : Function3<Any?, Any?, Any?, Any?> {
    /**
     * p0 must be an s.x_2, p1 an I.p_2 and p2 a Number; anything else throws ClassCastException.
     */
    override fun invoke(
        p0: Any?,
        p1: Any?,
        p2: Any?,
    ): Any? {
        p0 as s.x_2
        val composer = p1 as I.p_2
        val changed = (p2 as Number).toInt()
        // This is the same test as the onboarding card: after masking with 0x11, a result of 16
        // means bit 4 is set and bit 0 is clear. The card is drawn unless that holds and
        // composer.z() is true.
        if ((changed and 0x11) == 16 && composer.z()) {
            composer.N()
        } else {
            val modifierCompanion = U.l_2.a
            val padded = androidx.compose.foundation.layout.a_2.g(modifierCompanion, 16f, 12f)
            val start = U.b_2.o

            // Outer column
            val columnPolicy = s.u_2.a(start, composer, 0)
            val columnKeyHash = composer.P
            val columnLocals = composer.m()
            val columnModifier = U.a_2.d(composer, padded)
            val constructor = s0.i_2.b
            composer.W()
            if (composer.O) {
                composer.l(constructor)
            } else {
                composer.f0()
            }
            val setMeasurePolicy = s0.i_2.e
            I.d_2.R(composer, columnPolicy, setMeasurePolicy)
            val setLocals = s0.i_2.d
            I.d_2.R(composer, columnLocals, setLocals)
            val setKeyHash = s0.i_2.f
            if (composer.O || composer.I() != columnKeyHash) {
                B1.t_2.l(columnKeyHash, composer, columnKeyHash, setKeyHash)
            }
            val setModifier = s0.i_2.c
            I.d_2.R(composer, columnModifier, setModifier)

            // Top row: app texts and action button
            val fillMaxWidth = androidx.compose.foundation.layout.c_2.a
            val spaceBetween = s.m_2.f
            val centerVertically = U.b_2.n
            val rowPolicy = s.S_2.a(spaceBetween, centerVertically, composer, 54)
            val rowKeyHash = composer.P
            val rowLocals = composer.m()
            val rowModifier = U.a_2.d(composer, fillMaxWidth)
            composer.W()
            if (composer.O) {
                composer.l(constructor)
            } else {
                composer.f0()
            }
            I.d_2.R(composer, rowPolicy, setMeasurePolicy)
            I.d_2.R(composer, rowLocals, setLocals)
            if (composer.O || composer.I() != rowKeyHash) {
                B1.t_2.l(rowKeyHash, composer, rowKeyHash, setKeyHash)
            }
            I.d_2.R(composer, rowModifier, setModifier)

            // Text column
            val textColumnPolicy = s.u_2.a(start, composer, 0)
            val textColumnKeyHash = composer.P
            val textColumnLocals = composer.m()
            val textColumnModifier = U.a_2.d(composer, modifierCompanion)
            composer.W()
            if (composer.O) {
                composer.l(constructor)
            } else {
                composer.f0()
            }
            I.d_2.R(composer, textColumnPolicy, setMeasurePolicy)
            I.d_2.R(composer, textColumnLocals, setLocals)
            if (composer.O || composer.I() != textColumnKeyHash) {
                B1.t_2.l(textColumnKeyHash, composer, textColumnKeyHash, setKeyHash)
            }
            I.d_2.R(composer, textColumnModifier, setModifier)
            val item = item
            val typography = U1_2.a
            L1_2.b(item.label, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                (composer.k(typography) as T1_2).j, composer, 0, 0, 65534)
            val bodyStyle = (composer.k(typography) as T1_2).k
            val dimmed = b0.u_2.b((composer.k(F.M_2.a) as F.K_2).o, 0.5f)
            val packageName = item.packageName
            // 65530 is 65534 with bit 2 also cleared, matching the dimmed colour passed as the
            // third argument.
            L1_2.b(packageName, null, dimmed, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, bodyStyle, composer,
                0, 0, 65530)
            // This closes the text column; the top row stays open until the q(true) at 311.
            composer.q(true)

            composer.S(-884851874)
            val context = context
            // A new AppItemAction is built when either check reports true or the stored value is
            // I.l_2.a. Otherwise the instance stored earlier through c0 is reused.
            val actionChanged = composer.h(context) or composer.f(item)
            var action = composer.I()
            val empty = I.l_2.a
            if (actionChanged || action === empty) {
                action = AppItemAction(context, 2, item)
                composer.c0(action)
            }
            val onClick = action as () -> Any?
            composer.q(false)
            V0_2.i(onClick, null, false, null, null, null, null, null, null, CardComposables.buttonContent, composer, 805306368, 510)
            composer.q(true)

            // Bottom row: auto-dismiss switch
            val topPadded = androidx.compose.foundation.layout.a_2.i(fillMaxWidth, 0f, 8f, 0f, 0f, 13)
            val switchRowPolicy = s.S_2.a(spaceBetween, centerVertically, composer, 54)
            val switchRowKeyHash = composer.P
            val switchRowLocals = composer.m()
            val switchRowModifier = U.a_2.d(composer, topPadded)
            composer.W()
            if (composer.O) {
                composer.l(constructor)
            } else {
                composer.f0()
            }
            I.d_2.R(composer, switchRowPolicy, setMeasurePolicy)
            I.d_2.R(composer, switchRowLocals, setLocals)
            if (composer.O || composer.I() != switchRowKeyHash) {
                B1.t_2.l(switchRowKeyHash, composer, switchRowKeyHash, setKeyHash)
            }
            I.d_2.R(composer, switchRowModifier, setModifier)
            L1_2.b("Auto-dismiss during Privacy Mode", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0,
                0, null, (composer.k(typography) as T1_2).k, composer, 6, 0, 65534)
            // The switch is on when this package name is in the set; the value must be a Set or
            // the cast throws.
            val checked = (autoDismissPackages.value as Set<*>).contains(packageName)
            val viewModel = viewModel
            // This throws if enabledState holds null or a non-Boolean; the switch is enabled only
            // while it is true.
            val enabled = viewModel.dndGrantedFlow.value as Boolean
            composer.S(-884815082)
            // The toggle follows the same reuse rule as the action, keyed on viewModel and item.
            val toggleChanged = composer.h(viewModel) or composer.f(item)
            var toggle = composer.I()
            if (toggleChanged || toggle === empty) {
                toggle = AutoDismissToggle(viewModel, item)
                composer.c0(toggle)
            }
            val onCheckedChange = toggle as (Any?) -> Unit
            composer.q(false)
            androidx.compose.material3.a_2.a(checked, onCheckedChange, null, null, enabled, null, null, composer, 0, 108)
            composer.q(true)
            // The two q(true) calls close the switch row and then the outer column, in that order.
            composer.q(true)
        }
        return Unit
    }
}
