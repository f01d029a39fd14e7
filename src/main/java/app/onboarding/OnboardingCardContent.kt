package app.onboarding

import F.L1_2
import F.T1_2
import F.U1_2
import F.V0_2
import F.v0_2

import I.X0_2
import I.*

import F.*
import h0.b

/**
 * Composable content for an onboarding step.
 * Variant 0 renders the action label inside the outlined action button;
 * any other variant renders the card body of the step.
 */
class OnboardingCardContent(
    val step: OnboardingStep,
    val variant: Int,
) : Function3<Any?, Any?, Any?, Any?> {
    /**
     * p0, p1 and p2 are cast per variant: variant 0 expects an s.U_2 receiver and every other
     * variant expects an s.x_2. A wrong type throws ClassCastException. Both variants return the
     * same unit value.
     */
    override fun invoke(
        p0: Any?,
        p1: Any?,
        p2: Any?,
    ): Any? {
        val unit = Unit
        val step = step
        when (variant) {
            0 -> {
                p0 as s.U_2
                val composer = p1 as I.p_2
                val changed = (p2 as Number).toInt()
                // Masking with 0x11 keeps bits 0 and 4, and the result is 16 only when bit 4 is
                // set and bit 0 is clear. The label is skipped in favour of composer.N() only when
                // that holds and composer.z() is also true.
                if ((changed and 0x11) == 16 && composer.z()) {
                    composer.N()
                } else {
                    // 131070 is 0x1FFFE: bits 1 to 16 are set and bit 0 is clear, matching
                    // actionLabel as the only argument given a real value.
                    L1_2.b(step.actionLabel, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer,
                        0, 0, 131070)
                }
                return unit
            }
            else -> {
                p0 as s.x_2
                val composer = p1 as I.p_2
                val changed = (p2 as Number).toInt()
                // This is the same bit test as variant 0.
                if ((changed and 0x11) == 16 && composer.z()) {
                    composer.N()
                } else {
                    val modifierCompanion = U.l_2.a
                    val padded = androidx.compose.foundation.layout.a_2.f(modifierCompanion, 16f)

                    // Outer column
                    val columnPolicy = s.u_2.a(U.b_2.o, composer, 0)
                    val columnKeyHash = composer.P
                    val columnLocals = composer.m()
                    val columnModifier = U.a_2.d(composer, padded)
                    val constructor = s0.i_2.b
                    // Each W() opened here is matched by a later q(true): the header row's at 158
                    // and this column's at 172. Adding or removing a layout must keep that
                    // pairing.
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
                    // The key hash is written on first insertion and whenever the stored value
                    // differs, not on every pass.
                    if (composer.O || composer.I() != columnKeyHash) {
                        B1.t_2.l(columnKeyHash, composer, columnKeyHash, setKeyHash)
                    }
                    val setModifier = s0.i_2.c
                    I.d_2.R(composer, columnModifier, setModifier)

                    // Header row: status icon and title
                    val centerVertically = U.b_2.n
                    val rowPolicy = s.S_2.a(s.m_2.a, centerVertically, composer, 48)
                    val rowKeyHash = composer.P
                    val rowLocals = composer.m()
                    val rowModifier = U.a_2.d(composer, modifierCompanion)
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

                    // Icon vectors are built once and cached
                    var icon: h0.e_2?
                    if (step.granted) {
                        // Each icon is built only while its static field is still null, then
                        // stored there, so later passes and every other card reuse the same
                        // vector.
                        icon = C1.I_2.a_3
                        if (icon == null) {
                            val builder = h0.d_2("Filled.CheckCircle")
                            val fill = b0.P_2(b0.u_2.b)
                            val path = X0_2(1)
                            // The first five path calls are identical in both icons; only the
                            // inner figure after the first a() differs.
                            path.g(12.0f, 2.0f)
                            path.b(6.48f, 2.0f, 2.0f, 6.48f, 2.0f, 12.0f)
                            path.i(4.48f, 10.0f, 10.0f, 10.0f)
                            path.i(10.0f, -4.48f, 10.0f, -10.0f)
                            path.h(17.52f, 2.0f, 12.0f, 2.0f)
                            path.a()
                            path.g(10.0f, 17.0f)
                            path.f(-5.0f, -5.0f)
                            path.f(1.41f, -1.41f)
                            path.e(10.0f, 14.17f)
                            path.f(7.59f, -7.59f)
                            path.e(19.0f, 8.0f)
                            path.f(-9.0f, 9.0f)
                            path.a()
                            h0.d_2.a(builder, path.a_3, fill)
                            icon = builder.b()
                            C1.I_2.a_3 = icon
                        }
                    } else {
                        icon = q2.a_2.a_3
                        if (icon == null) {
                            val builder = h0.d_2("Filled.RadioButtonUnchecked")
                            val fill = b0.P_2(b0.u_2.b)
                            val path = X0_2(1)
                            path.g(12.0f, 2.0f)
                            path.b(6.48f, 2.0f, 2.0f, 6.48f, 2.0f, 12.0f)
                            path.i(4.48f, 10.0f, 10.0f, 10.0f)
                            path.i(10.0f, -4.48f, 10.0f, -10.0f)
                            path.h(17.52f, 2.0f, 12.0f, 2.0f)
                            path.a()
                            path.g(12.0f, 20.0f)
                            path.c(-4.42f, 0.0f, -8.0f, -3.58f, -8.0f, -8.0f)
                            path.i(3.58f, -8.0f, 8.0f, -8.0f)
                            path.i(8.0f, 3.58f, 8.0f, 8.0f)
                            path.i(-3.58f, 8.0f, -8.0f, 8.0f)
                            path.a()
                            h0.d_2.a(builder, path.a_3, fill)
                            icon = builder.b()
                            q2.a_2.a_3 = icon
                        }
                    }
                    val granted = step.granted
                    val tint: Long
                    if (granted) {
                        // Each branch calls S with its own key and both share the q(false) at 151,
                        // so S and q stay balanced whichever branch runs.
                        composer.S(1746713702)
                        tint = (composer.k(F.M_2.a) as F.K_2).a
                    } else {
                        composer.S(1746715281)
                        // Ungranted steps take a different theme colour, passed with 0.4f, instead
                        // of the one used when granted.
                        tint = b0.u_2.b((composer.k(F.M_2.a) as F.K_2).q, 0.4f)
                    }
                    composer.q(false)
                    v0_2.a(icon, null, null, tint, composer, 48, 4)
                    s.e_2.a(composer, androidx.compose.foundation.layout.c_2.l(12f))
                    val typography = U1_2.a
                    val titleStyle = (composer.k(typography) as T1_2).h
                    // 65534 is 131070 with bit 16 cleared, which is the position of titleStyle.
                    L1_2.b(step.title, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, titleStyle, composer,
                        0, 0, 65534)
                    composer.q(true)

                    s.e_2.a(composer, androidx.compose.foundation.layout.c_2.b(modifierCompanion, 6f))
                    val bodyStyle = (composer.k(typography) as T1_2).k
                    L1_2.b(step.description, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, bodyStyle,
                        composer, 0, 0, 65534)
                    // This group is opened even when the button is left out, and it is closed by
                    // the q(false) at 171.
                    composer.S(1105307620)
                    // Steps that are not yet granted offer an action button
                    if (!granted) {
                        s.e_2.a(composer, androidx.compose.foundation.layout.c_2.b(modifierCompanion, 10f))
                        // The button content is this class again with variant 0, which draws
                        // step.actionLabel.
                        val buttonContent = Q.f_2.b(1429823529, OnboardingCardContent(step, 0), composer)
                        V0_2.g(step.onAction, null, false, null, null, null, null, null, null, buttonContent, composer, 805306368)
                    }
                    composer.q(false)
                    composer.q(true)
                }
                return unit
            }
        }
    }
}
