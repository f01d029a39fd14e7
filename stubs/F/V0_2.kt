// Stands for Material3's buttons, Card and theme reads, called with an explicit Composer: b Button, i
// TextButton, g OutlinedButton, c Card, f IconButton, j CardDefaults.cardColors(containerColor), k
// MaterialTheme.colorScheme, l MaterialTheme.typography. A null object argument is "not given" and takes the
// library default; g and f come without a default mask, and their callers give only onClick and content.
// Content lambdas are ComposableLambda objects, cast to the composable type the library takes.
package F

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.ButtonElevation
import androidx.compose.material3.Card
import androidx.compose.material3.CardColors
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CardElevation
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.IconButton
import androidx.compose.material3.IconButtonColors
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.TextButton
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape

@Suppress("UNUSED_PARAMETER", "UNCHECKED_CAST")
object V0_2 {
    fun b(
        onClick: () -> Any?,
        modifier: Modifier?,
        enabled: Boolean,
        shape: Shape?,
        colors: ButtonColors?,
        elevation: ButtonElevation?,
        border: BorderStroke?,
        contentPadding: PaddingValues?,
        interactionSource: MutableInteractionSource?,
        content: Any,
        composer: Composer,
        changed: Int,
        default: Int,
    ) {
        val c: @Composable () -> Unit = {
            Button(
                onClick = onClick as () -> Unit,
                modifier = modifier ?: Modifier,
                border = border,
                interactionSource = interactionSource,
                content = content.composable(),
            )
        }
        (c as Any as (Composer, Int) -> Unit)(composer, 0)
    }

    fun i(
        onClick: () -> Any?,
        modifier: Modifier?,
        enabled: Boolean,
        shape: Shape?,
        colors: ButtonColors?,
        elevation: ButtonElevation?,
        border: BorderStroke?,
        contentPadding: PaddingValues?,
        interactionSource: MutableInteractionSource?,
        content: Any,
        composer: Composer,
        changed: Int,
        default: Int,
    ) {
        val c: @Composable () -> Unit = {
            TextButton(
                onClick = onClick as () -> Unit,
                modifier = modifier ?: Modifier,
                border = border,
                interactionSource = interactionSource,
                content = content.composable(),
            )
        }
        (c as Any as (Composer, Int) -> Unit)(composer, 0)
    }

    fun g(
        onClick: () -> Any?,
        modifier: Modifier?,
        enabled: Boolean,
        shape: Shape?,
        colors: ButtonColors?,
        elevation: ButtonElevation?,
        border: BorderStroke?,
        contentPadding: PaddingValues?,
        interactionSource: MutableInteractionSource?,
        content: Any,
        composer: Composer,
        changed: Int,
    ) {
        val c: @Composable () -> Unit = {
            OutlinedButton(
                onClick = onClick as () -> Unit,
                modifier = modifier ?: Modifier,
                interactionSource = interactionSource,
                content = content.composable(),
            )
        }
        (c as Any as (Composer, Int) -> Unit)(composer, 0)
    }

    fun c(
        modifier: Modifier?,
        shape: Shape?,
        colors: CardColors?,
        elevation: CardElevation?,
        border: BorderStroke?,
        content: Any,
        composer: Composer,
        changed: Int,
        default: Int,
    ) {
        val c: @Composable () -> Unit = {
            Card(
                modifier = modifier ?: Modifier,
                colors = colors ?: CardDefaults.cardColors(),
                border = border,
                content = content.composable(),
            )
        }
        (c as Any as (Composer, Int) -> Unit)(composer, 0)
    }

    fun f(
        onClick: () -> Any?,
        modifier: Modifier?,
        enabled: Boolean,
        colors: IconButtonColors?,
        interactionSource: MutableInteractionSource?,
        content: Any,
        composer: Composer,
        changed: Int,
    ) {
        val c: @Composable () -> Unit = {
            IconButton(
                onClick = onClick as () -> Unit,
                modifier = modifier ?: Modifier,
                interactionSource = interactionSource,
                content = content.composable(),
            )
        }
        (c as Any as (Composer, Int) -> Unit)(composer, 0)
    }

    fun j(containerColor: Color, composer: Composer): CardColors {
        val c: @Composable () -> CardColors = { CardDefaults.cardColors(containerColor = containerColor) }
        return (c as Any as (Composer, Int) -> CardColors)(composer, 0)
    }

    fun k(composer: Composer): ColorScheme {
        val c: @Composable () -> ColorScheme = { MaterialTheme.colorScheme }
        return (c as Any as (Composer, Int) -> ColorScheme)(composer, 0)
    }

    fun l(composer: Composer): Typography {
        val c: @Composable () -> Typography = { MaterialTheme.typography }
        return (c as Any as (Composer, Int) -> Typography)(composer, 0)
    }
}

/**
 * An unchecked cast to the composable function type the library takes; a plain cast to a function type would
 * test the arity, which a ComposableLambda reports as 2 whatever its shape.
 */
@Suppress("UNCHECKED_CAST")
private fun <T> Any.composable(): T = this as T
