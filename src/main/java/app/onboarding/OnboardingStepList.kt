/*
 * Supplies the content for each index of a lazy list: it looks up the app package item at that
 * index and shows a PrivacyModeCardContent for it inside a full-width Material card. Every card
 * gets the same context, view model and autoDismissPackages state passed in at construction.
 */
@file:OptIn(InternalComposeApi::class)

package app.onboarding

import android.content.Context
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Card
import androidx.compose.material3.LocalColorScheme
import androidx.compose.material3.cardColors
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.rememberComposableLambda
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.model.AppPackageItem
import app.obderex.DndViewModel

/**
 * Item content for the app list: each entry is shown as a card.
 */
class OnboardingStepList(
    val items: List<AppPackageItem>,
    val context: Context,
    val viewModel: DndViewModel,
    val autoDismissPackages: MutableState<*>,
) : kotlin.jvm.internal.Lambda<Any?>(4), Function4<Any?, Any?, Any?, Any?, Any?> {
    /**
     * p0 must be a LazyItemScope, p1 and p3 Numbers and p2 a Composer; any other type throws
     * ClassCastException.
     */
    override fun invoke(
        p0: Any?,
        p1: Any?,
        p2: Any?,
        p3: Any?,
    ): Any? {
        val scope = p0 as LazyItemScope
        val index = (p1 as Number).toInt()
        val composer = p2 as Composer
        val changed = (p3 as Number).toInt()
        var dirty: Int
        // If the caller left the bits under mask 6 zero, they are filled from composer.changed(scope): 4
        // if it is true, else 2. Bits under 0x30 are filled the same way from composer.changed(index)
        // with 32 or 16.
        if ((changed and 6) == 0) {
            dirty = (if (composer.changed(scope)) 4 else 2) or changed
        } else {
            dirty = changed
        }
        if ((changed and 0x30) == 0) {
            dirty = dirty or (if (composer.changed(index)) 32 else 16)
        }
        // For example, with changed = 0 the two fills give at most 4 and 32, so dirty is 18 or 36;
        // 18 and 0x93 is 18, not 146, because bit 7 can only come from the caller's changed. The
        // item is skipped only when bits 1, 4 and 7 are set, bit 0 is clear and composer.skipping
        // is true.
        if ((dirty and 0x93) == 146 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // index must lie within items, or List.get throws IndexOutOfBoundsException.
            val item = items[index]
            composer.startReplaceGroup(-1552945222)
            val modifier =
                Modifier.fillMaxWidth().padding(vertical = 6.dp)
            // The card's container colour is the surface colour of the current color scheme.
            val colors = cardColors(composer.consume(LocalColorScheme).surface, composer)
            Card(
                modifier,
                null,
                colors,
                null,
                null,
                rememberComposableLambda(1960811926, PrivacyModeCardContent(context, item, viewModel, autoDismissPackages), composer),
                composer,
                196614,
                26,
            )
            composer.endReplaceGroup()
        }
        return Unit
    }
}
