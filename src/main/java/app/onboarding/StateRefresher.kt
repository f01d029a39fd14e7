/*
 * Keeps state in step with the system by reacting to lifecycle events, with idx choosing how owner
 * is cast and updated. Indices 0 to 4 act only on ON_RESUME and re-read permission, notification
 * and setting flags into a view model, so changes made in system settings show up on return. Index
 * 5 forwards every event to a NavController and its back stack. Any other index switches whether a
 * SavedStateRegistry may save state. owner must be of the type its idx expects, or the cast fails.
 */
package app.onboarding

import android.Manifest
import android.app.NotificationManager
import android.content.ComponentName
import android.content.Context
import android.content.pm.PackageManager
import android.os.PowerManager
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.navigation.NavController
import androidx.savedstate.SavedStateRegistry
import app.obderex.DndViewModel
import app.obderex.MainViewModel
import app.obderex.PermissionsViewModel
import app.obderex.SuppressedListViewModel
import app.obderex.VoiceCommandViewModel
import app.util.PermissionUtil

/** Lifecycle observer that refreshes the state held by [owner]; [idx] selects the kind of owner. */
class StateRefresher(val idx: Int, val owner: Any) : LifecycleEventObserver {
    /**
     * Each branch reads fresh values on every call; nothing is kept between events.
     */
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event): Unit {
        val resumed = Lifecycle.Event.ON_RESUME
        when (idx) {
            0 -> {
                if (event != resumed) return
                val vm = owner as PermissionsViewModel
                val app = vm.app
                // A null NotificationManager compares unequal to true, so policy access then
                // counts as not granted.
                vm.policyAccessGranted.value = app.getSystemService(NotificationManager::class.java)?.isNotificationPolicyAccessGranted == true
                vm.notificationsGranted.value = PermissionUtil.areNotificationsAllowed(app)
                vm.contactsGranted.value = ContextCompat.checkSelfPermission(app, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED
                vm.micGranted.value = ContextCompat.checkSelfPermission(app, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED
            }
            1 -> {
                if (event != resumed) return
                val vm = owner as DndViewModel
                vm.refreshPolicyState()
            }
            2 -> {
                if (event != resumed) return
                val vm = owner as MainViewModel
                val app = vm.app
                vm.hasPermission.value = app.dndController.isPolicyAccessGranted()
                vm.notificationsAllowed.value = PermissionUtil.areNotificationsAllowed(app)
                // Only an explicit disabled state counts as off; the default state counts as
                // enabled.
                vm.launcherAliasEnabled.value = app.packageManager.getComponentEnabledSetting(
                    ComponentName(app.packageName, "com.lorlevik.app.LauncherAlias")
                ) != PackageManager.COMPONENT_ENABLED_STATE_DISABLED
            }
            3 -> {
                if (event != resumed) return
                val vm = owner as SuppressedListViewModel
                vm.notificationsAllowed.value = PermissionUtil.areNotificationsAllowed(vm.app)
            }
            4 -> {
                if (event != resumed) return
                val vm = owner as VoiceCommandViewModel
                // as? yields null instead of throwing when the service is not a PowerManager.
                val pm = vm.app.getSystemService(Context.POWER_SERVICE) as? PowerManager
                // Without a power manager the app counts as exempt.
                vm.batteryExempt.value = pm?.isIgnoringBatteryOptimizations(vm.app.packageName) ?: true
            }
            5 -> {
                val state = owner as NavController
                // The host state is set from every event's target state; for example, ON_PAUSE
                // gives STARTED.
                state.hostLifecycleState = event.targetState
                // Children get the new state only while a graph is set; otherwise only the host
                // state is updated.
                if (runCatching { state.graph }.isSuccess) {
                    // Each back-stack entry receives the same event.
                    for (child in state.currentBackStack.value) {
                        child.handleLifecycleEvent(event)
                    }
                }
            }
            else -> {
                // Any idx above 5, or below 0, is treated as a SavedStateRegistry.
                val state = owner as SavedStateRegistry
                // Events other than ON_START and ON_STOP leave isAllowingSavingState unchanged.
                if (event == Lifecycle.Event.ON_START) state.isAllowingSavingState = true
                else if (event == Lifecycle.Event.ON_STOP) state.isAllowingSavingState = false
            }
        }
    }
}
