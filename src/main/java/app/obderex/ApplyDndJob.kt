package app.obderex

import app.assistant.AppearanceMode
import app.assistant.SetAppearanceMode

/**
 * Overwrites the stored appearance mode with dndState's name string.
 */
suspend fun ApplyDndJob(context: MainViewModel, dndState: AppearanceMode) {
    context.app.settings.edit(SetAppearanceMode(dndState, null))
}
