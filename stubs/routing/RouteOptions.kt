// Stands for the pop-up part of AndroidX Navigation's NavOptionsBuilder, whose fields are private: the
// navigate options fill these four, and applyTo hands them on to the builder.
package routing

import androidx.navigation.NavOptionsBuilder

class RouteOptions {
    var popUpToRoute: String? = null
    var popUpToId: Int = -1
    var inclusive: Boolean = false
    var saveState: Boolean = false

    fun applyTo(builder: NavOptionsBuilder) {
        val route = popUpToRoute ?: return
        builder.popUpTo(route) {
            inclusive = this@RouteOptions.inclusive
            saveState = this@RouteOptions.saveState
        }
    }
}
