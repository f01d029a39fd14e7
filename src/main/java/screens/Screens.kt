/*
 * Navigation helpers and two screens. composableRoute adds a route with its content to a
 * NavGraphBuilder. rootScreen shows RootScreen, which waits for the stored onboarding flag and
 * then navigates once to home or to onboarding. popupAppsScreen shows the Popup apps screen backed
 * by the given or default DndViewModel.
 */
package screens

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import app.navigation.NavigateConfig
import app.obderex.DndViewModel
import app.onboarding.PermissionScreen
import app.ui.RefreshOnResume
import app.ui.ScreenScaffold
import app.ui.collectAsMutableState
import app.ui.composeWith
import app.ui.contentOf
import com.lorlevik.app.LorleVikApplication
import routing.RouteOptions

/**
 * The navigation graph's routes, the start route and the popup apps screen.
 */
object Screens {
    fun composableRoute(
        builder: NavGraphBuilder,
        route: String,
        content: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit,
    ) = builder.composable(route, content = content)

    /** Shows onboarding until it was completed once, home after that. */
    fun rootScreen(navController: NavHostController, composer: Composer, changed: Int) =
        composeWith(composer, changed) { RootScreen(navController) }

    fun popupAppsScreen(onBack: () -> Unit, vm: DndViewModel?, composer: Composer, changed: Int) =
        composeWith(composer, changed) { PopupAppsScreen(onBack, vm ?: viewModel()) }
}

@Composable
private fun RootScreen(navController: NavHostController) {
    val app = LocalContext.current.applicationContext as LorleVikApplication
    // A null initial value means the flag is not loaded yet, so the effect does nothing until the
    // stored value arrives.
    val completed by app.settings.onboardingCompleted.collectAsState(initial = null)
    LaunchedEffect(completed) {
        val done = completed ?: return@LaunchedEffect
        // The effect can start again while root leaves the screen: navigate from root only once.
        if (navController.currentDestination?.route != "root") return@LaunchedEffect
        // For example, a stored true navigates to "home" with NavigateConfig(2), and false
        // navigates to "onboarding" with NavigateConfig(1).
        navController.navigate(if (done) "home" else "onboarding") {
            RouteOptions().also { NavigateConfig(if (done) 2 else 1)(it) }.applyTo(this)
        }
    }
}

@Composable
private fun PopupAppsScreen(onBack: () -> Unit, viewModel: DndViewModel) {
    val context = LocalContext.current
    // Collected once here and passed down as a shared state into PermissionScreen with selector 1.
    val autoDismissPackages = viewModel.allowedFlow.collectAsMutableState()
    // Reloads the apps and the access each time the screen resumes.
    RefreshOnResume(2, viewModel)
    ScreenScaffold("Popup apps", onBack, content = contentOf(-1868634491, PermissionScreen(viewModel, context, autoDismissPackages, 1)))
}
