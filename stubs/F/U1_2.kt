// Stands for Material3's LocalTypography.
package F

import androidx.compose.material3.LocalTypography

object U1_2 {
    @JvmField
    val a = LocalTypography
}
