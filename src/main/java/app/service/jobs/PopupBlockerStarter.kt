package app.service.jobs

import com.lorlevik.app.LorleVikApplication
import com.lorlevik.app.service.PopupBlockerAccessibilityService
import kotlinx.coroutines.flow.combine

/** Combines the settings with the selected apps and hands each update to the popup blocker service. */
class PopupBlockerStarter(
    private val application: LorleVikApplication,
    private val service: PopupBlockerAccessibilityService
) {

    /**
     * Suspends while the flows stay open. combine waits for a value from each, then reapplies the
     * policy whenever either changes.
     */
    suspend fun start() {
        combine(application.privacyModeUpdater.privacyMode, application.settings.autoBlockPackages) { settings, selected ->
            settings to selected
        }.collect { (settings, selected) ->
            service.applyPolicy(settings, selected)
        }
    }
}
