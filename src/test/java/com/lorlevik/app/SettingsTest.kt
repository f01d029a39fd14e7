/*
 * Drives the settings screen of MainActivity under Robolectric with an empty Compose rule. Each
 * test resets state and completes onboarding, then launches the activity, waits for the home
 * screen's "Allowed contacts", taps the Settings icon and waits for "Appearance". Assertions
 * combine on-screen texts, values read back from app.settings, intents recorded by Robolectric's
 * shadow application, and the package manager's enabled setting for the launcher alias. Scenarios
 * are closed with use, so a second launch starts a fresh activity.
 */
package com.lorlevik.app

import android.content.ComponentName
import android.content.pm.PackageManager
import android.provider.Settings
import androidx.compose.ui.test.assertIsOff
import androidx.compose.ui.test.assertIsOn
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isSelected
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.lifecycle.Lifecycle
import androidx.test.core.app.ActivityScenario
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.assistant.AppearanceMode
import com.lorlevik.app.data.db.AllowedContactEntity
import com.lorlevik.app.data.db.SuppressedNotificationEntity
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

@RunWith(AndroidJUnit4::class)
class SettingsTest {
    /**
     * An empty rule starts no activity itself. Tests launch MainActivity through ActivityScenario,
     * and the rule then finds that activity's compose hierarchy.
     */
    @get:Rule
    val rule = createEmptyComposeRule()

    @Before
    fun setUp() {
        // The store is cleared first and onboarding written back after it. In that order,
        // launching lands on the screen showing "Allowed contacts", which launchSettings waits
        // for.
        resetAppState()
        completeOnboarding()
    }

    /**
     * Returns the scenario so callers can close it with use. Waiting for each text before the next
     * step keeps the click from landing before the screen is composed.
     */
    private fun launchSettings() = ActivityScenario.launch(MainActivity::class.java).also {
        rule.waitFor("Allowed contacts")
        rule.onNodeWithContentDescription("Settings").performClick()
        rule.waitFor("Appearance")
    }

    /**
     * Scrolls before clicking, so a row further down a scrolling list is on screen when it is
     * tapped.
     */
    private fun click(text: String) = rule.onNodeWithText(text).performScrollTo().performClick()

    /** The screen's switches in order: 0 privacy mode, 1 the app icon. */
    private fun switch(index: Int) = rule.onAllNodes(isToggleable())[index].performScrollTo()

    @Test
    fun privacySwitchTogglesAndItsTitleFollows() {
        // Policy access is granted before launch. The tile test shows that without it Privacy Mode
        // reads as needing Do Not Disturb access.
        grantPolicyAccess(true)
        launchSettings().use {
            switch(0).assertIsOff().performClick()
            // The switch title changes with the state. Waiting for the new title before reading
            // the stored flag gives the write time to reach the store.
            rule.waitFor("Privacy Mode is on")
            assertEquals(true, storedPrivacyMode())
            switch(0).assertIsOn().performClick()
            rule.waitFor("Privacy Mode is off")
            assertEquals(false, storedPrivacyMode())
        }
    }

    @Test
    fun accessRowsShowWhileMissingAndOpenTheirScreens() {
        // Nothing is granted yet, so both access rows show. Each click must start the matching
        // system settings action, which nextStartedActivity takes from Robolectric's record of
        // started intents.
        launchSettings().use { scenario ->
            click("Do Not Disturb access")
            assertEquals(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS, shadowOf(app).nextStartedActivity.action)
            click("Notification access is needed to suppress notifications")
            assertEquals(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS, shadowOf(app).nextStartedActivity.action)

            grantPolicyAccess(true)
            listenerAccess(true)
            // Stepping down to STARTED and back to RESUMED replays onResume. Only after this
            // resume are both rows expected to be gone.
            scenario.moveToState(Lifecycle.State.STARTED)
            scenario.moveToState(Lifecycle.State.RESUMED)
            rule.waitForIdle()
            rule.onNodeWithText("Do Not Disturb access").assertDoesNotExist()
            rule.onNodeWithText("Notification access is needed to suppress notifications").assertDoesNotExist()
        }
    }

    @Test
    fun rowsShowTheCountsAndTheVoiceCommandsState() {
        launchSettings().use {
            runBlocking {
                // The rows are inserted after the screen is already showing, so the counts and the
                // voice state must update while it is open.
                app.contactsRepository.source.dao.insert(AllowedContactEntity(7, "k", "Ann", null))
                // Both rows pass id 0, yet the screen is expected to count two of them.
                app.repository.dao.insert(SuppressedNotificationEntity(0, "p", "App", "t", "x", 1L, null, null))
                app.repository.dao.insert(SuppressedNotificationEntity(0, "p", "App", "t", "y", 2L, null, null))
                app.settings.setVoiceCommandsEnabled(true)
            }
            rule.waitFor("1 allowed contacts")
            // hasText matches whole texts by default, so this needs a node whose text is exactly
            // 2.
            rule.waitFor("2")
            rule.waitFor("Voice commands are on")
        }
    }

    /**
     * Selection lives in semantics, so this polls for up to 5 seconds for a node that has both the
     * label and the selected state.
     */
    private fun waitSelected(label: String) =
        rule.waitUntil(5_000) { rule.onAllNodes(hasText(label) and isSelected()).fetchSemanticsNodes().isNotEmpty() }

    @Test
    fun appearanceIsStoredAndSurvivesARestart() {
        launchSettings().use {
            // Dark appears twice, so the last step moves away from System default and leaves a
            // non-default value for the relaunch to show.
            for ((label, mode) in listOf("Dark" to AppearanceMode.DARK, "Light" to AppearanceMode.LIGHT,
                "System default" to AppearanceMode.SYSTEM, "Dark" to AppearanceMode.DARK)) {
                click(label)
                waitSelected(label)
                // The stored mode is read only after the screen shows the selection.
                assertEquals(mode, runBlocking { app.settings.themeMode.first() })
            }
        }
        // A second launch in the same test: this selection can only come from the stored value.
        launchSettings().use {
            waitSelected("Dark")
        }
    }

    @Test
    fun hidingTheIconAsksFirstAndShowingItIsImmediate() {
        // The icon switch acts on this alias component. The state lambda reads its enabled setting
        // fresh on each call.
        val alias = ComponentName(app, "com.lorlevik.app.LauncherAlias")
        val state = { app.packageManager.getComponentEnabledSetting(alias) }
        launchSettings().use {
            // The node must carry both texts. Scrolling to it brings the lower part of the list,
            // including the second switch, into reach.
            rule.onNode(hasText("Version") and hasText("1.4.0")).performScrollTo()

            switch(1).assertIsOn().performClick()
            rule.waitFor("Hide the app icon?")
            // Before the dialog is confirmed nothing is written, so the alias still has DEFAULT,
            // the value of a component whose setting was never changed.
            assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DEFAULT, state())
            rule.onNodeWithText("Hide").performClick()
            rule.waitFor("Icon hidden")
            assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, state())

            // Showing the icon again opens no dialog and sets ENABLED explicitly rather than going
            // back to DEFAULT.
            switch(1).assertIsOff().performClick()
            rule.waitFor("Icon visible in launcher")
            rule.onNodeWithText("Hide the app icon?").assertDoesNotExist()
            assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, state())
        }
    }
}
