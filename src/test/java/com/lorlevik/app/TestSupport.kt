package com.lorlevik.app

import android.app.Activity
import android.app.NotificationManager
import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import android.provider.Settings
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isRoot
import androidx.datastore.preferences.core.edit
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.assistant.SetOnboardingCompleted
import app.datastore.dataStore
import com.lorlevik.app.data.db.AppDatabase
import com.lorlevik.app.service.NotificationCaptureService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.robolectric.Shadows.shadowOf

/** Helpers shared by the app's tests. */
val app: LorleVikApplication get() = ApplicationProvider.getApplicationContext()

/**
 * Clears the settings file and the database, which outlive a test in the same JVM, and refuses
 * notification listener access.
 */
fun resetAppState() {
    runBlocking {
        app.settings.context.dataStore.edit { it.clear() }
        withContext(Dispatchers.IO) { AppDatabase.getInstance(app).clearAllTables() }
    }
    listenerAccess(false)
}

/**
 * Grants or refuses notification listener access. NotificationManagerCompat keeps the last list it
 * read in a static field while the setting is unset, so a refusal writes an empty list.
 */
fun listenerAccess(granted: Boolean) = Settings.Secure.putString(
    app.contentResolver, "enabled_notification_listeners",
    if (granted) ComponentName(app, NotificationCaptureService::class.java).flattenToString() else "",
)

fun completeOnboarding() = runBlocking { app.settings.edit(SetOnboardingCompleted(2, null)) }

fun storedPrivacyMode(): Boolean = runBlocking { app.settings.privacyModeFlow.first() }

fun grantPolicyAccess(granted: Boolean) =
    shadowOf(app.getSystemService(NotificationManager::class.java)).setNotificationPolicyAccessGranted(granted)

/** Answers the permission request the screen started, as the system does; returns what it asked for. */
fun answerPermissions(scenario: ActivityScenario<MainActivity>, granted: Boolean): List<String> {
    lateinit var activity: MainActivity
    scenario.onActivity { activity = it }
    val request = shadowOf(activity).nextStartedActivityForResult.intent
    val names = request.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES")!!
    val result = if (granted) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED
    if (granted) shadowOf(app).grantPermissions(*names)
    val answer = Intent().putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names)
        .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", IntArray(names.size) { result })
    shadowOf(activity).receiveResult(request, Activity.RESULT_OK, answer)
    return names.toList()
}

/**
 * Runs the main looper until [done] holds: view models, services and the widget resume there
 * after their work on other threads.
 */
fun waitFor(done: () -> Boolean) {
    val end = System.currentTimeMillis() + 10_000
    while (!done()) {
        check(System.currentTimeMillis() < end) { "timed out" }
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(20)
    }
}

/** Waits until [text] shows, then for the screen to settle. */
fun ComposeTestRule.waitFor(text: String) {
    waitUntil(10_000) { onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty() }
    waitForIdle()
}

/** Every text on screen (dialogs too), in drawing order. */
fun ComposeTestRule.texts(): List<String> {
    val out = mutableListOf<String>()
    fun walk(node: SemanticsNode) {
        node.config.getOrNull(SemanticsProperties.Text)?.forEach { out += it.text }
        node.children.forEach(::walk)
    }
    onAllNodes(isRoot(), useUnmergedTree = true).fetchSemanticsNodes().forEach(::walk)
    return out
}
