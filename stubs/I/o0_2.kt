// Stands for Compose runtime's CompositionLocalMap.
package I

import androidx.compose.runtime.CompositionLocalMap

typealias o0_2 = CompositionLocalMap
