// Stands for Compose UI text's TextFieldValue; a is its annotated string.
package H0

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.TextFieldValue

typealias y_2 = TextFieldValue

val TextFieldValue.a: AnnotatedString get() = annotatedString
