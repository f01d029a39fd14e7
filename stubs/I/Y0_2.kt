// Stands for Compose runtime's State.
package I

import androidx.compose.runtime.State

typealias Y0_2 = State<*>
