package app.obderex

import app.assistant.AppearanceMode
import app.assistant.SetAppearanceMode

/**
 * Overwrites the stored appearance mode with mode's name string.
 */
suspend fun ApplyAppearanceModeJob(context: MainViewModel, mode: AppearanceMode) {
    context.app.settings.edit(SetAppearanceMode(mode, null))
}
