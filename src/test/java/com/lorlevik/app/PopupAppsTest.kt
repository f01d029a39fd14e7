/*
 * Tests the popup-apps settings screen and the popup blocker accessibility service. setUp installs
 * two fake packages that request the overlay permission. The screen lists them, opens overlay
 * settings for each, and offers per-app auto-dismiss switches that are usable only while the
 * service is listed as enabled in secure settings. Switch changes are stored in settings as a set
 * of package names. The service reads that set along with privacy mode and answers window-state
 * changes of a listed app with a global back action, but only while privacy mode is on.
 */
package com.lorlevik.app

import android.Manifest
import android.accessibilityservice.AccessibilityService.GLOBAL_ACTION_BACK
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Looper
import android.provider.Settings
import android.view.accessibility.AccessibilityEvent
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.assertIsOff
import androidx.compose.ui.test.assertIsOn
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.test.core.app.ActivityScenario
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.assistant.SetAutoBlockPackages
import app.model.AppPackageItem
import app.obderex.DndViewModel
import app.onboarding.AutoDismissToggle
import com.lorlevik.app.service.PopupBlockerAccessibilityService
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowApplicationPackageManager

/**
 * Robolectric answers only the int form of getPackagesHoldingPermissions; the app calls the flags form
 * on API 33+. Installed for every test in robolectric.properties, since a sandbox keeps its shadows.
 */
@Implements(className = "android.app.ApplicationPackageManager", isInAndroidSdk = false)
class HoldingPermissionsShadow : ShadowApplicationPackageManager() {
    /**
     * Narrows the flags object's long value with toInt and hands off to the int form, which the
     * base shadow answers.
     */
    @Implementation(minSdk = 33)
    fun getPackagesHoldingPermissions(permissions: Array<String>, flags: PackageManager.PackageInfoFlags): List<PackageInfo> =
        getPackagesHoldingPermissions(permissions, flags.value.toInt())
}

@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w400dp-h1400dp")
class PopupAppsTest {
    @get:Rule
    val rule = createEmptyComposeRule()

    @Before
    fun setUp() {
        resetAppState()
        completeOnboarding()
        // Installed in reverse label order, so the listing below shows sorting by label, not by
        // install order.
        install("com.example.zebra", "Zebra Chat")
        install("com.example.alpha", "Alpha Caller")
    }

    @After
    fun tearDown() {
        // Closing here also covers a test that fails midway; scenario stays null when the screen
        // was never opened.
        scenario?.close()
    }

    /**
     * Kept in a field so a test can close one launch and open another, and tearDown closes the
     * last one.
     */
    private var scenario: ActivityScenario<MainActivity>? = null

    private fun install(pkg: String, label: String) {
        val info = PackageInfo().apply {
            packageName = pkg
            // Requesting the overlay permission is what makes these packages appear on the screen.
            requestedPermissions = arrayOf(Manifest.permission.SYSTEM_ALERT_WINDOW)
            applicationInfo = ApplicationInfo().apply { packageName = pkg; nonLocalizedLabel = label }
        }
        shadowOf(app.packageManager).installPackage(info)
    }

