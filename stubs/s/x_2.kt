// Stands for Compose foundation-layout's ColumnScope.
package s

import androidx.compose.foundation.layout.ColumnScope

typealias x_2 = ColumnScope
