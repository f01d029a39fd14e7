// Stands for Compose UI's MeasurePolicy.
package q0

import androidx.compose.ui.layout.MeasurePolicy

typealias F_2 = MeasurePolicy
