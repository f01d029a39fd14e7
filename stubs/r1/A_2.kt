// Stands for AndroidX Navigation's NavController as its lifecycle observer uses it: r is the host lifecycle
// state, c the graph (null until one is set), g the back stack entries.
package r1

import androidx.lifecycle.Lifecycle
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import androidx.navigation.NavGraph

typealias A_2 = NavController

var NavController.r: Lifecycle.State
    get() = hostLifecycleState
    set(value) {
        hostLifecycleState = value
    }

val NavController.c: NavGraph? get() = runCatching { graph }.getOrNull()

val NavController.g: List<NavBackStackEntry> get() = currentBackStack.value
