// Stands for Compose foundation's LazyItemScope.
package t

import androidx.compose.foundation.lazy.LazyItemScope

typealias c_2 = LazyItemScope
