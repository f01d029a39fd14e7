/*
 * UI tests for the onboarding screen of MainActivity. It shows four steps (Do Not Disturb access,
 * Notification access, Contacts, Microphone), each with an action button while it is not granted.
 * The tests set grants through helper calls and Robolectric shadows, launch the activity and find
 * each step's button by its sibling title. They check three things: the grants are read again on
 * resume, each button opens the matching system screen or requests the permission, and either
 * finishing button stores completion so that later starts go straight to home.
 */
package com.lorlevik.app

import android.Manifest.permission.READ_CONTACTS
import android.Manifest.permission.RECORD_AUDIO
import android.content.pm.PackageManager.PERMISSION_GRANTED
import android.provider.Settings
import androidx.compose.ui.test.assert
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.lifecycle.Lifecycle
import androidx.test.core.app.ActivityScenario
import androidx.test.ext.junit.runners.AndroidJUnit4
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** A screen tall enough for the four steps. */
@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "h1000dp")
class OnboardingTest {
    /**
     * An empty rule, since each test launches MainActivity itself through ActivityScenario.
     */
    @get:Rule
    val rule = createEmptyComposeRule()

    @Before
    fun setUp() {
        resetAppState()
    }

    /**
     * Waits for one of the step titles, so the steps are composed before buttons are looked up.
     */
    private fun launch() = ActivityScenario.launch(MainActivity::class.java).also { rule.waitFor("Microphone") }

    /** The action button of the step titled [step]; a granted step has none. */
    private fun button(step: String) = rule.onNode(hasClickAction() and hasAnySibling(hasText(step)))

    @Test
    fun stepsShowTheGrantsAndReadThemAgainOnResume() {
        grantPolicyAccess(true)
        shadowOf(app).grantPermissions(READ_CONTACTS)
        launch().use { scenario ->
            button("Do Not Disturb access").assertDoesNotExist()
            // Access steps read "Grant access" while the runtime-permission step reads "Allow".
            button("Notification access").assert(hasText("Grant access"))
            button("Contacts").assertDoesNotExist()
            button("Microphone").assert(hasText("Allow"))

            // Every grant is flipped: DND access is revoked, and listener access and the
            // microphone are granted. Each step's state must therefore change after resume.
            grantPolicyAccess(false)
            listenerAccess(true)
            shadowOf(app).grantPermissions(RECORD_AUDIO)
            // Going down to STARTED and back to RESUMED runs onPause then onResume without
            // recreating the activity.
            scenario.moveToState(Lifecycle.State.STARTED)
            scenario.moveToState(Lifecycle.State.RESUMED)
            rule.waitForIdle()
            button("Do Not Disturb access").assert(hasText("Grant access"))
            button("Notification access").assertDoesNotExist()
            button("Microphone").assertDoesNotExist()
        }
    }

    @Test
    fun actionButtonsOpenTheSystemScreensOrAskForThePermission() {
        launch().use { scenario ->
            button("Do Not Disturb access").performClick()
            // Reading nextStartedActivity takes the intent off the shadow's list, so the next
            // check sees the next started intent.
            assertEquals(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS, shadowOf(app).nextStartedActivity.action)
            button("Notification access").performClick()
            assertEquals(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS, shadowOf(app).nextStartedActivity.action)
            button("Contacts").performClick()
            // Contacts is a runtime permission, so the click requests it instead of opening
            // settings.
            scenario.onActivity { assertArrayEquals(arrayOf(READ_CONTACTS), shadowOf(it).lastRequestedPermission.requestedPermissions) }

            // The answer to the request is read back at once.
            button("Microphone").performClick()
            // Granting in the shadow before answering makes any later permission check agree with
            // the result passed below.
            shadowOf(app).grantPermissions(RECORD_AUDIO)
            scenario.onActivity {
                val request = shadowOf(it).lastRequestedPermission
                assertArrayEquals(arrayOf(RECORD_AUDIO), request.requestedPermissions)
                // Feeds the grant back through the activity's own callback, using the request's
                // code and permissions.
                it.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PERMISSION_GRANTED))
            }
            rule.waitForIdle()
            // The button is gone without a resume, so the permission callback alone updated the
            // step.
            button("Microphone").assertDoesNotExist()
        }
    }

    @Test
    fun eitherButtonCompletesOnboardingForGood() {
        // Each button, then a restart; home must be alone on the back stack each time.
        for (label in listOf("Continue", "Skip for now", null)) {
            // Only the two button rounds reset state. The null round keeps what "Skip for now"
            // stored and acts as the restart.
            if (label != null) resetAppState()
            ActivityScenario.launch(MainActivity::class.java).use { scenario ->
                if (label != null) {
                    rule.waitFor(label)
                    rule.onNodeWithText(label).performClick()
                }
                // Home is reached in every round, the last one without any click.
                rule.waitFor("Allowed contacts")
                assertTrue(runBlocking { app.settings.onboardingCompleted.first() })
                scenario.onActivity {
                    // One back press from home must finish the activity, so no onboarding screen
                    // sits beneath it.
                    it.onBackPressedDispatcher.onBackPressed()
                    assertTrue("back from home closes the app", it.isFinishing)
                }
            }
        }
    }
}
