/*
 * Saves the device's Do Not Disturb state, swaps in a priority policy that lets through only calls
 * from starred contacts, and later puts the saved state back. syncPolicy takes a snapshot into
 * SettingsRepository only while the stored interruption filter is -1, so repeated calls keep the
 * first snapshot. applyNotificationPolicy reapplies that snapshot if there is one and then stores
 * PreviousDndState.UNSET. Both methods return a Result and fail with SecurityException before any
 * system call if policy access is missing.
 */
package app.privacy

import app.assistant.PreviousDndState
import app.assistant.SettingsRepository
import app.dispatch.DispatcherProvider
import android.app.NotificationManager
import android.content.Context
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

// Interruption filters accepted when restoring a saved state.
val interruptionFilters = setOf(1, 2, 3, 4)

// Passed as the policy's suppressed visual effects.
const val allPriorityCategories = 511

class DndController(
    val context: Context,
    val settingsRepository: SettingsRepository,
) {
    /**
     * The non-null return type means a null service throws here, which the callers' runCatching
     * turns into a failed Result.
     */
    fun getNotificationManager(): NotificationManager =
        context.getSystemService(NotificationManager::class.java)

    /**
     * A null manager also counts as not granted, through the == true comparison.
     */
    fun isPolicyAccessGranted(): Boolean =
        context.getSystemService(NotificationManager::class.java)?.isNotificationPolicyAccessGranted == true

    suspend fun applyNotificationPolicy(): Result<Unit> = runCatching {
        // Check policy access before any system call.
        if (!isPolicyAccessGranted()) {
            throw SecurityException("Notification Policy Access not granted")
        }
        // first() reads the current stored snapshot and stops collecting.
        val previous = settingsRepository.policyFlow.first()
        val filter = previous.interruptionFilter
        // -1 means no state was saved.
        if (filter != -1) {
            getNotificationManager().setNotificationPolicy(
                NotificationManager.Policy(
                    previous.priorityCategories,
                    previous.priorityCallSenders,
                    previous.priorityMessageSenders,
                    previous.suppressedVisualEffects,
                )
            )
            // Any filter outside 1..4 falls back to ALL, so a saved 0 (unknown) restores as ALL.
            getNotificationManager().setInterruptionFilter(
                if (filter in interruptionFilters) filter else NotificationManager.INTERRUPTION_FILTER_ALL
            )
        }
        // This runs only after the restore calls, so if either of them throws, the snapshot is not
        // cleared and a later call can retry it.
        withContext(DispatcherProvider.get(settingsRepository.dispatcher)) {
            settingsRepository.savePreviousDndState(
                PreviousDndState.UNSET
            )
        }
    }

    suspend fun syncPolicy(): Result<Unit> = runCatching {
        // Check policy access before any system call.
        if (!isPolicyAccessGranted()) {
            throw SecurityException("Notification Policy Access not granted")
        }
        val previous = settingsRepository.policyFlow.first()
        // Without this guard, a second call while the privacy policy is active would save that
        // policy as the previous state.
        if (previous.interruptionFilter == -1) {
            val currentInterruptionFilter = getNotificationManager().currentInterruptionFilter
            val notificationPolicy = getNotificationManager().notificationPolicy
            // If the policy is missing, each field is saved as 0.
            val state = PreviousDndState(
                currentInterruptionFilter,
                notificationPolicy?.priorityCategories ?: 0,
                notificationPolicy?.priorityCallSenders ?: 0,
                notificationPolicy?.priorityMessageSenders ?: 0,
                notificationPolicy?.suppressedVisualEffects ?: 0,
            )
            withContext(DispatcherProvider.get(settingsRepository.dispatcher)) {
                settingsRepository.savePreviousDndState(
                    state
                )
            }
        }
        // Allows calls from starred contacts only and no message senders, with
        // allPriorityCategories passed as the suppressed visual effects.
        getNotificationManager().setNotificationPolicy(
            NotificationManager.Policy(
                NotificationManager.Policy.PRIORITY_CATEGORY_CALLS,
                NotificationManager.Policy.PRIORITY_SENDERS_STARRED,
                0,
                allPriorityCategories,
            )
        )
        // The policy is set before the filter, so priority mode starts with the new policy already
        // in place.
        getNotificationManager().setInterruptionFilter(NotificationManager.INTERRUPTION_FILTER_PRIORITY)
    }
}
