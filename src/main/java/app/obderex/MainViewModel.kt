package app.obderex

import android.app.Application
import android.content.ComponentName
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import app.assistant.AppearanceMode
import app.permissions.areNotificationsAllowed
import com.lorlevik.app.LorleVikApplication
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import android.content.pm.PackageManager

/**
 * Each flow below keeps its upstream alive for 5 seconds after the last collector leaves, so a
 * quick configuration change reuses the subscription.
 */
class MainViewModel(application: Application) : AndroidViewModel(application) {
    val app = getApplication<LorleVikApplication>()

    val appSettings = app.settingsStore.privacyMode

    val themeMode: StateFlow<AppearanceMode> = app.settings.themeMode
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), AppearanceMode.SYSTEM)

    /**
     * Reads 0 until the DAO flow emits its first count.
     */
    val suppressedCount: StateFlow<Int> = app.preferences.repository.dao.observeCount()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), 0)

    val blockedCount: StateFlow<Int> = app.repository.dao.observeCount()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), 0)

    val dndEnabled: StateFlow<Boolean> = app.settings.dndEnabled
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), false)

    /**
     * Read once at construction and never reassigned here, so a grant made while this view model
     * lives does not show up.
     */
    var hasPermission by mutableStateOf(
        app.dndController.value.isPolicyAccessGranted(),
    )
        private set

    var notificationsAllowed by mutableStateOf(areNotificationsAllowed(application))
        private set

    /**
     * Any state other than DISABLED, including DEFAULT, counts as enabled.
     */
    var launcherAliasEnabled by mutableStateOf(
        PackageManager.COMPONENT_ENABLED_STATE_DISABLED !=
            application.packageManager.getComponentEnabledSetting(
                ComponentName(application.packageName, "com.lorlevik.app.LauncherAlias"),
            ),
    )
        private set

    fun setThemeMode(mode: AppearanceMode) {
        viewModelScope.launch {
            ApplyDndJob(this@MainViewModel, mode).invoke()
        }
    }

    val versionName: String = "1.4.0"
}
