/*
 * Quick settings tile for privacy mode. Each time the tile starts listening, a main-thread scope
 * runs PrivacyTileInit with this service. A click toggles the mode through the application's
 * updater and then runs PrivacyTileRefresher. refreshTile draws the tile from the policy access
 * and the updater's current value. The scope lives as long as the service.
 */
package com.lorlevik.app.service

import android.service.quicksettings.TileService
import app.service.jobs.PrivacyTileInit
import app.service.jobs.PrivacyTileRefresher
import app.service.jobs.PrivacyTileStateUpdater
import com.lorlevik.app.LorleVikApplication
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * Quick settings tile that shows privacy mode and toggles it on a click.
 */
class PrivacyQuickSettingsTileService : TileService() {
    private val scope = MainScope()
    private val app: LorleVikApplication get() = application as LorleVikApplication

    override fun onStartListening() {
        super.onStartListening()
        scope.launch { PrivacyTileInit(app, this@PrivacyQuickSettingsTileService).start() }
    }

    /** Draws the tile from the policy access and the current privacy mode. */
    fun refreshTile() {
        PrivacyTileStateUpdater(
            this,
            available = app.dndController.isPolicyAccessGranted(),
            active = app.privacyModeUpdater.privacyMode.value
        ).update()
    }

    override fun onClick() {
        super.onClick()
        // The toggle is awaited before the refresh runs, so the refresher sees the new value.
        scope.launch {
            app.privacyModeUpdater.togglePrivacyMode()
            PrivacyTileRefresher(this@PrivacyQuickSettingsTileService).refresh()
        }
    }

    override fun onDestroy() {
        scope.cancel()
        super.onDestroy()
    }
}
