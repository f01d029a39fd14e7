/*
 * Delegates refresh straight to the tile service's refreshTile, adding no state or logic.
 */
package app.service.jobs

import com.lorlevik.app.service.PrivacyQuickSettingsTileService

/** Refreshes the privacy tile. */
class PrivacyTileRefresher(
    private val service: PrivacyQuickSettingsTileService
) {
    suspend fun refresh() {
        service.refreshTile()
    }
}
