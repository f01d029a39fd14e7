package app.onboarding

import F.L1_2
import F.T1_2
import F.U1_2
import F.V0_2

import I.Y0_2
import I.Z0_2
import I.o0_2
import I.*

import F.*
import U.j
import s.a
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight

import com.lorlevik.app.data.db.AllowedContactEntity
import com.lorlevik.app.data.db.SuppressedNotificationEntity

import app.obderex.ContactsViewModel
import app.onboarding.EffectAndListHandler as ContactListContent

import java.text.DateFormat
import java.util.Date

/**
 * Card body picked by variant. 0 is a padded column: value is an I.d0_2 holding a List, and extra
 * is a ContactsViewModel. 1 shows an AllowedContactEntity (extra) with an () -> Any? action (value). 2
 * shows two Strings, value first, then extra. Any other variant shows a
 * SuppressedNotificationEntity (extra) with an () -> Any? action (value). Wrong types throw at the
 * casts.
 */
class FilterCardContent(
    @JvmField val value: Any?,
    @JvmField val variant: Int,
    @JvmField val extra: Any?,
) : Function3<Any?, Any?, Any?, Any?> {

    override fun invoke(receiverArg: Any?, composerArg: Any?, changedArg: Any?): Any? {
        val baseModifier = U.l_2.a
        val unit = Unit
        val first = value
        val second = extra
        when (variant) {
            0 -> {
                val padding = receiverArg as s.M_2
                val composer = composerArg as I.p_2
                val changed = (changedArg as Number).toInt()
                // Skip when the padding is unchanged
                if (((if ((6 and changed) == 0) changed or (if (composer.f(padding)) 4 else 2) else changed) and 0x13) == 18 && composer.z()) {
                    composer.N()
                } else {
                    val paddedModifier = androidx.compose.foundation.layout.a_2.e(baseModifier, padding)
                    val fillElement: Modifier = androidx.compose.foundation.layout.c_2.b
                    val columnModifier = paddedModifier.j(fillElement)
                    val columnPolicy = s.u_2.a(U.b_2.o, composer, 0)
                    val columnHash = composer.P
                    val columnLocals: o0_2 = composer.m()
                    val materializedColumn = U.a_2.d(composer, columnModifier)
                    val nodeConstructor = s0.i_2.b
                    composer.W()
                    if (composer.O) {
                        composer.l(nodeConstructor)
                    } else {
                        composer.f0()
                    }
                    val setMeasurePolicy = s0.i_2.e
                    I.d_2.R(composer, columnPolicy, setMeasurePolicy)
                    val setLocals = s0.i_2.d
                    I.d_2.R(composer, columnLocals, setLocals)
                    val setHash = s0.i_2.f
                    // The hash step runs only when O is true or the value from I() differs from
                    // columnHash, read before W().
                    if (composer.O || composer.I() != columnHash) {
                        B1.t_2.l(columnHash, composer, columnHash, setHash)
                    }
                    val setModifier = s0.i_2.c
                    I.d_2.R(composer, materializedColumn, setModifier)
                    val headerText = u.u_2.c(2131361930, composer)
                    val typographyLocal: Z0_2 = U1_2.a
                    val headerStyle = (composer.k(typographyLocal) as T1_2).k
                    val headerColor = b0.u_2.b((composer.k(F.M_2.a) as F.K_2).o, 0.7f)
                    // 16f serves both as the header inset and as all four sides of the list's
                    // content padding.
                    val spacing = 16f
                    L1_2.b(
                        headerText, androidx.compose.foundation.layout.a_2.f(baseModifier, spacing), headerColor, 0L, null,
                        null, null, 0L, null, null, 0L, 0, false, 0, 0, null, headerStyle, composer, 48, 0, 65528
                    )
                    val itemsState: Y0_2 = first as I.d0_2
                    // value must hold a List; anything else throws ClassCastException here. An
                    // empty list shows only the text from 279, inside a box.
                    if ((itemsState.value as List<*>).isEmpty()) {
                        // The two branches use different S keys, each closed by q(false), at 286
                        // or 302. Only the empty branch opens a node, which q(true) at 285 closes.
                        composer.S(-1548604650)
                        val boxPolicy: q0.F_2 = s.q_2.e(U.b_2.h, false)
                        val boxHash = composer.P
                        val boxLocals: o0_2 = composer.m()
                        val materializedBox = U.a_2.d(composer, fillElement)
                        composer.W()
                        if (composer.O) {
                            composer.l(nodeConstructor)
                        } else {
                            composer.f0()
                        }
                        I.d_2.R(composer, boxPolicy, setMeasurePolicy)
                        I.d_2.R(composer, boxLocals, setLocals)
                        if (composer.O || composer.I() != boxHash) {
                            B1.t_2.l(boxHash, composer, boxHash, setHash)
                        }
                        I.d_2.R(composer, materializedBox, setModifier)
                        val emptyText = u.u_2.c(2131361799, composer)
                        val emptyStyle = (composer.k(typographyLocal) as T1_2).k
                        L1_2.b(
                            emptyText, androidx.compose.foundation.layout.a_2.f(baseModifier, 32f), 0L, 0L, null, null,
                            null, 0L, null, null, 0L, 0, false, 0, 0, null, emptyStyle, composer, 48, 0, 65532
                        )
                        composer.q(true)
                        composer.q(false)
                    } else {
                        composer.S(-1548241640)
                        val contentPadding = s.N_2(spacing, spacing, spacing, spacing)
                        composer.S(781342808)
                        val stateChanged = composer.f(itemsState)
                        val viewModel = second as ContactsViewModel
                        val invalid = stateChanged or composer.h(viewModel)
                        var listContent = composer.I()
                        // ContactListContent is recreated only when itemsState or viewModel differ
                        // from the stored ones, or when nothing is stored yet.
                        if (invalid || listContent === I.l_2.a) {
                            listContent = ContactListContent(itemsState, 0, viewModel)
                            composer.c0(listContent)
                        }
                        val content = listContent as (Any?) -> Unit
                        composer.q(false)
                        C1.I_2.k(null, null, contentPadding, false, null, null, null, false, content, composer, 384, 251)
                        composer.q(false)
                    }
                    // Pairs with the column's W() at 235.
                    composer.q(true)
                }
                return unit
            }
            1 -> {
                val cardScope = receiverArg as s.x_2
                val composer = composerArg as I.p_2
                val changed = (changedArg as Number).toInt()
                // Variants 1 to 3 test only bits 0 and 4 of changed. The receiver is never passed
                // to composer.f, so it takes no part. For example, changed = 16 reaches the first
                // branch if z() is true, while changed = 17 renders.
                if ((changed and 0x11) == 16 && composer.z()) {
                    composer.N()
                } else {
                    val rowModifier = androidx.compose.foundation.layout.a_2.g(
                        androidx.compose.foundation.layout.c_2.a,
                        16f,
                        12f
                    )
                    val rowPolicy = s.S_2.a(s.m_2.f, U.b_2.n, composer, 54)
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
                    val columnPolicy = s.u_2.a(U.b_2.o, composer, 0)
                    val columnHash = composer.P
                    val columnLocals: o0_2 = composer.m()
                    val materializedColumn = U.a_2.d(composer, baseModifier)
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
                    // extra must be an AllowedContactEntity and value an () -> Any?, or the casts
                    // throw.
                    val allowedContactEntity = second as AllowedContactEntity
                    val displayName = allowedContactEntity.displayName
                    val typographyLocal: Z0_2 = U1_2.a
                    L1_2.b(
                        displayName, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                        (composer.k(typographyLocal) as T1_2).j, composer, 0, 0, 65534
                    )
                    val phoneNumber = allowedContactEntity.phoneNumber
                    // Entered whether or not phoneNumber is null. A null number skips only the
                    // text call.
                    composer.S(576088888)
                    if (phoneNumber != null) {
                        val phoneStyle = (composer.k(typographyLocal) as T1_2).k
                        L1_2.b(
                            phoneNumber, null, b0.u_2.b((composer.k(F.M_2.a) as F.K_2).o, 0.6f), 0L, null, null,
                            null, 0L, null, null, 0L, 0, false, 0, 0, null, phoneStyle, composer, 0, 0, 65530
                        )
                    }
                    composer.q(false)
                    // Pairs with the column's W() at 345. 377 pairs with the row's W() at 325.
                    composer.q(true)
                    val actionContent = OnboardingComposables.actionButtonContent
                    V0_2.f(first as () -> Any?, null, false, null, null, actionContent, composer, 196608)
                    composer.q(true)
                }
                return unit
            }
            2 -> {
                val cardScope = receiverArg as s.x_2
                val composer = composerArg as I.p_2
                val changed = (changedArg as Number).toInt()
                if ((changed and 0x11) == 16 && composer.z()) {
                    composer.N()
                } else {
                    val rowModifier = androidx.compose.foundation.layout.a_2.g(
                        androidx.compose.foundation.layout.c_2.a,
                        16f,
                        14f
                    )
                    val rowPolicy = s.S_2.a(s.m_2.f, U.b_2.m, composer, 6)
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
                    I.d_2.R(composer, rowPolicy, s0.i_2.e)
                    I.d_2.R(composer, rowLocals, s0.i_2.d)
                    val setHash = s0.i_2.f
                    if (composer.O || composer.I() != rowHash) {
                        B1.t_2.l(rowHash, composer, rowHash, setHash)
                    }
                    I.d_2.R(composer, materializedRow, s0.i_2.c)
                    val typographyLocal: Z0_2 = U1_2.a
                    val labelStyle = (composer.k(typographyLocal) as T1_2).j
                    // Both value and extra must be Strings. Only the second text gets a color and
                    // weight.
                    L1_2.b(
                        first as String, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                        labelStyle, composer, 0, 0, 65534
                    )
                    val valueStyle = (composer.k(typographyLocal) as T1_2).j
                    val valueColor = (composer.k(F.M_2.a) as F.K_2).a
                    val valueWeight = FontWeight.Bold
                    L1_2.b(
                        second as String, null, valueColor, 0L, null, valueWeight, null, 0L, null, null, 0L, 0, false,
                        0, 0, null, valueStyle, composer, 196608, 0, 65498
                    )
                    // This branch opens a single node at 398, so a single q(true) closes it.
                    composer.q(true)
                }
                return unit
            }
            else -> {
                val cardScope = receiverArg as s.x_2
                val composer = composerArg as I.p_2
                val changed = (changedArg as Number).toInt()
                if ((changed and 0x11) == 16 && composer.z()) {
                    composer.N()
                } else {
                    val rowModifier = androidx.compose.foundation.layout.a_2.g(
                        androidx.compose.foundation.layout.c_2.a,
                        16f,
                        12f
                    )
                    val rowPolicy = s.S_2.a(s.m_2.f, U.b_2.m, composer, 6)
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
                    val suppressedNotification = second as SuppressedNotificationEntity
                    val appName = suppressedNotification.appName
                    val typographyLocal: Z0_2 = U1_2.a
                    val appNameStyle = (composer.k(typographyLocal) as T1_2).j
                    L1_2.b(
                        appName, null, 0L, 0L, null, FontWeight.Bold, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                        appNameStyle, composer, 196608, 0, 65502
                    )
                    val sender = suppressedNotification.sender
                    // Fall back to the title when no sender is known
                    val senderOrTitle = sender ?: suppressedNotification.title
                    // If both sender and title are null, no line is drawn, but the group is still
                    // entered.
                    composer.S(-1313340086)
                    if (senderOrTitle != null) {
                        L1_2.b(
                            senderOrTitle, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                            (composer.k(typographyLocal) as T1_2).k, composer, 0, 0, 65534
                        )
                    }
                    composer.q(false)
                    val text = suppressedNotification.text
                    composer.S(-1313337135)
                    if (text != null) {
                        val textStyle = (composer.k(typographyLocal) as T1_2).k
                        L1_2.b(
                            text, null, b0.u_2.b((composer.k(F.M_2.a) as F.K_2).o, 0.7f), 0L, null, null, null, 0L,
                            null, null, 0L, 0, false, 0, 0, null, textStyle, composer, 0, 0, 65530
                        )
                    }
                    composer.q(false)
                    // 3 is DateFormat.SHORT, so only the time is shown, in the default locale and
                    // time zone. timestamp is read as milliseconds since the epoch, as Date(long)
                    // expects.
                    val time = DateFormat.getTimeInstance(3).format(Date(suppressedNotification.timestamp))
                    val timeStyle = (composer.k(typographyLocal) as T1_2).k
                    L1_2.b(
                        time, null, b0.u_2.b((composer.k(F.M_2.a) as F.K_2).o, 0.5f), 0L, null, null, null, 0L, null,
                        null, 0L, 0, false, 0, 0, null, timeStyle, composer, 0, 0, 65530
                    )
                    // Pairs with the column's W() at 466. 516 pairs with the row's W() at 445.
                    composer.q(true)
                    val actionContent = SuppressedComposables.actionButtonContent
                    V0_2.f(first as () -> Any?, null, false, null, null, actionContent, composer, 196608)
                    composer.q(true)
                }
                return unit
            }
        }
    }
}
