// Stands for Compose UI's ImageVector.
package h0

import androidx.compose.ui.graphics.vector.ImageVector

typealias e_2 = ImageVector
