/*
 * Turns privacy mode on or off by driving DndController, then saves the flag and asks the
 * home-screen widget and Quick Settings tile to redraw. privacyMode mirrors the stored flag as a
 * StateFlow, collected eagerly in the given scope. applyPrivacyMode waits for that mirror to show
 * the new value before notifying any UI, so code that reads privacyMode.value afterwards sees it.
 * togglePrivacyMode calls refresh first, so it inverts the stored value rather than the initial
 * false.
 */
package app.privacy

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.service.quicksettings.TileService
import app.assistant.SettingsRepository
import app.dispatch.DispatcherProvider
import com.lorlevik.app.service.PrivacyQuickSettingsTileService
import com.lorlevik.app.widget.PrivacyModeWidgetProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.withContext

class PrivacyModeUpdater(
    val context: Context,
    val settingsRepository: SettingsRepository,
    val dndController: DndController,
    externalScope: CoroutineScope,
) {
    /**
     * Reads false until the settings flow first emits; refresh() waits for the stored value.
     */
    val privacyMode = settingsRepository.privacyModeFlow.stateIn(
        externalScope,
        SharingStarted.Eagerly,
        false,
    )

    suspend fun applyPrivacyMode(enabled: Boolean): Result<Unit> {
        val result = if (enabled) {
            dndController.syncPolicy()
        } else {
            dndController.applyNotificationPolicy()
        }
        // If the Do Not Disturb step fails, the flag is not saved and no widget or tile is
        // notified.
        if (result.isFailure) return result
        withContext(DispatcherProvider.get(settingsRepository.dispatcher)) { settingsRepository.setPrivacyMode(enabled) }
        // Suspends until the eagerly collected StateFlow reflects the write made just above.
        privacyMode.first { it == enabled }
        val widgetManager = AppWidgetManager.getInstance(context)
        val ids = widgetManager.getAppWidgetIds(ComponentName(context, PrivacyModeWidgetProvider::class.java))
        // A broadcast is sent only when at least one widget instance exists, and it carries all of
        // their ids.
        if (ids.isNotEmpty()) {
            context.sendBroadcast(
                Intent(context, PrivacyModeWidgetProvider::class.java).apply {
                    action = AppWidgetManager.ACTION_APPWIDGET_UPDATE
                    putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids)
                }
            )
        }
        // Any exception from the tile request is discarded, and the result returned is the one
        // from the Do Not Disturb step.
        runCatching {
            TileService.requestListeningState(
                context,
                ComponentName(context, PrivacyQuickSettingsTileService::class.java),
            )
        }
        return result
    }

    suspend fun togglePrivacyMode(): Result<Unit> {
        refresh()
        return applyPrivacyMode(!privacyMode.value)
    }

    /** Suspends until [privacyMode] holds the stored value. */
    suspend fun refresh() {
        val stored = settingsRepository.privacyModeFlow.first()
        // The stateIn copy can lag behind the repository flow, so this waits until the two agree.
        privacyMode.first { it == stored }
    }
}
