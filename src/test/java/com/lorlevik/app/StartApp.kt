package com.lorlevik.app

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

/**
 * Starts the app: the launcher activity under Robolectric, and prints the texts its first screen
 * shows. Run it with the README's start command.
 */
@RunWith(AndroidJUnit4::class)
class StartApp {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    @Test
    fun start() {
        rule.waitUntil(10_000) { rule.texts().isNotEmpty() }
        rule.waitForIdle()
        rule.texts().forEach(::println)
    }
}
