/*
 * Checks the quick settings tile and the home screen widget against Do Not Disturb policy access
 * and the stored privacy flag. The tile is built as a Robolectric service, and its Tile is read
 * after onStartListening and onClick. The widget is bound to a fixed id, refreshed by an update
 * broadcast, and read from the view Robolectric inflates for it.
 */
package com.lorlevik.app

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Intent
import android.service.quicksettings.Tile
import android.widget.TextView
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.lorlevik.app.service.PrivacyQuickSettingsTileService
import com.lorlevik.app.widget.PrivacyModeWidgetProvider
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

@RunWith(AndroidJUnit4::class)
class TileAndWidgetTest {
    @Before
    fun setUp() = resetAppState()

    /**
     * Joins state, subtitle and label into one string, so each assertion checks all three at once.
     */
    private fun Tile.shown() = listOf(state, subtitle, label).joinToString()

    @Test
    fun tileShowsAvailabilityAndStateAndAClickFlipsIt() {
        val tile = Robolectric.buildService(PrivacyQuickSettingsTileService::class.java).create().get()
        tile.onStartListening()
        // The tile's Tile changes after work on other threads, so waitFor idles the main looper
        // until the state arrives.
        waitFor { tile.qsTile.state == Tile.STATE_UNAVAILABLE }
        assertEquals("${Tile.STATE_UNAVAILABLE}, Needs Do Not Disturb access, Privacy Mode", tile.qsTile.shown())
        grantPolicyAccess(true)
        // Listening is restarted after access is granted, so the tile shows the new availability.
        tile.onStartListening()
        waitFor { tile.qsTile.state == Tile.STATE_INACTIVE }
        assertEquals("${Tile.STATE_INACTIVE}, Off, Privacy Mode", tile.qsTile.shown())
        tile.onClick()
        waitFor { tile.qsTile.state == Tile.STATE_ACTIVE }
        assertEquals("${Tile.STATE_ACTIVE}, On, Privacy Mode", tile.qsTile.shown())
        assertTrue(storedPrivacyMode())
    }

    @Test
    fun widgetShowsTheStateAndATapOrTheAppFlipsIt() {
        grantPolicyAccess(true)
        val widgets = shadowOf(AppWidgetManager.getInstance(app))
        val provider = ComponentName(app, PrivacyModeWidgetProvider::class.java)
        // 7 is just the id the test binds. The update broadcast names that same id so the provider
        // draws this widget.
        widgets.bindAppWidgetId(7, provider)
        app.sendBroadcast(
            Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setComponent(provider)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, intArrayOf(7))
        )
        // Each step is null-safe, so polling before the first update returns null instead of
        // throwing.
        val text = { widgets.getViewFor(7)?.findViewById<TextView>(R.id.widget_state)?.text?.toString() }
        waitFor { text() == "Privacy Mode: Off" }
        // performClick on the inflated view stands in for a tap on the widget.
        widgets.getViewFor(7).findViewById<TextView>(R.id.widget_state).performClick()
        waitFor { text() == "Privacy Mode: On" }
        assertTrue(storedPrivacyMode())
        // Switching off through privacyModeUpdater, not through the widget, must still refresh the
        // widget's text.
        runBlocking { app.privacyModeUpdater.applyPrivacyMode(false) }
        waitFor { text() == "Privacy Mode: Off" }
    }
}
