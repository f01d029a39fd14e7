// Stands for Compose UI's SemanticsProperties; u is Text.
package z0

import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.SemanticsPropertyKey
import androidx.compose.ui.text.AnnotatedString

typealias r_2 = SemanticsProperties

val SemanticsProperties.u: SemanticsPropertyKey<List<AnnotatedString>> get() = Text
