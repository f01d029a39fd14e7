// Stand-ins for Material3 composables in compiled form, called with an explicit Composer under the
// library's names: the library's parameters in order (colours as Color, sizes as raw Long), then the Composer,
// the changed ints and, where the compiled call has one, the default mask. A null object argument or a set
// mask bit means "not given" and takes the library default; the arguments the callers never give keep the
// library defaults. Each runs the library call in a composable lambda invoked with the caller's Composer and
// 0 as changed: the caller's changed bits describe the library's parameters, not the lambda's, and the
// library compares its own arguments. Content lambdas are ComposableLambda objects, cast to the composable
// type the library takes.
@file:Suppress("UNUSED_PARAMETER", "UNCHECKED_CAST")

package androidx.compose.material3

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration

fun Text(
    text: String,
    modifier: Modifier?,
    color: Color,
    fontSize: Long,
    fontStyle: FontStyle?,
    fontWeight: FontWeight?,
    fontFamily: FontFamily?,
    letterSpacing: Long,
    textDecoration: TextDecoration?,
    textAlign: TextAlign?,
    lineHeight: Long,
    overflow: Int,
    softWrap: Boolean,
    maxLines: Int,
    minLines: Int,
    onTextLayout: ((TextLayoutResult) -> Unit)?,
    style: TextStyle?,
    composer: Composer,
    changed: Int,
    changed1: Int,
    default: Int,
) {
    val c: @Composable () -> Unit = {
        Text(
            text = text,
            modifier = modifier ?: Modifier,
            color = if ((default and 4) == 0) color else Color.Unspecified,
            fontStyle = fontStyle,
            fontWeight = fontWeight,
            fontFamily = fontFamily,
            textDecoration = textDecoration,
            textAlign = textAlign,
            onTextLayout = onTextLayout,
            style = style ?: LocalTextStyle.current,
        )
    }
    (c as Any as (Composer, Int) -> Unit)(composer, 0)
}

fun Button(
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

fun TextButton(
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

/** Without a default mask; its callers give only onClick and content. */
fun OutlinedButton(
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

fun Card(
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

/** Without a default mask; its callers give only onClick and content. */
fun IconButton(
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

/** CardDefaults.cardColors(containerColor). */
fun cardColors(containerColor: Color, composer: Composer): CardColors {
    val c: @Composable () -> CardColors = { CardDefaults.cardColors(containerColor = containerColor) }
    return (c as Any as (Composer, Int) -> CardColors)(composer, 0)
}

/** Icon(ImageVector); the callers leave only the modifier out. */
fun Icon(
    imageVector: ImageVector?,
    contentDescription: String?,
    modifier: Modifier?,
    tint: Color,
    composer: Composer,
    changed: Int,
    default: Int,
) {
    val c: @Composable () -> Unit = {
        Icon(imageVector!!, contentDescription, modifier ?: Modifier, tint)
    }
    (c as Any as (Composer, Int) -> Unit)(composer, 0)
}

/**
 * OutlinedTextField(TextFieldValue): 23 arguments, the Composer and three changed ints, without a default
 * mask.
 */
fun OutlinedTextField(
    value: TextFieldValue,
    onValueChange: (TextFieldValue) -> Any?,
    modifier: Modifier?,
    enabled: Boolean,
    readOnly: Boolean,
    textStyle: TextStyle?,
    label: Any?,
    placeholder: Any?,
    leadingIcon: Any?,
    trailingIcon: Any?,
    prefix: Any?,
    suffix: Any?,
    supportingText: Any?,
    isError: Boolean,
    visualTransformation: VisualTransformation?,
    keyboardOptions: KeyboardOptions?,
    keyboardActions: KeyboardActions?,
    singleLine: Boolean,
    maxLines: Int,
    minLines: Int,
    interactionSource: MutableInteractionSource?,
    shape: Shape?,
    colors: TextFieldColors?,
    composer: Composer,
    changed: Int,
    changed1: Int,
    changed2: Int,
) {
    val c: @Composable () -> Unit = {
        OutlinedTextField(
            value = value,
            onValueChange = onValueChange as (TextFieldValue) -> Unit,
            modifier = modifier ?: Modifier,
            label = label as (@Composable () -> Unit)?,
            placeholder = placeholder as (@Composable () -> Unit)?,
            leadingIcon = leadingIcon as (@Composable () -> Unit)?,
            trailingIcon = trailingIcon as (@Composable () -> Unit)?,
            prefix = prefix as (@Composable () -> Unit)?,
            suffix = suffix as (@Composable () -> Unit)?,
            supportingText = supportingText as (@Composable () -> Unit)?,
            interactionSource = interactionSource,
        )
    }
    (c as Any as (Composer, Int) -> Unit)(composer, 0)
}

/** The indeterminate one, without a default mask. */
fun CircularProgressIndicator(
    modifier: Modifier?,
    color: Long,
    strokeWidth: Float,
    trackColor: Long,
    strokeCap: Int,
    composer: Composer,
    changed: Int,
) {
    val c: @Composable () -> Unit = { CircularProgressIndicator(modifier ?: Modifier) }
    (c as Any as (Composer, Int) -> Unit)(composer, 0)
}

fun Switch(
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

/**
 * An unchecked cast to the composable function type the library takes; a plain cast to a function type would
 * test the arity, which a ComposableLambda reports as 2 whatever its shape.
 */
private fun <T> Any.composable(): T = this as T
