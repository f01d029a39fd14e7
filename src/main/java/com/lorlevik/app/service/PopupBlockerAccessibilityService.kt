/*
 * Dismisses foreground windows of chosen packages while privacy mode is on. When the service
 * connects it creates a main-thread scope and runs PopupBlockerStarter with the application and
 * this service. applyPolicy stores the flag and package set that onAccessibilityEvent reads on
 * every event. The scope is cancelled and cleared both on unbind and on destroy.
 */
package com.lorlevik.app.service

import android.accessibilityservice.AccessibilityService
import android.content.Intent
import android.view.accessibility.AccessibilityEvent
import app.service.jobs.PopupBlockerStarter
import com.lorlevik.app.LorleVikApplication
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * While privacy mode is on, dismisses the windows of the selected apps with a back action.
 */
class PopupBlockerAccessibilityService : AccessibilityService() {
    private var scope: CoroutineScope? = null
    /**
     * Starts off with an empty set, so no back action is taken until applyPolicy has been called
     * at least once.
     */
    private var privacyOn = false
    private var selected: Set<String> = emptySet()

    override fun onServiceConnected() {
        super.onServiceConnected()
        val app = application as LorleVikApplication
        scope = MainScope().apply { launch { PopupBlockerStarter(app, this@PopupBlockerAccessibilityService).start() } }
    }

    /** Keeps the current privacy mode and the selected packages for the next events. */
    fun applyPolicy(privacyOn: Boolean, selected: Set<String>) {
        this.privacyOn = privacyOn
        this.selected = selected
    }

    override fun onAccessibilityEvent(event: AccessibilityEvent) {
        // Only window-state changes count, and a null package name never matches the set.
        if (event.eventType == AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED &&
            privacyOn && event.packageName?.toString() in selected
        ) {
            performGlobalAction(GLOBAL_ACTION_BACK)
        }
    }

    override fun onInterrupt() = Unit

    override fun onUnbind(intent: Intent?): Boolean {
        // Clearing the field after cancelling turns the second cancel in onDestroy into a no-op.
        scope?.cancel()
        scope = null
        return super.onUnbind(intent)
    }

    override fun onDestroy() {
        scope?.cancel()
        scope = null
        super.onDestroy()
    }
}
