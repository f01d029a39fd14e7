/*
 * Builds the body of a Compose card by driving the Composer by hand, with the layout picked by
 * variant: a padded column with a header over a contact list, a contact row with an action button,
 * a two-string label and value row, or a notification row with an action button. invoke takes a
 * receiver scope, the Composer and a changed bit mask. In each branch it first tests those bits
 * together with composer.skipping, so it can skip the whole group. Otherwise it emits layout nodes
 * and then their children. Each node is set up the same way: startReusableNode, then createNode or
 * useNode, then measure policy, composition locals, key hash and modifier, and finally endNode
 * once its children are done. Every node start, endNode, startReplaceGroup and endReplaceGroup
 * must stay paired and nested, or the Composer's group structure breaks.
 */
@file:OptIn(InternalComposeApi::class, ExperimentalComposeUiApi::class)

package app.onboarding

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScopeInstance
import androidx.compose.foundation.layout.columnMeasurePolicy
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.maybeCachedBoxMeasurePolicy
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.rowMeasurePolicy
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.IconButton
import androidx.compose.material3.LocalColorScheme
import androidx.compose.material3.LocalTypography
import androidx.compose.material3.Text
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionLocalMap
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.State
import androidx.compose.runtime.Updater
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.materialize
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.R
import app.obderex.ContactsViewModel
import com.lorlevik.app.data.db.AllowedContactEntity
import com.lorlevik.app.data.db.SuppressedNotificationEntity
import java.text.DateFormat
import java.util.Date

