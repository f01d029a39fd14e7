/*
 * Builds one database row from a posted notification plus the title, text, sender and app name
 * already taken from it, then inserts that row. The package name and post time come from the
 * StatusBarNotification, and the category comes from the Notification.
 */
package app.service.jobs

import android.app.Notification
import android.service.notification.StatusBarNotification
import app.locator.AppLocator
import com.lorlevik.app.data.db.SuppressedNotificationEntity
import com.lorlevik.app.service.NotificationCaptureService

/**
 * Stores a suppressed notification of the [service] in the database.
 */
class SuppressedNotificationSaver(
    private val service: NotificationCaptureService,
    private val statusBarNotification: StatusBarNotification,
    private val title: String?,
    private val text: String?,
    private val appName: String,
    private val notification: Notification,
    private val sender: String?
) {

    suspend fun save() {
        // The repository is looked up through the service's Application on each call rather than
        // passed in.
        val repository = AppLocator.get(service.application).repository
        // Title, text, sender and category may all be null in the stored row.
        repository.dao.insert(
            SuppressedNotificationEntity(
                packageName = statusBarNotification.packageName,
                title = title,
                text = text,
                appName = appName,
                timestamp = statusBarNotification.postTime,
                category = notification.category,
                sender = sender
            )
        )
    }
}
