/*
 * Raises the loading flag, loads overlay-permission apps on IO, publishes them, then clears the
 * flag.
 */
package app.obderex

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun refreshApps(context: DndViewModel) {
    context.loadingFlow.value = true
    val list = withContext(Dispatchers.IO) { app.obderex.loadOverlayApps(context) }
    context.appsFlow.value = list
    context.loadingFlow.value = false
}