/**
 * Card body picked by variant. 0 is a padded column: value is a MutableState<*> holding a List, and extra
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

    /**
     * Every branch returns Unit. The only output is the nodes and remembered values written
     * through the Composer.
     */
    override fun invoke(receiverArg: Any?, composerArg: Any?, changedArg: Any?): Any? {
        when (variant) {
            0 -> {
                val padding = receiverArg as PaddingValues
                val composer = composerArg as Composer
                // Worked case for the test below: if changed = 16 and composer.changed(padding) is
                // false, the value becomes 16 or 2 = 18, and 18 and 0x13 = 18, so the group is
                // skipped when skipping. If the padding changed, it becomes 20, which masks to 16,
                // so the column renders.
                val changed = (changedArg as Number).toInt()
                // Skip when the padding is unchanged
                if (((if ((6 and changed) == 0) changed or (if (composer.changed(padding)) 4 else 2) else changed) and 0x13) == 18 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Padding comes first in the chain, so fillMaxSize fills only what is left
                    // inside the padding.
                    val paddedModifier = Modifier.padding(padding)
                    val fillElement: Modifier = Modifier.fillMaxSize()
                    val columnModifier = paddedModifier.then(fillElement)
                    // The policy is computed before the node starts, because the Updater installs
                    // it on the node right after creation or reuse.
                    val columnPolicy = columnMeasurePolicy(Alignment.Start, composer, 0)
                    val columnHash = composer.compoundKeyHash
                    val columnLocals: CompositionLocalMap = composer.currentCompositionLocalMap
                    // materialize resolves the modifier chain against the Composer's current
                    // locals before it is set on the node.
                    val materializedColumn = composer.materialize(columnModifier)
                    val nodeConstructor = ComposeUiNode.Constructor
                    // A fresh node is created only while inserting. On recomposition the existing
                    // node at this position is reused. Either way, a matching endNode() must
                    // follow.
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeConstructor)
                    } else {
                        composer.useNode()
                    }
                    val setMeasurePolicy = ComposeUiNode.SetMeasurePolicy
                    // The Updater applies each setter while inserting, or when the value differs
                    // from the one stored for this node, so unchanged policies and locals are not
                    // reapplied.
                    Updater<ComposeUiNode>(composer).set(columnPolicy, setMeasurePolicy)
                    val setLocals = ComposeUiNode.SetResolvedCompositionLocals
                    Updater<ComposeUiNode>(composer).set(columnLocals, setLocals)
                    val setHash = ComposeUiNode.SetCompositeKeyHash
                    // The hash step runs only while inserting or when the remembered value differs
                    // from columnHash, read before startReusableNode().
                    if (composer.inserting || composer.rememberedValue() != columnHash) {
                        composer.updateRememberedValue(columnHash)
                        composer.apply(columnHash, setHash)
                    }
                    val setModifier = ComposeUiNode.SetModifier
                    Updater<ComposeUiNode>(composer).set(materializedColumn, setModifier)
                    // The header is always emitted, above both the empty text and the list.
                    val headerText = stringResource(R.string.allowed_contacts_header, composer)
                    val typographyLocal: ProvidableCompositionLocal<*> = LocalTypography
                    val headerStyle = (composer.consume(typographyLocal) as Typography).bodyMedium
                    // The header uses the background's content colour at 70 percent opacity.
                    val headerColor = composer.consume(LocalColorScheme).onBackground.copy(alpha = 0.7f)
                    // One spacing value, 16, pads the header and all four sides of the list's
                    // content padding.
                    val spacing = 16f
                    Text(
                        headerText, Modifier.padding(spacing.dp), headerColor, 0L, null,
                        null, null, 0L, null, null, 0L, 0, false, 0, 0, null, headerStyle, composer, 48, 0, 65528
                    )
                    val itemsState: State<*> = value as MutableState<*>
                    // value must hold a List; anything else throws ClassCastException here. An
                    // empty list shows only the empty-list text, inside a box.
                    if ((itemsState.value as List<*>).isEmpty()) {
                        // The two branches use different group keys, each closed by its own
                        // endReplaceGroup(). Only the empty branch opens a node, which its endNode() closes.
                        composer.startReplaceGroup(-1548604650)
                        // The box centres the empty text. It reuses fillElement, so the box takes
                        // the whole space left in the column below the header.
                        val boxPolicy: MeasurePolicy = maybeCachedBoxMeasurePolicy(Alignment.Center, false)
                        val boxHash = composer.compoundKeyHash
                        val boxLocals: CompositionLocalMap = composer.currentCompositionLocalMap
                        val materializedBox = composer.materialize(fillElement)
                        composer.startReusableNode()
                        if (composer.inserting) {
                            composer.createNode(nodeConstructor)
                        } else {
                            composer.useNode()
                        }
                        Updater<ComposeUiNode>(composer).set(boxPolicy, setMeasurePolicy)
                        Updater<ComposeUiNode>(composer).set(boxLocals, setLocals)
                        if (composer.inserting || composer.rememberedValue() != boxHash) {
                            composer.updateRememberedValue(boxHash)
                            composer.apply(boxHash, setHash)
                        }
                        Updater<ComposeUiNode>(composer).set(materializedBox, setModifier)
                        // The empty text uses the default colour and 32 dp of padding, unlike the
                        // header's faded colour and 16 dp.
                        val emptyText = stringResource(R.string.allowed_contacts_empty, composer)
                        val emptyStyle = (composer.consume(typographyLocal) as Typography).bodyMedium
                        Text(
                            emptyText, Modifier.padding(32.dp), Color.Unspecified, 0L, null, null,
                            null, 0L, null, null, 0L, 0, false, 0, 0, null, emptyStyle, composer, 48, 0, 65532
                        )
                        // Closes the box node inside its own replace group, before the group ends.
                        composer.endNode()
                        composer.endReplaceGroup()
                    } else {
                        composer.startReplaceGroup(-1548241640)
                        // 16 dp on every side, taken from spacing.
                        val contentPadding = PaddingValues(spacing.dp, spacing.dp, spacing.dp, spacing.dp)
                        // The inner group isolates the remembered list content, so its slot keeps
                        // the same position on each pass of the non-empty branch.
                        composer.startReplaceGroup(781342808)
                        val stateChanged = composer.changed(itemsState)
                        val viewModel = extra as ContactsViewModel
                        val invalid = stateChanged or composer.changedInstance(viewModel)
                        var listContent = composer.rememberedValue()
                        // EffectAndListHandler is recreated only when itemsState or viewModel differ
                        // from the stored ones, or when nothing is stored yet.
                        if (invalid || listContent === Composer.Empty) {
                            listContent = EffectAndListHandler(itemsState, 0, viewModel)
                            composer.updateRememberedValue(listContent)
                        }
                        // The remembered handler is cast to the content lambda that LazyColumn
                        // calls to declare its items.
                        val content = listContent as (Any?) -> Unit
                        composer.endReplaceGroup()
                        // The LazyColumn gets the 16 dp content padding and the remembered
                        // content. It is emitted inside the non-empty group, so it is dropped when
                        // the list becomes empty.
                        LazyColumn(null, null, contentPadding, false, null, null, null, false, content, composer, 384, 251)
                        composer.endReplaceGroup()
                    }
                    // Pairs with the column's startReusableNode().
                    composer.endNode()
                }
                // Reached after both the skipped path and the rendered path.
                return Unit
            }
            1 -> {
                val cardScope = receiverArg as ColumnScope
                val composer = composerArg as Composer
                val changed = (changedArg as Number).toInt()
                // Variants 1 to 3 test only bits 0 and 4 of changed. The receiver is never passed
                // to composer.changed, so it takes no part. For example, changed = 16 reaches the first
                // branch if composer.skipping is true, while changed = 17 renders.
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // 16 dp horizontal and 12 dp vertical padding, across the full width.
                    val rowModifier = Modifier.fillMaxWidth().padding(16.dp, 12.dp)
                    // SpaceBetween places the text column at the start and the icon button at the
                    // end. Both are centred vertically.
                    val rowPolicy = rowMeasurePolicy(Arrangement.SpaceBetween, Alignment.CenterVertically, composer, 54)
                    val rowHash = composer.compoundKeyHash
                    val rowLocals: CompositionLocalMap = composer.currentCompositionLocalMap
                    val materializedRow = composer.materialize(rowModifier)
                    val nodeConstructor = ComposeUiNode.Constructor
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeConstructor)
                    } else {
                        composer.useNode()
                    }
                    val setMeasurePolicy = ComposeUiNode.SetMeasurePolicy
                    Updater<ComposeUiNode>(composer).set(rowPolicy, setMeasurePolicy)
                    val setLocals = ComposeUiNode.SetResolvedCompositionLocals
                    Updater<ComposeUiNode>(composer).set(rowLocals, setLocals)
                    val setHash = ComposeUiNode.SetCompositeKeyHash
                    if (composer.inserting || composer.rememberedValue() != rowHash) {
                        composer.updateRememberedValue(rowHash)
                        composer.apply(rowHash, setHash)
                    }
                    val setModifier = ComposeUiNode.SetModifier
                    Updater<ComposeUiNode>(composer).set(materializedRow, setModifier)
                    // The inner column stacks the display name over the optional phone number.
                    val columnPolicy = columnMeasurePolicy(Alignment.Start, composer, 0)
                    val columnHash = composer.compoundKeyHash
                    val columnLocals: CompositionLocalMap = composer.currentCompositionLocalMap
                    // The modifier is empty, so the column only wraps its text. Unlike variant 3,
                    // no weight is given.
                    val materializedColumn = composer.materialize(Modifier)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeConstructor)
                    } else {
                        composer.useNode()
                    }
                    Updater<ComposeUiNode>(composer).set(columnPolicy, setMeasurePolicy)
                    Updater<ComposeUiNode>(composer).set(columnLocals, setLocals)
                    if (composer.inserting || composer.rememberedValue() != columnHash) {
                        composer.updateRememberedValue(columnHash)
                        composer.apply(columnHash, setHash)
                    }
                    Updater<ComposeUiNode>(composer).set(materializedColumn, setModifier)
                    // extra must be an AllowedContactEntity and value an () -> Any?, or the casts
                    // throw.
                    val allowedContactEntity = extra as AllowedContactEntity
                    // The display name is always shown, in bodyLarge.
                    val displayName = allowedContactEntity.displayName
                    val typographyLocal: ProvidableCompositionLocal<*> = LocalTypography
                    Text(
                        displayName, null, Color.Unspecified, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                        (composer.consume(typographyLocal) as Typography).bodyLarge, composer, 0, 0, 65534
                    )
                    val phoneNumber = allowedContactEntity.phoneNumber
                    // This group is opened whether or not phoneNumber is null, so the group order
                    // stays the same when a number appears or disappears.
                    composer.startReplaceGroup(576088888)
                    if (phoneNumber != null) {
                        val phoneStyle = (composer.consume(typographyLocal) as Typography).bodyMedium
                        Text(
                            phoneNumber, null, composer.consume(LocalColorScheme).onBackground.copy(alpha = 0.6f), 0L, null, null,
                            null, 0L, null, null, 0L, 0, false, 0, 0, null, phoneStyle, composer, 0, 0, 65530
                        )
                    }
                    composer.endReplaceGroup()
                    // Pairs with the column's startReusableNode(); the row's is paired after the action.
                    composer.endNode()
                    // The button content comes from a shared value, and only the click action
                    // differs per card.
                    val actionContent = OnboardingComposables.actionButtonContent
                    // value is cast here and passed as the button's click handler.
                    IconButton(value as () -> Any?, null, false, null, null, actionContent, composer, 196608)
                    // Closes the row node, which was opened before the inner column.
                    composer.endNode()
                }
                return Unit
            }
            2 -> {
                val cardScope = receiverArg as ColumnScope
                val composer = composerArg as Composer
                val changed = (changedArg as Number).toInt()
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Same as variant 1, except for 14 dp vertical padding and top alignment.
                    val rowModifier = Modifier.fillMaxWidth().padding(16.dp, 14.dp)
                    // Top alignment keeps both texts aligned at their first line when one of them
                    // wraps.
                    val rowPolicy = rowMeasurePolicy(Arrangement.SpaceBetween, Alignment.Top, composer, 6)
                    val rowHash = composer.compoundKeyHash
                    val rowLocals: CompositionLocalMap = composer.currentCompositionLocalMap
                    val materializedRow = composer.materialize(rowModifier)
                    val nodeConstructor = ComposeUiNode.Constructor
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeConstructor)
                    } else {
                        composer.useNode()
                    }
                    Updater<ComposeUiNode>(composer).set(rowPolicy, ComposeUiNode.SetMeasurePolicy)
                    Updater<ComposeUiNode>(composer).set(rowLocals, ComposeUiNode.SetResolvedCompositionLocals)
                    val setHash = ComposeUiNode.SetCompositeKeyHash
                    if (composer.inserting || composer.rememberedValue() != rowHash) {
                        composer.updateRememberedValue(rowHash)
                        composer.apply(rowHash, setHash)
                    }
                    Updater<ComposeUiNode>(composer).set(materializedRow, ComposeUiNode.SetModifier)
                    val typographyLocal: ProvidableCompositionLocal<*> = LocalTypography
                    val labelStyle = (composer.consume(typographyLocal) as Typography).bodyLarge
                    // The left text is value, in the default colour. The right text is extra, in
                    // bold and the primary colour.
                    Text(
                        value as String, null, Color.Unspecified, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                        labelStyle, composer, 0, 0, 65534
                    )
                    val valueStyle = (composer.consume(typographyLocal) as Typography).bodyLarge
                    val valueColor = composer.consume(LocalColorScheme).primary
                    val valueWeight = FontWeight.Bold
                    Text(
                        extra as String, null, valueColor, 0L, null, valueWeight, null, 0L, null, null, 0L, 0, false,
                        0, 0, null, valueStyle, composer, 196608, 0, 65498
                    )
                    // This branch opens a single node, so a single endNode() closes it.
                    composer.endNode()
                }
                return Unit
            }
            else -> {
                val cardScope = receiverArg as ColumnScope
                val composer = composerArg as Composer
                val changed = (changedArg as Number).toInt()
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // The layout matches variant 1's row, but children are top-aligned and the
                    // column is weighted.
                    val rowModifier = Modifier.fillMaxWidth().padding(16.dp, 12.dp)
                    val rowPolicy = rowMeasurePolicy(Arrangement.SpaceBetween, Alignment.Top, composer, 6)
                    val rowHash = composer.compoundKeyHash
                    val rowLocals: CompositionLocalMap = composer.currentCompositionLocalMap
                    val materializedRow = composer.materialize(rowModifier)
                    val nodeConstructor = ComposeUiNode.Constructor
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeConstructor)
                    } else {
                        composer.useNode()
                    }
                    val setMeasurePolicy = ComposeUiNode.SetMeasurePolicy
                    Updater<ComposeUiNode>(composer).set(rowPolicy, setMeasurePolicy)
                    val setLocals = ComposeUiNode.SetResolvedCompositionLocals
                    Updater<ComposeUiNode>(composer).set(rowLocals, setLocals)
                    val setHash = ComposeUiNode.SetCompositeKeyHash
                    if (composer.inserting || composer.rememberedValue() != rowHash) {
                        composer.updateRememberedValue(rowHash)
                        composer.apply(rowHash, setHash)
                    }
                    val setModifier = ComposeUiNode.SetModifier
                    Updater<ComposeUiNode>(composer).set(materializedRow, setModifier)
                    // weight(1f) gives the column the width left after the unweighted icon button
                    // is measured. Long texts then wrap, and the button is not pushed out.
                    val columnModifier = with(RowScopeInstance) { Modifier.weight(1f) }
                    val columnPolicy = columnMeasurePolicy(Alignment.Start, composer, 0)
                    val columnHash = composer.compoundKeyHash
                    val columnLocals: CompositionLocalMap = composer.currentCompositionLocalMap
                    val materializedColumn = composer.materialize(columnModifier)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeConstructor)
                    } else {
                        composer.useNode()
                    }
                    Updater<ComposeUiNode>(composer).set(columnPolicy, setMeasurePolicy)
                    Updater<ComposeUiNode>(composer).set(columnLocals, setLocals)
                    if (composer.inserting || composer.rememberedValue() != columnHash) {
                        composer.updateRememberedValue(columnHash)
                        composer.apply(columnHash, setHash)
                    }
                    Updater<ComposeUiNode>(composer).set(materializedColumn, setModifier)
                    // extra must be a SuppressedNotificationEntity, or the cast throws.
                    val suppressedNotification = extra as SuppressedNotificationEntity
                    val appName = suppressedNotification.appName
                    val typographyLocal: ProvidableCompositionLocal<*> = LocalTypography
                    val appNameStyle = (composer.consume(typographyLocal) as Typography).bodyLarge
                    // The app name is always shown, in bold bodyLarge.
                    Text(
                        appName, null, Color.Unspecified, 0L, null, FontWeight.Bold, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                        appNameStyle, composer, 196608, 0, 65502
                    )
                    val sender = suppressedNotification.sender
                    // Fall back to the title when no sender is known
                    val senderOrTitle = sender ?: suppressedNotification.title
                    // The group is entered even when both sender and title are null, so the
                    // sequence of groups does not change.
                    composer.startReplaceGroup(-1313340086)
                    if (senderOrTitle != null) {
                        Text(
                            senderOrTitle, null, Color.Unspecified, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                            (composer.consume(typographyLocal) as Typography).bodyMedium, composer, 0, 0, 65534
                        )
                    }
                    composer.endReplaceGroup()
                    val text = suppressedNotification.text
                    // Same pairing as the sender group: opened whether or not text is null.
                    composer.startReplaceGroup(-1313337135)
                    if (text != null) {
                        val textStyle = (composer.consume(typographyLocal) as Typography).bodyMedium
                        // The body text is at 70 percent of the content colour, between the name
                        // and the time in emphasis.
                        Text(
                            text, null, composer.consume(LocalColorScheme).onBackground.copy(alpha = 0.7f), 0L, null, null, null, 0L,
                            null, null, 0L, 0, false, 0, 0, null, textStyle, composer, 0, 0, 65530
                        )
                    }
                    composer.endReplaceGroup()
                    // Style 3 is DateFormat.SHORT. The timestamp is read as epoch milliseconds and
                    // shown as a time only, in the default locale and time zone.
                    val time = DateFormat.getTimeInstance(3).format(Date(suppressedNotification.timestamp))
                    val timeStyle = (composer.consume(typographyLocal) as Typography).bodyMedium
                    Text(
                        time, null, composer.consume(LocalColorScheme).onBackground.copy(alpha = 0.5f), 0L, null, null, null, 0L, null,
                        null, 0L, 0, false, 0, 0, null, timeStyle, composer, 0, 0, 65530
                    )
                    // Pairs with the column's startReusableNode(); the row's is paired after the action.
                    composer.endNode()
                    val actionContent = SuppressedComposables.actionButtonContent
                    // value must be an () -> Any? click action. The cast happens here, after all
                    // texts are emitted.
                    IconButton(value as () -> Any?, null, false, null, null, actionContent, composer, 196608)
                    // Closes the row node opened at the start of this branch.
                    composer.endNode()
                }
                // As in the other branches, Unit is returned whether the group was skipped or
                // drawn.
                return Unit
            }
        }
    }
}
