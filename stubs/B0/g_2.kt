// Stands for Compose UI text's AnnotatedString; a is its text.
package B0

import androidx.compose.ui.text.AnnotatedString

typealias g_2 = AnnotatedString

val AnnotatedString.a: String get() = text
