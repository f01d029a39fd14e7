package app.util

import android.content.ComponentName
import android.content.Context
import android.provider.Settings
import androidx.core.app.NotificationManagerCompat
import com.lorlevik.app.service.PopupBlockerAccessibilityService

/**
 * Grants the screens check again each time they resume.
 */
object PermissionUtil {
    /**
     * Whether the popup blocker (the accessibility service) is turned on; the auto-dismiss switches
     * need it.
     */
    fun isDndGranted(context: Context): Boolean {
        val service = ComponentName(context, PopupBlockerAccessibilityService::class.java)
        val enabled = Settings.Secure.getString(context.contentResolver, Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES)
        return enabled.orEmpty().split(':').any { ComponentName.unflattenFromString(it) == service }
    }

    /** Whether this app may read notifications (notification listener access). */
    fun areNotificationsAllowed(context: Context): Boolean =
        context.packageName in NotificationManagerCompat.getEnabledListenerPackages(context)
}
