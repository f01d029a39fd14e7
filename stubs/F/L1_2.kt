// Stands for Material3's Text (b, in compiled form: 17 arguments, the Composer, two changed ints and the
// default mask). Sizes travel as raw Long. Of the arguments the callers fill, a null object or a set mask bit
// means "not given" and takes the library default; the others (font size, spacing, overflow, wrapping, line
// counts) are never given by the callers and keep the library defaults.
// Like every composable stand-in here, it runs the library call in a composable lambda invoked with the
// caller's Composer and 0 as changed: the caller's changed bits describe the library's parameters, not the
// lambda's, and the library compares its own arguments.
package F

import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration

object L1_2 {
    @Suppress("UNUSED_PARAMETER", "UNCHECKED_CAST")
    fun b(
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
}
