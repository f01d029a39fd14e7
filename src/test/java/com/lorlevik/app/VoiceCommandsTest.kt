/*
 * Covers the voice commands screen, its Test button and VoiceListeningService under Robolectric.
 * setUp registers a recognition service so one can be found, and ShadowSpeechRecognizer stands in
 * for the engine: say waits for a recognizer that is listening and feeds it results. Tests check
 * the Heard and Matched texts, the stored privacy flag, permission requests answered through
 * answerPermissions, the listening service starting and stopping, the battery hint driven by
 * PowerManager's shadow, and the stored command phrases.
 */
package com.lorlevik.app

import android.Manifest
import android.content.Intent
import android.content.pm.ResolveInfo
import android.content.pm.ServiceInfo
import android.os.Bundle
import android.os.Looper
import android.os.PowerManager
import android.provider.Settings
import android.speech.RecognitionService
import android.speech.SpeechRecognizer
import androidx.compose.ui.test.assert
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.lifecycle.Lifecycle
import androidx.test.core.app.ActivityScenario
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.lorlevik.app.service.VoiceListeningService
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSpeechRecognizer

@RunWith(AndroidJUnit4::class)
class VoiceCommandsTest {
    @get:Rule
    val rule = createEmptyComposeRule()

    @Before
    fun setUp() {
        resetAppState()
        completeOnboarding()
        grantPolicyAccess(true)
        // Makes an intent for RecognitionService.SERVICE_INTERFACE resolve, so a recognition
        // service can be found.
        val service = ResolveInfo().apply { serviceInfo = ServiceInfo().apply { packageName = "rec"; name = "rec.Service" } }
        shadowOf(app.packageManager).addResolveInfoForIntent(Intent(RecognitionService.SERVICE_INTERFACE), service)
    }

    /**
     * Opens the home screen, taps the Voice commands row, and returns the scenario for permission
     * answers and resume steps.
     */
    private fun openVoiceCommands(): ActivityScenario<MainActivity> {
        val scenario = ActivityScenario.launch(MainActivity::class.java)
        waitFor { "Voice commands" in rule.texts() }
        rule.onNodeWithText("Voice commands").performClick()
        // The screen's title and its first switch.
        waitFor { rule.texts().count { it == "Voice commands" } == 2 }
        return scenario
    }

    /**
     * A recognizer counts as listening only if it exists, is not destroyed and has been started
     * with an intent. A recognizer that was created but never started doesn't count.
     */
    private fun listening(): Boolean {
        val r = ShadowSpeechRecognizer.getLatestSpeechRecognizer()
        return r != null && !shadowOf(r).isDestroyed && shadowOf(r).lastRecognizerIntent != null
    }

