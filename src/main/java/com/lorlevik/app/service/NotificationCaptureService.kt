package com.lorlevik.app.service

import android.app.Notification
import android.service.notification.NotificationListenerService
import android.service.notification.StatusBarNotification
import androidx.core.app.NotificationCompat
import app.service.jobs.SuppressedNotificationSaver
import com.lorlevik.app.LorleVikApplication
import kotlinx.coroutines.launch

/**
 * While privacy mode is on, cancels the notifications of other apps and stores them.
 */
class NotificationCaptureService : NotificationListenerService() {

    override fun onNotificationPosted(sbn: StatusBarNotification) {
        val app = application as LorleVikApplication
        if (sbn.packageName == packageName) return
        // Decides on the stored privacy mode: the updater's state reads false until it is first read.
        app.appScope.launch {
            app.privacyModeUpdater.refresh()
            if (app.privacyModeUpdater.privacyMode.value) suppress(sbn)
        }
    }

    /** Cancels the notification and stores it. */
    private suspend fun suppress(sbn: StatusBarNotification) {
        cancelNotification(sbn.key)
        val notification = sbn.notification
        val extras = notification.extras
        // The label of the posting app, or its package name when the label cannot be read.
        val appName = runCatching {
            packageManager.getApplicationLabel(packageManager.getApplicationInfo(sbn.packageName, 0)).toString()
        }.getOrDefault(sbn.packageName)
        // The sender of the last message of a messaging notification; the screen falls back to the title.
        val sender = NotificationCompat.MessagingStyle.extractMessagingStyleFromNotification(notification)
            ?.messages?.lastOrNull()?.person?.name?.toString()
        val saver = SuppressedNotificationSaver(
            this,
            sbn,
            extras.getCharSequence(Notification.EXTRA_TITLE)?.toString(),
            extras.getCharSequence(Notification.EXTRA_TEXT)?.toString(),
            appName,
            notification,
            sender
        )
        saver.save()
    }
}
