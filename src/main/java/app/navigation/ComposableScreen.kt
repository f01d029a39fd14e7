/*
 * Supplies the composable body for each navigation destination, with kind choosing the screen;
 * NavHostLambda pairs kinds 0 to 7 with the routes root, onboarding, home, settings, popup_apps,
 * allowed_calls, suppressed_notifications and voice_commands. Each case casts the raw composer,
 * then, for every callback its screen takes, opens a replace group, compares navController with
 * the value stored there, reuses or creates and stores a NavigateAction, and closes the group
 * before calling the screen function. NavigateAction indices 0 to 13 are spread over the cases
 * with none repeated, and every branch returns Unit.
 */
package app.navigation

import androidx.compose.runtime.Composer
import androidx.navigation.NavHostController
import calling.CallScreens
import home.Home
import notifications.NotificationScreens
import onboarding.Onboarding
import screens.Screens
import settings.Settings

/** Screen content for each navigation route, selected by [kind]. */
class ComposableScreen(val navController: NavHostController, val kind: Int) : (Any?, Any?, Any?, Any?) -> Any? {

    /**
     * Invoked through the composableLambdaInstance wrappers built in NavHostLambda; scope and
     * entry are ignored, while rawComposer must be a Composer and changed a Number, or the casts
     * throw ClassCastException.
     */
    override fun invoke(scope: Any?, entry: Any?, rawComposer: Any?, changed: Any?): Any? {
        // Any kind not matched by 0 to 6, including negatives, falls to the else branch and shows
        // the voice commands screen.
        return when (kind) {
            0 -> {
                val composer = rawComposer as Composer
                (changed as Number).toInt()
                // The root screen is handed navController itself, so this case remembers no
                // action.
                Screens.rootScreen(navController, composer, 0)
                Unit
            }
            1 -> {
                val composer = rawComposer as Composer
                (changed as Number).toInt()
                // changed records navController in this group's slot and reports whether it
                // differs from the last composition, then rememberedValue reads the next slot;
                // these calls must keep this order inside the group.
                composer.startReplaceGroup(-742711425)
                val invalid = composer.changed(navController)
                val it = composer.rememberedValue()
                // On the first pass it is Composer.Empty, so NavigateAction(navController, 0) is
                // built and stored; on later passes with the same navController, invalid is false
                // and the stored instance is returned unchanged.
                val action = (if (invalid || it == Composer.Empty) {
                    NavigateAction(navController, 0).apply {
                        composer.updateRememberedValue(this)
                    }
                } else {
                    it
                }) as () -> Unit
                // Every startReplaceGroup needs a matching endReplaceGroup before the screen call,
                // or the composer's groups are left unbalanced for everything composed after.
                composer.endReplaceGroup()
                Onboarding.onboardingScreen(action, null, composer, 0)
                Unit
            }
            2 -> {
                val composer = rawComposer as Composer
                (changed as Number).toInt()
                // Home takes four callbacks, so four separate groups remember NavigateAction
                // indices 1, 2, 3 and 4 in turn, each with its own stored value.
                composer.startReplaceGroup(-742702523)
                // invalid is reused by the later groups, and changed is called again in each one
                // because every group records navController in its own slot.
                var invalid = composer.changed(navController)
                val it = composer.rememberedValue()
                val action = (if (invalid || it == Composer.Empty) {
                    NavigateAction(navController, 1).apply {
                        composer.updateRememberedValue(this)
                    }
                } else {
                    it
                }) as () -> Unit
                composer.endReplaceGroup()
                composer.startReplaceGroup(-742699894)
                invalid = composer.changed(navController)
                val it2 = composer.rememberedValue()
                val secondAction = (if (invalid || it2 == Composer.Empty) {
                    NavigateAction(navController, 2).apply {
                        composer.updateRememberedValue(this)
                    }
                } else {
                    it2
                }) as () -> Unit
                composer.endReplaceGroup()
                composer.startReplaceGroup(-742696747)
                invalid = composer.changed(navController)
                val it3 = composer.rememberedValue()
                val thirdAction = (if (invalid || it3 == Composer.Empty) {
                    NavigateAction(navController, 3).apply {
                        composer.updateRememberedValue(this)
                    }
                } else {
                    it3
                }) as () -> Unit
                composer.endReplaceGroup()
                composer.startReplaceGroup(-742693589)
                invalid = composer.changed(navController)
                val it4 = composer.rememberedValue()
                // Same remember step written without apply; the stored and returned instance are
                // the same object.
                val fourthAction = (if (invalid || it4 == Composer.Empty) {
                    val newLocal = NavigateAction(navController, 4)
                    composer.updateRememberedValue(newLocal)
                    newLocal
                } else {
                    it4
                }) as () -> Unit
                composer.endReplaceGroup()
                // Arguments follow group order: action is index 1, secondAction 2, thirdAction 3,
                // fourthAction 4; swapping them swaps the callbacks homeScreen receives.
                Home.homeScreen(action, secondAction, thirdAction, fourthAction, null, composer, 0)
                Unit
            }
            3 -> {
                val composer = rawComposer as Composer
                (changed as Number).toInt()
                // Settings takes five callbacks, remembered in five groups as indices 5 through 9.
                composer.startReplaceGroup(-742688294)
                var invalid = composer.changed(navController)
                val it = composer.rememberedValue()
                val action = (if (invalid || it == Composer.Empty) {
                    NavigateAction(navController, 5).apply {
                        composer.updateRememberedValue(this)
                    }
                } else {
                    it
                }) as () -> Unit
                composer.endReplaceGroup()
                composer.startReplaceGroup(-742686006)
                invalid = composer.changed(navController)
                val it2 = composer.rememberedValue()
                val secondAction = (if (invalid || it2 == Composer.Empty) {
                    NavigateAction(navController, 6).apply {
                        composer.updateRememberedValue(this)
                    }
                } else {
                    it2
                }) as () -> Unit
                composer.endReplaceGroup()
                composer.startReplaceGroup(-742683189)
                invalid = composer.changed(navController)
                val it3 = composer.rememberedValue()
                val thirdAction = (if (invalid || it3 == Composer.Empty) {
                    NavigateAction(navController, 7).apply {
                        composer.updateRememberedValue(this)
                    }
                } else {
                    it3
                }) as () -> Unit
                composer.endReplaceGroup()
                composer.startReplaceGroup(-742680011)
                invalid = composer.changed(navController)
                val it4 = composer.rememberedValue()
                val fourthAction = (if (invalid || it4 == Composer.Empty) {
                    val newLocal2 = NavigateAction(navController, 8)
                    composer.updateRememberedValue(newLocal2)
                    newLocal2
                } else {
                    it4
                }) as () -> Unit
                composer.endReplaceGroup()
                // Fifth group, holding index 9.
                composer.startReplaceGroup(-742676985)
                invalid = composer.changed(navController)
                val it5 = composer.rememberedValue()
                val fifthAction = (if (invalid || it5 == Composer.Empty) {
                    val newLocal3 = NavigateAction(navController, 9)
                    composer.updateRememberedValue(newLocal3)
                    newLocal3
                } else {
                    it5
                }) as () -> Unit
                composer.endReplaceGroup()
                // settingsScreen receives indices 5, 6, 7, 8 and 9 in that order.
                Settings.settingsScreen(action, secondAction, thirdAction, fourthAction, fifthAction, null, composer, 0)
                Unit
            }
            4 -> {
                val composer = rawComposer as Composer
                (changed as Number).toInt()
                // The popup apps screen gets a single remembered action, index 10.
                composer.startReplaceGroup(-742672262)
                val invalid = composer.changed(navController)
                val it = composer.rememberedValue()
                val action = (if (invalid || it == Composer.Empty) {
                    NavigateAction(navController, 10).apply {
                        composer.updateRememberedValue(this)
                    }
                } else {
                    it
                }) as () -> Unit
                composer.endReplaceGroup()
                Screens.popupAppsScreen(action, null, composer, 0)
                Unit
            }
            5 -> {
                val composer = rawComposer as Composer
                (changed as Number).toInt()
                // Index 11, for the allowed calls screen.
                composer.startReplaceGroup(-742668166)
                val invalid = composer.changed(navController)
                val it = composer.rememberedValue()
                val action = (if (invalid || it == Composer.Empty) {
                    val newLocal = NavigateAction(navController, 11)
                    composer.updateRememberedValue(newLocal)
                    newLocal
                } else {
                    it
                }) as () -> Unit
                composer.endReplaceGroup()
                CallScreens.allowedCallsScreen(action, null, composer, 0)
                Unit
            }
            6 -> {
                val composer = rawComposer as Composer
                (changed as Number).toInt()
                // Index 12, for the suppressed notifications screen.
                composer.startReplaceGroup(-742663366)
                val invalid = composer.changed(navController)
                val it = composer.rememberedValue()
                val action = (if (invalid || it == Composer.Empty) {
                    val newLocal = NavigateAction(navController, 12)
                    composer.updateRememberedValue(newLocal)
                    newLocal
                } else {
                    it
                }) as () -> Unit
                composer.endReplaceGroup()
                NotificationScreens.suppressedNotificationsScreen(action, null, composer, 0)
                Unit
            }
            else -> {
                val composer = rawComposer as Composer
                (changed as Number).toInt()
                // Index 13; reached for kind 7 and for any kind not matched above.
                composer.startReplaceGroup(-742659206)
                val invalid = composer.changed(navController)
                val it = composer.rememberedValue()
                val action = (if (invalid || it == Composer.Empty) {
                    NavigateAction(navController, 13).apply {
                        composer.updateRememberedValue(this)
                    }
                } else {
                    it
                }) as () -> Unit
                composer.endReplaceGroup()
                CallScreens.voiceCommandsScreen(action, null, composer, 0)
                Unit
            }
        }
    }
}
