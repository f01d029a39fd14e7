package app.service.jobs

import com.lorlevik.app.LorleVikApplication
import com.lorlevik.app.service.PrivacyQuickSettingsTileService

/** Reloads the settings and then refreshes the privacy tile. */
class PrivacyTileInit(
    private val application: LorleVikApplication,
    private val service: PrivacyQuickSettingsTileService
) {
    suspend fun start() {
        // The reload finishes before the tile is redrawn, so the tile uses the reloaded settings.
        application.privacyModeUpdater.refresh()
        service.refreshTile()
    }
}
