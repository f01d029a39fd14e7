/*
 * Runs one of four deferred UI actions, chosen by kind, casting owner and extra to the types that
 * kind needs. Kind 0 and the default launch a coroutine in the owner view model's scope. Kind 0
 * saves an allowed contact, and the default deletes a suppressed notification entry. Kind 1 passes
 * the extra to a callback, and kind 2 opens the system overlay-permission screen for a package.
 */
package app.onboarding

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.lifecycle.viewModelScope
import app.assistant.ContactPickResult
import app.model.AppPackageItem
import app.obderex.ContactsViewModel
import app.obderex.DeleteSuppressedJob
import app.obderex.SuppressedListViewModel
import app.obderex.saveAllowedContact
import com.lorlevik.app.data.db.AllowedContactEntity
import com.lorlevik.app.data.db.SuppressedNotificationEntity
import kotlinx.coroutines.launch

class ActionHandler(
    val owner: Any,
    val kind: Int,
    val extra: Any,
) : () -> Any? {
    /**
     * A save or delete is only launched here, so invoke returns before it finishes. Any kind other
     * than 0, 1 or 2, including negative values, falls to the delete branch. An owner or extra of
     * the wrong type throws ClassCastException.
     */
    override fun invoke(): Unit {
        when (kind) {
            0 -> {
                (owner as ContactsViewModel).also {
                    val allowedContactEntity = extra as AllowedContactEntity
                    owner.viewModelScope.launch { saveAllowedContact(owner, allowedContactEntity) }
                    return Unit
                }
            }
            1 -> {
                (owner as (Any?) -> Any?).invoke(extra as ContactPickResult?)
                return Unit
            }
            2 -> {
                val packageName = (extra as AppPackageItem).packageName
                val intent = Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION", Uri.parse("package:" + packageName))
                (owner as Context).startActivity(intent)
                return Unit
            }
            else -> {
                (owner as SuppressedListViewModel).also {
                    val suppressedEntity = extra as SuppressedNotificationEntity
                    owner.viewModelScope.launch { DeleteSuppressedJob(owner, suppressedEntity)() }
                    return Unit
                }
            }
        }
    }
}
