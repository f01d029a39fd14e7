// Stands for Compose runtime's ProvidableCompositionLocal.
package I

import androidx.compose.runtime.ProvidableCompositionLocal

typealias Z0_2 = ProvidableCompositionLocal<*>
