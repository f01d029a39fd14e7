/*
 * Holds state for a Compose screen. Repository and settings flows become StateFlows scoped to the
 * view model, and Compose state is seeded from permission and package-manager checks. Privacy-mode
 * changes go to a job launched in viewModelScope, and launcher-icon changes go to a handler that
 * shares confirmHideIcon.
 */
package app.obderex

import android.app.Application
import android.content.ComponentName
import android.content.pm.PackageManager
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import app.assistant.AppearanceMode
import app.onboarding.EffectAndListHandler
import app.util.PermissionUtil.areNotificationsAllowed
import com.lorlevik.app.LorleVikApplication
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class MainViewModel(application: Application) : AndroidViewModel(application) {
    val app = getApplication<LorleVikApplication>()

    val appSettings = app.privacyModeUpdater.privacyMode

    /**
     * WhileSubscribed(5_000) keeps the upstream collected for five seconds after the last
     * collector leaves, so a quick configuration change does not restart it; themeMode reads
     * SYSTEM until the first stored value arrives.
     */
    val themeMode: StateFlow<AppearanceMode> = app.settings.themeMode
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), AppearanceMode.SYSTEM)

    /**
     * Starts at 0 until the DAO's first count emission, so the UI can briefly show zero before the
     * real count.
     */
    val suppressedCount: StateFlow<Int> = app.repository.dao.observeCount()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), 0)

    val blockedCount: StateFlow<Int> = app.repository.dao.observeCount()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), 0)

    val dndEnabled: StateFlow<Boolean> = app.settings.voiceCommandsEnabled
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), false)

    /**
     * Read at construction and again on each resume (StateRefresher).
     */
    val hasPermission = mutableStateOf(
        app.dndController.isPolicyAccessGranted(),
    )

    val notificationsAllowed = mutableStateOf(areNotificationsAllowed(application))

    /**
     * Counts the alias as shown unless it is explicitly disabled, so both
     * COMPONENT_ENABLED_STATE_DEFAULT and ENABLED give true.
     */
    val launcherAliasEnabled = mutableStateOf(
        PackageManager.COMPONENT_ENABLED_STATE_DISABLED !=
            application.packageManager.getComponentEnabledSetting(
                ComponentName(application.packageName, "com.lorlevik.app.LauncherAlias"),
            ),
    )

    /** True while the confirmation to hide the launcher icon is showing. */
    val confirmHideIcon = mutableStateOf(false)

    fun setThemeMode(mode: AppearanceMode) {
        viewModelScope.launch {
            ApplyAppearanceModeJob(this@MainViewModel, mode)
        }
    }

    /** Flips privacy mode; the switch shows the stored state once it is written. */
    fun setOverlayEnabled(enabled: Boolean) {
        viewModelScope.launch { TogglePrivacyModeJob(this@MainViewModel)() }
    }

    /** Showing the icon applies at once; hiding it asks for confirmation first. */
    fun setLauncherAliasEnabled(enabled: Boolean) {
        EffectAndListHandler(this, confirmHideIcon).invoke(enabled)
    }

    val versionName: String = "1.4.0"
}
