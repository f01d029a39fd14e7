package app.locator

import android.app.Application
import com.lorlevik.app.LorleVikApplication

/**
 * Finds the app's objects from a component that only holds its Application.
 */
object AppLocator {
    fun get(application: Application): LorleVikApplication = application as LorleVikApplication
}