    private fun setServiceOn(on: Boolean) {
        val name = "${app.packageName}/${PopupBlockerAccessibilityService::class.java.name}"
        // The value is the component name as package/class. Null clears the setting, so the
        // service counts as off.
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES, if (on) name else null)
    }

    private fun openPopupApps() {
        scenario = ActivityScenario.launch(MainActivity::class.java)
        // Waits in turn for home, for the settings row and for the list to show a package name
        // before a test reads it.
        rule.waitUntil(10_000) { rule.texts().contains("Allowed contacts") }
        rule.onNodeWithContentDescription("Settings").performClick()
        rule.waitUntil(10_000) { rule.texts().any { it.startsWith("Apps that can pop up") } }
        // Scrolls first, since the row may sit below the visible part of the settings list.
        rule.onNodeWithText("Apps that can pop up", substring = true).performScrollTo().performClick()
        rule.waitUntil(10_000) { rule.texts().contains("com.example.zebra") }
        rule.waitForIdle()
    }

    @Test
    fun listsOverlayAppsAndOpensTheirSettings() {
        setServiceOn(false)
        openPopupApps()
        // Keeping only labels and package names leaves other screen text out of the order check.
        val texts = rule.texts()
        // Both apps, sorted by label, each with its package name.
        assertEquals(
            listOf("Alpha Caller", "com.example.alpha", "Zebra Chat", "com.example.zebra"),
            texts.filter { it.startsWith("Alpha") || it.startsWith("Zebra") || it.startsWith("com.example") },
        )
        // The first Manage button belongs to Alpha Caller, first in sorted order, so the intent's
        // data is its package uri.
        rule.onAllNodesWithText("Manage").onFirst().performClick()
        val manage = shadowOf(app).nextStartedActivity
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, manage.action)
        assertEquals(Uri.parse("package:com.example.alpha"), manage.data)

        // Without the accessibility service the card leads to its settings and the switches are off.
        rule.onAllNodes(isToggleable()).onFirst().assertIsNotEnabled()
        rule.onNodeWithText("Auto-dismiss needs Super Service").assertExists()
        rule.onNodeWithText("Open accessibility settings").performClick()
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, shadowOf(app).nextStartedActivity.action)
    }

    @Test
    fun switchStoresThePackageAcrossRestarts() {
        setServiceOn(true)
        openPopupApps()
        // With the service on, no warning card is shown.
        rule.onAllNodesWithText("Auto-dismiss needs Super Service").assertCountEquals(0)
        // Index 1 is Zebra Chat's switch, second in sorted order, so the click stores only its
        // package.
        rule.onAllNodes(isToggleable())[1].assertIsEnabled().performClick()
        // The stored set is read repeatedly until it holds just zebra.
        waitFor { runBlocking { app.settings.autoBlockPackages.first() } == setOf("com.example.zebra") }
        // A new start reads the stored set.
        scenario?.close()
        openPopupApps()
        // After the restart Alpha is still off and Zebra on, so the screen is built from the
        // stored set.
        rule.onAllNodes(isToggleable())[0].assertIsOff()
        rule.onAllNodes(isToggleable())[1].assertIsOn()
        // Quick switches, made before the stored set has reached the view model, all stay.
        val viewModel = DndViewModel(app)
        AutoDismissToggle(viewModel, AppPackageItem("com.example.alpha", "Alpha Caller"))(true)
        AutoDismissToggle(viewModel, AppPackageItem("com.example.beta", "Beta"))(true)
        val all = setOf("com.example.zebra", "com.example.alpha", "com.example.beta")
        waitFor { runBlocking { app.settings.autoBlockPackages.first() } == all }
    }

    @Test
    fun serviceDismissesSelectedAppsOnlyInPrivacyMode() {
        // Stores zebra as the only auto-block package and turns privacy mode on. The refresh
        // brings the updater's value in line with the store before the service starts.
        runBlocking {
            app.settings.edit(SetAutoBlockPackages(linkedSetOf("com.example.zebra"), null))
            app.settings.setPrivacyMode(true)
            app.privacyModeUpdater.refresh()
        }
        val service = Robolectric.setupService(PopupBlockerAccessibilityService::class.java)
        // onServiceConnected is protected, so it is called through reflection, as the system would
        // after binding.
        PopupBlockerAccessibilityService::class.java.getDeclaredMethod("onServiceConnected")
            .apply { isAccessible = true }.invoke(service)
        val backs = shadowOf(service).globalActionsPerformed
        // Each event carries only a type and a package. Idling the main looper runs work the
        // service posted there before the next check.
        fun post(pkg: String, type: Int = AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED) {
            service.onAccessibilityEvent(AccessibilityEvent(type).apply { packageName = pkg })
            shadowOf(Looper.getMainLooper()).idle()
        }
        // The starter hands the stored settings over on the main thread once both have been read.
        waitFor { post("com.example.zebra"); backs.isNotEmpty() }
        assertEquals(GLOBAL_ACTION_BACK, backs.first())
        // The baseline is taken after the wait, since polling may have produced more than one
        // back.
        val count = backs.size
        post("com.example.alpha")
        // A click from zebra is not a window-state change, so like alpha's event it must add no
        // back.
        post("com.example.zebra", AccessibilityEvent.TYPE_VIEW_CLICKED)
        assertEquals(count, backs.size)

        runBlocking { app.settings.setPrivacyMode(false); app.privacyModeUpdater.refresh() }
        // Idles the main looper so the privacy-mode change reaches the service before the next
        // event.
        shadowOf(Looper.getMainLooper()).idle()
        post("com.example.zebra")
        // Zebra is still listed, so no back with privacy mode off shows that the mode gates
        // dismissal.
        assertEquals(count, backs.size)
    }
}
