/*
 * Runs a no-argument action with two behaviours chosen by kind. Kind 0 checks the contacts
 * permission state. If it is granted, it marks the view model as listening and loads contacts in
 * its scope; otherwise it asks the launcher to request READ_CONTACTS. Every other kind disables
 * the launcher alias component without killing the app, then sets launcherAliasEnabled and the
 * extra Boolean state to false.
 */
package app.onboarding

import android.content.ComponentName
import android.content.pm.PackageManager
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.runtime.MutableState
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import app.obderex.ContactsViewModel
import app.obderex.MainViewModel
import app.obderex.loadContacts
import kotlinx.coroutines.launch

class PermissionAndAliasAction(
    val owner: AndroidViewModel,
    val extra: Any,
    val kind: Int,
) : () -> Any? {
    /**
     * Kind 0 needs a ContactsViewModel with an ActivityResultLauncher extra. Any other kind needs a MainViewModel
     * with a MutableState<*> extra.
     */
    override fun invoke(): Any {
        when (kind) {
            0 -> {
                (owner as ContactsViewModel).also {
                    val contactsPermitted = owner.hasContactsPermission
                    // Without contacts permission nothing is selected or loaded; the READ_CONTACTS
                    // name is only passed to extra.launch.
                    if (contactsPermitted.value as Boolean) {
                        if (contactsPermitted.value as Boolean) {
                            // isListening is set before the coroutine is launched, so it is
                            // already true while loadContacts runs.
                            owner.isListening.value = true
                            owner.viewModelScope.launch { loadContacts(owner) }
                        }
                    } else (extra as ActivityResultLauncher<String>).launch("android.permission.READ_CONTACTS")
                }
                return Unit
            }
            else -> {
                (owner as MainViewModel).also {
                    val context = owner.app
                    // The component is disabled first. Both states are cleared only after this
                    // call returns, so if it throws, neither state changes.
                    context.packageManager.setComponentEnabledSetting(
                        ComponentName(context.packageName, "com.lorlevik.app.LauncherAlias"),
                        PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP,
                    )
                    owner.launcherAliasEnabled.value = false
                    (extra as MutableState<Boolean>).value = false
                }
                return Unit
            }
        }
    }
}
