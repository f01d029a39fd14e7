/*
 * Snapshots four grants at construction for the permissions screen: notification policy access,
 * notifications, contacts and microphone. Each is a Compose state holder, and nothing here
 * rechecks them. completeOnboarding reaches settings through the app field.
 */
package app.obderex

import android.Manifest
import android.app.Application
import android.app.NotificationManager
import android.content.pm.PackageManager
import androidx.compose.runtime.mutableStateOf
import androidx.core.content.ContextCompat
import androidx.lifecycle.AndroidViewModel
import app.util.PermissionUtil
import com.lorlevik.app.LorleVikApplication

class PermissionsViewModel(app: Application) : AndroidViewModel(app) {
    val app = app as LorleVikApplication
    /**
     * A missing NotificationManager counts as not granted, because null is not equal to true.
     */
    val policyAccessGranted   = mutableStateOf(
        app.getSystemService(NotificationManager::class.java)
            ?.isNotificationPolicyAccessGranted == true
    )
    val notificationsGranted  = mutableStateOf(PermissionUtil.areNotificationsAllowed(app))
    val contactsGranted       = mutableStateOf(
        ContextCompat.checkSelfPermission(app, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED
    )
    val micGranted            = mutableStateOf(
        ContextCompat.checkSelfPermission(app, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED
    )
}
