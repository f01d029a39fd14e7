@file:OptIn(InternalComposeApi::class, ExperimentalComposeUiApi::class)

package app.onboarding

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScopeInstance
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.columnMeasurePolicy
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.rowMeasurePolicy
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalColorScheme
import androidx.compose.material3.LocalTypography
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.Updater
import androidx.compose.runtime.rememberComposableLambda
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.materialize
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.unit.dp



private var checkCircleIcon: ImageVector? = null

private var radioButtonUncheckedIcon: ImageVector? = null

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
     * p0, p1 and p2 are cast per variant: variant 0 expects a RowScopeInstance receiver and every other
     * variant expects a ColumnScope. A wrong type throws ClassCastException. Both variants return the
     * same Unit value.
     */
    override fun invoke(
        p0: Any?,
        p1: Any?,
        p2: Any?,
    ): Any? {
        when (variant) {
            0 -> {
                p0 as RowScopeInstance
                val composer = p1 as Composer
                val changed = (p2 as Number).toInt()
                // Masking with 0x11 keeps bits 0 and 4, and the result is 16 only when bit 4 is
                // set and bit 0 is clear. The label is skipped in favour of composer.skipToGroupEnd() only when
                // that holds and composer.skipping is also true.
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // 131070 is 0x1FFFE: bits 1 to 16 are set and bit 0 is clear, matching
                    // actionLabel as the only argument given a real value.
                    Text(step.actionLabel, null, Color.Unspecified, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer,
                        0, 0, 131070)
                }
                return Unit
            }
            else -> {
                p0 as ColumnScope
                val composer = p1 as Composer
                val changed = (p2 as Number).toInt()
                // This is the same bit test as variant 0.
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val padded = Modifier.padding(16.dp)

                    // Outer column
                    val columnPolicy = columnMeasurePolicy(Alignment.Start, composer, 0)
                    val columnKeyHash = composer.compoundKeyHash
                    val columnLocals = composer.currentCompositionLocalMap
                    val columnModifier = composer.materialize(padded)
                    val constructor = ComposeUiNode.Constructor
                    // Each startReusableNode() here is matched by a later endNode(): the header row's
                    // and this column's. Adding or removing a layout must keep that
                    // pairing.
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
                    // The key hash is written on first insertion and whenever the stored value
                    // differs, not on every pass.
                    if (composer.inserting || composer.rememberedValue() != columnKeyHash) {
                        composer.updateRememberedValue(columnKeyHash)
                        composer.apply(columnKeyHash, setKeyHash)
                    }
                    val setModifier = ComposeUiNode.SetModifier
                    Updater<ComposeUiNode>(composer).set(columnModifier, setModifier)

                    // Header row: status icon and title
                    val centerVertically = Alignment.CenterVertically
                    val rowPolicy = rowMeasurePolicy(Arrangement.Start, centerVertically, composer, 48)
                    val rowKeyHash = composer.compoundKeyHash
                    val rowLocals = composer.currentCompositionLocalMap
                    val rowModifier = composer.materialize(Modifier)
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

                    // Icon vectors are built once and cached
                    var icon: ImageVector?
                    if (step.granted) {
                        // Each icon is built only while its cached value is still null, then
                        // stored there, so later passes and every other card reuse the same
                        // vector.
                        icon = checkCircleIcon
                        if (icon == null) {
                            val builder = ImageVector.Builder(name = "Filled.CheckCircle", defaultWidth = 24.dp, defaultHeight = 24.dp, viewportWidth = 24f, viewportHeight = 24f)
                            val fill = SolidColor(Color.Black)
                            val path = PathBuilder()
                            // The first five path calls are identical in both icons; only the
                            // inner figure after the first close() differs.
                            path.moveTo(12.0f, 2.0f)
                            path.curveTo(6.48f, 2.0f, 2.0f, 6.48f, 2.0f, 12.0f)
                            path.reflectiveCurveToRelative(4.48f, 10.0f, 10.0f, 10.0f)
                            path.reflectiveCurveToRelative(10.0f, -4.48f, 10.0f, -10.0f)
                            path.reflectiveCurveTo(17.52f, 2.0f, 12.0f, 2.0f)
                            path.close()
                            path.moveTo(10.0f, 17.0f)
                            path.lineToRelative(-5.0f, -5.0f)
                            path.lineToRelative(1.41f, -1.41f)
                            path.lineTo(10.0f, 14.17f)
                            path.lineToRelative(7.59f, -7.59f)
                            path.lineTo(19.0f, 8.0f)
                            path.lineToRelative(-9.0f, 9.0f)
                            path.close()
                            builder.addPath(pathData = path.nodes, fill = fill)
                            icon = builder.build()
                            checkCircleIcon = icon
                        }
                    } else {
                        icon = radioButtonUncheckedIcon
                        if (icon == null) {
                            val builder = ImageVector.Builder(name = "Filled.RadioButtonUnchecked", defaultWidth = 24.dp, defaultHeight = 24.dp, viewportWidth = 24f, viewportHeight = 24f)
                            val fill = SolidColor(Color.Black)
                            val path = PathBuilder()
                            path.moveTo(12.0f, 2.0f)
                            path.curveTo(6.48f, 2.0f, 2.0f, 6.48f, 2.0f, 12.0f)
                            path.reflectiveCurveToRelative(4.48f, 10.0f, 10.0f, 10.0f)
                            path.reflectiveCurveToRelative(10.0f, -4.48f, 10.0f, -10.0f)
                            path.reflectiveCurveTo(17.52f, 2.0f, 12.0f, 2.0f)
                            path.close()
                            path.moveTo(12.0f, 20.0f)
                            path.curveToRelative(-4.42f, 0.0f, -8.0f, -3.58f, -8.0f, -8.0f)
                            path.reflectiveCurveToRelative(3.58f, -8.0f, 8.0f, -8.0f)
                            path.reflectiveCurveToRelative(8.0f, 3.58f, 8.0f, 8.0f)
                            path.reflectiveCurveToRelative(-3.58f, 8.0f, -8.0f, 8.0f)
                            path.close()
                            builder.addPath(pathData = path.nodes, fill = fill)
                            icon = builder.build()
                            radioButtonUncheckedIcon = icon
                        }
                    }
                    val granted = step.granted
                    val tint: Color
                    if (granted) {
                        // Each branch starts a group with its own key and both share the
                        // endReplaceGroup() below, so groups stay balanced whichever branch runs.
                        composer.startReplaceGroup(1746713702)
                        tint = composer.consume(LocalColorScheme).primary
                    } else {
                        composer.startReplaceGroup(1746715281)
                        // Ungranted steps take a different theme colour, passed with 0.4f, instead
                        // of the one used when granted.
                        tint = composer.consume(LocalColorScheme).onSurface.copy(alpha = 0.4f)
                    }
                    composer.endReplaceGroup()
                    Icon(icon, null, null, tint, composer, 48, 4)
                    Spacer(composer, Modifier.width(12.dp))
                    val typography = LocalTypography
                    val titleStyle = (composer.consume(typography) as Typography).titleMedium
                    // 65534 is 131070 with bit 16 cleared, which is the position of titleStyle.
                    Text(step.title, null, Color.Unspecified, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, titleStyle, composer,
                        0, 0, 65534)
                    composer.endNode()

                    Spacer(composer, Modifier.height(6.dp))
                    val bodyStyle = (composer.consume(typography) as Typography).bodyMedium
                    Text(step.description, null, Color.Unspecified, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, bodyStyle,
                        composer, 0, 0, 65534)
                    // This group is opened even when the button is left out, and it is closed by
                    // the endReplaceGroup() after it.
                    composer.startReplaceGroup(1105307620)
                    // Steps that are not yet granted offer an action button
                    if (!granted) {
                        Spacer(composer, Modifier.height(10.dp))
                        // The button content is this class again with variant 0, which draws
                        // step.actionLabel.
                        val buttonContent = rememberComposableLambda(1429823529, OnboardingCardContent(step, 0), composer)
                        OutlinedButton(step.onAction, null, false, null, null, null, null, null, null, buttonContent, composer, 805306368)
                    }
                    composer.endReplaceGroup()
                    composer.endNode()
                }
                return Unit
            }
        }
    }
}
