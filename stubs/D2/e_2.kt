// Stands for kotlinx.coroutines' CoroutineScope.
package D2

import kotlinx.coroutines.CoroutineScope

typealias e_2 = CoroutineScope
