// Stands for Material3's Typography: e headlineMedium, h titleMedium, j bodyLarge, k bodyMedium.
package F

import androidx.compose.material3.Typography
import androidx.compose.ui.text.TextStyle

typealias T1_2 = Typography

val Typography.e: TextStyle get() = headlineMedium

val Typography.h: TextStyle get() = titleMedium

val Typography.j: TextStyle get() = bodyLarge

val Typography.k: TextStyle get() = bodyMedium
