// Stands for Material3's Switch (a, in compiled form with a default mask; its caller gives checked,
// onCheckedChange and enabled).
package androidx.compose.material3

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

object a_2 {
    @Suppress("UNUSED_PARAMETER", "UNCHECKED_CAST")
    fun a(
        checked: Boolean,
        onCheckedChange: ((Boolean) -> Unit)?,
        modifier: Modifier?,
        thumbContent: Any?,
        enabled: Boolean,
        colors: SwitchColors?,
        interactionSource: MutableInteractionSource?,
        composer: Composer,
        changed: Int,
        default: Int,
    ) {
        val c: @Composable () -> Unit = {
            Switch(
                checked = checked,
                onCheckedChange = onCheckedChange,
                modifier = modifier ?: Modifier,
                thumbContent = thumbContent as (@Composable () -> Unit)?,
                enabled = if ((default and 16) == 0) enabled else true,
                interactionSource = interactionSource,
            )
        }
        (c as Any as (Composer, Int) -> Unit)(composer, 0)
    }
}
