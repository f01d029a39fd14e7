package com.lorlevik.app.service

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Intent
import android.os.IBinder
import app.service.jobs.VoiceListeningStarter
import app.voice.matchesCommand
import com.lorlevik.app.LorleVikApplication
import com.lorlevik.app.R
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * Foreground service that listens for the on and off commands while background listening is on.
 */
class VoiceListeningService : Service() {
    // Main, because the speech recognizer is created and called on the main thread.
    private val scope = MainScope()
    private var listening: Job? = null
    private val app: LorleVikApplication get() = application as LorleVikApplication

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        getSystemService(NotificationManager::class.java).createNotificationChannel(
            NotificationChannel(CHANNEL_ID, getString(R.string.voice_channel_name), NotificationManager.IMPORTANCE_LOW)
        )
        val notification = Notification.Builder(this, CHANNEL_ID)
            .setContentText(getString(R.string.voice_notification_text))
            .setSmallIcon(R.drawable.ic_tile_private)
            .build()
        startForeground(NOTIFICATION_ID, notification)
        if (listening?.isActive != true) {
            listening = scope.launch { VoiceListeningStarter(this@VoiceListeningService).start() }
        }
        return START_STICKY
    }

    /**
     * Listens round after round while background listening and voice commands are on, and turns
     * privacy mode on or off on a matched command. Stops the service when the loop ends.
     */
    suspend fun startListening() {
        while (app.settings.backgroundListening.first() && app.settings.voiceCommandsEnabled.first()) {
            val heard = app.voiceController.listenWithAudioFocus()
            val on = app.settings.onCommand.first().takeUnless { it.isNullOrBlank() } ?: "privacy mode on"
            val off = app.settings.offCommand.first().takeUnless { it.isNullOrBlank() } ?: "privacy mode off"
            if (matchesCommand(on, heard)) {
                app.privacyModeUpdater.applyPrivacyMode(true)
            } else if (matchesCommand(off, heard)) {
                app.privacyModeUpdater.applyPrivacyMode(false)
            }
            // Nothing heard also means the recognizer was unavailable, so wait before trying again.
            if (heard.isEmpty()) delay(1_000)
        }
        stopSelf()
    }

    override fun onDestroy() {
        scope.cancel()
        super.onDestroy()
    }

    private companion object {
        const val CHANNEL_ID = "voice_listening"
        const val NOTIFICATION_ID = 1
    }
}
