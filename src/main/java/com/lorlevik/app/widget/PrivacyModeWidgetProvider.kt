/*
 * Home-screen widget for privacy mode. onUpdate reads the stored flag once, builds a single
 * RemoteViews with the on or off text and a tap intent, and applies it to every given widget id.
 * The tap comes back to onReceive as ACTION_TOGGLE and toggles the mode. Both handlers call
 * goAsync and do their work in the application scope, so the broadcast stays alive until the
 * coroutine ends.
 */
package com.lorlevik.app.widget

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import android.content.Intent
import android.widget.RemoteViews
import com.lorlevik.app.LorleVikApplication
import com.lorlevik.app.R
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * Home-screen widget that shows the stored privacy mode and toggles it on a tap.
 */
class PrivacyModeWidgetProvider : AppWidgetProvider() {

    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        val app = context.applicationContext as LorleVikApplication
        val pending = goAsync()
        app.appScope.launch {
            try {
                val on = app.settings.privacyModeFlow.first()
                // An explicit intent to this provider with request code 0 and an immutable flag,
                // so one intent serves every widget instance.
                val toggle = PendingIntent.getBroadcast(
                    context,
                    0,
                    Intent(context, PrivacyModeWidgetProvider::class.java).setAction(ACTION_TOGGLE),
                    PendingIntent.FLAG_IMMUTABLE
                )
                val views = RemoteViews(context.packageName, R.layout.widget_privacy_mode).apply {
                    setTextViewText(
                        R.id.widget_state,
                        context.getString(if (on) R.string.widget_privacy_on else R.string.widget_privacy_off)
                    )
                    setOnClickPendingIntent(R.id.widget_state, toggle)
                }
                appWidgetIds.forEach { appWidgetManager.updateAppWidget(it, views) }
            } finally {
                // Runs in finally so the pending broadcast is finished even when reading the
                // setting or updating the views throws.
                pending.finish()
            }
        }
    }

    override fun onReceive(context: Context, intent: Intent) {
        // Any other action, including the system's widget updates, goes to the base class, which
        // dispatches it to onUpdate.
        if (intent.action != ACTION_TOGGLE) return super.onReceive(context, intent)
        val app = context.applicationContext as LorleVikApplication
        val pending = goAsync()
        // The updater broadcasts the widget update that redraws it.
        app.appScope.launch {
            try {
                app.privacyModeUpdater.togglePrivacyMode()
            } finally {
                pending.finish()
            }
        }
    }

    private companion object {
        const val ACTION_TOGGLE = "com.lorlevik.app.action.TOGGLE_PRIVACY_MODE"
    }
}
