/*
 * Marks onboarding completed in settings, and only then calls onDone.
 */
package app.obderex

import app.assistant.SetOnboardingCompleted

suspend fun completeOnboarding(owner: PermissionsViewModel, onDone: () -> Unit) {
    owner.app.settings.edit(SetOnboardingCompleted(2, null))
    onDone.invoke()
}
