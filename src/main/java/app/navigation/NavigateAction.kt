package app.navigation

import androidx.navigation.NavHostController
import routing.RouteOptions

/**
 * The screens' navigation callbacks, selected by [kind]: 0 onboarding done, 1 to 4 home's rows,
 * 5 to 9 settings' back and rows, 10 to 13 the back of the other screens.
 */
class NavigateAction(val navController: NavHostController, val kind: Int) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> {
                // Onboarding leaves the back stack, so back from home closes the app.
                navController.popBackStack()
                navController.navigate("home") { RouteOptions().also { NavigateConfig(0)(it) }.applyTo(this) }
            }
            1 -> navController.navigate("settings")
            2, 6 -> navController.navigate("allowed_calls")
            3, 8 -> navController.navigate("suppressed_notifications")
            4, 7 -> navController.navigate("voice_commands")
            9 -> navController.navigate("popup_apps")
            else -> navController.popBackStack()
        }
    }
}
