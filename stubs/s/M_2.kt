// Stands for Compose foundation-layout's PaddingValues.
package s

import androidx.compose.foundation.layout.PaddingValues

typealias M_2 = PaddingValues
