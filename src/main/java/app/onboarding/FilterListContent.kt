@file:OptIn(InternalComposeApi::class, ExperimentalComposeUiApi::class)

package app.onboarding

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.RowScopeInstance
import androidx.compose.foundation.layout.columnMeasurePolicy
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.rowMeasurePolicy
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.LocalTypography
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionLocalMap
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.Updater
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.materialize
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.unit.dp
import app.assistant.ContactPickResult
import app.obderex.ContactsViewModel
import app.obderex.SuppressedListViewModel
import app.ui.AllowedContactItems
import app.ui.SuppressedNotificationItems
import com.lorlevik.app.data.db.AllowedContactEntity
import com.lorlevik.app.data.db.SuppressedNotificationEntity

/**
 * Renders one list item, with the item type picked by variant. Variant 0 reads an
 * AllowedContactEntity and needs target to be a ContactsViewModel. Variant 1 reads a
 * ContactPickResult and needs an (Any?) -> Unit target. Every other value reads a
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
                val itemScope = scopeArg as LazyItemScope
                val index = (indexArg as Number).toInt()
                val composer = composerArg as Composer
                val changed = (changedArg as Number).toInt()
                // Bits in mask 6 are filled only when the caller left them zero: 4 if
                // composer.changed(itemScope) is true, else 2. The test below needs bits 1, 4 and 7 set
                // and bit 0 clear. For example, changed = 128 with f and d both false gives
                // 128|2|16 = 146, which passes. A true f gives 148, which masks to 144. A true d
                // gives 162, which masks to 130.
                val dirty = if ((changed and 6) == 0) (if (composer.changed(itemScope)) 4 else 2) or changed else changed
                // Skip the item when neither scope nor index changed
                if (((if ((changed and 0x30) == 0) dirty or (if (composer.changed(index)) 32 else 16) else dirty) and 0x93) == 146 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // index must lie within items, and the element must be an
                    // AllowedContactEntity, or the cast throws.
                    val allowedContact = items[index] as AllowedContactEntity
                    // Each startReplaceGroup call here is matched by a later endReplaceGroup(). Keep
                    // them paired and in order.
                    composer.startReplaceGroup(1257031577)
                    composer.startReplaceGroup(456192579)
                    val viewModel = target as ContactsViewModel
                    val invalid = composer.changedInstance(viewModel) or composer.changed(allowedContact)
                    var onClick = composer.rememberedValue()
                    // A new ActionHandler is built and stored only when the view model or contact
                    // differ, or when nothing is stored yet (Composer.Empty). Otherwise the stored
                    // instance is reused, so the same object is passed on each pass.
                    if (invalid || onClick === Composer.Empty) {
                        onClick = ActionHandler(viewModel, 0, allowedContact)
                        composer.updateRememberedValue(onClick)
                    }
                    val action = onClick as () -> Any?
                    composer.endReplaceGroup()
                    AllowedContactItems.AllowedContactItem(allowedContact, action, composer, 0)
                    composer.endReplaceGroup()
                }
                return Unit
            }
            1 -> {
                val itemScope = scopeArg as LazyItemScope
                val index = (indexArg as Number).toInt()
                val composer = composerArg as Composer
                val changed = (changedArg as Number).toInt()
                val dirty = if ((changed and 6) == 0) (if (composer.changed(itemScope)) 4 else 2) or changed else changed
                // Same dirty-bit test as variant 0: only 146 after masking with 0x93 reaches the
                // first branch.
                if (((if ((changed and 0x30) == 0) dirty or (if (composer.changed(index)) 32 else 16) else dirty) and 0x93) == 146 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val contact = items[index] as ContactPickResult
                    composer.startReplaceGroup(-954516728)
                    val rowModifier = Modifier.fillMaxWidth().padding(vertical = 10.dp)
                    // Both nodes are set up in the same order: measure policy, locals, hash, then
                    // modifier. The hash step runs only while inserting or when the remembered value
                    // differs from the compoundKeyHash read beforehand.
                    val rowPolicy = rowMeasurePolicy(Arrangement.Start, Alignment.Top, composer, 0)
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
                    val title = contact.title
                    val typographyLocal: ProvidableCompositionLocal<*> = LocalTypography
                    Text(
                        title, null, Color.Unspecified, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                        (composer.consume(typographyLocal) as Typography).bodyLarge, composer, 0, 0, 65534
                    )
                    // This group is entered whether or not subtitle is null, so the group sequence
                    // is the same in both cases.
                    composer.startReplaceGroup(606803750)
                    val subtitle = contact.subtitle
                    if (subtitle != null) {
                        Text(
                            subtitle, null, Color.Unspecified, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                            (composer.consume(typographyLocal) as Typography).bodyMedium, composer, 0, 0, 65534
                        )
                    }
                    composer.endReplaceGroup()
                    // Pairs with the column's startReusableNode(); the row's is paired after the action.
                    composer.endNode()
                    composer.startReplaceGroup(1000097753)
                    val onSelect = target as (Any?) -> Unit
                    val invalid = composer.changed(onSelect) or composer.changed(contact)
                    var onClick = composer.rememberedValue()
                    if (invalid || onClick === Composer.Empty) {
                        // Handler variant 1 is built from onSelect and the contact, and is rebuilt
                        // only when either one differs.
                        onClick = ActionHandler(onSelect, 1, contact)
                        composer.updateRememberedValue(onClick)
                    }
                    val action = onClick as () -> Any?
                    composer.endReplaceGroup()
                    TextButton(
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
                    composer.endNode()
                    composer.endReplaceGroup()
                }
                return Unit
            }
            else -> {
                val itemScope = scopeArg as LazyItemScope
                val index = (indexArg as Number).toInt()
                val composer = composerArg as Composer
                val changed = (changedArg as Number).toInt()
                val dirty = if ((changed and 6) == 0) (if (composer.changed(itemScope)) 4 else 2) or changed else changed
                if (((if ((changed and 0x30) == 0) dirty or (if (composer.changed(index)) 32 else 16) else dirty) and 0x93) == 146 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // The element must be a SuppressedNotificationEntity. Its handler uses variant
                    // 3.
                    val suppressedNotification = items[index] as SuppressedNotificationEntity
                    composer.startReplaceGroup(-1608479095)
                    composer.startReplaceGroup(502304269)
                    val viewModel = target as SuppressedListViewModel
                    val invalid = composer.changedInstance(viewModel) or composer.changed(suppressedNotification)
                    var onClick = composer.rememberedValue()
                    if (invalid || onClick === Composer.Empty) {
                        onClick = ActionHandler(viewModel, 3, suppressedNotification)
                        composer.updateRememberedValue(onClick)
                    }
                    val action = onClick as () -> Any?
                    composer.endReplaceGroup()
                    SuppressedNotificationItems.SuppressedNotificationItem(suppressedNotification, action, composer, 0)
                    composer.endReplaceGroup()
                }
                return Unit
            }
        }
    }
}
