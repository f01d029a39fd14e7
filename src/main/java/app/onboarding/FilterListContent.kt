package app.onboarding

import F.L1_2
import F.T1_2
import F.U1_2
import F.V0_2

import I.Z0_2
import I.o0_2
import I.*

import F.*
import s.a

import com.lorlevik.app.data.db.AllowedContactEntity
import com.lorlevik.app.data.db.SuppressedNotificationEntity

import app.assistant.ContactPickResult as BlockedContact
import app.obderex.ContactsViewModel
import app.obderex.SuppressedListViewModel
import app.ui.SuppressedNotificationItems
import app.ui.AllowedContactItems

/**
 * Renders one list item, with the item type picked by variant. Variant 0 reads an
 * AllowedContactEntity and needs target to be a ContactsViewModel. Variant 1 reads a
 * BlockedContact and needs an (Any?) -> Unit target. Every other value reads a
 * SuppressedNotificationEntity and needs a SuppressedListViewModel. If variant and data disagree,
 * a cast throws ClassCastException.
 */
class FilterListContent(
    @JvmField val items: List<*>,
    @JvmField val target: Any?,
    @JvmField val variant: Int,
) : kotlin.jvm.internal.Lambda<Any?>(4), Function4<Any?, Any?, Any?, Any?, Any?> {

    override fun invoke(scopeArg: Any?, indexArg: Any?, composerArg: Any?, changedArg: Any?): Any? {
        when (variant) {
            0 -> {
                val itemScope = scopeArg as t.c_2
                val index = (indexArg as Number).toInt()
                val composer = composerArg as I.p_2
                val changed = (changedArg as Number).toInt()
                // Bits in mask 6 are filled only when the caller left them zero: 4 if
                // composer.f(itemScope) is true, else 2. The test below needs bits 1, 4 and 7 set
                // and bit 0 clear. For example, changed = 128 with f and d both false gives
                // 128|2|16 = 146, which passes. A true f gives 148, which masks to 144. A true d
                // gives 162, which masks to 130.
                val dirty = if ((changed and 6) == 0) (if (composer.f(itemScope)) 4 else 2) or changed else changed
                // Skip the item when neither scope nor index changed
                if (((if ((changed and 0x30) == 0) dirty or (if (composer.d(index)) 32 else 16) else dirty) and 0x93) == 146 && composer.z()) {
                    composer.N()
                } else {
                    // index must lie within items, and the element must be an
                    // AllowedContactEntity, or the cast throws.
                    val allowedContact = items[index] as AllowedContactEntity
                    // Each S call here is matched by a later q(false), at 49 and 51. Keep them
                    // paired and in order.
                    composer.S(1257031577)
                    composer.S(456192579)
                    val viewModel = target as ContactsViewModel
                    val invalid = composer.h(viewModel) or composer.f(allowedContact)
                    var onClick = composer.I()
                    // A new ActionHandler is built and stored only when the view model or contact
                    // differ, or when nothing is stored yet (I.l_2.a). Otherwise the stored
                    // instance is reused, so the same object is passed on each pass.
                    if (invalid || onClick === I.l_2.a) {
                        onClick = ActionHandler(viewModel, 0, allowedContact)
                        composer.c0(onClick)
                    }
                    val action = onClick as () -> Any?
                    composer.q(false)
                    AllowedContactItems.AllowedContactItem(allowedContact, action, composer, 0)
                    composer.q(false)
                }
                return Unit
            }
            1 -> {
                val itemScope = scopeArg as t.c_2
                val index = (indexArg as Number).toInt()
                val composer = composerArg as I.p_2
                val changed = (changedArg as Number).toInt()
                val dirty = if ((changed and 6) == 0) (if (composer.f(itemScope)) 4 else 2) or changed else changed
                // Same dirty-bit test as variant 0: only 146 after masking with 0x93 reaches the
                // first branch.
                if (((if ((changed and 0x30) == 0) dirty or (if (composer.d(index)) 32 else 16) else dirty) and 0x93) == 146 && composer.z()) {
                    composer.N()
                } else {
                    val contact = items[index] as BlockedContact
                    composer.S(-954516728)
                    val rowModifier = androidx.compose.foundation.layout.a_2.h(
                        androidx.compose.foundation.layout.c_2.a,
                        0f,
                        10f,
                        1
                    )
                    // Both nodes are set up in the same order: measure policy, locals, hash, then
                    // modifier. The hash step runs only when O is true or the value from I()
                    // differs from P read beforehand.
                    val rowPolicy = s.S_2.a(s.m_2.a, U.b_2.m, composer, 0)
                    val rowHash = composer.P
                    val rowLocals: o0_2 = composer.m()
                    val materializedRow = U.a_2.d(composer, rowModifier)
                    val nodeConstructor = s0.i_2.b
                    composer.W()
                    if (composer.O) {
                        composer.l(nodeConstructor)
                    } else {
                        composer.f0()
                    }
                    val setMeasurePolicy = s0.i_2.e
                    I.d_2.R(composer, rowPolicy, setMeasurePolicy)
                    val setLocals = s0.i_2.d
                    I.d_2.R(composer, rowLocals, setLocals)
                    val setHash = s0.i_2.f
                    if (composer.O || composer.I() != rowHash) {
                        B1.t_2.l(rowHash, composer, rowHash, setHash)
                    }
                    val setModifier = s0.i_2.c
                    I.d_2.R(composer, materializedRow, setModifier)
                    val columnModifier = s.U_2.a()
                    val columnPolicy = s.u_2.a(U.b_2.o, composer, 0)
                    val columnHash = composer.P
                    val columnLocals: o0_2 = composer.m()
                    val materializedColumn = U.a_2.d(composer, columnModifier)
                    composer.W()
                    if (composer.O) {
                        composer.l(nodeConstructor)
                    } else {
                        composer.f0()
                    }
                    I.d_2.R(composer, columnPolicy, setMeasurePolicy)
                    I.d_2.R(composer, columnLocals, setLocals)
                    if (composer.O || composer.I() != columnHash) {
                        B1.t_2.l(columnHash, composer, columnHash, setHash)
                    }
                    I.d_2.R(composer, materializedColumn, setModifier)
                    val title = contact.title
                    val typographyLocal: Z0_2 = U1_2.a
                    L1_2.b(
                        title, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                        (composer.k(typographyLocal) as T1_2).j, composer, 0, 0, 65534
                    )
                    // This group is entered whether or not subtitle is null, so the S/q sequence
                    // is the same in both cases.
                    composer.S(606803750)
                    val subtitle = contact.subtitle
                    if (subtitle != null) {
                        L1_2.b(
                            subtitle, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                            (composer.k(typographyLocal) as T1_2).k, composer, 0, 0, 65534
                        )
                    }
                    composer.q(false)
                    // Pairs with the column's W() at 98. The row's W() at 77 is paired at 151.
                    composer.q(true)
                    composer.S(1000097753)
                    val onSelect = target as (Any?) -> Unit
                    val invalid = composer.f(onSelect) or composer.f(contact)
                    var onClick = composer.I()
                    if (invalid || onClick === I.l_2.a) {
                        // Handler variant 1 is built from onSelect and the contact, and is rebuilt
                        // only when either one differs.
                        onClick = ActionHandler(onSelect, 1, contact)
                        composer.c0(onClick)
                    }
                    val action = onClick as () -> Any?
                    composer.q(false)
                    V0_2.i(
                        action,
                        null,
                        false,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        OnboardingComposables.buttonContent,
                        composer,
                        805306368,
                        510
                    )
                    composer.q(true)
                    composer.q(false)
                }
                return Unit
            }
            else -> {
                val itemScope = scopeArg as t.c_2
                val index = (indexArg as Number).toInt()
                val composer = composerArg as I.p_2
                val changed = (changedArg as Number).toInt()
                val dirty = if ((changed and 6) == 0) (if (composer.f(itemScope)) 4 else 2) or changed else changed
                if (((if ((changed and 0x30) == 0) dirty or (if (composer.d(index)) 32 else 16) else dirty) and 0x93) == 146 && composer.z()) {
                    composer.N()
                } else {
                    // The element must be a SuppressedNotificationEntity. Its handler uses variant
                    // 3.
                    val suppressedNotification = items[index] as SuppressedNotificationEntity
                    composer.S(-1608479095)
                    composer.S(502304269)
                    val viewModel = target as SuppressedListViewModel
                    val invalid = composer.h(viewModel) or composer.f(suppressedNotification)
                    var onClick = composer.I()
                    if (invalid || onClick === I.l_2.a) {
                        onClick = ActionHandler(viewModel, 3, suppressedNotification)
                        composer.c0(onClick)
                    }
                    val action = onClick as () -> Any?
                    composer.q(false)
                    SuppressedNotificationItems.SuppressedNotificationItem(suppressedNotification, action, composer, 0)
                    composer.q(false)
                }
                return Unit
            }
        }
    }
}
