/*
 * UI tests for the home screen of MainActivity, driven through an empty Compose rule while
 * ActivityScenario owns the activity. setUp runs resetAppState and completeOnboarding, and
 * launchHome waits for the "Allowed contacts" label before a test acts. The tests click the single
 * toggleable node and check the system DND filter and policy, the stored privacy-mode flag and the
 * text shown. They also check that the home counts follow rows inserted straight into the DAOs.
 */
package com.lorlevik.app

import android.app.NotificationManager
import android.app.NotificationManager.Policy
import android.provider.Settings
import androidx.compose.ui.test.assertIsOff
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.lorlevik.app.data.db.AllowedContactEntity
import com.lorlevik.app.data.db.SuppressedNotificationEntity
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

@RunWith(AndroidJUnit4::class)
class HomeTest {
    /**
     * An empty rule, because ActivityScenario launches the activity; the rule only finds nodes and
     * waits on them.
     */
    @get:Rule
    val rule = createEmptyComposeRule()

    /**
     * Status text shown while privacy mode is on. Its appearance and disappearance mark when a
     * toggle has taken effect.
     */
    private val on = "On: only starred contacts can call"
    private val nm get() = app.getSystemService(NotificationManager::class.java)

    @Before
    fun setUp() {
        resetAppState()
        completeOnboarding()
    }

    private fun launchHome() = ActivityScenario.launch(MainActivity::class.java).also {
        // Waiting on a home label keeps later node lookups from racing the first composition.
        rule.waitFor("Allowed contacts")
    }

    @Test
    fun switchSetsTheStrictPolicyAndRestoresTheUsersOne() {
        grantPolicyAccess(true)
        // Differs from the strict policy in every field checked below, so a restore can be told
        // apart from the strict policy being left in place.
        val before = Policy(Policy.PRIORITY_CATEGORY_MESSAGES, Policy.PRIORITY_SENDERS_ANY, Policy.PRIORITY_SENDERS_CONTACTS)
        nm.notificationPolicy = before
        nm.setInterruptionFilter(NotificationManager.INTERRUPTION_FILTER_ALARMS)
        launchHome().use {
            rule.onNode(isToggleable()).performClick()
            rule.waitFor(on)
            assertEquals(NotificationManager.INTERRUPTION_FILTER_PRIORITY, nm.currentInterruptionFilter)
            assertEquals(Policy.PRIORITY_CATEGORY_CALLS, nm.notificationPolicy.priorityCategories)
            assertEquals(Policy.PRIORITY_SENDERS_STARRED, nm.notificationPolicy.priorityCallSenders)
            assertEquals(true, runBlocking { app.settings.privacyModeFlow.first() })

            rule.onNode(isToggleable()).performClick()
            // Waits for the "On" text to vanish. The off state itself is then checked on the
            // switch.
            rule.waitUntil(10_000) { rule.onAllNodes(hasText(on)).fetchSemanticsNodes().isEmpty() }
            rule.onNode(isToggleable()).assertIsOff()
            assertEquals(NotificationManager.INTERRUPTION_FILTER_ALARMS, nm.currentInterruptionFilter)
            assertEquals(before.priorityCategories, nm.notificationPolicy.priorityCategories)
            assertEquals(before.priorityCallSenders, nm.notificationPolicy.priorityCallSenders)
            assertEquals(before.priorityMessageSenders, nm.notificationPolicy.priorityMessageSenders)
            assertEquals(false, runBlocking { app.settings.privacyModeFlow.first() })
        }
    }

    @Test
    fun withoutAccessTheSwitchAsksForItAndChangesNothing() {
        grantPolicyAccess(false)
        launchHome().use {
            rule.onNode(isToggleable()).performClick()
            rule.waitFor("Do Not Disturb access needed")
            rule.onNode(isToggleable()).assertIsOff()
            // ALL rather than PRIORITY shows the click did not change DND at all.
            assertEquals(NotificationManager.INTERRUPTION_FILTER_ALL, nm.currentInterruptionFilter)
            assertFalse(runBlocking { app.settings.privacyModeFlow.first() })
            rule.onNodeWithText("Open settings").performClick()
            // The shadow records the started intent, so its action shows which system screen the
            // button opened.
            assertEquals(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS, shadowOf(app).nextStartedActivity.action)
        }
    }

    @Test
    fun countsFollowTheDatabase() {
        launchHome().use {
            runBlocking {
                // Both rows use id 0, so each insert gets its own id and two rows are stored.
                app.repository.dao.insert(SuppressedNotificationEntity(0, "p", "App", "t", "x", 1L, null, null))
                app.repository.dao.insert(SuppressedNotificationEntity(0, "p", "App", "t", "y", 2L, null, null))
                // Built with four arguments, so the fifth takes its default value.
                app.contactsRepository.source.dao.insert(AllowedContactEntity(7, "k", "Ann", null))
            }
            // Each label must share a merged node with its own number, so the check ties 2 to
            // notifications and 1 to contacts. The 10 second wait gives the flows time to reach
            // the screen.
            rule.waitUntil(10_000) {
                rule.onAllNodes(hasText("Suppressed notifications") and hasText("2")).fetchSemanticsNodes().size == 1 &&
                    rule.onAllNodes(hasText("Allowed contacts") and hasText("1")).fetchSemanticsNodes().size == 1
            }
        }
    }
}
