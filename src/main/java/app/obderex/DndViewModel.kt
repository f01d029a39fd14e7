/*
 * Backs the do-not-disturb app list: the apps holding the overlay permission, a loading flag, the
 * policy-access grant, and the stored auto-block package set. Construction triggers the first
 * refresh.
 */
package app.obderex

import android.app.Application
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import app.model.AppPackageItem
import app.util.PermissionUtil
import com.lorlevik.app.LorleVikApplication
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class DndViewModel(app: Application) : AndroidViewModel(app) {
    val app = app as LorleVikApplication
    val appsFlow       = mutableStateOf<List<AppPackageItem>>(emptyList())
    val loadingFlow    = mutableStateOf(true)
    val dndGrantedFlow = mutableStateOf(PermissionUtil.isDndGranted(app))
    val allowedFlow    = this.app.settings.autoBlockPackages
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptySet())

    /**
     * This block sits after the fields, so app and the state holders already exist when the
     * refresh reads and writes them.
     */
    init {
        refreshPolicyState()
    }

    /**
     * The grant updates at once, while the app reload runs in the view-model scope and finishes
     * later.
     */
    fun refreshPolicyState() {
        dndGrantedFlow.value = PermissionUtil.isDndGranted(app)
        viewModelScope.launch { refreshApps(this@DndViewModel) }
    }
}
