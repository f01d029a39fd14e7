package app.navigation

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.composableLambdaInstance
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import app.obderex.ContactsViewModel
import app.obderex.StatsViewModel
import app.obderex.loadContacts
import app.obderex.toggleDnd
import app.onboarding.ItemGetter
import kotlinx.coroutines.launch
import rows.ListItemContent
import screens.Screens

/** Lambda bodies selected by [caseIndex]: the navigation graph, a permission result, list content and a view model trigger. */
class NavHostLambda(val caseIndex: Int, val navController: Any?) :
    (Any?) -> Any? {

    /**
     * navController is cast per case: NavHostController, ContactsViewModel, List or StatsViewModel.
     * A mismatched pairing throws ClassCastException.
     */
    override fun invoke(arg: Any?): Any? {
        return when (caseIndex) {
            // Registers eight routes. Each ComposableScreen kind matches the order here, from 0
            // for root up to 7 for voice_commands.
            0 -> {
                val builder = arg as NavGraphBuilder
                val navController = navController as NavHostController
                Screens.composableRoute(builder, "root", composableLambdaInstance(-1226356340, ComposableScreen(navController, 0), true))
                Screens.composableRoute(builder, "onboarding", composableLambdaInstance(785572931, ComposableScreen(navController, 1), true))
                Screens.composableRoute(builder, "home", composableLambdaInstance(-99162876, ComposableScreen(navController, 2), true))
                Screens.composableRoute(builder, "settings", composableLambdaInstance(-983898683, ComposableScreen(navController, 3), true))
                Screens.composableRoute(builder, "popup_apps", composableLambdaInstance(-1868634490, ComposableScreen(navController, 4), true))
                Screens.composableRoute(builder, "allowed_calls", composableLambdaInstance(1541596999, ComposableScreen(navController, 5), true))
                Screens.composableRoute(builder, "suppressed_notifications", composableLambdaInstance(656861192, ComposableScreen(navController, 6), true))
                Screens.composableRoute(builder, "voice_commands", composableLambdaInstance(-227874615, ComposableScreen(navController, 7), true))
                Unit
            }
            1 -> {
                val allow = arg as Boolean
                val viewModel = navController as ContactsViewModel
                // The permission is written, then read back. isListening is set and loadContacts is
                // launched only when allow is true and the read also sees true.
                val allowDraw = viewModel.hasContactsPermission
                allowDraw.value = allow
                if (allow && allowDraw.value) {
                    viewModel.isListening.value = true
                    // Launched in viewModelScope, so the job ends when the view model is cleared.
                    viewModel.viewModelScope.launch { loadContacts(viewModel) }
                }
                Unit
            }
            2 -> {
                // Here navController holds the item list, and one item is emitted per element.
                val scope = arg as LazyListScope
                val nav = navController as List<*>
                val size = nav.size
                val contentType = ItemGetter(nav, 2)
                val content = ListItemContent(1, nav)
                scope.items(size, null, contentType, composableLambdaInstance(-632812321, content, true))
                Unit
            }
            else -> {
                // The Boolean is cast but not used, so toggleDnd launches whatever its value.
                arg as Boolean
                val viewModel = navController as StatsViewModel
                viewModel.viewModelScope.launch { toggleDnd(viewModel) }
                Unit
            }
        }
    }
}
