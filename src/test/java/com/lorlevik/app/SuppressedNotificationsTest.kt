/*
 * Exercises NotificationCaptureService and the suppressed notifications screen together. The
 * service is built by Robolectric, and notifications are posted to it as StatusBarNotifications.
 * The test checks which ones the service cancels and stores in the database, then opens
 * MainActivity to check the list, the access warning, deleting one row and Clear all. A fake
 * installed package gives the posts an app label, and the launched scenario is closed in tearDown.
 */
package com.lorlevik.app

import android.app.Notification
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.os.Process
import android.service.notification.StatusBarNotification
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.core.app.NotificationCompat
import androidx.core.app.Person
import androidx.lifecycle.Lifecycle
import androidx.test.core.app.ActivityScenario
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.R as Labels
import com.lorlevik.app.service.NotificationCaptureService
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

@RunWith(AndroidJUnit4::class)
class SuppressedNotificationsTest {
    @get:Rule
    val rule = createEmptyComposeRule()
    /**
     * Nullable so that tearDown closes a scenario only when the test launched one.
     */
    private var scenario: ActivityScenario<MainActivity>? = null
    /**
     * Lazy, so the service is created on first use by post or active, after setUp has reset state
     * and granted policy access.
     */
    private val service by lazy { Robolectric.setupService(NotificationCaptureService::class.java) }

    @Before
    fun setUp() {
        resetAppState()
        completeOnboarding()
        grantPolicyAccess(true)
        // Installs com.example.chat with the label Chat, so the screen can show that label as the
        // app name in each row.
        shadowOf(app.packageManager).installPackage(PackageInfo().apply {
            packageName = "com.example.chat"
            applicationInfo = ApplicationInfo().apply { packageName = "com.example.chat"; nonLocalizedLabel = "Chat" }
        })
    }

    @After
    fun tearDown() {
        scenario?.close()
    }

    /**
     * getOrThrow makes a failed switch fail the test right here.
     */
    private fun setPrivacyMode(on: Boolean) = runBlocking { app.privacyModeUpdater.applyPrivacyMode(on).getOrThrow() }

    /**
     * Takes the first emission of the DAO's observing flow, which is the table's content at that
     * moment.
     */
    private fun stored() = runBlocking { app.repository.dao.observeAll().first() }

    /** Posts a notification of [pkg] to the service. */
    private fun post(id: Int, notification: Notification, pkg: String = "com.example.chat") {
        // The last argument is the post time, id * 1000, so notification 1 is posted at 1000 and
        // notification 2 at 2000.
        val sbn = StatusBarNotification(pkg, pkg, id, null, 0, 0, notification, Process.myUserHandle(), null, id * 1000L)
        // Registered as active first, so active() can show whether onNotificationPosted cancelled
        // it.
        shadowOf(service).addActiveNotification(sbn)
        service.onNotificationPosted(sbn)
    }

    /** The ids of the notifications the service left active. */
    private fun active() = service.activeNotifications.map { it.id }

    private fun notification(title: String, text: String) =
        NotificationCompat.Builder(app, "chat").setContentTitle(title).setContentText(text).build()

    @Test
    fun capturesWhilePrivacyModeIsOnAndListsTheNotifications() {
        // Stored as on, as after a restart: the first notification already follows the stored value.
        runBlocking { app.settings.setPrivacyMode(true) }
        // The message from Leo has time 2000, the same as the post time of id 2. The row is
        // expected to show Leo instead of the title Family.
        val fromLeo = NotificationCompat.Builder(app, "chat").setContentTitle("Family").setContentText("Call me")
            .setStyle(NotificationCompat.MessagingStyle(Person.Builder().setName("Me").build())
                .addMessage("Call me", 2000L, Person.Builder().setName("Leo").build()))
            .build()
        post(1, notification("Mia", "Lunch at noon?"))
        post(2, fromLeo)
        // The app's own notifications are never touched.
        post(3, notification("Own", "Own text"), app.packageName)
        // Storing finishes off the test thread, so waitFor idles the main looper until both rows
        // land.
        waitFor { stored().size == 2 }
        // Notifications 1 and 2 were cancelled, and only the app's own notification 3 is still
        // active.
        assertEquals(listOf(3), active())
        // Rows come back newest first: 2000 from notification 2, then 1000 from notification 1.
        assertEquals(listOf(2000L, 1000L), stored().map { it.timestamp })

        // With privacy mode off, notification 4 must be neither stored nor cancelled. The row
        // texts and the active ids check both later.
        setPrivacyMode(false)
        post(4, notification("Zoe", "Left alone"))

        scenario = ActivityScenario.launch(MainActivity::class.java)
        waitFor { rule.texts().contains("Suppressed notifications") }
        rule.onNodeWithText("Suppressed notifications").performClick()
        waitFor { rule.texts().contains("Lunch at noon?") }
        // Newest first: app name, then the sender (or the title when there is none), then the text.
        val rows = listOf("Chat", "Leo", "Call me", "Chat", "Mia", "Lunch at noon?")
        // Keeps the expected texts plus those that must never appear, so a Family, Own text or
        // Left alone row would break the equality.
        assertEquals(rows, rule.texts().filter { it in rows || it in setOf("Family", "Own text", "Left alone") })
        assertEquals(listOf(3, 4), active())
        // The access warning goes once access is granted and the screen resumes.
        val warning = app.getString(Labels.string.label_allowPopWeb)
        assertTrue(warning in rule.texts())
        listenerAccess(true)
        // Moving down and back up replays onResume, where the screen checks listener access again.
        scenario!!.moveToState(Lifecycle.State.STARTED).moveToState(Lifecycle.State.RESUMED)
        waitFor { warning !in rule.texts() }

        // Deleting one leaves the other; Clear all empties the list and goes away.
        rule.onAllNodesWithContentDescription("Delete")[0].performClick()
        // Index 0 is the newest row, Leo's Call me, so only Mia's row should remain, both on
        // screen and in the table.
        waitFor { "Call me" !in rule.texts() }
        assertEquals(listOf("Lunch at noon?"), stored().map { it.text })
        rule.onNodeWithText("Clear all").performClick()
        waitFor { rule.texts().contains(app.getString(Labels.string.label_noPopupApps)) }
        // The row text Mia and the Clear all button must both be gone.
        assertEquals(listOf<String>(), rule.texts().filter { it == "Clear all" || it == "Mia" })
        assertEquals(0, stored().size)
    }
}
