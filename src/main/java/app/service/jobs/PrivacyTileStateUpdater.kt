/*
 * Maps the two flags fixed at construction onto the service's Quick Settings tile, where
 * unavailable takes priority over active and the label and icon are set again on every call.
 */
package app.service.jobs

import android.graphics.drawable.Icon
import android.os.Build
import android.service.quicksettings.Tile
import com.lorlevik.app.R
import com.lorlevik.app.service.PrivacyQuickSettingsTileService

/** Shows the availability and the active state on the privacy tile. */
class PrivacyTileStateUpdater(
    private val service: PrivacyQuickSettingsTileService,
    private val available: Boolean,
    private val active: Boolean
) {

    fun update() {
        // With no tile object there is nothing to update, so the call quietly does nothing.
        val tile = service.qsTile ?: return
        if (!available) {
            tile.state = Tile.STATE_UNAVAILABLE
            val subtitle = service.getString(R.string.tile_subtitle_unavailable)
            // Tile.subtitle exists only from API 29, so older devices show no subtitle.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                tile.subtitle = subtitle
            }
        } else {
            tile.state = if (active) Tile.STATE_ACTIVE else Tile.STATE_INACTIVE
            val subtitle = service.getString(
                if (active) R.string.tile_subtitle_active else R.string.tile_subtitle_inactive
            )
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                tile.subtitle = subtitle
            }
        }
        tile.label = service.getString(R.string.privacy_tile_label)
        tile.icon = Icon.createWithResource(service, R.drawable.ic_tile_private)
        // Changes to the tile reach the system UI only once updateTile is called, so it must come
        // last.
        tile.updateTile()
    }
}
