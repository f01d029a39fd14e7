/*
 * Gathers dashboard figures: privacy mode, counts of allowed contacts and blocked entries, and the
 * voice commands setting. Each stateIn flow starts at zero or false and stays shared five seconds
 * after its last subscriber.
 */
package app.obderex

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.lorlevik.app.LorleVikApplication
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.stateIn

class StatsViewModel(app: Application) : AndroidViewModel(app) {
    val app = app as LorleVikApplication

    val privacyState     = this.app.privacyModeUpdater.privacyMode
    val allowedCountFlow = this.app.contactsRepository.source.dao.observeCount()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), 0)
    val blockedCountFlow = this.app.repository.dao.observeCount()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), 0)
    val dndEnabledFlow   = this.app.settings.voiceCommandsEnabled
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), false)
    /**
     * The flow has no replay and no buffer. If no collector is present, emitted events are
     * dropped. Otherwise emit suspends until every collector has taken the event.
     */
    val events = MutableSharedFlow<StatsEvent>()
    val eventFlow: SharedFlow<StatsEvent> = events.asSharedFlow()
}
