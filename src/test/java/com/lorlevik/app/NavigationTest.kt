/*
 * Walks MainActivity's navigation and checks the theme under each stored appearance mode. The
 * helpers at, open and back work as one loop. Each action is followed by waiting for a top bar
 * whose title sits beside a Back or Settings button, then for idle, so the next click finds the
 * new screen. themeFollowsTheStoredMode changes the night qualifier and the stored mode, launches
 * a fresh activity for each case and reads the home title's text colour.
 */
package com.lorlevik.app

import androidx.compose.ui.graphics.luminance
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.text.TextLayoutResult
import androidx.test.core.app.ActivityScenario
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.assistant.AppearanceMode
import app.assistant.SetAppearanceMode
import kotlinx.coroutines.runBlocking
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment

@RunWith(AndroidJUnit4::class)
class NavigationTest {
    @get:Rule
    val rule = createEmptyComposeRule()

    @Before
    fun setUp() = resetAppState()

    /** Waits until the screen titled [title] is shown: the title beside the back (or settings) button of its top bar. */
    private fun at(title: String) {
        // Requiring the sibling button keeps a row with the same text, such as "Suppressed
        // notifications" on home, from counting as a screen title.
        val bar = hasText(title) and hasAnySibling(hasContentDescription("Back") or hasContentDescription("Settings"))
        rule.waitUntil(10_000) { rule.onAllNodes(bar).fetchSemanticsNodes().isNotEmpty() }
        // Waiting for idle after the title appears lets the transition settle before the next
        // click.
        rule.waitForIdle()
    }

    /** Clicks the row [text] (settings scrolls to it first) and waits for the screen [title]. */
    private fun open(text: String, title: String, scroll: Boolean = false) {
        rule.onNodeWithText(text).apply { if (scroll) performScrollTo() }.performClick()
        at(title)
    }

    private fun back(title: String) {
        rule.onNodeWithContentDescription("Back").performClick()
        at(title)
    }

    @Test
    fun homeAndSettingsReachEveryRouteAndBack() {
        completeOnboarding()
        ActivityScenario.launch(MainActivity::class.java).use {
            at("Privacy Mode")
            open("Allowed contacts", "Allowed calls")
            back("Privacy Mode")
            open("Suppressed notifications", "Suppressed notifications")
            back("Privacy Mode")
            open("Voice commands", "Voice commands")
            back("Privacy Mode")
            rule.onNodeWithContentDescription("Settings").performClick()
            at("Settings")
            // Settings rows show values rather than route names: the contact count, the
            // voice-command state and the suppressed count of 0.
            open("0 allowed contacts", "Allowed calls", scroll = true)
            back("Settings")
            open("Voice commands are off", "Voice commands", scroll = true)
            back("Settings")
            open("0", "Suppressed notifications", scroll = true)
            back("Settings")
            open("Apps that can pop up over HushKeeper (e.g. Truecaller)", "Popup apps", scroll = true)
            back("Settings")
            back("Privacy Mode")
        }
    }

    /** The colour the theme gives the home title: light text on a dark theme, dark text on a light one. */
    private fun darkTheme(): Boolean {
        val results = mutableListOf<TextLayoutResult>()
        // The unmerged tree yields the text node itself, which carries the GetTextLayoutResult
        // action. Invoking it fills results with one layout whose style holds the colour.
        rule.onNodeWithText("Allowed contacts", useUnmergedTree = true).fetchSemanticsNode()
            .config.getOrNull(SemanticsActions.GetTextLayoutResult)?.action?.invoke(results)
        // Luminance above 0.5 means light text, which goes with a dark theme.
        return results.single().layoutInput.style.color.luminance() > 0.5f
    }

    @Test
    fun themeFollowsTheStoredMode() {
        completeOnboarding()
        // The stored mode wins over the system's; SYSTEM follows it.
        for ((mode, night) in listOf(AppearanceMode.LIGHT to true, AppearanceMode.DARK to false, AppearanceMode.SYSTEM to true)) {
            // LIGHT with night gives false, DARK with notnight gives true, and SYSTEM with night
            // gives true. In the first two cases the system setting is set against the stored
            // mode, so only the stored mode can explain the result.
            val dark = mode == AppearanceMode.DARK || mode == AppearanceMode.SYSTEM && night
            // Set before launch, so the new activity starts with that night setting.
            RuntimeEnvironment.setQualifiers(if (night) "+night" else "+notnight")
            runBlocking { app.settings.edit(SetAppearanceMode(mode, null)) }
            ActivityScenario.launch(MainActivity::class.java).use {
                at("Privacy Mode")
                // The colour is polled for up to 5 seconds, and the message names the mode and the
                // expected result.
                rule.waitUntil("$mode gives dark=$dark", 5_000) { darkTheme() == dark }
            }
        }
    }
}
