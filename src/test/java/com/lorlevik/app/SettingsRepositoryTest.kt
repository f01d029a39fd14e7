/*
 * Checks the settings store held by the shared app object. Each test starts from a store cleared
 * by resetAppState. The tests read each flow's first emission for its default, write every setting
 * through its setter or an edit action and read it back, and plant a raw appearance value straight
 * into the preferences store to see how themeMode handles it. Every read uses first(), so each
 * assertion sees the value current at that moment.
 */
package com.lorlevik.app

import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.assistant.AppearanceMode
import app.assistant.PreviousDndState
import app.assistant.SetAppearanceMode
import app.assistant.SetAutoBlockPackages
import app.assistant.SetOnboardingCompleted
import app.datastore.dataStore
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class SettingsRepositoryTest {
    /**
     * This is a getter, so every access goes through the app property again instead of keeping a
     * reference captured when the test class was built.
     */
    private val settings get() = app.settings

    /**
     * Runs before each test, so values written by an earlier test in the same JVM can't show up as
     * defaults here.
     */
    @Before
    fun setUp() = resetAppState()

    /** Every flow reads its default before any write. */
    @Test
    fun defaultsBeforeAnyWrite() = runBlocking {
        // runBlocking lets the suspending first() calls run on the test thread one after another.
        assertEquals(false, settings.privacyModeFlow.first())
        assertEquals(PreviousDndState.UNSET, settings.policyFlow.first())
        assertEquals(emptySet<String>(), settings.autoBlockPackages.first())
        assertEquals(AppearanceMode.SYSTEM, settings.themeMode.first())
        assertEquals(false, settings.voiceCommandsEnabled.first())
        assertEquals(false, settings.backgroundListening.first())
        assertEquals(null, settings.onCommand.first())
        assertEquals(null, settings.offCommand.first())
        assertEquals(false, settings.onboardingCompleted.first())
    }

    /** Each edit block writes its own key and each flow reads back exactly that value. */
    @Test
    fun eachSettingReadsBackWhatWasWritten() = runBlocking {
        val saved = PreviousDndState(4, 8, 1, 2, 64)
        settings.setPrivacyMode(true)
        settings.savePreviousDndState(saved)
        // The set is written as a linkedSetOf and compared against a plain setOf. Set equality
        // ignores order, so the assertion doesn't depend on the order the packages are stored in.
        settings.edit(SetAutoBlockPackages(linkedSetOf("com.a", "com.b"), null))
        settings.edit(SetAppearanceMode(AppearanceMode.DARK, null))
        settings.setVoiceCommandsEnabled(true)
        settings.setBackgroundListening(true)
        settings.setOnCommand("lights out")
        settings.setOffCommand("lights on")
        // This is the same edit completeOnboarding writes in the shared helpers. Here it must make
        // onboardingCompleted read true.
        settings.edit(SetOnboardingCompleted(2, null))

        // All reads come after all writes, so a setter that overwrote another setting's key would
        // show up here as a wrong value.
        assertEquals(true, settings.privacyModeFlow.first())
        assertEquals(saved, settings.policyFlow.first())
        assertEquals(setOf("com.a", "com.b"), settings.autoBlockPackages.first())
        assertEquals(AppearanceMode.DARK, settings.themeMode.first())
        assertEquals(true, settings.voiceCommandsEnabled.first())
        assertEquals(true, settings.backgroundListening.first())
        assertEquals("lights out", settings.onCommand.first())
        assertEquals("lights on", settings.offCommand.first())
        assertEquals(true, settings.onboardingCompleted.first())

        // Saving UNSET reads back as no saved state; switching back off is stored too.
        settings.savePreviousDndState(PreviousDndState.UNSET)
        settings.setPrivacyMode(false)
        // UNSET is compared with assertEquals, so the value read back must equal the UNSET
        // constant itself.
        assertEquals(PreviousDndState.UNSET, settings.policyFlow.first())
        assertEquals(false, settings.privacyModeFlow.first())
    }

    /** A stored appearance name that no constant has reads as SYSTEM. */
    @Test
    fun unknownAppearanceReadsAsSystem() = runBlocking {
        // Writes the raw key through the DataStore and bypasses the typed setter, so the stored
        // string matches no AppearanceMode constant. The key name appearance_mode must be the one
        // themeMode reads, or this test would only see the default.
        settings.context.dataStore.edit { it[stringPreferencesKey("appearance_mode")] = "SEPIA" }
        assertEquals(AppearanceMode.SYSTEM, settings.themeMode.first())
    }
}
