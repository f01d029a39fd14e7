/*
 * Opens a system settings screen chosen by idx by starting an activity with a plain action intent.
 * Indices 0 and 3 open notification policy access, 1 and 4 open notification listener settings,
 * and 2 opens accessibility settings.
 */
package app.onboarding

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings

/**
 * Opens the system settings screen selected by [idx]; any index above 4 asks to exempt
 * this app from battery optimizations.
 */
class SettingsLauncher(val context: Context, val idx: Int) : () -> Unit {
    override fun invoke(): Unit {
        val action: String
        when (idx) {
            0 ->
                action = Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS
            1 ->
                action = Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS
            2 ->
                action = Settings.ACTION_ACCESSIBILITY_SETTINGS
            3 ->
                action = Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS
            4 ->
                action = Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS
            else -> {
                // The battery request needs this app's package in a package: URI, so it starts its
                // own intent and returns before the generic one.
                action = Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS
                val uri = Uri.parse("package:${context.packageName}")
                context.startActivity(Intent(action, uri))

                return
            }
        }

        context.startActivity(Intent(action))
    }
}