    /** Answers the recognizer that is listening now with [heard]. */
    private fun say(vararg heard: String) {
        // Results go to the latest recognizer, so this first waits until that recognizer has
        // actually started listening.
        waitFor(::listening)
        val results = Bundle().apply { putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, arrayListOf(*heard)) }
        shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).triggerOnResults(results)
        // Idles so the screen and the settings react to the results before the caller checks them.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Peeks instead of popping, so repeated checks inside waitFor keep seeing the same started
     * service.
     */
    private fun serviceStarted() =
        shadowOf(app).peekNextStartedService()?.component?.className == VoiceListeningService::class.java.name

    @Test
    fun testHearsTheCommandsAndSwitchesPrivacyMode() {
        // The microphone is granted up front, so Test listens at once without a permission
        // request.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        // Only the on phrase is stored. The off field stays blank, which later exercises the
        // default off phrase.
        runBlocking { app.settings.setVoiceCommandsEnabled(true); app.settings.setOnCommand("hide me") }
        openVoiceCommands()
        rule.onNodeWithText("Test").performClick()
        waitFor { "Listening…" in rule.texts() }
        // The utterance holds hide me among other words, so the phrase must be found inside what
        // was heard.
        say("please hide me now")
        waitFor { "Matched: turn Privacy Mode on" in rule.texts() }
        assertTrue("Heard: \"please hide me now\"" in rule.texts())
        waitFor { storedPrivacyMode() }
        // The blank off field tests the default off phrase.
        rule.onNodeWithText("Test").performClick()
        say("Privacy Mode off")
        waitFor { "Matched: turn Privacy Mode off" in rule.texts() }
        waitFor { !storedPrivacyMode() }
        rule.onNodeWithText("Test").performClick()
        // This matches neither phrase: no Matched line may appear and the flag must stay off.
        say("good morning")
        waitFor { "Heard: \"good morning\"" in rule.texts() }
        assertEquals(emptyList<String>(), rule.texts().filter { it.startsWith("Matched") })
        assertFalse(storedPrivacyMode())
        // A recognizer error is shown as nothing heard.
        rule.onNodeWithText("Test").performClick()
        waitFor(::listening)
        // ERROR_NO_MATCH is reported through the recognizer's error callback rather than as
        // results.
        shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).triggerOnError(SpeechRecognizer.ERROR_NO_MATCH)
        waitFor { "Nothing was heard." in rule.texts() }
    }

    @Test
    fun testAsksForTheMicrophoneFirstThenListens() {
        runBlocking { app.settings.setVoiceCommandsEnabled(true) }
        val scenario = openVoiceCommands()
        rule.onNodeWithText("Test").performClick()
        // The microphone isn't granted here, so Test first starts a request for RECORD_AUDIO only.
        // Answering it granted must lead to listening.
        assertEquals(listOf(Manifest.permission.RECORD_AUDIO), answerPermissions(scenario, true))
        waitFor { "Listening…" in rule.texts() }
        say("privacy mode on")
        waitFor { "Matched: turn Privacy Mode on" in rule.texts() && storedPrivacyMode() }
    }

    @Test
    fun switchesAskForTheMicrophoneAndStoreTheirFlags() {
        val scenario = openVoiceCommands()
        // Switch 0 is the master switch. It asks first, so the flag stays off until the request is
        // answered.
        rule.onAllNodes(isToggleable())[0].performClick()
        assertFalse(runBlocking { app.settings.voiceCommandsEnabled.first() })
        assertEquals(listOf(Manifest.permission.RECORD_AUDIO), answerPermissions(scenario, true))
        waitFor { "Background listening" in rule.texts() }
        assertTrue(runBlocking { app.settings.voiceCommandsEnabled.first() })
        // The battery hint stays hidden until background listening is turned on.
        assertFalse("Exempt from battery optimization" in rule.texts())
        // Switch 1 turns background listening on. This must start the service and show the hint.
        rule.onAllNodes(isToggleable())[1].performClick()
        waitFor { "Exempt from battery optimization" in rule.texts() && serviceStarted() }
        assertTrue(runBlocking { app.settings.backgroundListening.first() })
        // Clears earlier started activities, so nextStartedActivity returns the one this click
        // starts.
        shadowOf(app).clearNextStartedActivities()
        rule.onNodeWithText("Exempt from battery optimization").performScrollTo().performClick()
        val opened = shadowOf(app).nextStartedActivity
        assertEquals(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, opened.action)
        // The request targets this app's package through a package: data URI.
        assertEquals("package:com.lorlevik.app", opened.dataString)
        // The master switch off drops background listening and stops the service.
        rule.onAllNodes(isToggleable())[0].performClick()
        var stopped: Intent? = null
        // Polls because the stop happens after the settings change, not synchronously with the
        // click.
        waitFor { stopped = shadowOf(app).nextStoppedService; stopped != null }
        assertEquals(VoiceListeningService::class.java.name, stopped?.component?.className)
        assertFalse(runBlocking { app.settings.voiceCommandsEnabled.first() || app.settings.backgroundListening.first() })
        waitFor { "Background listening" !in rule.texts() }
    }

    @Test
    fun backgroundSwitchResumesOnlyWhenTheMicrophoneIsGranted() {
        runBlocking { app.settings.setVoiceCommandsEnabled(true) }
        val scenario = openVoiceCommands()
        // Refused first and then granted: after a refusal, background listening stays off and the
        // switch can be tapped again.
        for (granted in listOf(false, true)) {
            rule.onAllNodes(isToggleable())[1].performClick()
            val asked = answerPermissions(scenario, granted)
            // The background switch asks for the microphone and notification permissions in a
            // single request.
            assertEquals(listOf(Manifest.permission.RECORD_AUDIO, Manifest.permission.POST_NOTIFICATIONS), asked)
            // Settings writes land in order: once this one is done, any write the answer started is too.
            val barrier = app.appScope.async { app.settings.setOffCommand("") }
            waitFor { barrier.isCompleted }
            assertEquals(granted, runBlocking { app.settings.backgroundListening.first() })
        }
        // After the granted round, the listening service must have been started.
        waitFor(::serviceStarted)
    }

    @Test
    fun batteryHintFollowsTheExemptionOnResume() {
        runBlocking { app.settings.setVoiceCommandsEnabled(true); app.settings.setBackgroundListening(true) }
        val power = shadowOf(app.getSystemService(PowerManager::class.java))
        // The app starts out exempt, so the hint is hidden at first.
        power.setIgnoringBatteryOptimizations(app.packageName, true)
        val scenario = openVoiceCommands()
        waitFor { "Background listening" in rule.texts() }
        assertFalse("Exempt from battery optimization" in rule.texts())
        power.setIgnoringBatteryOptimizations(app.packageName, false)
        // Replays onResume, where the screen reads the exemption again after it was taken away.
        scenario.moveToState(Lifecycle.State.STARTED)
        scenario.moveToState(Lifecycle.State.RESUMED)
        waitFor { "Exempt from battery optimization" in rule.texts() }
    }

    @Test
    fun commandFieldsAreSeededSavedAndKeptAfterRestart() {
        runBlocking { app.settings.setVoiceCommandsEnabled(true); app.settings.setOnCommand("hide me") }
        val onField = hasText("On command", substring = true)
        val offField = hasText("Off command", substring = true)
        openVoiceCommands().use {
            // The on field is seeded from the stored phrase before any editing.
            waitFor { rule.onAllNodes(onField and hasText("hide me")).fetchSemanticsNodes().isNotEmpty() }
            // No save action is taken, so the store must pick up both phrases from the typing
            // alone.
            rule.onNode(onField).performTextReplacement("cover up")
            rule.onNode(offField).performTextInput("show me")
            waitFor { runBlocking { app.settings.onCommand.first() == "cover up" && app.settings.offCommand.first() == "show me" } }
        }
        // This activity opens after the first was closed, so the fields can only reload from the
        // store.
        openVoiceCommands()
        waitFor { rule.onAllNodes(onField and hasText("cover up")).fetchSemanticsNodes().isNotEmpty() }
        rule.onNode(offField).assert(hasText("show me"))
    }

    @Test
    fun serviceTurnsPrivacyModeOnWhenItHearsTheOnPhrase() {
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        runBlocking { app.settings.setVoiceCommandsEnabled(true); app.settings.setBackgroundListening(true) }
        // create and startCommand run the service's start path directly, so listening begins
        // without the screen.
        val service = Robolectric.buildService(VoiceListeningService::class.java).create().startCommand(0, 1).get()
        say("privacy mode on")
        waitFor { storedPrivacyMode() }
        // The loop listens again, and ends once background listening is off.
        waitFor(::listening)
        // Turned off while the recognizer is listening, so the next result ends the loop instead
        // of listening again.
        runBlocking { app.settings.setBackgroundListening(false) }
        say("hello")
        waitFor { shadowOf(service).isStoppedBySelf }
        // Stopping the service leaves privacy mode as the on phrase set it.
        assertTrue(storedPrivacyMode())
    }
}
