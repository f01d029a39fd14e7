// Stands for Material3's ColorScheme; the extensions read its colours as raw Long: a primary, o onBackground,
// p surface, q onSurface, w error.
package F

import androidx.compose.material3.ColorScheme

typealias K_2 = ColorScheme

val ColorScheme.a: Long get() = primary.value.toLong()

val ColorScheme.o: Long get() = onBackground.value.toLong()

val ColorScheme.p: Long get() = surface.value.toLong()

val ColorScheme.q: Long get() = onSurface.value.toLong()

val ColorScheme.w: Long get() = error.value.toLong()
