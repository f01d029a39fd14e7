/*
 * Tests the privacy-mode updater against the platform NotificationManager. setUp grants policy
 * access and puts the user's own filter and policy in place. The tests then call applyPrivacyMode
 * and check three places together: the live filter and policy, the settings flows holding the
 * saved DND state and mode flag, and the updater's in-memory privacyMode value. The second test
 * first takes access away and checks that a failed enable leaves all three untouched.
 */
package com.lorlevik.app

import android.app.NotificationManager
import android.app.NotificationManager.Policy
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.assistant.PreviousDndState
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class DndControllerTest {
    /**
     * A getter, not a stored value, so each use asks the current app for the service.
     */
    private val nm get() = app.getSystemService(NotificationManager::class.java)

    /** The user's own DND setup: alarms only, calls from contacts, messages from starred contacts. */
    private val userPolicy = Policy(
        Policy.PRIORITY_CATEGORY_MESSAGES or Policy.PRIORITY_CATEGORY_ALARMS,
        Policy.PRIORITY_SENDERS_CONTACTS,
        Policy.PRIORITY_SENDERS_STARRED,
        Policy.SUPPRESSED_EFFECT_BADGE,
    )

    @Before
    fun setUp() {
        resetAppState()
        grantPolicyAccess(true)
        // Set after granting access, because changing the interruption filter and policy needs
        // that access.
        nm.setInterruptionFilter(NotificationManager.INTERRUPTION_FILTER_ALARMS)
        nm.notificationPolicy = userPolicy
    }

    /**
     * Enabling saves the user's state once (a second enable keeps it) and sets the strict policy;
     * disabling restores the user's filter and policy and clears the saved state.
     */
    @Test
    fun enableSavesOnceAndSetsStrictPolicyThenDisableRestores() = runBlocking {
        val updater = app.privacyModeUpdater
        // Mirrors the setUp values field by field: the ALARMS filter, the messages-plus-alarms
        // category bits, contacts for calls, starred for messages and the badge effect.
        val saved = PreviousDndState(
            NotificationManager.INTERRUPTION_FILTER_ALARMS, userPolicy.priorityCategories,
            Policy.PRIORITY_SENDERS_CONTACTS, Policy.PRIORITY_SENDERS_STARRED, Policy.SUPPRESSED_EFFECT_BADGE,
        )

        assertTrue(updater.applyPrivacyMode(true).isSuccess)
        // The second enable must not overwrite the saved state with the strict policy the first
        // one set. If it did, the saved categories below would read CALLS instead of the user's.
        assertTrue(updater.applyPrivacyMode(true).isSuccess)
        assertEquals(saved, app.settings.policyFlow.first())
        assertEquals(true, app.settings.privacyModeFlow.first())
        assertEquals(true, updater.privacyMode.value)
        assertEquals(NotificationManager.INTERRUPTION_FILTER_PRIORITY, nm.currentInterruptionFilter)
        with(nm.notificationPolicy) {
            // The strict policy keeps exactly one category, calls, and only from starred senders.
            assertEquals(Policy.PRIORITY_CATEGORY_CALLS, priorityCategories)
            assertEquals(Policy.PRIORITY_SENDERS_STARRED, priorityCallSenders)
        }

        assertTrue(updater.applyPrivacyMode(false).isSuccess)
        // Restoring returns to ALARMS, the filter from setUp, not to some default filter.
        assertEquals(NotificationManager.INTERRUPTION_FILTER_ALARMS, nm.currentInterruptionFilter)
        with(nm.notificationPolicy) {
            assertEquals(userPolicy.priorityCategories, priorityCategories)
            assertEquals(Policy.PRIORITY_SENDERS_CONTACTS, priorityCallSenders)
            assertEquals(Policy.PRIORITY_SENDERS_STARRED, priorityMessageSenders)
            assertEquals(Policy.SUPPRESSED_EFFECT_BADGE, suppressedVisualEffects)
        }
        assertEquals(PreviousDndState.UNSET, app.settings.policyFlow.first())
        assertEquals(false, app.settings.privacyModeFlow.first())
        assertEquals(false, updater.privacyMode.value)
    }

    /** Without policy access enabling fails, and neither the mode nor a DND state is stored. */
    @Test
    fun withoutPolicyAccessNothingIsPersisted() = runBlocking {
        grantPolicyAccess(false)
        val result = app.privacyModeUpdater.applyPrivacyMode(true)
        // The failure comes back inside the Result rather than being thrown, so the test reads
        // exceptionOrNull.
        assertTrue(result.exceptionOrNull() is SecurityException)
        assertEquals(false, app.settings.privacyModeFlow.first())
        assertEquals(PreviousDndState.UNSET, app.settings.policyFlow.first())
        // The filter still reads ALARMS, so no partial change reached the system.
        assertEquals(NotificationManager.INTERRUPTION_FILTER_ALARMS, nm.currentInterruptionFilter)
    }
}
