/*
 * Emits PolicyAccessRequired if access is missing. Otherwise it toggles privacy mode and emits
 * ToggleFailed with the error message on failure.
 */
package app.obderex

suspend fun toggleDnd(context: StatsViewModel) {
    if (!context.app.privacyModeUpdater.dndController.isPolicyAccessGranted()) {
        context.events.emit(PolicyAccessRequired)
        return
    }
    val error = context.app.privacyModeUpdater.togglePrivacyMode().exceptionOrNull()
    if (error != null) {
        context.events.emit(ToggleFailed(error.message))
    }
}
