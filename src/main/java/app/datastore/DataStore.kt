package app.datastore

import android.content.Context
import androidx.datastore.preferences.preferencesDataStore

/**
 * The app's one preferences file. Every setting is read and written through it.
 */
val Context.dataStore by preferencesDataStore(name = "settings")
