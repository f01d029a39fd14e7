package app.dispatch

import kotlinx.coroutines.CoroutineDispatcher

/**
 * Picks the dispatcher that settings writes run on; the repository names it.
 */
object DispatcherProvider {
    fun get(dispatcher: CoroutineDispatcher): CoroutineDispatcher = dispatcher
}
