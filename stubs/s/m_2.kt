// Stands for Compose foundation-layout's Arrangement constants.
package s

import androidx.compose.foundation.layout.Arrangement

object m_2 {
    @JvmField
    val a: Arrangement.Horizontal = Arrangement.Start

    @JvmField
    val f: Arrangement.HorizontalOrVertical = Arrangement.SpaceBetween
}
