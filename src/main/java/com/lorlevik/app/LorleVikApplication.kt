package com.lorlevik.app

import android.app.Application
import app.assistant.ContactsProvider
import app.assistant.ContactsRepository
import app.assistant.SettingsRepository
import app.privacy.DndController
import app.privacy.PrivacyModeUpdater
import app.privacy.VoiceRecognitionController
import com.lorlevik.app.data.SuppressedNotificationRepository
import com.lorlevik.app.data.db.AppDatabase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/**
 * Creates the app-wide objects once, on first use, and hands them to the view models, jobs and
 * services.
 */
class LorleVikApplication : Application() {
    /** Outlives every screen; privacy mode is kept and written from here. */
    val appScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    val settings by lazy { SettingsRepository(this) }

    val dndController by lazy { DndController(this, settings) }

    val privacyModeUpdater by lazy { PrivacyModeUpdater(this, settings, dndController, appScope) }

    private val database by lazy { AppDatabase.getInstance(this) }

    /** Suppressed notifications. */
    val repository by lazy { SuppressedNotificationRepository(database.suppressedNotificationDao()) }

    val contactsRepository by lazy { ContactsRepository(ContactsProvider(this, database.allowedContactDao())) }

    val voiceController by lazy { VoiceRecognitionController(this) }
}
