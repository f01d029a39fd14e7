package com.lorlevik.app

import android.app.NotificationManager
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.onRoot
import androidx.datastore.preferences.core.edit
import androidx.test.core.app.ApplicationProvider
import app.assistant.SetOnboardingCompleted
import app.datastore.dataStore
import com.lorlevik.app.data.db.AppDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.robolectric.Shadows.shadowOf

/** Helpers shared by the app's tests. */
val app: LorleVikApplication get() = ApplicationProvider.getApplicationContext()

/** Clears the settings file and the database, which outlive a test in the same JVM. */
fun resetAppState() = runBlocking {
    app.settings.context.dataStore.edit { it.clear() }
    withContext(Dispatchers.IO) { AppDatabase.getInstance(app).clearAllTables() }
}

fun completeOnboarding() = runBlocking { app.settings.edit(SetOnboardingCompleted(2, null)) }

fun grantPolicyAccess(granted: Boolean) =
    shadowOf(app.getSystemService(NotificationManager::class.java)).setNotificationPolicyAccessGranted(granted)

/** Every text on screen, in drawing order. */
fun ComposeTestRule.texts(): List<String> {
    val out = mutableListOf<String>()
    fun walk(node: SemanticsNode) {
        node.config.getOrNull(SemanticsProperties.Text)?.forEach { out += it.text }
        node.children.forEach(::walk)
    }
    walk(onRoot(useUnmergedTree = true).fetchSemanticsNode())
    return out
}
