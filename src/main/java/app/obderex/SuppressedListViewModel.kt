/*
 * Backs a list of suppressed notifications. The DAO's observeAll flow becomes a StateFlow held
 * while it is collected, and a Compose flag tracks whether notifications are allowed. Clearing is
 * handed to ClearSuppressedJob in viewModelScope.
 */
package app.obderex

import android.app.Application
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import app.util.PermissionUtil.areNotificationsAllowed
import com.lorlevik.app.LorleVikApplication
import com.lorlevik.app.data.db.SuppressedNotificationEntity
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class SuppressedListViewModel(application: Application) : AndroidViewModel(application) {
    val app = getApplication<LorleVikApplication>()

    /**
     * Holds an empty list until the DAO's first emission, so the list can look empty before rows
     * load.
     */
    val suppressedNotifications: StateFlow<List<SuppressedNotificationEntity>> =
        app.repository.dao.observeAll()
            .stateIn(
                scope = viewModelScope,
                started = SharingStarted.WhileSubscribed(5_000),
                initialValue = emptyList(),
            )

    /**
     * Captured at construction and again on each resume (StateRefresher).
     */
    val notificationsAllowed = mutableStateOf(areNotificationsAllowed(application))

    /**
     * The launch is cancelled if the view model is cleared before the job finishes.
     */
    fun clearAll() {
        viewModelScope.launch { ClearSuppressedJob(this@SuppressedListViewModel)() }
    }
}
