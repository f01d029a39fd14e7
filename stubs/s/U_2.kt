// Stands for Compose foundation-layout's RowScopeInstance (the RowScope a Row hands its content); a() is
// weight(1f) on the empty Modifier.
package s

import androidx.compose.foundation.layout.RowScopeInstance
import androidx.compose.ui.Modifier

internal typealias U_2 = RowScopeInstance

internal fun RowScopeInstance.a(): Modifier = Modifier.weight(1f)
